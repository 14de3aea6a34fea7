<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head>
<title>流程督办</title>
</head>
<body>
<h3>流程督办</h3>
<s:actionerror/><s:actionmessage/>
<s:if test="message != null && message != '' && (processTreeVO.children == null || processTreeVO.children.{? #this.children.length > 0}.isEmpty())"><p><s:property value="message"/></p></s:if>
<table width="100%"><tr><td valign="top" width="30%">
<%@ page import="com.ixvono.pbpm.vo.TreeVO,com.opensymphony.xwork2.ActionContext"%>
<%!
	private void printTree(TreeVO t, javax.servlet.jsp.JspWriter out) throws java.io.IOException {
		if (t == null) return;
		out.print("<li>" + (t.getName() == null ? "" : t.getName()));
		TreeVO[] c = t.getChildren();
		if (c != null && c.length > 0) {
			out.print("<ul>");
			for (int i = 0; i < c.length; i++) printTree(c[i], out);
			out.print("</ul>");
		}
		out.print("</li>");
	}
%>
<%
	Object tv = ((com.opensymphony.xwork2.util.ValueStack) request.getAttribute("struts.valueStack")).findValue("processTreeVO");
	out.print("<ul>");
	if (tv instanceof TreeVO) printTree((TreeVO) tv, out);
	else if (tv instanceof TreeVO[]) { TreeVO[] a = (TreeVO[]) tv; for (int i = 0; i < a.length; i++) printTree(a[i], out); }
	out.print("</ul>");
%>
</td><td valign="top">
<iframe name="processEntityControlListForm" src="pbpmProcessUrgerList.action?processIDForParent=0" width="100%" height="500" frameborder="0"></iframe>
</td></tr></table>

</body>
</html>
