<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" %>
<%-- supplier registration / edit / approval (FieldShowAction): the rows the action builds --%>
<html><body>
<%
String[] keys = {"fieldShowValue", "fieldValue", "scPvField", "dlPvField", "myPvField"};
String providerType = request.getParameter("providerType");
%>
<form action="<%= request.getParameter("providerId") == null || request.getParameter("providerId").equals("") ? "addFieldShow.action" : "updateProvider.action" %>" method="post">
<input type="hidden" name="providerType" value="<%= providerType == null ? "" : providerType %>"/>
<input type="hidden" name="providerId" value="<%= request.getParameter("providerId") == null ? "" : request.getParameter("providerId") %>"/>
<table border="1">
<%
for (int i = 0; i < keys.length; i++) {
	Object v = request.getAttribute(keys[i]);
	if (v != null) {
		out.println(v);
	}
}
%>
</table>
<input type="hidden" name="musetWrite" value="<%= request.getAttribute("musetWrite") == null ? "" : request.getAttribute("musetWrite") %>"/>
<input type="submit" value="保存"/>
</form>
</body></html>
