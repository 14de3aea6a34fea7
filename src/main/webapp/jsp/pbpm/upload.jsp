<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head>
<title>上传流程定义文件</title>
</head>
<body>
<h3>上传流程定义文件</h3>
<s:actionerror/><s:actionmessage/>
<s:if test="message != null && message != ''"><p><s:property value="message"/></p></s:if>
<p><%=request.getAttribute("message") == null ? "" : request.getAttribute("message")%></p>
<s:form action="uploadFlowFile" method="post" enctype="multipart/form-data" theme="simple">
<s:hidden name="flowDefinitionId"/>
<table>
<tr><td>processdefinition.xml</td><td><s:file name="myFile"/></td></tr>
<tr><td>gpd.xml</td><td><s:file name="gpdFile"/></td></tr>
</table>
<s:submit value="上传"/>
</s:form>
</body>
</html>
