<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%><%@ page import="com.galvivan.framework.http.ServletHttpReqRes,com.galvivan.runtime.framework.dynamicpage.ReplaceBiz,com.galvivan.runtime.module.biz.Xtree"%><%
/*
 * Tree page: ?CODE=<XTREE code> (SYSTEM/CONFIG/xtree/*.xml). Draws the tree the XTREE definition builds;
 * its ACTION buttons post the checked values (xtreeValue) back here, where the tree runs the action.
 */
ServletHttpReqRes reh = new ServletHttpReqRes(request, response);
try {
	ReplaceBiz replace = new ReplaceBiz(reh);
	Xtree tree = new Xtree();
	tree.setReplaceBiz(replace);
	String code = reh.get("CODE");
	String js = tree.getDBTreeJs(code);
	String ctx = request.getContextPath();
	String msg = reh.getReturnMsg();
%><!DOCTYPE html>
<html>
<head>
<meta http-equiv="Content-Type" content="text/html; charset=GBK">
<link rel="stylesheet" type="text/css" href="<%=ctx%>/css/pom.css">
<script type="text/javascript">var POM_CONTEXT_PATH = "<%=ctx%>";</script>
<script type="text/javascript" src="<%=ctx%>/js/buffalo.js"></script>
<script type="text/javascript" src="<%=ctx%>/js/pom.js"></script>
<script type="text/javascript" src="<%=ctx%>/js/xtree.js"></script>
</head>
<body>
<form name="XTREE_FORM" id="XTREE_FORM" method="post" action="xtree.jsp">
<input type="hidden" name="CODE" value="<%=code.replace("\"", "&quot;").replace("<", "&lt;")%>">
<input type="hidden" name="_ACTION" value="">
<script type="text/javascript">
<%=js%>
</script>
<div class="pomActions"><%=replace.getPageAction("button", "X1", "&nbsp;", false, false, "")%><%=replace.getPageAction("url", "X1", "&nbsp;", false, false, "")%></div>
</form>
<script type="text/javascript">
<%=tree.getActionJs()%>
<%
	if (!reh.get("_ACTION").equals("") && !msg.equals("成功")) {
		out.print("alert(\"" + msg.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("</", "<\\/") + "\");\n");
	}
%>
</script>
</body>
</html>
<%
} finally {
	reh.clear();
}
%>
