<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%><!DOCTYPE html>
<html>
<head><meta http-equiv="Content-Type" content="text/html; charset=GBK"><title>请登录</title></head>
<body>
<p>对不起,您需要登录后才能访问该页面,或者登录已超时。</p>
<p><a href="<%=request.getContextPath()%>/dyna" target="_top">登录</a></p>
</body>
</html>
