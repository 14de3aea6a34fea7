<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head>
<title>实例节点人员预设</title>
</head>
<body>
<h3>实例节点人员预设</h3>
<s:actionerror/><s:actionmessage/>
<s:if test="message != null && message != ''"><p><s:property value="message"/></p></s:if>
<s:form action="processInstanceSetSave" namespace="/struts/pbpm" method="post" theme="simple">
<s:hidden name="current_process_id"/><s:hidden name="current_process_instance_id"/>
<table border="1" cellspacing="0"><tr><th>节点</th><th>办理人</th></tr>
<s:iterator value="setList" status="st"><tr><td><s:property value="nodeName"/><input type="hidden" name="setList[<s:property value="#st.index"/>].nodeName" value="<s:property value="nodeName"/>"/><input type="hidden" name="setList[<s:property value="#st.index"/>].definitionId" value="<s:property value="current_process_id"/>"/><input type="hidden" name="setList[<s:property value="#st.index"/>].instanceId" value="<s:property value="current_process_instance_id"/>"/></td>
<td><select name="setList[<s:property value="#st.index"/>].actorId"><s:iterator value="userList"><option value="<s:property value="userId"/>" <s:if test="selected">selected="selected"</s:if>><s:property value="userName"/></option></s:iterator></select></td></tr></s:iterator>
</table>
<s:submit value="保存"/>
</s:form>
</body>
</html>
