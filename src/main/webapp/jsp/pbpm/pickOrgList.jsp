<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head>
<title>选择机构</title>
</head>
<body>
<h3>选择机构</h3>
<s:actionerror/><s:actionmessage/>
<s:if test="message != null && message != ''"><p><s:property value="message"/></p></s:if>
<table border="1" cellspacing="0" cellpadding="3">
<tr><th>ID</th><th>名称</th></tr>
<s:iterator value="pageInfo.pageList" status="st">
<tr><td><s:property value="orgID"/></td><td><s:property value="orgName"/></td>
</tr>
</s:iterator>
</table>
<p><s:property value="pageInfo.totalRows"/> 条，第 <s:property value="pageInfo.currentPage"/> / <s:property value="pageInfo.totalPages"/> 页 <a href="processOrgList.action?pagerMethod=first&currentPage=<s:property value="pageInfo.currentPage"/>&orgIDForParent=<s:property value="parentID"/>">首页</a> <a href="processOrgList.action?pagerMethod=previous&currentPage=<s:property value="pageInfo.currentPage"/>&orgIDForParent=<s:property value="parentID"/>">上一页</a> <a href="processOrgList.action?pagerMethod=next&currentPage=<s:property value="pageInfo.currentPage"/>&orgIDForParent=<s:property value="parentID"/>">下一页</a> <a href="processOrgList.action?pagerMethod=last&currentPage=<s:property value="pageInfo.currentPage"/>&orgIDForParent=<s:property value="parentID"/>">末页</a></p>
</body>
</html>
