<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head>
<title>角色</title>
</head>
<body>
<h3>角色</h3>
<s:actionerror/><s:actionmessage/>
<s:if test="message != null && message != ''"><p><s:property value="message"/></p></s:if>
<table border="1" cellspacing="0" cellpadding="3">
<tr><th>ID</th><th>编号</th><th>名称</th><th></th></tr>
<s:iterator value="roleList" status="st">
<tr><td><s:property value="roleId"/></td><td><s:property value="roleCode"/></td><td><s:property value="roleName"/></td>
<td><a href="showPbpmRole.action?roleIDForUpdate=<s:property value="roleId"/>">查看</a></td>
</tr>
</s:iterator>
</table>
<p><s:property value="pageInfo.totalRows"/> 条，第 <s:property value="pageInfo.currentPage"/> / <s:property value="pageInfo.totalPages"/> 页 <a href="pbpmShowRoleList.action?pagerMethod=first&currentPage=<s:property value="pageInfo.currentPage"/>">首页</a> <a href="pbpmShowRoleList.action?pagerMethod=previous&currentPage=<s:property value="pageInfo.currentPage"/>">上一页</a> <a href="pbpmShowRoleList.action?pagerMethod=next&currentPage=<s:property value="pageInfo.currentPage"/>">下一页</a> <a href="pbpmShowRoleList.action?pagerMethod=last&currentPage=<s:property value="pageInfo.currentPage"/>">末页</a></p>
</body>
</html>
