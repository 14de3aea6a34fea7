<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head>
<title>流程历史</title>
</head>
<body>
<h3>流程历史</h3>
<s:actionerror/><s:actionmessage/>
<s:if test="message != null && message != ''"><p><s:property value="message"/></p></s:if>
<p>实例 <s:property value="processInstanceId"/> 当前节点 <s:property value="nodeName"/> <s:if test="processEnd != null">结束: <s:property value="processEnd"/></s:if></p>
<table border="1" cellspacing="0" cellpadding="3">
<tr><th>节点</th><th>处理人</th><th>开始</th><th>结束</th><th>摘要</th><th></th></tr>
<s:iterator value="flowProcessMessageList" status="st">
<tr><td><s:property value="nodeName"/></td><td><s:property value="userName"/></td><td><s:property value="startTimer"/></td><td><s:property value="endTimer"/></td><td><s:property value="diyMessage"/></td>
<td><a href="processVariables.action?flowProcessMessageId=<s:property value="id"/>">变量</a></td>
</tr>
</s:iterator>
</table>
<h4>未完成任务</h4>
<table border="1" cellspacing="0" cellpadding="3">
<tr><th>任务</th><th>名称</th><th>办理人</th></tr>
<s:iterator value="taskCollection" status="st">
<tr><td><s:property value="id"/></td><td><s:property value="name"/></td><td><s:property value="actorId"/></td>
</tr>
</s:iterator>
</table>
<s:form action="jumpNode" method="post" theme="simple">
<s:hidden name="processInstanceId"/>
<table>
<tr><td>跳转到节点</td><td><s:select name="nodeName" list="nodeNameList" listKey="top" listValue="top" headerKey="" headerValue=""/></td></tr>
</table>
<s:submit value="跳转"/>
</s:form>
<p><a href="urgerMessage.action?processInstanceId=<s:property value="processInstanceId"/>">催办</a> | <a href="processInstanceSetList.action?current_process_id=<s:property value="processDefinition.id"/>&current_process_instance_id=<s:property value="processInstanceId"/>">预设人员</a></p>
</body>
</html>
