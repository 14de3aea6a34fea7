package com.galvivan.runtime.htmltask;

import static org.junit.Assert.assertTrue;

import com.galvivan.runtime.RuntimeTestSupport;

import java.io.StringWriter;

import net.buffalo.web.servlet.ApplicationServlet;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * the ajax page service runs a page through the ajax bridge (/bfapp, service "dynPageService"), with
 * the request fields sent as &lt;request_param&gt; XML.
 */
public class DynPageBuffaloServiceTest {

	@BeforeClass
	public static void start() throws Exception {
		RuntimeTestSupport.start();
		RuntimeTestSupport.notes(new Object[][] { { 1, "alpha", "first" }, { 2, "beta", "second" } });
	}

	@Test
	public void loadDataRunsThePageWithTheSentFields() throws Exception {
		ApplicationServlet servlet = new ApplicationServlet();
		servlet.init();
		StringWriter out = new StringWriter();
		servlet.service(RuntimeTestSupport.request(RuntimeTestSupport.params("service", "dynPageService", "method", "loadData", "args",
				"DEMO_NOTE_LIST|L0|<request_param><q>bet</q><PAGESIZE_L0>10</PAGESIZE_L0></request_param>"), RuntimeTestSupport.session()),
				RuntimeTestSupport.response(new String[1], out));
		String json = out.toString();
		assertTrue(json, json.contains("\"total_L0\":\"1\""));
		assertTrue(json, json.contains("SHOWTYPE_M0=modify&noteId=2"));
		assertTrue(json, json.contains("\"HASH_ALERT_MESSAGE\":\"成功\""));
	}
}
