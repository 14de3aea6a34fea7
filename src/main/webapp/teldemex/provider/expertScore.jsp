<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.galvivan.framework.http.ServletHttpReqRes,com.teldemex.provider.evaluate.action.EvaluateAt,java.util.Vector" %><%
/* expert-score matrix of an assessment (EvaluateAt): gradeID, providerID, majorID */
request.setCharacterEncoding("ISO-8859-1"); // the struts filter set GBK; ServletHttpReqRes re-reads Latin-1 fields as REQUEST_ENCODE
ServletHttpReqRes reh = new ServletHttpReqRes(request, response);
try {
	EvaluateAt at = new EvaluateAt();
	at.setReh(reh);
	Vector v = at.getInfo(reh.get("gradeID"), reh.get("providerID"), reh.get("majorID"));
	if (v.size() < 5) {
		out.print("没有评估信息");
		return;
	}
	String[] experts = (String[]) v.get(0);
	String[][] arr = (String[][]) v.get(1);
%><html><body>
<p>专业:<%=v.get(4)%> 专家人数:<%=v.get(2)%> 已评估:<%=v.get(3)%></p>
<table border="1"><tr>
<% for (int i = 0; experts != null && i < experts.length; i++) { %><th><%=experts[i]%></th><% } %></tr>
<% for (int i = 0; arr != null && i < arr.length; i++) { %><tr>
<% for (int j = 0; j < arr[i].length - 1; j++) { %><td><%=arr[i][j] == null ? "" : arr[i][j]%></td><% } %>
</tr><% } %>
</table></body></html><%
} finally {
	reh.clear();
}
%>
