package com.ixtaRel.framework.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galvivan.framework.util.BosConstants;
import com.galvivan.runtime.RuntimeTestSupport;
import com.ixtaRel.framework.assemble.RequestHashNew;

import java.io.File;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.jdom.Document;
import org.jdom.Element;
import org.junit.Test;

/**
 * ETExcel creates the Handler named in request header "handler" (SQLHandler, a named SQL of
 * baseSQL.xml), keeps the grid document in the session and redirects to /writer, whose servlet writes
 * it; the chart servlet (/chartXml) writes the same document, kept under SESSION_XML_DOC, once.
 */
public class ETExcelTest {

	private static HttpServletRequest request(HttpSession session, final String handler, String... params) {
		final HttpServletRequest base = RuntimeTestSupport.request(RuntimeTestSupport.params(params), session);
		return (HttpServletRequest) Proxy.newProxyInstance(ETExcelTest.class.getClassLoader(), new Class[] { HttpServletRequest.class },
				(p, m, a) -> m.getName().equals("getHeader") ? ("handler".equals(a[0]) ? handler : null) : m.invoke(base, a));
	}

	@Test
	public void gridPageOfNamedSqlIsWrittenByWriter() throws Exception {
		RuntimeTestSupport.start();
		RuntimeTestSupport.notes(new Object[][] { { 1L, "甲", "a" }, { 2L, "乙", "b" }, { 3L, "丙", "c" } });
		File dir = Files.createTempDirectory("etexcel").toFile();
		new File(dir, "SYSTEM/CONFIG").mkdirs();
		Files.write(new File(dir, "SYSTEM/CONFIG/baseSQL.xml").toPath(),
				"<SQLS><SQL code=\"grid_notes\">select NOTE_ID,TITLE from BOS_T_DEMO_NOTE order by NOTE_ID</SQL></SQLS>".getBytes(StandardCharsets.UTF_8));
		String oldPath = BosConstants.PUBLIC_PATH;
		int oldSize = BosConstants.PageSize;
		BosConstants.PUBLIC_PATH = dir.getAbsolutePath();
		BosConstants.PageSize = 2;
		try {
			HttpServletRequest req = request(RuntimeTestSupport.session(), SQLHandler.class.getName(), "sqlCode", "grid_notes", "currentPage", "2");
			String[] redirect = new String[1];
			new ETExcel(new RequestHashNew(req, RuntimeTestSupport.response(redirect, new StringWriter()))).queryChart();
			assertEquals("/writer", redirect[0]);

			StringWriter out = new StringWriter();
			new XmlWriter().doGet(req, RuntimeTestSupport.response(new String[1], out));
			String xml = out.toString().replaceAll(">\\s+<", "><");
			assertTrue(xml, xml.contains("<column id=\"c1\" type=\"Number\">NOTE_ID</column><column id=\"c2\" type=\"String\">TITLE</column>"));
			assertTrue(xml, xml.contains("<rows><row id=\"r1\"><c1 type=\"Number\">3</c1><c2 type=\"String\">丙</c2></row></rows>"));
			assertTrue(xml, xml.contains("currentPage=\"2\" maxPage=\"2\""));

			// the chart feed (/chartXml) sends the same query's document
			out = new StringWriter();
			new com.ixtaRel.developer.chart.XmlWriter().doGet(request(req.getSession(false), null), RuntimeTestSupport.response(new String[1], out));
			assertTrue(out.toString(), out.toString().replaceAll(">\\s+<", "><").contains("<c2 type=\"String\">丙</c2>"));
		} finally {
			BosConstants.PUBLIC_PATH = oldPath;
			BosConstants.PageSize = oldSize;
		}
	}

	@Test
	public void chartServletWritesSessionDocumentOnce() throws Exception {
		RuntimeTestSupport.start();
		HttpSession session = RuntimeTestSupport.session();
		session.setAttribute("SESSION_XML_DOC", new Document(new Element("data").setAttribute("maxPage", "3")));
		StringWriter out = new StringWriter();
		new com.ixtaRel.developer.chart.XmlWriter().doGet(request(session, null), RuntimeTestSupport.response(new String[1], out));
		assertTrue(out.toString(), out.toString().contains("<data maxPage=\"3\""));
		assertNull(session.getAttribute("SESSION_XML_DOC"));
	}
}
