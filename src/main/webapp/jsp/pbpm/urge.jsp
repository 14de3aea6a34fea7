<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head>
<title>流程督办</title>
</head>
<body>
<h3>流程督办</h3>
<s:actionerror/><s:actionmessage/>
<s:if test="message != null && message != ''"><p><s:property value="message"/></p></s:if>
<p><a href="urgeTree.action">督办流程树</a></p>
<table border="1" cellspacing="0" cellpadding="3">
<tr><th>结果</th></tr>
<s:iterator value="resultList" status="st">
<tr><td><a href="<s:url value="listProcessDef.action"><s:param name="processDefinitionName" value="top"/></s:url>"><s:property value="top"/></a></td>
</tr>
</s:iterator>
</table>
<table border="1" cellspacing="0" cellpadding="3">
<tr><th>状态</th></tr>
<s:iterator value="statuList" status="st">
<tr><td><s:property value="top"/></td>
</tr>
</s:iterator>
</table>
</body>
</html>
