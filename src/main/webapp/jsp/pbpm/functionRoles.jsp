<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head>
<title>功能角色</title>
</head>
<body>
<h3>功能角色</h3>
<s:actionerror/><s:actionmessage/>
<s:if test="message != null && message != ''"><p><s:property value="message"/></p></s:if>
<table border="1" cellspacing="0" cellpadding="3">
<tr><th>ID</th><th>名称</th></tr>
<s:iterator value="pbpmTRoleList" status="st">
<tr><td><s:property value="roleId"/></td><td><s:property value="roleName"/></td>
</tr>
</s:iterator>
</table>
<table border="1" cellspacing="0" cellpadding="3">
<tr><th>ID</th><th>名称</th></tr>
<s:iterator value="roleList" status="st">
<tr><td><s:property value="roleId"/></td><td><s:property value="roleName"/></td>
</tr>
</s:iterator>
</table>
</body>
</html>
