<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head>
<title>选择受托人</title>
</head>
<body>
<h3>选择受托人</h3>
<s:actionerror/><s:actionmessage/>
<s:if test="message != null && message != ''"><p><s:property value="message"/></p></s:if>
<s:form action="conSignTo" namespace="/struts/pbpm/conSign" method="post" theme="simple">
<s:hidden name="processDefinitionId"/><s:hidden name="processDefinitionName"/>
<s:if test="#parameters.nodeName != null"><input type="hidden" name="nodeName" value="<s:property value="#parameters.nodeName"/>"/></s:if>
<table border="1" cellspacing="0"><tr><th></th><th>ID</th><th>姓名</th></tr>
<s:iterator value="pageInfo.pageList" status="st"><tr><td><input type="checkbox" name="userID" value="<s:property value="userId"/>"/></td><td><s:property value="userId"/></td><td><s:property value="userName"/></td></tr></s:iterator>
</table>
<select name="u_option"><option value="true">委托</option><option value="false">取消委托</option></select> <s:submit value="提交"/>
</s:form>
<p><s:property value="pageInfo.totalRows"/> 条，第 <s:property value="pageInfo.currentPage"/> / <s:property value="pageInfo.totalPages"/> 页 <a href="<s:url value="pbpmShowUserList.action"><s:param name="pagerMethod" value="'first'"/><s:param name="currentPage" value="pageInfo.currentPage"/><s:param name="processDefinitionId" value="processDefinitionId"/><s:param name="processDefinitionName" value="processDefinitionName"/><s:param name="nodeName" value="#parameters.nodeName"/></s:url>">首页</a> <a href="<s:url value="pbpmShowUserList.action"><s:param name="pagerMethod" value="'previous'"/><s:param name="currentPage" value="pageInfo.currentPage"/><s:param name="processDefinitionId" value="processDefinitionId"/><s:param name="processDefinitionName" value="processDefinitionName"/><s:param name="nodeName" value="#parameters.nodeName"/></s:url>">上一页</a> <a href="<s:url value="pbpmShowUserList.action"><s:param name="pagerMethod" value="'next'"/><s:param name="currentPage" value="pageInfo.currentPage"/><s:param name="processDefinitionId" value="processDefinitionId"/><s:param name="processDefinitionName" value="processDefinitionName"/><s:param name="nodeName" value="#parameters.nodeName"/></s:url>">下一页</a> <a href="<s:url value="pbpmShowUserList.action"><s:param name="pagerMethod" value="'last'"/><s:param name="currentPage" value="pageInfo.currentPage"/><s:param name="processDefinitionId" value="processDefinitionId"/><s:param name="processDefinitionName" value="processDefinitionName"/><s:param name="nodeName" value="#parameters.nodeName"/></s:url>">末页</a></p>
</body>
</html>
