<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head>
<title>委托节点</title>
</head>
<body>
<h3>委托节点</h3>
<s:actionerror/><s:actionmessage/>
<s:if test="message != null && message != ''"><p><s:property value="message"/></p></s:if>
<p><s:property value="processDefinitionName"/></p>
<table border="1" cellspacing="0" cellpadding="3">
<tr><th>节点</th><th></th></tr>
<s:iterator value="nodeNameList" status="st">
<tr><td><s:property value="top"/></td>
<td><a href="<s:url value="pbpmShowUserList.action"><s:param name="processDefinitionId" value="processDefinitionId"/><s:param name="processDefinitionName" value="processDefinitionName"/><s:param name="nodeName" value="top"/></s:url>">委托给</a></td>
</tr>
</s:iterator>
</table>
</body>
</html>
