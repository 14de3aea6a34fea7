<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.galvivan.framework.database.jdbc.QueryPageInfo" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><body>
<form action="queryUserList.action" method="post">用户名 <input name="userName"/> <input type="submit" value="查询"/></form>
<table border="1">
<tr><th>ID</th><th>用户名</th></tr>
<s:iterator value="userList">
<tr><td><a href="showUserDetail.action?userId=<s:property value="userId"/>"><s:property value="userId"/></a></td><td><s:property value="userName"/></td></tr>
</s:iterator>
</table>
<%
QueryPageInfo p = (QueryPageInfo) request.getAttribute("pageInfo");
if (p != null) {
%>
第<%=p.getCurrentPage()%>/<%=p.getMaxPage()%>页 共<%=p.getMaxRecord()%>条
<a href="queryUserListByPage.action?currentPage=<%=p.getPreviewPage()%>">上一页</a>
<a href="queryUserListByPage.action?currentPage=<%=p.getNextPage()%>">下一页</a>
<% } %>
</body></html>
