<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head>
<title>配置</title>
</head>
<body>
<h3>配置</h3>
<s:actionerror/><s:actionmessage/>
<s:if test="message != null && message != ''"><p><s:property value="message"/></p></s:if>
<%@ page import="java.util.*"%>
<% Object m = request.getAttribute("configMap"); if (m instanceof Map) { for (Object e : ((Map) m).entrySet()) { Map.Entry en = (Map.Entry) e; %><div><%=en.getKey()%> = <%=en.getValue()%></div><% } } %>
</body>
</html>
