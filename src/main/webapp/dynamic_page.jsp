<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%><%@ page import="com.galvivan.framework.http.ServletHttpReqRes,com.galvivan.framework.util.BosConstants,com.galvivan.runtime.framework.dynamicpage.ReplaceBiz,com.galvivan.runtime.module.biz.Page,com.galvivan.runtime.module.model.LabelPageVO,java.util.List,java.util.Vector"%><%!
	/* HTML-escape a value written into the page */
	static String esc(Object o) {
		if (o == null) return "";
		String s = String.valueOf(o);
		return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}
	static String str(Object o) {
		return o == null ? "" : String.valueOf(o);
	}
%><%
/*
 * Dynamic page: DynaServlet forwards ?CODE=<page code> here. The engine (Page) runs the page definition
 * (SYSTEM/DYNAMICJSP/DEFAULT/PAGE/*.xml) and leaves its HTML fragments in the request's parameter hash; this view
 * prints them inside one form named <CODE>_FORM that posts back here (_ACTION = the action to run,
 * SELECTEDID = the row a one-row action works on; written after the blocks, so that a list's ticked
 * SELECTEDID box is the value posted first).
 */
ServletHttpReqRes reh = new ServletHttpReqRes(request, response);
try {
	ReplaceBiz replace = new ReplaceBiz(reh);
	Page pg = new Page();
	pg.setReplaceBiz(replace);
	String msg = pg.init(reh.get("CODE"));
	if (response.isCommitted()) {
		return; // a REDIRECT element has already answered
	}
	if (msg.startsWith("对不起,您需要登录")) {
		response.sendRedirect(request.getContextPath() + BosConstants.PAGE_NO_LOGIN);
		return;
	}
	if (msg.startsWith("对不起,没有权限")) {
		response.sendRedirect(request.getContextPath() + BosConstants.PAGE_NO_PERMISSION);
		return;
	}
	String ctx = request.getContextPath();
	String code = reh.get("CODE").toUpperCase();
	String form = code + "_FORM";
	String enctype = replace.containsFileObj() ? " enctype=\"multipart/form-data\"" : "";
	Vector<String> objs = pg.getPageObj();
	java.util.Map ph = reh.getParamHash();
%><!DOCTYPE html>
<html>
<head>
<meta http-equiv="Content-Type" content="text/html; charset=GBK">
<title><%=esc(pg.getPageTitle())%></title>
<link rel="stylesheet" type="text/css" href="<%=ctx%>/css/pom.css">
<script type="text/javascript">var POM_CONTEXT_PATH = "<%=ctx%>";</script>
<script type="text/javascript" src="<%=ctx%>/js/buffalo.js"></script>
<script type="text/javascript" src="<%=ctx%>/js/pom.js"></script>
<script type="text/javascript" src="<%=ctx%>/js/xtree.js"></script>
<%=pg.getJS()%>
</head>
<body>
<%
	List<LabelPageVO> labels = pg.getLabelPage();
	if (labels.size() > 0) {
		out.print("<div class=\"pomLabels\">");
		for (int i = 0; i < labels.size(); i++) {
			LabelPageVO lab = labels.get(i);
			String cls = lab.getId().equals(replace.getLabelID()) ? " class=\"pomLabelOn\"" : "";
			out.print("<a id=\"" + esc(lab.getId()) + "\" href=\"" + esc(lab.getUrl()) + "\"" + cls + ">" + lab.getDisplay() + "</a> ");
		}
		out.print("</div>\n");
	}
	Object local = ph.get("_LOCAL_" + code);
	if (local instanceof List) {
		out.print("<div class=\"pomLocal\">");
		List ll = (List) local;
		for (int i = 0; i < ll.size(); i++) {
			Object m = ll.get(i);
			if (m instanceof com.galvivan.runtime.module.model.MenuVO) {
				com.galvivan.runtime.module.model.MenuVO mv = (com.galvivan.runtime.module.model.MenuVO) m;
				out.print((i > 0 ? " &gt; " : "") + (mv.getUrl().equals("") ? esc(mv.getFunctionName()) : "<a href=\"" + esc(replace.replace(mv.getUrl())) + "\">" + esc(mv.getFunctionName()) + "</a>"));
			} else {
				out.print((i > 0 ? " &gt; " : "") + esc(m));
			}
		}
		out.print("</div>\n");
	}
	if (!pg.getPageTitle().equals("")) {
		out.print("<h3 class=\"pomTitle\">" + esc(pg.getPageTitle()) + "</h3>\n");
	}
%>
<form name="<%=form%>" id="<%=form%>" method="post" action="<%=ctx%>/<%=BosConstants.getDynPage()%>"<%=enctype%>>
<input type="hidden" name="CODE" value="<%=esc(code)%>">
<input type="hidden" name="_ACTION" value="">
<%
	if (!reh.getPageCheckCode().equals("")) {
		out.print("<input type=\"hidden\" name=\"_USERACTION_CODE\" value=\"1\">\n");
		out.print("<input type=\"hidden\" name=\"SESSION_GALVIVAN_ID\" value=\"" + esc(reh.getPageCheckCode()) + "\">\n");
	}
	for (int i = 0; i < objs.size(); i++) {
		String lm = objs.get(i);
		out.print("<div class=\"pomBlock\" id=\"POM_" + lm + "\">\n");
		out.print("<input type=\"hidden\" name=\"_USERACTION_" + lm + "\" value=\"1\">\n");
		if (!reh.get("SHOWTYPE_" + lm).equals("")) {
			out.print("<input type=\"hidden\" name=\"SHOWTYPE_" + lm + "\" value=\"" + esc(reh.get("SHOWTYPE_" + lm)) + "\">\n");
		}
		String title = str(ph.get("_LISTTITLE_" + lm)) + str(ph.get("_MASTERTITLE_" + lm));
		if (!title.equals("")) {
			out.print("<div class=\"pomBlockTitle\">" + title + "</div>\n");
		}
		out.print(str(ph.get(lm + "_search_display")));
		String actions = replace.getPageAction("url", lm, "&nbsp;", false, false, "")
				+ replace.getPageAction("button", lm, "&nbsp;", false, false, "")
				+ replace.getPageAction("", lm, "", false, false, "");
		if (!actions.equals("")) {
			out.print("<div class=\"pomActions\">" + actions + "</div>\n");
		}
		String exp = str(ph.get("export_" + lm));
		if (!exp.equals("") && !exp.equals("0") && !exp.equals("false")) {
			// the list's expExcel attribute: export it through /expFetch (ExpFetch runs the page again)
			out.print("<div class=\"pomExport\"><a href=\"" + ctx + "/expFetch?CODE=" + esc(code) + "&amp;doWith=xls\">导出Excel</a> ");
			out.print("<a href=\"" + ctx + "/expFetch?CODE=" + esc(code) + "&amp;doWith=doc&amp;forexport=1\">导出Word</a></div>\n");
		}
		out.print(str(ph.get(lm + "_display")));
		if (lm.startsWith("JF") || lm.startsWith("X")) {
			out.print(str(ph.get(lm)));
		}
		if (ph.containsKey("maxPage_" + lm)) {
			int cur = 1, max = 1;
			try {
				cur = Integer.parseInt(str(ph.get("currentPage_" + lm)));
				max = Integer.parseInt(str(ph.get("maxPage_" + lm)));
			} catch (NumberFormatException e) {
			}
			out.print("<div class=\"pomPager\">");
			out.print("<input type=\"hidden\" name=\"currentPage_" + lm + "\" value=\"" + cur + "\">");
			out.print("<input type=\"hidden\" name=\"_SORTKEY_" + lm + "\" value=\"" + esc(reh.get("_SORTKEY_" + lm)) + "\">");
			out.print("<input type=\"hidden\" name=\"_SORTORDER_" + lm + "\" value=\"" + esc(reh.get("_SORTORDER_" + lm)) + "\">");
			out.print("共 " + esc(ph.get("total_" + lm)) + " 条 第 " + cur + "/" + max + " 页 ");
			out.print("<a href=\"javascript:pomGoPage('" + lm + "',1)\">首页</a> ");
			out.print("<a href=\"javascript:pomGoPage('" + lm + "'," + Math.max(1, cur - 1) + ")\">上一页</a> ");
			out.print("<a href=\"javascript:pomGoPage('" + lm + "'," + Math.min(max, cur + 1) + ")\">下一页</a> ");
			out.print("<a href=\"javascript:pomGoPage('" + lm + "'," + max + ")\">末页</a> ");
			out.print("每页 <input type=\"text\" size=\"3\" name=\"PAGESIZE_" + lm + "\" value=\"" + esc(ph.get("pageSize_" + lm)) + "\">");
			out.print("</div>\n");
		}
		out.print("</div>\n");
	}
	out.print(pg.getObjStr());
	out.print(pg.getHiddenInputStr());
%>
<input type="hidden" name="SELECTEDID" value="">
</form>
<script type="text/javascript">
<%=pg.getScript()%>
<%
	String alertMsg = str(ph.get("HASH_ALERT_MESSAGE"));
	if (alertMsg.equals("") || alertMsg.equals("成功")) alertMsg = msg;
	String sucessMsg = str(ph.get("HASH_SUCESS_MESSAGE"));
	if (!alertMsg.equals("") && !alertMsg.equals("成功")) {
		out.print("alert(\"" + alertMsg.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("</", "<\\/") + "\");\n");
	} else if (!sucessMsg.equals("") && !sucessMsg.equals("成功")) {
		out.print("alert(\"" + sucessMsg.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("</", "<\\/") + "\");\n");
	}
	if (str(ph.get("_POM_refreshOpener")).equals("true")) {
		out.print("if (window.opener && !window.opener.closed) window.opener.location.reload();\n");
	}
	if (str(ph.get("_POM_closeWindow")).equals("true")) {
		out.print("window.close();\n");
	}
%>
</script>
<%
	if (!BosConstants.runTimeMode) {
		out.print("<div class=\"pomSQL\"><a href=\"javascript:pomToggle('pomSQL')\">SQL</a><ul id=\"pomSQL\" style=\"display:none\">" + pg.getSQL(true) + "</ul></div>\n");
	}
%>
</body>
</html>
<%
} finally {
	reh.clear();
}
%>
