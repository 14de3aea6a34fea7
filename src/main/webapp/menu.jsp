<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%><%@ page import="com.galvivan.framework.http.ServletHttpReqRes,com.galvivan.runtime.framework.dynamicpage.ReplaceBiz,com.galvivan.runtime.module.biz.common.XtreeMenu"%><%
/*
 * Menu tree of the logged-in user: ?parentID=<function id> (default 0 = all subsystems). XtreeMenu builds
 * it from the menu cache (MenuBiz, table bos_t_priv_function), keeping the items the user may use.
 */
ServletHttpReqRes reh = new ServletHttpReqRes(request, response);
try {
	if (!reh.isLogin()) {
		response.sendRedirect(request.getContextPath() + com.galvivan.framework.util.BosConstants.PAGE_NO_LOGIN);
		return;
	}
	String parentID = reh.get("parentID");
	String js = new XtreeMenu(new ReplaceBiz(reh)).getXtreeJs(parentID.equals("") ? "0" : parentID);
	String ctx = request.getContextPath();
%><!DOCTYPE html>
<html>
<head>
<meta http-equiv="Content-Type" content="text/html; charset=GBK">
<link rel="stylesheet" type="text/css" href="<%=ctx%>/css/pom.css">
<script type="text/javascript" src="<%=ctx%>/js/xtree.js"></script>
</head>
<body>
<script type="text/javascript">
<%=js%>
</script>
</body>
</html>
<%
} finally {
	reh.clear();
}
%>
