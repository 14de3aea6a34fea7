<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.galvivan.framework.http.ServletHttpReqRes,com.teldemex.provider.selectProduct.action.SearchProductAction,java.util.List" %><%
/* material search (SearchProductAction): all materials, or the major product types (majorProductCode_s, majorProductName_s, currentPage) */
request.setCharacterEncoding("ISO-8859-1"); // the struts filter set GBK; ServletHttpReqRes re-reads Latin-1 fields as REQUEST_ENCODE
ServletHttpReqRes reh = new ServletHttpReqRes(request, response);
try {
	SearchProductAction action = new SearchProductAction(reh);
	boolean major = "major".equals(reh.get("type"));
	List list = major ? action.getSearchMajorProduct(reh.get("currentPage").equals("") ? "1" : reh.get("currentPage")) : action.getSearchProductList();
%><html><body>
<form name="searchForm" method="post" action="productSearch.jsp"><input type="hidden" name="type" value="<%=reh.get("type")%>"/><input type="hidden" name="currentPage" value="1"/>
编码 <input name="majorProductCode_s" value="<%=reh.get("majorProductCode_s")%>"/> 名称 <input name="majorProductName_s" value="<%=reh.get("majorProductName_s")%>"/>
<input type="submit" value="查询"/></form>
<table border="1">
<%
	for (int i = 0; list != null && i < list.size(); i++) {
		Object vo = list.get(i);
		out.print("<tr>");
		java.lang.reflect.Method[] ms = vo.getClass().getDeclaredMethods();
		for (int j = 0; j < ms.length; j++) {
			if (ms[j].getName().startsWith("get") && ms[j].getParameterTypes().length == 0) {
				Object v = ms[j].invoke(vo, new Object[0]);
				out.print("<td>" + (v == null ? "" : v) + "</td>");
			}
		}
		out.print("</tr>");
	}
%>
</table>
<%
	Object p = request.getAttribute("pageInfo");
	if (major && p != null) {
		com.galvivan.framework.database.jdbc.QueryPageInfo pi = (com.galvivan.framework.database.jdbc.QueryPageInfo) p;
%>第<%=pi.getCurrentPage()%>/<%=pi.getMaxPage()%>页
<a href="javascript:searchForm.currentPage.value=<%=pi.getPreviewPage()%>;searchForm.submit()">上一页</a> <a href="javascript:searchForm.currentPage.value=<%=pi.getNextPage()%>;searchForm.submit()">下一页</a><%
	}
%></body></html><%
} finally {
	reh.clear();
}
%>
