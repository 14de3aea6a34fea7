<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.teldemex.demo.system.model.User" %>
<html><body>
<% User u = (User) request.getAttribute("user"); %>
<% if (u != null) { %>
<table border="1"><tr><th>ID</th><td><%=u.getUserId()%></td></tr><tr><th>用户名</th><td><%=u.getUserName()%></td></tr></table>
<% } %>
<a href="queryUserList.action">返回</a>
</body></html>
