<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.galvivan.framework.http.ServletHttpReqRes,com.teldemex.provider.export.action.ConfigPa,com.teldemex.provider.export.action.SearchSavePageAction,com.teldemex.provider.export.domain.SortVO,com.teldemex.provider.export.domain.PageTableVO,com.galvivan.runtime.base.biz.RowBO,java.util.Vector" %><%
/*
 * Configurable supplier report (ConfigPa, config SYSTEM/APPLICATION/PRIM/info_exp_tree.xml):
 * node_s=<sort>_<table>_<node> (several), orderBy_<sort>_<table>_s, order_<sort>_<table>_s, providerName_s;
 * excel=1 writes the same report as an Excel file.
 */
request.setCharacterEncoding("ISO-8859-1"); // the struts filter set GBK; ServletHttpReqRes re-reads Latin-1 fields as REQUEST_ENCODE
ServletHttpReqRes reh = new ServletHttpReqRes(request, response);
try {
	ConfigPa pa = new ConfigPa(reh);
	if ("1".equals(reh.get("excel"))) {
		out.clear();
		pa.expert();
		return;
	}
	Vector sorts = pa.getPage();
	SearchSavePageAction options = new SearchSavePageAction(reh);
%><html><body>
<form method="post" action="report.jsp">
供应商 <select name="providerID_s"><%=options.getProviderList()%></select>
物料 <select name="erpCode_s"><%=options.getErpCode()%></select>
名称 <input name="providerName_s" value="<%=reh.get("providerName_s")%>"/>
<input type="submit" value="查询"/>
</form>
<%
	for (int s = 0; s < sorts.size(); s++) {
		SortVO sort = (SortVO) sorts.get(s);
		out.print("<h3>" + sort.getSortName() + "</h3>");
		Vector tables = sort.getTableV();
		for (int t = 0; t < tables.size(); t++) {
			Object o = tables.get(t);
			if (!(o instanceof PageTableVO) || ((PageTableVO) o).getRow() == null) continue;
			PageTableVO table = (PageTableVO) o;
			out.print("<table border=\"1\"><tr>");
			String[] th = table.getThArr();
			for (int i = 0; th != null && i < th.length; i++) out.print("<th>" + th[i] + "</th>");
			out.print("</tr>");
			RowBO row = table.getRow();
			for (int r = 0; r < row.getNum(); r++) {
				row.setRow(r);
				out.print("<tr>");
				int skip = th == null ? 0 : Math.max(0, row.getColNum() - th.length);
				for (int c = skip; c < row.getColNum(); c++) out.print("<td>" + row.getString(c) + "</td>");
				out.print("</tr>");
			}
			out.print("</table>");
		}
	}
%></body></html><%
} finally {
	reh.clear();
}
%>
