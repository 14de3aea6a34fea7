<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%><%@ page import="com.galvivan.framework.http.ServletHttpReqRes"%><%!
	static String esc(Object o) {
		return o == null ? "" : String.valueOf(o).replace("&", "&amp;").replace("\"", "&quot;").replace("'", "&#39;").replace("<", "&lt;").replace(">", "&gt;");
	}
%><%
/*
 * Privilege picker the designer opens for a "permission" attribute (?per=<current code>&id=<input id>):
 * lists the privilege functions and writes the chosen code into the opener's input.
 */
if (session.getAttribute("SESSION_USER") == null) {
	response.sendRedirect(request.getContextPath() + "/dyna");
	return;
}
ServletHttpReqRes reh = new ServletHttpReqRes(request, response);
String[][] arr = reh.getDBC().getArr("select function_code,function_name from BOS_T_PRIV_FUNCTION where is_valid=1 order by parent_id,menu_order,function_id");
String per = reh.get("per");
%><!DOCTYPE html>
<html>
<head>
<meta http-equiv="Content-Type" content="text/html; charset=UTF-8">
<title>选择权限</title>
<script type="text/javascript">
function select_f(code) {
	var el = window.opener ? window.opener.document.getElementById("<%=esc(reh.get("id"))%>") : null;
	if (el) el.value = code;
	window.close();
}
</script>
</head>
<body>
<ul>
<% for (int i = 0; arr != null && i < arr.length; i++) { %>
<li><a href="javascript:select_f('<%=esc(arr[i][0])%>')"<%=arr[i][0] != null && arr[i][0].equals(per) ? " style=\"font-weight:bold\"" : ""%>><%=esc(arr[i][1])%> [<%=esc(arr[i][0])%>]</a></li>
<% } %>
</ul>
<p><a href="javascript:select_f('')">清除</a></p>
</body>
</html>
