<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head>
<title>表单设计</title>
</head>
<body>
<h3>表单设计</h3>
<s:actionerror/><s:actionmessage/>
<s:if test="message != null && message != ''"><p><s:property value="message"/></p></s:if>
<script src="<%=request.getContextPath()%>/dwr/interface/PageDesignAjax.js"></script><script src="<%=request.getContextPath()%>/dwr/engine.js"></script>
<s:form action="addDynamicPage" method="post" theme="simple">
<s:hidden name="FTID"/>
<table>
<tr><td>表单HTML</td><td><s:textarea name="content" cols="80" rows="12"/></td></tr>
<tr><td>表单文件名</td><td><s:textfield name="pbpmTDynamicPageNode.xmlName"/></td></tr>
</table>
<s:submit value="保存"/>
</s:form>
<div><s:property value="content" escape="false"/></div>
</body>
</html>
