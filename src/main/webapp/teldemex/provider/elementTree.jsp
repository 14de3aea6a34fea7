<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.galvivan.framework.http.ServletHttpReqRes,com.teldemex.provider.tree.action.TreeAction,com.teldemex.provider.tree.dao.MarkElementTreeBuilder,com.teldemex.provider.tree.domain.MarkElementVO,java.util.List" %><%
/* evaluation-factor tree of a template (TreeAction): tID, marks, elementID; save=1 replaces the template's links by the
   posted nodeID values: the checked ones of this level and, hidden, the template's links on the other levels */
request.setCharacterEncoding("ISO-8859-1"); // the struts filter set GBK; ServletHttpReqRes re-reads Latin-1 fields as REQUEST_ENCODE
ServletHttpReqRes reh = new ServletHttpReqRes(request, response);
try {
	TreeAction action = new TreeAction(reh);
	String msg = "1".equals(reh.get("save")) ? action.updateTempAction() : null;
	List list = action.getBlowElementList(reh.get("elementID").equals("") ? "0" : reh.get("elementID"));
	MarkElementTreeBuilder builder = MarkElementTreeBuilder.getInstance();
	java.util.HashMap linked;
	synchronized (builder) { // the builder is shared: no other request may set its connection before the query
		builder.setDbc(reh.getDBC());
		linked = builder.getTreeElementHashMap(reh.get("tID"));
	}
%><html><body>
<% if (msg != null) { %><p><%=msg%></p><% } %>
<form method="post" action="elementTree.jsp">
<input type="hidden" name="tID" value="<%=reh.get("tID")%>"/><input type="hidden" name="marks" value="<%=reh.get("marks")%>"/>
<input type="hidden" name="elementID" value="<%=reh.get("elementID")%>"/><input type="hidden" name="save" value="1"/>
<%
	for (int i = 0; list != null && i < list.size(); i++) {
		MarkElementVO vo = (MarkElementVO) list.get(i);
		if (linked != null) linked.remove(vo.getElementID());
%><div><input type="checkbox" name="nodeID" value="<%=vo.getElementID()%>&amp;" <%="true".equals(vo.getIsChecked()) ? "checked" : ""%>/>
<a href="elementTree.jsp?tID=<%=reh.get("tID")%>&marks=<%=reh.get("marks")%>&elementID=<%=vo.getElementID()%>"><%=vo.getElementName()%></a></div><%
	}
	for (java.util.Iterator it = linked == null ? null : linked.keySet().iterator(); it != null && it.hasNext();) {
%><input type="hidden" name="nodeID" value="<%=it.next()%>&amp;"/><%
	}
%><input type="submit" value="保存"/></form></body></html><%
} finally {
	reh.clear();
}
%>
