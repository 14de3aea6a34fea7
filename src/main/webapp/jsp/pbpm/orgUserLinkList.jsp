<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head>
<title>机构人员</title>
</head>
<body>
<h3>机构人员</h3>
<s:actionerror/><s:actionmessage/>
<s:if test="message != null && message != ''"><p><s:property value="message"/></p></s:if>
<table border="1" cellspacing="0" cellpadding="3">
<tr><th>ID</th><th>登录名</th><th>姓名</th></tr>
<s:iterator value="orgList" status="st">
<tr><td><s:property value="userId"/></td><td><s:property value="loginName"/></td><td><s:property value="userName"/></td>
</tr>
</s:iterator>
</table>
</body>
</html>
