package com.galvivan.runtime.htmltask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.runtime.RuntimeTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * the popup selector (SYSTEM/CONFIG/popselect/demo_note.xml) lists the selectable and the selected
 * notes as the script arrays its page uses.
 */
public class PopSelectServiceTest {

	@BeforeClass
	public static void start() throws Exception {
		RuntimeTestSupport.start();
		RuntimeTestSupport.notes(new Object[][] { { 1, "alpha", "first" }, { 2, "beta's two", "second" } });
	}

	@Test
	public void selectableAndSelectedNotesAreListed() throws Exception {
		ServletHttpReqRes reh = RuntimeTestSupport.reh(RuntimeTestSupport.params("CODE", "demo_note_pick", "selected", "2"), null);
		try {
			PopSelectService service = new PopSelectService();
			assertEquals("成功", service.setReh(reh));
			assertEquals("选择笔记", service.getTitle());
			assertEquals(5, service.getMaxSelectedNum());
			String js = service.getSelectJs();
			assertTrue(js, js.startsWith("var S0 = new Array("));
			assertTrue(js, js.contains("\"S1\" , \"alpha\""));
			assertTrue(js, js.contains("\"S2\" , \"beta's two\""));
			String selected = service.getSelectedJs();
			assertTrue(selected, selected.contains("<li>beta&#39;s two<input id='bt_2'"));
			// the kept row's name, with its space and apostrophe, is the hidden field's whole value
			assertTrue(selected, selected.contains("name='objName' value='beta&#39;s two'"));
			assertTrue(selected, !selected.contains("alpha"));
		} finally {
			reh.clear();
		}
	}

	@Test
	public void nameWithDoubleQuotesStaysInItsScriptString() throws Exception {
		RuntimeTestSupport.notes(new Object[][] { { 1, "alpha", "first" }, { 3, "the \"best\" one", "third" } });
		ServletHttpReqRes reh = RuntimeTestSupport.reh(RuntimeTestSupport.params("CODE", "demo_note_pick", "selected", "3"), null);
		try {
			PopSelectService service = new PopSelectService();
			assertEquals("成功", service.setReh(reh));
			String js = service.getSelectJs();
			assertTrue(js, js.contains("\"S3\" , \"the \\\"best\\\" one\""));
			String selected = service.getSelectedJs();
			assertTrue(selected, selected.contains("<li>the &quot;best&quot; one<input id='bt_3'"));
		} finally {
			reh.clear();
			RuntimeTestSupport.notes(new Object[][] { { 1, "alpha", "first" }, { 2, "beta's two", "second" } });
		}
	}
}
