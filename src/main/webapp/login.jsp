<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%><%@ page import="com.galvivan.application.support.biz.LoginBiz,com.galvivan.framework.http.ServletHttpReqRes"%><%
/*
 * Login page (DynaServlet forwards here when no user is in the session). A browser that still holds
 * the single sign-on cookie of an earlier login is logged in by it (LoginBiz.loginByCookie). Otherwise
 * the form calls loginService.login(loginName, password, checkCode) over the ajax bridge and opens
 * the index page through DynaServlet on "成功".
 */
String ctx = request.getContextPath();
ServletHttpReqRes reh = new ServletHttpReqRes(request, response);
try {
	if (new LoginBiz(reh).loginByCookie()) {
		response.sendRedirect(ctx + "/dyna");
		return;
	}
} finally {
	reh.clear();
}
%><!DOCTYPE html>
<html>
<head>
<meta http-equiv="Content-Type" content="text/html; charset=UTF-8">
<title>登录</title>
<script type="text/javascript">var POM_CONTEXT_PATH = "<%=ctx%>";</script>
<script type="text/javascript" src="<%=ctx%>/js/buffalo.js"></script>
<script type="text/javascript">
function login_f(form) {
	var msg = document.getElementById("loginMsg");
	msg.innerHTML = "";
	new Buffalo(POM_CONTEXT_PATH + "/bfapp").remoteCall("loginService.login",
		[form.loginName.value, form.password.value, form.checkCode.value], function(reply) {
			var ret = reply.getResult()["ajaxLoginReturnMsg"];
			if (ret == "成功") {
				window.location = POM_CONTEXT_PATH + "/dyna";
			} else {
				msg.innerHTML = ret;
			}
		});
	return false;
}
</script>
</head>
<body>
<form name="loginForm" onsubmit="return login_f(this)">
<table>
<tr><td>登录名</td><td><input type="text" name="loginName" autofocus></td></tr>
<tr><td>密码</td><td><input type="password" name="password"></td></tr>
<tr><td>验证码</td><td><input type="text" name="checkCode"> <img src="<%=ctx%>/checkCode.jsp" alt="验证码" onclick="this.src='<%=ctx%>/checkCode.jsp?'+new Date().getTime()"></td></tr>
<tr><td></td><td><input type="submit" value="登录"></td></tr>
</table>
<div id="loginMsg" style="color:red"></div>
</form>
</body>
</html>
