<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%><%@ page import="com.galvivan.framework.http.ServletHttpReqRes,com.galvivan.padp.biz.ConfigFileBiz,com.galvivan.padp.model.FileVO,com.galvivan.runtime.framework.dynamicpage.ReplaceBiz,java.util.List"%><%!
	static String esc(Object o) {
		return o == null ? "" : String.valueOf(o).replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}
%><%
/*
 * Files of one configuration type (ConfigFileBiz.getPathFileList); new file (newFile action), open a
 * file's elements (rightTool.jsp), and for table definitions create the tables (importDB) and
 * generate code (frameworkCode).
 */
String ctx = request.getContextPath();
if (session.getAttribute("SESSION_USER") == null) {
	response.sendRedirect(ctx + "/dyna");
	return;
}
ServletHttpReqRes reh = new ServletHttpReqRes(request, response);
String type = reh.get("type");
ConfigFileBiz biz = new ConfigFileBiz(type, "");
biz.setReplaceBiz(new ReplaceBiz(reh));
List files = biz.getPathFileList("", reh.get("fileName_s"), "", "");
%><!DOCTYPE html>
<html>
<head>
<meta http-equiv="Content-Type" content="text/html; charset=UTF-8">
<title><%=esc(type)%></title>
<script type="text/javascript">var POM_CONTEXT_PATH = "<%=ctx%>"; var ADP_TYPE = "<%=esc(type)%>";</script>
<script type="text/javascript" src="<%=ctx%>/js/buffalo.js"></script>
<script type="text/javascript" src="adp.js"></script>
</head>
<body>
<h3><%=esc(type)%></h3>
<form onsubmit="adpAction_f('newFile', {_adp_type: ADP_TYPE, _adp_fileName: this.newFileName.value}); return false;">
新文件 <input type="text" name="newFileName" value=".xml"> <input type="submit" value="新建">
</form>
<% if (type.equals("dbtable")) { %><div><a href="pd_upload.jsp">导入PowerDesigner模型</a></div><% } %>
<table border="1" cellspacing="0">
<tr><th>文件</th><th>大小</th><th>锁定</th><th></th></tr>
<%
for (int i = 0; i < files.size(); i++) {
	FileVO f = (FileVO) files.get(i);
	String fn = f.getFileName();
%><tr><td><a href="rightTool.jsp?type=<%=esc(java.net.URLEncoder.encode(type, "GBK"))%>&fileName=<%=esc(java.net.URLEncoder.encode(fn, "GBK"))%>"><%=esc(fn)%></a></td>
<td><%=esc(f.getFileSize())%></td><td><%=esc(f.getLockUser())%></td>
<td><a href="javascript:adpAction_f('freeFile', {_adp_type: ADP_TYPE, _adp_fileName: '<%=esc(fn)%>'})">解锁</a>
<a href="javascript:if(confirm('删除?')) adpAction_f('deleteFile', {_adp_type: ADP_TYPE, _adp_fileName: '<%=esc(fn)%>'})">删除</a>
<% if (type.equals("dbtable")) { %>
<a href="javascript:adpAction_f('importDB', {_adp_type: ADP_TYPE, _adp_fileName: '<%=esc(fn)%>', _adp_currentSeq: ''})">建表</a>
<a href="javascript:adpAction_f('frameworkCode', {_adp_type: ADP_TYPE, _adp_fileName: '<%=esc(fn)%>', _adp_currentSeq: ''})">生成代码</a>
<% } %></td></tr>
<% } %>
</table>
</body>
</html>
