<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head>
<title>菜单</title>
</head>
<body>
<h3>菜单</h3>
<s:actionerror/><s:actionmessage/>
<s:if test="message != null && message != ''"><p><s:property value="message"/></p></s:if>
<table border="1" cellspacing="0" cellpadding="3">
<tr><th>功能</th><th>地址</th></tr>
<s:iterator value="leftMenuList" status="st">
<tr><td><s:property value="functionName"/></td><td><s:property value="url"/></td>
</tr>
</s:iterator>
</table>
<table border="1" cellspacing="0" cellpadding="3">
<tr><th>快捷</th><th>地址</th></tr>
<s:iterator value="shortMenuList" status="st">
<tr><td><s:property value="functionName"/></td><td><s:property value="url"/></td>
</tr>
</s:iterator>
</table>
</body>
</html>
