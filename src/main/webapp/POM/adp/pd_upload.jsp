<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%><%@ page import="com.galvivan.framework.http.ServletHttpReqRes,com.galvivan.padp.biz.PdUploadBiz"%><%
/*
 * PowerDesigner model upload of the designer: the multipart post leaves the file in the upload
 * folder (uploadFile_tmp) and PdUploadBiz writes one dbtable definition per table of the model.
 */
String ctx = request.getContextPath();
if (session.getAttribute("SESSION_USER") == null) {
	response.sendRedirect(ctx + "/dyna");
	return;
}
ServletHttpReqRes reh = new ServletHttpReqRes(request, response);
try {
	String msg = "";
	if (reh.getIsUpload()) {
		PdUploadBiz biz = new PdUploadBiz();
		biz.setReh(reh);
		msg = biz.upload();
	}
%><!DOCTYPE html>
<html>
<head>
<meta http-equiv="Content-Type" content="text/html; charset=UTF-8">
<title>导入PowerDesigner模型</title>
</head>
<body>
<div id="msg"><%=msg.replace("&", "&amp;").replace("<", "&lt;")%></div>
<form method="post" enctype="multipart/form-data" action="pd_upload.jsp">
<input type="file" name="uploadFile"> <input type="submit" value="导入">
</form>
<a href="file_list.jsp?type=dbtable">dbtable</a>
</body>
</html>
<%
} finally {
	reh.clear();
}
%>
