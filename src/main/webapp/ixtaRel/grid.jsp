<%@ page contentType="text/xml; charset=GBK" pageEncoding="UTF-8" import="com.ixtaRel.framework.assemble.RequestHashNew,com.ixtaRel.framework.xml.ETExcel" %><%
/* XML data-grid feed (ETExcel): the grid client sends request header handler=<Handler class>, e.g.
 * com.ixtaRel.framework.xml.SQLHandler with sqlCode=<code in SYSTEM/CONFIG/baseSQL.xml>&currentPage=<n>,
 * and is redirected to /writer (com.ixtaRel.framework.xml.XmlWriter), which sends the grid XML. */
RequestHashNew reh = new RequestHashNew(request, response);
try {
	new ETExcel(reh).queryChart();
} finally {
	reh.clear();
}
%>
