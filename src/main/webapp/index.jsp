<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%><%@ page import="com.galvivan.framework.login.domain.UserInfo"%><%
/*
 * Index page (DynaServlet forwards here when a user is in the session): who is logged in, the
 * administration pages, the designer and logout (loginService.logout over the ajax bridge).
 */
String ctx = request.getContextPath();
UserInfo user = (UserInfo) session.getAttribute("SESSION_USER");
if (user == null) {
	response.sendRedirect(ctx + "/dyna");
	return;
}
String name = user.getUserName() == null ? "" : user.getUserName().replace("&", "&amp;").replace("<", "&lt;");
%><!DOCTYPE html>
<html>
<head>
<meta http-equiv="Content-Type" content="text/html; charset=UTF-8">
<title>首页</title>
<script type="text/javascript">var POM_CONTEXT_PATH = "<%=ctx%>";</script>
<script type="text/javascript" src="<%=ctx%>/js/buffalo.js"></script>
<script type="text/javascript">
function logout_f() {
	new Buffalo(POM_CONTEXT_PATH + "/bfapp").remoteCall("loginService.logout", [], function(reply) {
		window.location = POM_CONTEXT_PATH + "/dyna";
	});
}
</script>
</head>
<body>
<div>欢迎 <%=name%> <a href="javascript:logout_f()">退出</a></div>
<ul>
<li><a href="<%=ctx%>/dyna?CODE=BOS_USER_LIST">用户</a></li>
<li><a href="<%=ctx%>/dyna?CODE=BOS_COMPANY_LIST">公司</a></li>
<li><a href="<%=ctx%>/dyna?CODE=BOS_ROLE_LIST">角色</a></li>
<li><a href="<%=ctx%>/dyna?CODE=BOS_PRIV_FUNCTION_LIST">权限</a></li>
<li><a href="<%=ctx%>/dyna?CODE=BOS_USER_ROLE_EDIT">用户角色</a></li>
<li><a href="<%=ctx%>/dyna?CODE=BOS_ROLE_FUNCTION_EDIT">角色权限</a></li>
<li><a href="<%=ctx%>/dyna?CODE=BOS_SYS_CODE_LIST">系统代码</a></li>
<li><a href="<%=ctx%>/dyna?CODE=BOS_USER_CHANGE">身份切换</a></li>
<li><a href="<%=ctx%>/dyna?CODE=BOS_DATAPRIV_TABLE_LIST">数据权限表</a></li>
<li><a href="<%=ctx%>/dyna?CODE=BOS_DATAPRIV_USER_SET">用户数据权限</a></li>
<li><a href="<%=ctx%>/dyna?CODE=BOS_DATA_CACHE_LIST">数据缓存</a></li>
<li><a href="<%=ctx%>/km/info.jsp">知识库</a></li>
<li><a href="<%=ctx%>/dyna?CODE=BOS_ALL_TABLE_LIST">业务表</a></li>
<li><a href="<%=ctx%>/POM/adp/conPage.jsp">页面设计</a></li>
</ul>
</body>
</html>
