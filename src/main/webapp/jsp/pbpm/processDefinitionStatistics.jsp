<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head>
<title>流程定义统计</title>
</head>
<body>
<h3>流程定义统计</h3>
<s:actionerror/><s:actionmessage/>
<s:if test="message != null && message != ''"><p><s:property value="message"/></p></s:if>
<table border="1" cellspacing="0"><tr><td>流程定义</td><td><s:property value="countProcess"/></td></tr><tr><td>未上传文件</td><td><s:property value="prepareProcess"/></td></tr><tr><td>新建</td><td><s:property value="newProcess"/></td></tr><tr><td>已部署</td><td><s:property value="startProcess"/></td></tr><tr><td>有运行实例</td><td><s:property value="runProcess"/></td></tr><tr><td>有结束实例</td><td><s:property value="stopProcess"/></td></tr><tr><td>有布局文件</td><td><s:property value="gpdFileProcess"/></td></tr><tr><td>有定义文件</td><td><s:property value="fileProcess"/></td></tr></table>
</body>
</html>
