package com.galvivan.runtime.module.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.runtime.RuntimeTestSupport;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;

import java.io.StringWriter;

import net.buffalo.web.servlet.ApplicationServlet;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * the sample tree (SYSTEM/CONFIG/xtree/demo_note_tree.xml) is written as tree script, and its
 * action runs on the checked nodes when submitted through the ajax page service.
 */
public class XtreeTest {

	@BeforeClass
	public static void start() throws Exception {
		RuntimeTestSupport.start();
	}

	@Before
	public void rows() throws Exception {
		RuntimeTestSupport.notes(new Object[][] { { 1, "alpha", "first" }, { 2, "beta", "second" } });
	}

	@Test
	public void treeScriptHasOneCheckBoxItemPerRow() throws Exception {
		ServletHttpReqRes reh = RuntimeTestSupport.reh(RuntimeTestSupport.params("CODE", "DEMO_NOTE_TREE"), null);
		try {
			Xtree tree = new Xtree();
			tree.setReplaceBiz(new ReplaceBiz(reh));
			String js = tree.getDBTreeJs("demo_note_tree");
			assertTrue(js, js.startsWith("var tree = new WebFXTree(\"示例笔记\""));
			assertTrue(js, js.contains("new WebFXCheckBoxTreeItem(\"alpha\",\"1\""));
			assertTrue(js, js.contains("new WebFXCheckBoxTreeItem(\"beta\",\"2\""));
			assertTrue(js, js.endsWith("document.write(tree);\n"));
		} finally {
			reh.clear();
		}
	}

	@Test
	public void ajaxSubmitRunsTheActionOnTheCheckedNodes() throws Exception {
		ApplicationServlet servlet = new ApplicationServlet();
		servlet.init();
		StringWriter out = new StringWriter();
		servlet.service(RuntimeTestSupport.request(RuntimeTestSupport.params("service", "dynPageService", "method", "xtreeSubmit", "args",
				"DEMO_NOTE_TREE|<request_param><_ACTION>submit</_ACTION><xtreeValue>1</xtreeValue></request_param>"), RuntimeTestSupport.session()),
				RuntimeTestSupport.response(new String[1], out));
		assertTrue(out.toString(), out.toString().contains("\"HASH_ALERT_MESSAGE\":\"成功\""));
		String[][] rows = RuntimeTestSupport.noteRows();
		assertEquals(1, rows.length);
		assertEquals("2", rows[0][0]);
	}
}
