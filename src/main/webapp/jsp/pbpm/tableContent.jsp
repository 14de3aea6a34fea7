<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head>
<title>表单模板</title>
</head>
<body>
<h3>表单模板</h3>
<s:actionerror/><s:actionmessage/>
<s:if test="message != null && message != ''"><p><s:property value="message"/></p></s:if>
<s:form action="saveTableContent" method="post" theme="simple">
<s:hidden name="tableId"/>
<table>
<tr><td>模板</td><td><s:textarea name="textContent" cols="80" rows="12"/></td></tr>
</table>
<s:submit value="保存"/>
</s:form>
<p><a href="findTableContent.action?tableId=<s:property value="tableId"/>">读取</a></p>
</body>
</html>
