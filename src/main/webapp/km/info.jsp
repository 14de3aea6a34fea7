<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%><%@ page import="com.galvivan.application.km.action.InfoAt,com.galvivan.application.km.model.Discuss,com.galvivan.application.km.model.Info,com.galvivan.framework.database.jdbc.QueryParam,com.galvivan.framework.http.ServletHttpReqRes,java.util.List"%><%!
	static String esc(Object o) {
		if (o == null) return "";
		return String.valueOf(o).replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}
%><%
/*
 * Knowledge base view of km.action.InfoAt: keyword search with paging (getList, keywords shown from
 * getListKeyWordV), one entry with its type path, related entries and discussions (getInfo), a new
 * discussion (addDiscuss) and a new entry (add: subject, keyWord, typeId, content). Types are kept
 * on the page dyna?CODE=KM_TYPE_LIST.
 */
String ctx = request.getContextPath();
ServletHttpReqRes reh = new ServletHttpReqRes(request, response);
try {
	if (reh.getUserInfo() == null || reh.getUserInfo().getUserID().equals("")) {
		response.sendRedirect(ctx + "/dyna");
		return;
	}
	InfoAt at = new InfoAt();
	at.setReh(reh);
	String act = reh.get("act");
	String msg = "";
	if (act.equals("add")) {
		msg = at.add();
	} else if (act.equals("discuss")) {
		at.addDiscuss(reh.get("discuss"), reh.get("kmId"));
	}
	String kmId = reh.get("kmId");
	String keyWord = reh.get("keyWord");
%><!DOCTYPE html>
<html>
<head>
<meta http-equiv="Content-Type" content="text/html; charset=GBK">
<title>知识库</title>
</head>
<body>
<div><a href="<%=ctx%>/km/info.jsp">知识库</a> | <a href="<%=ctx%>/dyna?CODE=KM_TYPE_LIST">分类</a></div>
<div id="msg" style="color:red"><%=esc(msg)%></div>
<%
	if (!kmId.equals("") && !act.equals("add")) {
		Info info = at.getInfo(kmId);
		if (info == null) {
%><p>记录不存在</p><%
		} else {
%><h2><%=esc(info.getTitle())%></h2>
<div>分类: <%=esc(info.getExtObject("types"))%> 关键字: <%=esc(info.getKeyWord())%></div>
<div id="content"><%=esc(info.getContent())%></div>
<h3>相关知识</h3>
<ul><%
			List sub = info.getSubList();
			for (int i = 0; sub != null && i < sub.size(); i++) {
				Info r = (Info) sub.get(i);
%><li><a href="<%=ctx%>/km/info.jsp?kmId=<%=r.getKmId()%>"><%=r.getTitle()%></a></li><%
			}
%></ul>
<h3>评论</h3>
<ul id="discuss"><%
			List dis = info.getDiscussList();
			for (int i = 0; dis != null && i < dis.size(); i++) {
				Discuss d = (Discuss) dis.get(i);
%><li><%=esc(d.getContent())%></li><%
			}
%></ul>
<form method="post" action="<%=ctx%>/km/info.jsp">
<input type="hidden" name="act" value="discuss"><input type="hidden" name="kmId" value="<%=esc(kmId)%>">
<textarea name="discuss" rows="3" cols="60"></textarea><input type="submit" value="发表评论">
</form>
<%
		}
	} else {
%><form method="post" action="<%=ctx%>/km/info.jsp">
<input type="text" name="keyWord" value="<%=esc(keyWord)%>"><input type="submit" value="搜索">
</form>
<%
		QueryParam param = at.getList(keyWord, reh.get("currentPage"));
		List list = param.getObjList();
		if (list != null) {
%><div>共 <%=param.getMaxRecord()%> 条 第 <%=param.getCurrentPage()%>/<%=param.getMaxPage()%> 页 (<%=param.getExecuteTime()%>毫秒)
<a href="<%=ctx%>/km/info.jsp?keyWord=<%=java.net.URLEncoder.encode(keyWord, "GBK")%>&currentPage=<%=param.getPreviewPage()%>">上一页</a>
<a href="<%=ctx%>/km/info.jsp?keyWord=<%=java.net.URLEncoder.encode(keyWord, "GBK")%>&currentPage=<%=param.getNextPage()%>">下一页</a></div>
<ul id="list"><%
			for (int i = 0; i < list.size(); i++) {
				Info r = (Info) list.get(i);
%><li><a href="<%=ctx%>/km/info.jsp?kmId=<%=r.getKmId()%>"><%=r.getTitle()%></a> [<%=esc(r.getExtObject("typeName"))%>] <%=esc(r.getExtObject("userName"))%><br><%=r.getContent()%></li><%
			}
%></ul>
<div>关键字: <%
			List<String> words = at.getListKeyWordV();
			for (int i = 0; i < words.size(); i++) {
%><a href="<%=ctx%>/km/info.jsp?keyWord=<%=java.net.URLEncoder.encode(words.get(i), "GBK")%>"><%=esc(words.get(i))%></a> <%
			}
%></div><%
		}
%><h3>新增知识</h3>
<form method="post" action="<%=ctx%>/km/info.jsp">
<input type="hidden" name="act" value="add">
<div>标题 <input type="text" name="subject"></div>
<div>关键字 <input type="text" name="keyWord"></div>
<div>分类编号 <input type="text" name="typeId"></div>
<div>内容 <textarea name="content" rows="6" cols="60"></textarea></div>
<input type="submit" value="保存">
</form>
<%
	}
%>
</body>
</html>
<%
} finally {
	reh.clear();
}
%>
