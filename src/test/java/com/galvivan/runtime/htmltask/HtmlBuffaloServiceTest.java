package com.galvivan.runtime.htmltask;

import static org.junit.Assert.assertTrue;

import com.galvivan.runtime.RuntimeTestSupport;

import java.io.StringWriter;

import net.buffalo.web.servlet.ApplicationServlet;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * an ajax definition (SYSTEM/CONFIG/ajaxbuffalo/demo_note.xml) called through the ajax bridge
 * (service "htmlService") runs its ACTION children and returns their results, row objects included.
 */
public class HtmlBuffaloServiceTest {

	@BeforeClass
	public static void start() throws Exception {
		RuntimeTestSupport.start();
		RuntimeTestSupport.notes(new Object[][] { { 1, "alpha", "first" }, { 2, "beta", "second" } });
	}

	@Test
	public void actionChildrenRunWithTheSentFields() throws Exception {
		ApplicationServlet servlet = new ApplicationServlet();
		servlet.init();
		StringWriter out = new StringWriter();
		servlet.service(RuntimeTestSupport.request(RuntimeTestSupport.params("service", "htmlService", "method", "loadData", "args",
				"demo_note_titles|<request_param><x>1</x></request_param>"), RuntimeTestSupport.session()),
				RuntimeTestSupport.response(new String[1], out));
		assertTrue(out.toString(), out.toString().contains("\"titles\":\"alpha,beta\""));
	}

	@Test
	public void displayRowsComeBackAsObjectsWithTheirScript() throws Exception {
		RuntimeTestSupport.sql("delete from BOS_T_SYS_CODE where TYPE=?", 9078);
		RuntimeTestSupport.sql("insert into BOS_T_SYS_CODE(CODE,NAME,TYPE,IS_VALID,OIS_ID) values(?,?,?,1,1)", 3, "three", 9078);
		try {
			ApplicationServlet servlet = new ApplicationServlet();
			servlet.init();
			StringWriter out = new StringWriter();
			servlet.service(RuntimeTestSupport.request(RuntimeTestSupport.params("service", "htmlService", "method", "loadData", "args",
					"DEMO_SYS_CODES|<request_param><type>9078</type></request_param>"), RuntimeTestSupport.session()),
					RuntimeTestSupport.response(new String[1], out));
			String json = out.toString();
			assertTrue(json, json.contains("\"_OBJLIST_codeTable\":[{") && json.contains("\"code\":3,") && json.contains("\"name\":\"three\""));
			assertTrue(json, json.contains("comtd1.innerHTML =obj.name;"));
		} finally {
			RuntimeTestSupport.sql("delete from BOS_T_SYS_CODE where TYPE=?", 9078);
		}
	}
}
