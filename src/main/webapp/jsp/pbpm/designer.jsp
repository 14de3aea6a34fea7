<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head>
<title>流程设计</title>
</head>
<body>
<h3>流程设计</h3>
<s:actionerror/><s:actionmessage/>
<s:if test="message != null && message != ''"><p><s:property value="message"/></p></s:if>
<p>流程 <s:property value="flowId"/></p>
<pre><s:property value="jsPageNode"/></pre>
<p>设计器模型通过 DWR JbpmAjaxService.getProcessDefinitionConfiguration / saveProcessDefinitionInfo 读取和保存。</p>
<script src="<%=request.getContextPath()%>/dwr/interface/JbpmAjaxService.js"></script><script src="<%=request.getContextPath()%>/dwr/engine.js"></script>
<textarea id="pd" cols="100" rows="20"></textarea><br/>
<button onclick="JbpmAjaxService.getProcessDefinitionConfiguration('<s:property value="flowId"/>', function(r){document.getElementById('pd').value = r ? r.join('') : '';})">读取</button>
<button onclick="JbpmAjaxService.saveProcessDefinitionInfo('<s:property value="flowId"/>', document.getElementById('pd').value, function(r){alert(r);})">保存</button>
</body>
</html>
