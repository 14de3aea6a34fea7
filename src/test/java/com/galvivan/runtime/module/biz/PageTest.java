package com.galvivan.runtime.module.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.runtime.RuntimeTestSupport;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;
import com.galvivan.runtime.module.biz.displaytype.Html;
import com.galvivan.runtime.module.biz.displaytype.MCheckbox;
import com.galvivan.runtime.module.biz.displaytype.MRadio;
import com.galvivan.runtime.module.model.DisplayFieldVO;

import java.io.StringWriter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * the sample page definitions (SYSTEM/DYNAMICJSP/DEFAULT/PAGE/demo_note.xml) rendered and acted on through
 * Page.init, as dynamic_page.jsp does.
 */
public class PageTest {
	private String[] redirect;
	private ServletHttpReqRes reh;
	private String msg;

	@BeforeClass
	public static void start() throws Exception {
		RuntimeTestSupport.start();
	}

	@Before
	public void rows() throws Exception {
		RuntimeTestSupport.notes(new Object[][] { { 1, "alpha", "first" }, { 2, "beta", "second" }, { 3, "gamma", "third" } });
		redirect = new String[1];
	}

	private Page run(String... params) throws Exception {
		reh = RuntimeTestSupport.reh(RuntimeTestSupport.params(params), RuntimeTestSupport.response(redirect, new StringWriter()));
		Page page = new Page();
		page.setReplaceBiz(new ReplaceBiz(reh));
		try {
			msg = page.init(reh.get("CODE"));
		} finally {
			reh.clear(false);
		}
		return page;
	}

	private String display(String lm) {
		return reh.getParamHash().getString(lm + "_display");
	}

	@Test
	public void listIsPagedSortedAndSearched() throws Exception {
		Page page = run("CODE", "demo_note_list", "PAGESIZE_L0", "2", "currentPage_L0", "2", "_SORTKEY_L0", "1", "_SORTORDER_L0", "desc");
		assertEquals("成功", msg);
		assertEquals("示例笔记", page.getPageTitle());
		assertEquals("3", reh.getParamHash().getString("total_L0"));
		assertEquals("2", reh.getParamHash().getString("maxPage_L0"));
		// titles descending: gamma, beta | alpha
		assertTrue(display("L0").contains(">alpha</a>"));
		assertFalse(display("L0").contains(">gamma</a>"));
		assertTrue(display("L0").contains("CODE=DEMO_NOTE_EDIT&SHOWTYPE_M0=modify&noteId=1"));
		assertTrue(display("L0").contains("selectAllbox(DEMO_NOTE_LIST_FORM.noteId_all"));

		run("CODE", "DEMO_NOTE_LIST", "q", "et", "_USERACTION_L0", "1");
		assertEquals("1", reh.getParamHash().getString("total_L0"));
		assertTrue(display("L0").contains(">beta</a>"));
		assertTrue(reh.getParamHash().getString("L0_search_display").contains("name=\"q\""));
	}

	@Test
	public void formShowsRecordAndSaveUpdatesIt() throws Exception {
		run("CODE", "DEMO_NOTE_EDIT", "SHOWTYPE_M0", "modify", "noteId", "2");
		assertTrue(display("M0").contains("value=\"beta\""));
		assertTrue(display("M0").contains("check=\"string(100),nn,标题\""));

		run("CODE", "DEMO_NOTE_EDIT", "SHOWTYPE_M0", "modify", "_ACTION", "save", "noteId", "2", "title", "beta2", "content", "x");
		assertTrue(redirect[0].startsWith("dynamic_page.jsp?CODE=DEMO_NOTE_LIST"));
		assertEquals("beta2", RuntimeTestSupport.noteRows()[1][1]);
	}

	@Test
	public void addInsertsWithNewIdAndDeleteRemovesSelected() throws Exception {
		run("CODE", "DEMO_NOTE_EDIT", "SHOWTYPE_M0", "add", "_ACTION", "save", "title", "delta", "content", "d");
		String[][] rows = RuntimeTestSupport.noteRows();
		assertEquals(4, rows.length);
		assertEquals("101", rows[3][0]);
		assertEquals("delta", rows[3][1]);

		run("CODE", "DEMO_NOTE_LIST", "_ACTION", "delete", "noteId", "1|101");
		assertEquals("删除成功", reh.getParamHash().getString("HASH_SUCESS_MESSAGE"));
		assertEquals(2, RuntimeTestSupport.noteRows().length);
	}

	@Test
	public void emptyRequiredFieldIsRefused() throws Exception {
		run("CODE", "DEMO_NOTE_EDIT", "SHOWTYPE_M0", "add", "_ACTION", "save", "title", " ", "content", "c");
		assertEquals("标题不能为空", msg);
		assertNull(redirect[0]);
		assertEquals(3, RuntimeTestSupport.noteRows().length);
	}

	@Test
	public void pageBeanWritesAndReadsObjects() throws Exception {
		RuntimeTestSupport.sql("delete from BOS_T_SYS_CODE where TYPE=?", 9077);
		run("CODE", "DEMO_SYS_CODE_BEAN", "_ACTION", "add", "type", "9077", "newCode", "5", "newName", "five");
		assertEquals("新增成功", reh.getParamHash().getString("HASH_SUCESS_MESSAGE"));
		run("CODE", "DEMO_SYS_CODE_BEAN", "type", "9077");
		assertEquals("1", reh.getParamHash().getString("total_L0"));
		assertTrue(display("L0"), display("L0").contains(">five"));
		RuntimeTestSupport.sql("delete from BOS_T_SYS_CODE where TYPE=?", 9077);
	}

	@Test
	public void boxesLaidOutInColumnsKeepTheirValuesAndTheChosenOne() throws Exception {
		reh = RuntimeTestSupport.reh(RuntimeTestSupport.params("flag", "0"), null);
		DisplayFieldVO field = new DisplayFieldVO(null);
		field.setValue("NAME", "flag");
		field.setValue("FORMULA", "state.xml");
		field.setValue("EXTEND", "2");
		MCheckbox boxes = new MCheckbox();
		boxes.init(new ReplaceBiz(reh));
		String html = boxes.getFieldString(field, false, false);
		assertTrue(html, html.contains("  value=\"1\">启用") && html.contains("checked   value=\"0\">停用"));
		assertEquals(html, 3, html.split("pScope=").length);
		field.setValue("VALUE", "0");
		MRadio radios = new MRadio();
		radios.init(new ReplaceBiz(reh));
		html = radios.getFieldString(field, false, false);
		assertTrue(html, html.contains("value=\"1\">启用") && html.indexOf(" checked ") > html.indexOf("启用"));
		reh.clear(false);
	}

	@Test
	public void htmlFieldIsPlainTextWhenTheFormIsRead() throws Exception {
		reh = RuntimeTestSupport.reh(RuntimeTestSupport.params(), null);
		DisplayFieldVO field = new DisplayFieldVO(null);
		field.setValue("NAME", "content");
		field.setValue("VALUE", "hi");
		Html html = new Html();
		html.init(new ReplaceBiz(reh));
		assertEquals("hi", html.getFieldString(field, false, true));
		reh.clear(false);
	}

	@Test
	public void unknownPageIsReported() throws Exception {
		run("CODE", "NO_SUCH_PAGE");
		assertEquals("对不起,配置不存在", msg);
	}
}
