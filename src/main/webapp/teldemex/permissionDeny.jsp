<%@ page contentType="text/html; charset=GBK" %>
<html><body>对不起,您没有执行此操作的权限</body></html>
