<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head>
<title>流程表单</title>
</head>
<body>
<h3>流程表单</h3>
<s:actionerror/><s:actionmessage/>
<s:if test="message != null && message != ''"><p><s:property value="message"/></p></s:if>
<s:form action="searchFlowTable" method="post" theme="simple">
<table>
<tr><td>编号</td><td><s:textfield name="search.ftCode"/></td></tr>
<tr><td>名称</td><td><s:textfield name="search.ftName"/></td></tr>
</table>
<s:submit value="查询"/>
</s:form>
<h4><s:if test="action == 'modify'">修改</s:if><s:else>新增</s:else></h4>
<s:if test="action == 'modify'"><s:form action="modifyFlowTable" method="post" theme="simple">
<s:hidden name="search.ftId"/>
<table>
<tr><td>编号</td><td><s:textfield name="pbpmFlowTable.ftCode"/></td></tr>
<tr><td>名称</td><td><s:textfield name="pbpmFlowTable.ftName"/></td></tr>
<tr><td>地址</td><td><s:textfield name="pbpmFlowTable.ftTableUrl"/></td></tr>
<tr><td>备注</td><td><s:textfield name="pbpmFlowTable.ftNotes"/></td></tr>
<tr><td>状态</td><td><s:select name="pbpmFlowTable.ftStatus" list="flowTableStatusList" listKey="psCode" listValue="psName" headerKey="" headerValue=""/></td></tr>
<tr><td>模板</td><td><s:textarea name="pbpmFlowTable.ftTableContent" cols="80" rows="12"/></td></tr>
</table>
<s:submit value="保存"/>
</s:form></s:if>
<s:else><s:form action="addFlowTable" method="post" theme="simple">
<table>
<tr><td>编号</td><td><s:textfield name="pbpmFlowTable.ftCode"/></td></tr>
<tr><td>名称</td><td><s:textfield name="pbpmFlowTable.ftName"/></td></tr>
<tr><td>地址</td><td><s:textfield name="pbpmFlowTable.ftTableUrl"/></td></tr>
<tr><td>备注</td><td><s:textfield name="pbpmFlowTable.ftNotes"/></td></tr>
<tr><td>类型</td><td><s:select name="pbpmFlowTable.ftTableType" list="flowTableTypeList" listKey="psCode" listValue="psName" headerKey="" headerValue=""/></td></tr>
</table>
<s:submit value="新增"/>
</s:form></s:else>
<table border="1" cellspacing="0" cellpadding="3">
<tr><th>ID</th><th>编号</th><th>名称</th><th>状态</th><th>类型</th><th>表</th><th></th></tr>
<s:iterator value="flowTableList.list" status="st">
<tr><td><s:property value="ftId"/></td><td><s:property value="ftCode"/></td><td><s:property value="ftName"/></td><td><s:property value="ftStatus"/></td><td><s:property value="ftTableType"/></td><td><s:property value="ftDetailTable"/></td>
<td><a href="searhFlowTableDetail.action?search.ftId=<s:property value="ftId"/>">修改</a> <a href="removeFlowTable.action?search.ftId=<s:property value="ftId"/>">删除</a> <a href="disableFlowTable.action?search.ftId=<s:property value="ftId"/>">停用</a> <a href="enableFlowTable.action?search.ftId=<s:property value="ftId"/>">启用</a> <a href="showDynamicPage.action?FTID=<s:property value="ftId"/>">设计</a> <a href="dynamicFormPreview.action?ftTableType=<s:property value="ftTableType"/>&ftTableUrl=<s:property value="ftTableUrl"/>&ftDetailTableXml=<s:property value="ftDetailTableXml"/>&ftDetailTable=<s:property value="ftDetailTable"/>">预览</a> <a href="<%=request.getContextPath()%>/dyna?CODE=PBPM_FLOW_FORM&_ACTION=copy&SELECTEDID=<s:property value="ftId"/>">复制</a> <a href="<%=request.getContextPath()%>/dyna?CODE=PBPM_FLOW_FORM&FTID=<s:property value="ftId"/>">建表</a></td>
</tr>
</s:iterator>
</table>
<p><s:property value="flowTableList.allRecord"/> 条，第 <s:property value="flowTableList.currentPageNumber"/> / <s:property value="flowTableList.maxPage"/> 页 <s:if test="flowTableList.currentPageNumber > 1"><a href="searchFlowTable.action?currentPageNumber=<s:property value="flowTableList.currentPageNumber - 1"/>">上一页</a></s:if> <s:if test="flowTableList.currentPageNumber < flowTableList.maxPage"><a href="searchFlowTable.action?currentPageNumber=<s:property value="flowTableList.currentPageNumber + 1"/>">下一页</a></s:if></p>
</body>
</html>
