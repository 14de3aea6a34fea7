<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head>
<title>岗位</title>
</head>
<body>
<h3>岗位</h3>
<s:actionerror/><s:actionmessage/>
<s:if test="message != null && message != ''"><p><s:property value="message"/></p></s:if>
<table><tr><td>ID</td><td><s:property value="postVO.postID"/></td></tr><tr><td>编号</td><td><s:property value="postVO.postCode"/></td></tr><tr><td>名称</td><td><s:property value="postVO.postName"/></td></tr><tr><td>上级</td><td><s:property value="postVO.parentID"/></td></tr></table>
<table border="1" cellspacing="0" cellpadding="3">
<tr><th>ID</th><th>姓名</th></tr>
<s:iterator value="userList" status="st">
<tr><td><s:property value="userId"/></td><td><s:property value="userName"/></td>
</tr>
</s:iterator>
</table>
</body>
</html>
