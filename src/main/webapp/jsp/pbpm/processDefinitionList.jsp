<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head>
<title>流程定义</title>
</head>
<body>
<h3>流程定义</h3>
<s:actionerror/><s:actionmessage/>
<s:if test="message != null && message != ''"><p><s:property value="message"/></p></s:if>
<h4>查询</h4>
<s:form action="searchProcessDefinition" method="post" theme="simple">
<table>
<tr><td>编号</td><td><s:textfield name="search.pdCode"/></td></tr>
<tr><td>名称</td><td><s:textfield name="search.pdName"/></td></tr>
</table>
<s:submit value="查询"/>
</s:form>
<h4><s:if test="action == 'modify'">修改</s:if><s:else>新增</s:else></h4>
<s:if test="action == 'modify'"><s:form action="modifyProcessDefinition" method="post" theme="simple">
<s:hidden name="search.pdId"/>
<table>
<tr><td>编号</td><td><s:textfield name="processDefinition.pdCode"/></td></tr>
<tr><td>名称</td><td><s:textfield name="processDefinition.pdName"/></td></tr>
<tr><td>类型</td><td><s:select name="processDefinition.pdType" list="processDefinitionTypeList" listKey="psCode" listValue="psName"/></td></tr>
</table>
<s:submit value="保存"/>
</s:form></s:if>
<s:else><s:form action="addProcessDefinition" method="post" theme="simple">
<table>
<tr><td>编号</td><td><s:textfield name="processDefinition.pdCode"/></td></tr>
<tr><td>名称</td><td><s:textfield name="processDefinition.pdName"/></td></tr>
<tr><td>备注</td><td><s:textfield name="processDefinition.pdNotes"/></td></tr>
<tr><td>类型</td><td><s:select name="processDefinition.pdType" list="processDefinitionTypeList" listKey="psCode" listValue="psName"/></td></tr>
</table>
<s:submit value="新增"/>
</s:form></s:else>
<h4>列表</h4>
<table border="1" cellspacing="0" cellpadding="3">
<tr><th>ID</th><th>编号</th><th>名称</th><th>状态</th><th>版本</th><th>创建</th><th></th></tr>
<s:iterator value="processDefinitionList.list" status="st">
<tr><td><s:property value="pdId"/></td><td><s:property value="pdCode"/></td><td><s:property value="pdName"/></td><td><s:property value="pdStatus"/></td><td><s:property value="pdVersion"/></td><td><s:property value="createDate"/></td>
<td><a href="searhProcessDefinitionDetail.action?pdId=<s:property value="pdId"/>&search.pdId=<s:property value="pdId"/>&search.pdId=<s:property value="pdId"/>">修改</a> <a href="removeProcessDefinition.action?search.pdId=<s:property value="pdId"/>&search.pdName=<s:property value="pdName"/>&processDefinition.pdId=<s:property value="pdId"/>">删除</a> <a href="showUploadPage.action?flowDefinitionId=<s:property value="pdId"/>">上传文件</a> <a href="findPageNode.action?flowId=<s:property value="pdId"/>">设计</a> <a href="deployProcessDefinition.action?pbpmProcessDefinitionId=<s:property value="pdId"/>">部署</a> <a href="newProcessDefinitionVersion.action?pbpmProcessDefinitionId=<s:property value="pdId"/>">新版本</a></td>
</tr>
</s:iterator>
</table>
<p><s:property value="processDefinitionList.allRecord"/> 条，第 <s:property value="processDefinitionList.currentPageNumber"/> / <s:property value="processDefinitionList.maxPage"/> 页 <s:if test="processDefinitionList.currentPageNumber > 1"><a href="searchProcessDefinition.action?currentPageNumber=<s:property value="processDefinitionList.currentPageNumber - 1"/>">上一页</a></s:if> <s:if test="processDefinitionList.currentPageNumber < processDefinitionList.maxPage"><a href="searchProcessDefinition.action?currentPageNumber=<s:property value="processDefinitionList.currentPageNumber + 1"/>">下一页</a></s:if></p>
<p><a href="findProcessDefinitionStatistics.action">统计</a></p>
</body>
</html>
