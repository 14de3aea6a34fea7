<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%><%@ page import="com.galvivan.framework.http.ServletHttpReqRes,com.galvivan.padp.biz.ConfigFileBiz,com.galvivan.runtime.framework.dynamicpage.ReplaceBiz"%><%
/*
 * Designer: the tree of configuration types and files from adpLabel.xml (ConfigFileBiz) on the left,
 * the chosen type's file list or the chosen file's elements on the right.
 */
String ctx = request.getContextPath();
if (session.getAttribute("SESSION_USER") == null) {
	response.sendRedirect(ctx + "/dyna");
	return;
}
ServletHttpReqRes reh = new ServletHttpReqRes(request, response);
ConfigFileBiz biz = new ConfigFileBiz();
biz.setReplaceBiz(new ReplaceBiz(reh));
String treeStr = biz.getAdpFileListTreeStr();
%><!DOCTYPE html>
<html>
<head>
<meta http-equiv="Content-Type" content="text/html; charset=UTF-8">
<title>页面设计</title>
<script type="text/javascript">var POM_CONTEXT_PATH = "<%=ctx%>";</script>
<script type="text/javascript" src="<%=ctx%>/js/xtree.js"></script>
<script type="text/javascript">
function loadCodeList(type, fileName) {
	document.getElementById("content").src = "rightTool.jsp?type=" + encodeURIComponent(type) + "&fileName=" + encodeURIComponent(fileName);
}
function loadClassTree() {
}
</script>
</head>
<body>
<table width="100%" height="100%"><tr>
<td valign="top" width="25%">
<script type="text/javascript">
var tree = new WebFXTree("配置");
<%=treeStr%>
document.write(tree);
</script>
</td>
<td valign="top"><iframe name="content" id="content" src="file_list.jsp?type=page" width="100%" height="600" frameborder="0"></iframe></td>
</tr></table>
</body>
</html>
