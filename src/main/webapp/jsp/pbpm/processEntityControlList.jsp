<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head>
<title>流程监控</title>
</head>
<body>
<h3>流程监控</h3>
<s:actionerror/><s:actionmessage/>
<s:if test="message != null && message != ''"><p><s:property value="message"/></p></s:if>
<table border="1" cellspacing="0" cellpadding="3">
<tr><th>实例</th><th>流程</th><th>任务</th><th>开始</th><th>结束</th><th>状态</th><th></th></tr>
<s:iterator value="processList" status="st">
<tr><td><s:property value="processInstanceId"/></td><td><s:property value="processDefinitionName"/></td><td><s:property value="taskName"/></td><td><s:property value="start"/></td><td><s:property value="end"/></td><td><s:property value="statusName"/></td>
<td><a href="processHistory.action?processInstanceId=<s:property value="processInstanceId"/>">历史</a> <a href="displaySingleHistoryTree.action?processIDForParent=<s:property value="processInstanceId"/>">跟踪</a></td>
</tr>
</s:iterator>
</table>
<p><s:property value="pbpmProcessList.allRecord"/> 条，第 <s:property value="pbpmProcessList.currentPageNumber"/> / <s:property value="pbpmProcessList.maxPage"/> 页 <s:if test="pbpmProcessList.currentPageNumber > 1"><a href="pbpmProcessEntityControlList.action?currentPageNumber=<s:property value="pbpmProcessList.currentPageNumber - 1"/>&processIDForParent=<s:property value="processIDForParent"/>">上一页</a></s:if> <s:if test="pbpmProcessList.currentPageNumber < pbpmProcessList.maxPage"><a href="pbpmProcessEntityControlList.action?currentPageNumber=<s:property value="pbpmProcessList.currentPageNumber + 1"/>&processIDForParent=<s:property value="processIDForParent"/>">下一页</a></s:if></p>
</body>
</html>
