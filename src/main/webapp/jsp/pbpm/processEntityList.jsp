<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head>
<title>流程实例</title>
</head>
<body>
<h3>流程实例</h3>
<s:actionerror/><s:actionmessage/>
<s:if test="message != null && message != ''"><p><s:property value="message"/></p></s:if>
<table border="1" cellspacing="0" cellpadding="3">
<tr><th>实例</th><th>流程</th><th>任务</th><th>开始</th><th>结束</th><th>状态</th><th></th></tr>
<s:iterator value="pbpmProcessList.list" status="st">
<tr><td><s:property value="processInstanceId"/></td><td><s:property value="processDefinitionName"/></td><td><s:property value="taskName"/></td><td><s:property value="start"/></td><td><s:property value="end"/></td><td><s:property value="statusName"/></td>
<td><a href="stopFlowData.action?yt=<s:property value="processInstanceId"/>&processIDForParent=<s:property value="processIDForParent"/>">挂起</a> <a href="startFlowData.action?yt=<s:property value="processInstanceId"/>&processIDForParent=<s:property value="processIDForParent"/>">恢复</a> <a href="deleteFlowData.action?yt=<s:property value="processInstanceId"/>&processIDForParent=<s:property value="processIDForParent"/>">删除</a> <a href="processHistory.action?processInstanceId=<s:property value="processInstanceId"/>">历史</a></td>
</tr>
</s:iterator>
</table>
<p><s:property value="pbpmProcessList.allRecord"/> 条，第 <s:property value="pbpmProcessList.currentPageNumber"/> / <s:property value="pbpmProcessList.maxPage"/> 页 <s:if test="pbpmProcessList.currentPageNumber > 1"><a href="pbpmProcessEntityList.action?currentPageNumber=<s:property value="pbpmProcessList.currentPageNumber - 1"/>&processIDForParent=<s:property value="processIDForParent"/>">上一页</a></s:if> <s:if test="pbpmProcessList.currentPageNumber < pbpmProcessList.maxPage"><a href="pbpmProcessEntityList.action?currentPageNumber=<s:property value="pbpmProcessList.currentPageNumber + 1"/>&processIDForParent=<s:property value="processIDForParent"/>">下一页</a></s:if></p>
</body>
</html>
