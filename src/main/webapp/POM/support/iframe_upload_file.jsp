<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%><%@ page import="com.galvivan.framework.http.ServletHttpReqRes,com.galvivan.runtime.htmltask.UploadFileService,com.galvivan.runtime.htmltask.model.UploadFileVO"%><%!
	static String esc(String s) {
		if (s == null) return "";
		return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}
	static String js(String s) {
		if (s == null) return "";
		return s.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"").replace("\n", "\\n").replace("</", "<\\/");
	}
%><%
/*
 * Upload frame of a POMFILE field (displaytype PomFile puts it in an iframe "fu_<objID>"):
 * GET shows a file chooser; the multipart POST stores the file through UploadFileService into
 * BOS_T_FILE_UPLOAD and hands the new file id back to the field in the parent page.
 */
ServletHttpReqRes reh = new ServletHttpReqRes(request, response);
try {
	String objID = reh.get("objID");
	String script = "";
	if (reh.getIsUpload()) {
		UploadFileService service = new UploadFileService();
		service.setReh(reh);
		UploadFileVO vo = service.upload(reh.get("toPath"), reh.get("uploadFileSave"));
		if (!vo.getMsg().equals("")) {
			script = "alert('" + js(vo.getMsg()) + "');";
		} else if (!vo.getId().equals("")) {
			script = "var w = window.parent != window ? window.parent : window.opener;"
					+ "w.setPomUploadFile('" + js(objID) + "','" + js(vo.getId()) + "','" + js(vo.getName()) + "','" + js(vo.getSize()) + "');";
		} else {
			script = "alert('上传失败');";
		}
	}
%><!DOCTYPE html>
<html>
<head><meta http-equiv="Content-Type" content="text/html; charset=GBK"></head>
<body style="margin:0">
<form method="post" enctype="multipart/form-data" action="iframe_upload_file.jsp">
<input type="hidden" name="objID" value="<%=esc(objID)%>">
<input type="hidden" name="toPath" value="<%=esc(reh.get("toPath"))%>">
<input type="hidden" name="uploadFileSave" value="<%=esc(reh.get("uploadFileSave"))%>">
<input type="hidden" name="fileEnc" value="<%=esc(reh.get("fileEnc"))%>">
<input type="hidden" name="needLogin" value="<%=esc(reh.get("needLogin"))%>">
<input type="file" name="uploadFile" onchange="this.form.submit()">
</form>
<script type="text/javascript"><%=script%></script>
</body>
</html>
<%
} finally {
	reh.clear();
}
%>
