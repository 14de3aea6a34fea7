<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<html><head><title>提示</title></head><body>
<p>没有访问该脚本的权限，或页面令牌已失效，请重新打开页面。</p>
</body></html>
