<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head>
<title>用户角色</title>
</head>
<body>
<h3>用户角色</h3>
<s:actionerror/><s:actionmessage/>
<s:if test="message != null && message != ''"><p><s:property value="message"/></p></s:if>
<table border="1" cellspacing="0" cellpadding="3">
<tr><th>角色</th></tr>
<s:iterator value="ownRolesList" status="st">
<tr><td><s:property value="top"/></td>
</tr>
</s:iterator>
</table>
<table border="1" cellspacing="0" cellpadding="3">
<tr><th>状态</th></tr>
<s:iterator value="ownRoleStates" status="st">
<tr><td><s:property value="top"/></td>
</tr>
</s:iterator>
</table>
</body>
</html>
