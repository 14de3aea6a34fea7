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
<%@ page import="java.util.*,com.galvivan.framework.xml.domain.Element,com.galvivan.framework.xml.domain.Attribute"%>
<% Object m = request.getAttribute("configMap"); if (m instanceof Map) { for (Object e : new TreeMap((Map) m).entrySet()) { Map.Entry en = (Map.Entry) e; Object v = en.getValue(); %><div><%=en.getKey()%> = <%=v instanceof Element ? ((Element) v).getText() : v instanceof Attribute ? ((Attribute) v).getValue() : v%></div><% } } %>
</body>
</html>
