<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head>
<title>督办实例</title>
</head>
<body>
<h3>督办实例</h3>
<s:actionerror/><s:actionmessage/>
<table border="1" cellspacing="0" cellpadding="3">
<tr><th>实例</th><th>流程</th><th>任务</th><th>开始</th><th>状态</th><th></th></tr>
<s:iterator value="pbpmProcessList.list" status="st">
<tr><td><s:property value="processInstanceId"/></td><td><s:property value="processDefinitionName"/></td><td><s:property value="taskName"/></td><td><s:property value="start"/></td><td><s:property value="statusName"/></td>
<td><a href="urgerMessage.action?processInstanceId=<s:property value="processInstanceId"/>">催办</a> <a href="processHistory.action?processInstanceId=<s:property value="processInstanceId"/>">历史</a></td>
</tr>
</s:iterator>
</table>
<p><s:property value="pbpmProcessList.allRecord"/> 条，第 <s:property value="pbpmProcessList.currentPageNumber"/> / <s:property value="pbpmProcessList.maxPage"/> 页 <s:if test="pbpmProcessList.currentPageNumber > 1"><a href="pbpmProcessUrgerList.action?currentPageNumber=<s:property value="pbpmProcessList.currentPageNumber - 1"/>&processIDForParent=<s:property value="processIDForParent"/>">上一页</a></s:if> <s:if test="pbpmProcessList.currentPageNumber < pbpmProcessList.maxPage"><a href="pbpmProcessUrgerList.action?currentPageNumber=<s:property value="pbpmProcessList.currentPageNumber + 1"/>&processIDForParent=<s:property value="processIDForParent"/>">下一页</a></s:if></p>
</body>
</html>
