<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8"%><%@ page import="com.galvivan.framework.http.ServletHttpReqRes,com.galvivan.runtime.config.biz.OisConfig"%><%
/*
 * Host entry: OisConfig looks the request's host name up in BOS_T_COMPANY.DOMAIN and redirects to that
 * company's welcome page (session SESSION_OIS); any other host goes to the default/index/login page.
 */
ServletHttpReqRes reh = new ServletHttpReqRes(request, response);
try {
	new OisConfig().setOisID(reh);
} finally {
	reh.clear();
}
%>
