<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head>
<title>用户</title>
</head>
<body>
<h3>用户</h3>
<s:actionerror/><s:actionmessage/>
<s:if test="message != null && message != ''"><p><s:property value="message"/></p></s:if>
<table border="1" cellspacing="0" cellpadding="3">
<tr><th>ID</th><th>登录名</th><th>姓名</th><th></th></tr>
<s:iterator value="pageInfo.pageList" status="st">
<tr><td><s:property value="userId"/></td><td><s:property value="loginName"/></td><td><s:property value="userName"/></td>
<td><a href="showPbpmUser.action?userIDForUpdate=<s:property value="userId"/>">查看</a></td>
</tr>
</s:iterator>
</table>
<p><s:property value="pageInfo.totalRows"/> 条，第 <s:property value="pageInfo.currentPage"/> / <s:property value="pageInfo.totalPages"/> 页 <a href="pbpmShowUserList.action?pagerMethod=first&currentPage=<s:property value="pageInfo.currentPage"/>">首页</a> <a href="pbpmShowUserList.action?pagerMethod=previous&currentPage=<s:property value="pageInfo.currentPage"/>">上一页</a> <a href="pbpmShowUserList.action?pagerMethod=next&currentPage=<s:property value="pageInfo.currentPage"/>">下一页</a> <a href="pbpmShowUserList.action?pagerMethod=last&currentPage=<s:property value="pageInfo.currentPage"/>">末页</a></p>
</body>
</html>
