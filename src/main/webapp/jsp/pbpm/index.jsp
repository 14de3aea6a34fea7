<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head>
<title>流程平台</title>
</head>
<body>
<h3>流程平台</h3>
<s:actionerror/><s:actionmessage/>
<s:if test="message != null && message != ''"><p><s:property value="message"/></p></s:if>
<p><a href="pbpmTaskList.action">待办任务</a> | <a href="pbpmFlowMenu.action">发起流程</a> | <a href="searchProcessDefinition.action">流程定义</a> | <a href="processEntityTree.action?thisAction=pbpmProcessEntityList">流程实例</a> | <a href="initFlowTable.action">流程表单</a> | <a href="findDefaultFileList.action">文档管理</a> | <a href="pbpmOrgTree.action">组织机构</a> | <a href="postDisplayTree.action?thisAction=pbpmShowPostList">岗位</a> | <a href="roleDisplayTree.action">角色</a> | <a href="pbpmShowUserList.action">用户</a> | <a href="conSign/conSign.action">委托</a> | <a href="urgeTree.action">督办</a> | <a href="pbpmLoginOut.action">退出</a></p>
<h4>可发起的流程</h4>
<table border="1" cellspacing="0" cellpadding="3">
<tr><th>流程</th><th>版本</th><th></th></tr>
<s:iterator value="flowDefinitionInfoList" status="st">
<tr><td><s:property value="pdName"/></td><td><s:property value="pdVersion"/></td>
<td><a href="<%=request.getContextPath()%>/pbpm?onlyStart=1&current_process_id=<s:property value="processdefinitionId"/>">发起</a> <a href="<s:url value="listProcessDef.action"><s:param name="processDefinitionName" value="pdName"/></s:url>">督办人</a></td>
</tr>
</s:iterator>
</table>
<p><a href="<%=request.getContextPath()%>/dyna?CODE=PBPM_DB_IDENTITY">表标识</a></p>
<h4>菜单</h4>
<table border="1" cellspacing="0" cellpadding="3">
<tr><th>功能</th><th>地址</th></tr>
<s:iterator value="leftMenuList" status="st">
<tr><td><s:property value="functionName"/></td><td><s:property value="url"/></td>
</tr>
</s:iterator>
</table>
</body>
</html>
