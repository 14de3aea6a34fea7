package com.galvivan.runtime.htmltask;

import static org.junit.Assert.assertTrue;

import com.galvivan.runtime.RuntimeTestSupport;

import java.io.StringWriter;

import net.buffalo.web.servlet.ApplicationServlet;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * R8: an ajax definition (SYSTEM/CONFIG/ajaxbuffalo/demo_note.xml) called through the ajax bridge
 * (service "htmlService") runs its ACTION children and returns their results.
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
}
