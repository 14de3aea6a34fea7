<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head>
<title>系统代码</title>
</head>
<body>
<h3>系统代码</h3>
<s:actionerror/><s:actionmessage/>
<s:if test="message != null && message != ''"><p><s:property value="message"/></p></s:if>
<table border="1" cellspacing="0" cellpadding="3">
<tr><th>类型</th><th>代码</th><th>名称</th></tr>
<s:iterator value="pbpmTSysCodeList.list" status="st">
<tr><td><s:property value="psType"/></td><td><s:property value="psCode"/></td><td><s:property value="psName"/></td>
</tr>
</s:iterator>
</table>
</body>
</html>
