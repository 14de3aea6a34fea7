<%@ page contentType="application/octet-stream" pageEncoding="UTF-8" import="java.io.*,com.opensymphony.xwork2.ActionContext"%><%
	Object p = ((com.opensymphony.xwork2.util.ValueStack) request.getAttribute("struts.valueStack")).findValue("fileManager.fmName");
	Object n = ((com.opensymphony.xwork2.util.ValueStack) request.getAttribute("struts.valueStack")).findValue("fileManager.fmRealName");
	File f = p == null ? null : new File(p.toString());
	if (f == null || !f.isFile()) { response.sendError(404); return; }
	response.setHeader("Content-Disposition", "attachment; filename=\"" + java.net.URLEncoder.encode(n == null ? f.getName() : n.toString(), "UTF-8") + "\"");
	out.clear(); out = pageContext.pushBody();
	InputStream in = new FileInputStream(f); OutputStream o = response.getOutputStream();
	try { byte[] b = new byte[8192]; int k; while ((k = in.read(b)) > 0) o.write(b, 0, k); } finally { in.close(); }
%>