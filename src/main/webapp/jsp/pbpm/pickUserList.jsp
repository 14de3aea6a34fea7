<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head>
<title>选择人员</title>
</head>
<body>
<h3>选择人员</h3>
<s:actionerror/><s:actionmessage/>
<s:if test="message != null && message != ''"><p><s:property value="message"/></p></s:if>
<table border="1" cellspacing="0" cellpadding="3">
<tr><th>ID</th><th>登录名</th><th>姓名</th></tr>
<s:iterator value="pageInfo.pageList" status="st">
<tr><td><s:property value="userId"/></td><td><s:property value="loginName"/></td><td><s:property value="userName"/></td>
</tr>
</s:iterator>
</table>
<p><s:property value="pageInfo.totalRows"/> 条，第 <s:property value="pageInfo.currentPage"/> / <s:property value="pageInfo.totalPages"/> 页 <a href="processUserList.action?pagerMethod=first&currentPage=<s:property value="pageInfo.currentPage"/>">首页</a> <a href="processUserList.action?pagerMethod=previous&currentPage=<s:property value="pageInfo.currentPage"/>">上一页</a> <a href="processUserList.action?pagerMethod=next&currentPage=<s:property value="pageInfo.currentPage"/>">下一页</a> <a href="processUserList.action?pagerMethod=last&currentPage=<s:property value="pageInfo.currentPage"/>">末页</a></p>
</body>
</html>
