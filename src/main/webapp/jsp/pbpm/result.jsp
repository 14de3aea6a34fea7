<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head>
<title>处理结果</title>
</head>
<body>
<h3>处理结果</h3>
<s:actionerror/><s:actionmessage/>
<s:if test="message != null && message != ''"><p><s:property value="message"/></p></s:if>
<p><s:property value="resultContent"/></p>
<p><a href="javascript:history.back()">返回</a></p>
</body>
</html>
