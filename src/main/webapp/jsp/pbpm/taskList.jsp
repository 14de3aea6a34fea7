<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head>
<title>待办任务</title>
</head>
<body>
<h3>待办任务</h3>
<s:actionerror/><s:actionmessage/>
<s:if test="message != null && message != ''"><p><s:property value="message"/></p></s:if>
<s:form action="pbpmTaskList" method="post" theme="simple">
<table>
<tr><td>流程</td><td><s:textfield name="search.flowName"/></td></tr>
<tr><td>摘要</td><td><s:textfield name="search.diyMessage"/></td></tr>
</table>
<s:submit value="查询"/>
</s:form>
<table border="1" cellspacing="0" cellpadding="3">
<tr><th>流程</th><th>任务</th><th>实例</th><th>摘要</th><th>发起人</th><th>时间</th><th></th></tr>
<s:iterator value="taskInstanceList" status="st">
<tr><td><s:property value="flowName"/></td><td><s:property value="taskId"/></td><td><s:property value="processInstanceId"/></td><td><s:property value="diyMessage"/></td><td><s:property value="userName"/></td><td><s:property value="createDate"/></td>
<td><a href="processHistory.action?processInstanceId=<s:property value="processInstanceId"/>">历史</a> <a href="deleteProcessInstance.action?currentProcessId=<s:property value="processInstanceId"/>">删除实例</a></td>
</tr>
</s:iterator>
</table>
<h4>办理任务</h4>
<form action="<%=request.getContextPath()%>/pbpm" method="post" onsubmit="var n=this.varName.value; if(n){var h=document.createElement('input'); h.type='hidden'; h.name=n; h.value=this.varValue.value; this.appendChild(h);} return true;">
任务ID <input name="current_task_id"/> 变量名 <input name="varName"/> 变量值 <input name="varValue"/> <input type="submit" value="提交"/>
</form>
</body>
</html>
