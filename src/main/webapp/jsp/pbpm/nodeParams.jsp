<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head>
<title>节点表单字段</title>
</head>
<body>
<h3>节点表单字段</h3>
<s:actionerror/><s:actionmessage/>
<s:if test="message != null && message != ''"><p><s:property value="message"/></p></s:if>
<table border="1" cellspacing="0" cellpadding="3">
<tr><th>字段</th></tr>
<s:iterator value="flowTableParams" status="st">
<tr><td><s:property value="top"/></td>
</tr>
</s:iterator>
</table>
</body>
</html>
