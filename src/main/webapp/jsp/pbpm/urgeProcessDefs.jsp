<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head>
<title>督办流程</title>
</head>
<body>
<h3>督办流程</h3>
<s:actionerror/><s:actionmessage/>
<s:if test="message != null && message != ''"><p><s:property value="message"/></p></s:if>
<table border="1" cellspacing="0" cellpadding="3">
<tr><th>ID</th><th>流程</th><th>版本</th><th></th></tr>
<s:iterator value="pbpmProcessDefinitionList" status="st">
<tr><td><s:property value="pdId"/></td><td><s:property value="pdName"/></td><td><s:property value="pdVersion"/></td>
<td><a href="<s:url value="urger/pbpmShowUserList.action"><s:param name="pbpmProcessDefinitionId" value="pdId"/><s:param name="processDefinitionName" value="pdName"/></s:url>">督办人</a></td>
</tr>
</s:iterator>
</table>
</body>
</html>
