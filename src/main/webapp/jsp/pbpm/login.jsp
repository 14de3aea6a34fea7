<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head>
<title>流程平台登录</title>
</head>
<body>
<h3>流程平台登录</h3>
<s:actionerror/><s:actionmessage/>
<s:if test="message != null && message != ''"><p><s:property value="message"/></p></s:if>
<s:form action="pbpmLogin" namespace="/struts/pbpm" method="post" theme="simple">
<table>
<tr><td>登录名</td><td><s:textfield name="pbpmTUser.loginName"/></td></tr>
<tr><td>密码</td><td><s:password name="pbpmTUser.loginPwd"/></td></tr>
</table>
<s:submit value="登录"/>
</s:form>
</body>
</html>
