<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head>
<title>用户</title>
</head>
<body>
<h3>用户</h3>
<s:actionerror/><s:actionmessage/>
<s:if test="message != null && message != ''"><p><s:property value="message"/></p></s:if>
<table><tr><td>ID</td><td><s:property value="userVO.userId"/></td></tr><tr><td>登录名</td><td><s:property value="userVO.loginName"/></td></tr><tr><td>姓名</td><td><s:property value="userVO.userName"/></td></tr><tr><td>邮件</td><td><s:property value="userVO.mail"/></td></tr></table>
</body>
</html>
