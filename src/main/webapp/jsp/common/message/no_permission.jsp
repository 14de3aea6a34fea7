<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%><!DOCTYPE html>
<html>
<head><meta http-equiv="Content-Type" content="text/html; charset=GBK"><title>没有权限</title></head>
<body>
<p>对不起,没有权限访问该页面,请联系管理员。</p>
<p><a href="javascript:history.back()">返回</a></p>
</body>
</html>
