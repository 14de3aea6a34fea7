<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head>
<title>流程变量</title>
</head>
<body>
<h3>流程变量</h3>
<s:actionerror/><s:actionmessage/>
<s:if test="message != null && message != ''"><p><s:property value="message"/></p></s:if>
<table border="1" cellspacing="0" cellpadding="3">
<tr><th>变量</th><th>值</th></tr>
<s:iterator value="valiableMessageList" status="st">
<tr><td><s:property value="name"/></td><td><s:property value="value"/></td>
</tr>
</s:iterator>
</table>
<div><s:property value="content" escape="false"/></div>
</body>
</html>
