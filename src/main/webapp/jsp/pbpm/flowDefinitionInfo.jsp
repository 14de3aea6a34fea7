<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head>
<title>可发起的流程</title>
</head>
<body>
<h3>可发起的流程</h3>
<s:actionerror/><s:actionmessage/>
<s:if test="message != null && message != ''"><p><s:property value="message"/></p></s:if>
<table border="1" cellspacing="0" cellpadding="3">
<tr><th>编号</th><th>流程</th><th>版本</th><th></th></tr>
<s:iterator value="#session.flowDefinitionInfo" status="st">
<tr><td><s:property value="pdCode"/></td><td><s:property value="pdName"/></td><td><s:property value="pdVersion"/></td>
<td><a href="<%=request.getContextPath()%>/pbpm?onlyStart=1&current_process_id=<s:property value="processdefinitionId"/>">发起</a></td>
</tr>
</s:iterator>
</table>
</body>
</html>
