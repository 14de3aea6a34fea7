<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" %>
<%-- supplier registration / edit / approval (FieldShowAction): the field rows the action builds.
     Registration (fieldShow): one section per supplier type t (1,2,3) with provider_code<t>, provider_name<t>
     and the type's dynamic fields <field_code><t>; the chosen providerType and dep_Type go to addFieldShow.
     Show/edit (showProvider, editProvider with providerType, providerId): the type's fields and the stored
     values (fieldValue, "||"-separated), saved through updateProvider. --%>
<html><body>
<%
String providerType = request.getParameter("providerType") == null ? "" : request.getParameter("providerType");
String providerId = request.getParameter("providerId") == null ? "" : request.getParameter("providerId");
String[] keys = {"scPvField", "dlPvField", "myPvField"};
String[] types = {"1", "2", "3"};
%>
<% if (request.getAttribute("scPvField") != null) { %>
<form action="addFieldShow.action" method="post">
部门 <select name="dep_Type"><option value="0">本部</option><option value="1">器材公司</option><option value="2">多经营</option></select>
<%
	for (int i = 0; i < keys.length; i++) {
%>
<h4><input type="radio" name="providerType" value="<%=types[i]%>" <%=i == 0 ? "checked" : ""%>/>类型<%=types[i]%></h4>
<table border="1">
<tr><td>编码</td><td><input name="provider_code<%=types[i]%>"/></td></tr>
<tr><td>名称</td><td><input name="provider_name<%=types[i]%>"/></td></tr>
<%=request.getAttribute(keys[i])%>
</table>
<%
	}
%>
<input type="hidden" name="musetWrite" value="<%= request.getAttribute("musetWrite") == null ? "" : request.getAttribute("musetWrite") %>"/>
<input type="submit" value="保存"/>
</form>
<% } else if (request.getAttribute("fieldShowValue") != null) { %>
<form action="updateProvider.action" method="post">
<input type="hidden" name="providerType" value="<%=providerType%>"/>
<input type="hidden" name="providerId" value="<%=providerId%>"/>
<table border="1">
<tr><td>编码</td><td><input name="provider_code<%=providerType%>"/></td></tr>
<tr><td>名称</td><td><input name="provider_name<%=providerType%>"/></td></tr>
<%=request.getAttribute("fieldShowValue")%>
</table>
<p>已存的值: <%=com.galvivan.framework.data.CheckData.htmlEncode((String) request.getAttribute("fieldValue"))%></p>
<input type="submit" value="保存"/>
</form>
<a href="approveProvider.action?providerId=<%=providerId%>">审批通过</a>
<% } else { %>
<p>已保存</p>
<% } %>
</body></html>
