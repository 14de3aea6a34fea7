<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%><%@ page import="com.galvivan.framework.http.ServletHttpReqRes,com.galvivan.runtime.htmltask.PopSelectService"%><%!
	static String js(String s) {
		return s == null ? "" : s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("</", "<\\/");
	}
%><%
/*
 * Popup selector: ?CODE=<POPSELECT code> (SYSTEM/CONFIG/popselect/*.xml)&id=<opener field for the ids>
 * &name=<opener field for the names>&selected=<ids already chosen>. The POPUNSELECT rows are listed (deep 2:
 * a group list and the rows of the chosen group), at most maxSelected of them are kept in the list
 * "selected"; OK writes their ids and names, comma separated, into the opener's fields, runs the
 * definition's SCRIPT and closes the window.
 */
ServletHttpReqRes reh = new ServletHttpReqRes(request, response);
try {
	PopSelectService service = new PopSelectService();
	String msg = service.setReh(reh);
	String ctx = request.getContextPath();
%><!DOCTYPE html>
<html>
<head>
<meta http-equiv="Content-Type" content="text/html; charset=GBK">
<title><%=msg.equals("成功") ? service.getTitle() : ""%></title>
<link rel="stylesheet" type="text/css" href="<%=ctx%>/css/pom.css">
</head>
<body>
<% if (!msg.equals("成功")) { %>
<p><%=msg%></p>
<% } else { %>
<form name="POPSELECT_FORM" id="POPSELECT_FORM">
<table>
<tr><th><%=service.getSelectTitle()%></th><th></th><th><%=service.getSelectedTitle()%></th></tr>
<tr><td>
<% if (service.getDeep() > 1) { %><select id="groups" size="12" onchange="showSub(this.value)"></select><% } %>
<select id="items" size="12" multiple ondblclick="addSel()"></select>
</td><td><input type="button" value="&gt;&gt;" onclick="addSel()"></td>
<td><ul id="selected"></ul></td></tr>
</table>
<input type="button" value="确定" onclick="submitSel()"> <input type="button" value="取消" onclick="window.close()">
</form>
<script type="text/javascript">
var num = 0;
var maxNum = <%=service.getMaxSelectedNum()%>;
var deep = <%=service.getDeep()%>;
<%=service.getSelectJs()%>
function fillList(sel, arr) {
	sel.options.length = 0;
	for (var i = 0; arr && i + 1 < arr.length; i += 2) sel.options[sel.options.length] = new Option(arr[i + 1], arr[i]);
}
function showSub(group) {
	fillList(document.getElementById("items"), window[group]);
}
function addSel() {
	var items = document.getElementById("items");
	for (var i = 0; i < items.options.length; i++) {
		var o = items.options[i];
		var id = deep > 1 ? o.value : o.value.substring(1);
		if (!o.selected || document.getElementById("bt_" + id)) continue;
		if (num >= maxNum) { alert("最多选择" + maxNum + "项"); return; }
		var name = o.text.replace(/&/g, "&amp;").replace(/'/g, "&#39;").replace(/</g, "&lt;");
		document.getElementById("selected").innerHTML += "<li>" + name + "<input id='bt_" + id + "' type='button' class='close' onclick='deleteSel(this)'/><input type='hidden' name='objID' value='" + id + "'><input type='hidden' name='objName' value='" + name + "'></li>";
		num++;
	}
}
function deleteSel(bt) {
	var li = bt.parentNode;
	li.parentNode.removeChild(li);
	num--;
}
function submitSel() {
	var ids = [], names = [];
	var f = document.getElementById("POPSELECT_FORM");
	for (var i = 0; i < f.elements.length; i++) {
		if (f.elements[i].name == "objID") ids.push(f.elements[i].value);
		if (f.elements[i].name == "objName") names.push(f.elements[i].value);
	}
	var w = window.opener;
	if (w) {
		var el = w.document.getElementById("<%=js(reh.get("id"))%>");
		if (el) el.value = ids.join(",");
		el = w.document.getElementById("<%=js(reh.get("name"))%>");
		if (el) el.value = names.join(",");
	}
	<%=service.getSubmitJS()%>
	window.close();
}
fillList(document.getElementById(deep > 1 ? "groups" : "items"), window.S0);
<%=service.getSelectedJs()%>
</script>
<% } %>
</body>
</html>
<%
} finally {
	reh.clear();
}
%>
