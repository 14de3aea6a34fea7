<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" import="com.galvivan.framework.http.ServletHttpReqRes,java.lang.reflect.Method,java.lang.reflect.Modifier,java.io.PrintWriter" %><%
/*
 * Bid-award charts (com.teldemex.provider.jfreechart.charts): chart=<Bar|Pie|Line>ChartAction.<method>, e.g.
 * chart.jsp?chart=PieChartAction.generatePieChartProviderNumbers&providerID_s=1&providerID_s=2&startDate_s=2023-01-01&endDate_s=2024-01-01
 * The chart is saved as a JPEG and shown through JFreeChart's DisplayChart servlet with its image map.
 */
String chart = request.getParameter("chart") == null ? "" : request.getParameter("chart");
if (!chart.matches("(Bar|Pie|Line)ChartAction\\.generate\\w+")) {
	out.print("unknown chart");
	return;
}
request.setCharacterEncoding("ISO-8859-1"); // the struts filter set GBK; ServletHttpReqRes re-reads Latin-1 fields as REQUEST_ENCODE
ServletHttpReqRes reh = new ServletHttpReqRes(request, response);
try {
	Class cls = Class.forName("com.teldemex.provider.jfreechart.charts." + chart.substring(0, chart.indexOf('.')));
	Method m = cls.getMethod(chart.substring(chart.indexOf('.') + 1), new Class[] { ServletHttpReqRes.class, PrintWriter.class });
	if (!Modifier.isStatic(m.getModifiers())) {
		return;
	}
	PrintWriter pw = new PrintWriter(out);
	String filename = (String) m.invoke(null, new Object[] { reh, pw });
	pw.flush();
	if (filename != null) {
%><img src="<%=request.getContextPath()%>/servlet/DisplayChart?filename=<%=filename%>" usemap="#<%=filename%>" border="0"/><%
	} else {
		out.print("没有生成图表");
	}
} finally {
	reh.clear();
}
%>
