<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head>
<title>流程委托</title>
</head>
<body>
<h3>流程委托</h3>
<s:actionerror/><s:actionmessage/>
<s:if test="message != null && message != ''"><p><s:property value="message"/></p></s:if>
<table border="1" cellspacing="0" cellpadding="3">
<tr><th>流程</th><th>版本</th><th></th></tr>
<s:iterator value="pbpmProcessDefinitionResultList" status="st">
<tr><td><s:property value="pdName"/></td><td><s:property value="pdVersion"/></td>
<td><a href="conSignNodes.action?processDefinitionId=<s:property value="pdId"/>">节点</a> <a href="<s:url value="pbpmShowUserList.action"><s:param name="processDefinitionId" value="pdId"/><s:param name="processDefinitionName" value="pdName"/></s:url>">委托给</a></td>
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
<h4>全局委托</h4>
<s:form action="globalConSign" method="post" theme="simple">
<table>
<tr><td>受托人ID</td><td><s:textfield name="consigner"/></td></tr>
</table>
<s:submit value="委托"/>
</s:form>
</body>
</html>
