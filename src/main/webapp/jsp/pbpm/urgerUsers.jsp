<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head>
<title>选择督办人</title>
</head>
<body>
<h3>选择督办人</h3>
<s:actionerror/><s:actionmessage/>
<s:if test="message != null && message != ''"><p><s:property value="message"/></p></s:if>
<s:form action="urgerTo" namespace="/struts/pbpm" method="post" theme="simple">
<s:hidden name="processDefinitionName"/><input type="hidden" name="processDefinitionId" value="<s:property value="pbpmProcessDefinitionId"/>"/>
<table border="1" cellspacing="0"><tr><th></th><th>ID</th><th>姓名</th></tr>
<s:iterator value="pageInfo.pageList"><tr><td><input type="checkbox" name="userID" value="<s:property value="userId"/>"/></td><td><s:property value="userId"/></td><td><s:property value="userName"/></td></tr></s:iterator>
</table>
<select name="u_option"><option value="true">设为督办人</option><option value="false">取消</option></select> <s:submit value="提交"/>
</s:form>
<p><s:property value="pageInfo.totalRows"/> 条，第 <s:property value="pageInfo.currentPage"/> / <s:property value="pageInfo.totalPages"/> 页 <a href="<s:url value="pbpmShowUserList.action"><s:param name="pagerMethod" value="'first'"/><s:param name="currentPage" value="pageInfo.currentPage"/><s:param name="pbpmProcessDefinitionId" value="pbpmProcessDefinitionId"/><s:param name="processDefinitionName" value="processDefinitionName"/></s:url>">首页</a> <a href="<s:url value="pbpmShowUserList.action"><s:param name="pagerMethod" value="'previous'"/><s:param name="currentPage" value="pageInfo.currentPage"/><s:param name="pbpmProcessDefinitionId" value="pbpmProcessDefinitionId"/><s:param name="processDefinitionName" value="processDefinitionName"/></s:url>">上一页</a> <a href="<s:url value="pbpmShowUserList.action"><s:param name="pagerMethod" value="'next'"/><s:param name="currentPage" value="pageInfo.currentPage"/><s:param name="pbpmProcessDefinitionId" value="pbpmProcessDefinitionId"/><s:param name="processDefinitionName" value="processDefinitionName"/></s:url>">下一页</a> <a href="<s:url value="pbpmShowUserList.action"><s:param name="pagerMethod" value="'last'"/><s:param name="currentPage" value="pageInfo.currentPage"/><s:param name="pbpmProcessDefinitionId" value="pbpmProcessDefinitionId"/><s:param name="processDefinitionName" value="processDefinitionName"/></s:url>">末页</a></p>
</body>
</html>
