<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%><%@ page import="com.galvivan.framework.http.ServletHttpReqRes,com.galvivan.padp.biz.ElementBiz,com.galvivan.runtime.framework.dynamicpage.ReplaceBiz,com.galvivan.runtime.module.biz.common.InitConfig,com.galvivan.runtime.module.model.ElementVO,java.util.HashMap,java.util.Iterator"%><%!
	static String esc(Object o) {
		return o == null ? "" : String.valueOf(o).replace("&", "&amp;").replace("\"", "&quot;").replace("'", "&#39;").replace("<", "&lt;").replace(">", "&gt;");
	}
%><%
/*
 * One element of a configuration file: its attributes (saveSingleAtt, deleteAtt), its text
 * (saveHelpAndText), its children (newElement, deleteElement, copyElement), the element's designer
 * actions (ElementBiz.getElementAdpAction, adpLabel.xml ADPACTION); without currentSeq the
 * file's top-level elements. A page element opens through DynaServlet.
 */
String ctx = request.getContextPath();
if (session.getAttribute("SESSION_USER") == null) {
	response.sendRedirect(ctx + "/dyna");
	return;
}
ServletHttpReqRes reh = new ServletHttpReqRes(request, response);
String type = reh.get("type");
String fileName = reh.get("fileName");
String seq = reh.get("currentSeq");
ElementBiz biz = new ElementBiz(type, fileName);
biz.setReplaceBiz(new ReplaceBiz(reh));
ElementVO vo = seq.equals("") ? null : new InitConfig().getElementVO(type, fileName, seq);
String base = "rightTool.jsp?type=" + java.net.URLEncoder.encode(type, "GBK") + "&fileName=" + java.net.URLEncoder.encode(fileName, "GBK");
%><!DOCTYPE html>
<html>
<head>
<meta http-equiv="Content-Type" content="text/html; charset=UTF-8">
<title><%=esc(fileName)%></title>
<script type="text/javascript">
var POM_CONTEXT_PATH = "<%=ctx%>";
var ADP = {_adp_type: "<%=esc(type)%>", _adp_fileName: "<%=esc(fileName)%>", _adp_currentSeq: "<%=esc(seq)%>"};
function adp_f(action, extra, callback) {
	var p = {};
	for (var k in ADP) p[k] = ADP[k];
	for (var k in extra) p[k] = extra[k];
	adpAction_f(action, p, callback);
}
</script>
<script type="text/javascript" src="<%=ctx%>/js/buffalo.js"></script>
<script type="text/javascript" src="adp.js"></script>
</head>
<body>
<div><a href="file_list.jsp?type=<%=esc(java.net.URLEncoder.encode(type, "GBK"))%>"><%=esc(type)%></a> / <a href="<%=esc(base)%>"><%=esc(fileName)%></a>
<% if (vo != null) { %> / <%=esc(vo.getName())%>
<% if (vo.getParentSeq() > 0) { %> (<a href="<%=esc(base)%>&currentSeq=<%=vo.getParentSeq()%>">上级</a>)<% } %>
<% if (type.equals("page") && vo.getParentSeq() == 0) { %> <a href="<%=ctx%>/dyna?CODE=<%=esc(vo.getName())%>" target="_blank">打开页面</a><% } %>
<% } %></div>
<%
if (vo == null) {
	HashMap hash = new InitConfig().getConfigHash(type, fileName);
%><h4>元素</h4><ul><%
	if (hash != null) {
		for (Iterator it = hash.values().iterator(); it.hasNext();) {
			ElementVO top = (ElementVO) it.next();
			if (top.getParentSeq() != 0) continue;
%><li><a href="<%=esc(base)%>&currentSeq=<%=top.getSeq()%>"><%=esc(top.getName())%></a></li><%
		}
	}
%></ul>
<form onsubmit="adp_f('newElement', {_adp_currentSeq: '0', newName: this.newName.value}); return false;">
新元素 <input type="text" name="newName"> <input type="submit" value="新增">
</form>
<% } else {
	String[][] atts = vo.getAttArr();
%><h4>属性</h4>
<table border="1" cellspacing="0">
<% for (int i = 0; atts != null && i < atts.length; i++) { %>
<tr><td><%=esc(atts[i][0])%></td>
<td><input type="text" size="60" id="att<%=i%>" value="<%=esc(atts[i][1])%>"></td>
<td><a href="javascript:adp_f('saveSingleAtt', {attName: '<%=esc(atts[i][0])%>', attValue: document.getElementById('att<%=i%>').value})">保存</a>
<a href="javascript:adp_f('deleteAtt', {attName: '<%=esc(atts[i][0])%>'})">删除</a></td></tr>
<% } %>
<tr><td><input type="text" id="newAttName"></td><td><input type="text" size="60" id="newAttValue"></td>
<td><a href="javascript:adp_f('saveSingleAtt', {attName: document.getElementById('newAttName').value, attValue: document.getElementById('newAttValue').value})">增加</a></td></tr>
</table>
<h4>操作</h4><p><%
	String[][] acts = biz.getElementAdpAction(seq);
	for (int i = 0; acts != null && i < acts.length; i++) {
%><a href="#" method="<%=esc(acts[i][1])%>" onclick="<%=esc(acts[i][2])%>; return false;"><%=esc(acts[i][0])%></a> <%
	}
%></p><form id="adpShow"></form>
<h4>文本</h4>
<form onsubmit="adp_f('saveHelpAndText', {content: this.content.value, help: ''}); return false;">
<textarea name="content" rows="5" cols="80"><%=esc(vo.getText())%></textarea><br><input type="submit" value="保存文本">
</form>
<h4>子元素</h4><ul><%
	for (int i = 0; i < vo.getSubList().size(); i++) {
		ElementVO sub = (ElementVO) vo.getSubList().get(i);
%><li><a href="<%=esc(base)%>&currentSeq=<%=sub.getSeq()%>"><%=esc(sub.getName())%></a> <%=esc(sub.getAttListStr())%></li><%
	}
%></ul>
<form onsubmit="adp_f('newElement', {newName: this.newName.value}); return false;">
新子元素 <input type="text" name="newName"> <input type="submit" value="新增">
</form>
<p><a href="javascript:adp_f('copyElement', {})">复制</a>
<a href="javascript:if(confirm('删除?')) adp_f('deleteElement', {}, function(){ window.location = '<%=esc(base)%>'; })">删除本元素</a>
<% if (type.equals("dbtable") && vo.getParentSeq() == 0) { %>
<a href="javascript:adp_f('importDB', {})">建表</a>
<a href="javascript:adp_f('frameworkCode', {})">生成代码</a>
<% } %></p>
<% } %>
</body>
</html>
