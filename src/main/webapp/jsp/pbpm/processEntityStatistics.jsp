<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head>
<title>流程实例统计</title>
</head>
<body>
<h3>流程实例统计</h3>
<s:actionerror/><s:actionmessage/>
<s:if test="message != null && message != ''"><p><s:property value="message"/></p></s:if>
<table border="1" cellspacing="0" cellpadding="3">
<tr><th>流程</th><th>定义</th><th>实例数</th><th>已启动</th><th>已挂起</th><th>运行中</th><th>已结束</th></tr>
<s:iterator value="pbpmProcessList.list" status="st">
<tr><td><s:property value="pdName"/></td><td><s:property value="processDefinition"/></td><td><s:property value="idCount"/></td><td><s:property value="startEntityCount"/></td><td><s:property value="stopEntityCount"/></td><td><s:property value="runCount"/></td><td><s:property value="stopCount"/></td>
</tr>
</s:iterator>
</table>
<p><s:property value="pbpmProcessList.allRecord"/> 条，第 <s:property value="pbpmProcessList.currentPageNumber"/> / <s:property value="pbpmProcessList.maxPage"/> 页 <s:if test="pbpmProcessList.currentPageNumber > 1"><a href="processEntityStatisticsList.action?currentPageNumber=<s:property value="pbpmProcessList.currentPageNumber - 1"/>">上一页</a></s:if> <s:if test="pbpmProcessList.currentPageNumber < pbpmProcessList.maxPage"><a href="processEntityStatisticsList.action?currentPageNumber=<s:property value="pbpmProcessList.currentPageNumber + 1"/>">下一页</a></s:if></p>
</body>
</html>
