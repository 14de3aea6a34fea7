<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" %>
<html><body>对不起,您没有执行此操作的权限</body></html>
