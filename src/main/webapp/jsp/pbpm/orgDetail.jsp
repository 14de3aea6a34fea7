<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head>
<title>机构</title>
</head>
<body>
<h3>机构</h3>
<s:actionerror/><s:actionmessage/>
<s:if test="message != null && message != ''"><p><s:property value="message"/></p></s:if>
<table><tr><td>ID</td><td><s:property value="pbpmTOrg.orgID"/></td></tr><tr><td>编号</td><td><s:property value="pbpmTOrg.orgCode"/></td></tr><tr><td>名称</td><td><s:property value="pbpmTOrg.orgName"/></td></tr><tr><td>上级</td><td><s:property value="pbpmTOrg.parentID"/></td></tr></table>
<p><a href="showUserLinkOrgList.action?orgIDForEdit=<s:property value="pbpmTOrg.orgID"/>">人员</a></p>
</body>
</html>
