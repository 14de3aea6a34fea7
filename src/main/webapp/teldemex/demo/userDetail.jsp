<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html><body>
<s:if test="user != null">
<table border="1"><tr><th>ID</th><td><s:property value="user.userId"/></td></tr><tr><th>用户名</th><td><s:property value="user.userName"/></td></tr></table>
</s:if>
<a href="queryUserList.action">返回</a>
</body></html>
