<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head>
<title>角色</title>
</head>
<body>
<h3>角色</h3>
<s:actionerror/><s:actionmessage/>
<s:if test="message != null && message != ''"><p><s:property value="message"/></p></s:if>
<table><tr><td>ID</td><td><s:property value="roleId"/></td></tr><tr><td>编号</td><td><s:property value="roleCode"/></td></tr><tr><td>名称</td><td><s:property value="roleName"/></td></tr><tr><td>说明</td><td><s:property value="roleDesc"/></td></tr></table>
</body>
</html>
