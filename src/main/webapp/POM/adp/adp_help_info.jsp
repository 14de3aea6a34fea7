<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%><%@ page import="com.galvivan.framework.http.ServletHttpReqRes,com.galvivan.padp.biz.AdpHelpBiz,com.galvivan.runtime.framework.dynamicpage.ReplaceBiz"%><%!
	static String esc(Object o) {
		return o == null ? "" : String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
%><%
/* Help for one designer element (AdpHelpBiz), linked from the adpHelpList action: the element's
   own entry, then its attributes. */
ServletHttpReqRes reh = new ServletHttpReqRes(request, response);
AdpHelpBiz biz = new AdpHelpBiz(reh.get("code"), reh.get("keyWord"));
biz.setReplaceBiz(new ReplaceBiz(reh));
String[] info = biz.getInfo();
String[][] atts = biz.getAttArr();
%><!DOCTYPE html>
<html><head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"><title>帮助</title></head>
<body>
<% for (int i = 0; info != null && i < info.length; i++) { %><div><%=info[i]%></div><% } %>
<table border="1" cellspacing="0">
<% for (int i = 0; atts != null && i < atts.length; i++) { %><tr><% for (int j = 0; j < atts[i].length; j++) { %><td><%=atts[i][j]%></td><% } %></tr><% } %>
</table>
</body></html>
