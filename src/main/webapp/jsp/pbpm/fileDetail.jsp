<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head>
<title>文档</title>
</head>
<body>
<h3>文档</h3>
<s:actionerror/><s:actionmessage/>
<s:if test="message != null && message != ''"><p><s:property value="message"/></p></s:if>
<s:form action="modifyFile" method="post" theme="simple">
<s:hidden name="fileManager.fmId"/>
<s:hidden name="fileManager.fmName"/>
<s:hidden name="fileManager.fmParentId"/>
<s:hidden name="fileManager.fmFileType"/>
<table>
<tr><td>名称</td><td><s:textfield name="fileManager.fmRealName"/></td></tr>
<tr><td>说明</td><td><s:textfield name="fileManager.fmDesc"/></td></tr>
</table>
<s:submit value="保存"/>
</s:form>
</body>
</html>
