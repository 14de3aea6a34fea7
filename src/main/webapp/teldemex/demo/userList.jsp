<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="java.util.List,com.teldemex.demo.system.model.User,com.galvivan.framework.database.jdbc.QueryPageInfo" %>
<html><body>
<form action="queryUserList.action" method="post">用户名 <input name="userName"/> <input type="submit" value="查询"/></form>
<table border="1">
<tr><th>ID</th><th>用户名</th></tr>
<%
List list = (List) request.getAttribute("userList");
if (list != null) {
	for (int i = 0; i < list.size(); i++) {
		User u = (User) list.get(i);
%>
<tr><td><a href="showUserDetail.action?userId=<%=u.getUserId()%>"><%=u.getUserId()%></a></td><td><%=u.getUserName()%></td></tr>
<%
	}
}
%>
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
