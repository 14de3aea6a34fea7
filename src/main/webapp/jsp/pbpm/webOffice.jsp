<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head>
<title>Web-Office 文档</title>
</head>
<body>
<h3>Web-Office 文档</h3>
<s:actionerror/><s:actionmessage/>
<s:if test="message != null && message != ''"><p><s:property value="message"/></p></s:if>
<p>文档 <s:property value="webOfficeFileName"/> <s:property value="realFileName"/> (<s:property value="operaterType"/>)</p>
<p><a href="<%=request.getContextPath()%>/pbpmDownload?tmpFileName=<s:property value="webOfficeFileName"/>&realFileName=<s:property value="realFileName"/>">下载</a></p>
</body>
</html>
