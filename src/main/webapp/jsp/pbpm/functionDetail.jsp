<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head>
<title>功能</title>
</head>
<body>
<h3>功能</h3>
<s:actionerror/><s:actionmessage/>
<s:if test="message != null && message != ''"><p><s:property value="message"/></p></s:if>
<table><tr><td>ID</td><td><s:property value="pbpmTFunction.functionId"/></td></tr><tr><td>编号</td><td><s:property value="pbpmTFunction.functionCode"/></td></tr><tr><td>名称</td><td><s:property value="pbpmTFunction.functionName"/></td></tr><tr><td>地址</td><td><s:property value="pbpmTFunction.url"/></td></tr></table>
<table border="1" cellspacing="0" cellpadding="3">
<tr><th>ID</th><th>名称</th><th>地址</th></tr>
<s:iterator value="functionList" status="st">
<tr><td><s:property value="functionId"/></td><td><s:property value="functionName"/></td><td><s:property value="url"/></td>
</tr>
</s:iterator>
</table>
</body>
</html>
