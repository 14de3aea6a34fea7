package com.galvivan.runtime.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvivan.runtime.RuntimeTestSupport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.StringWriter;

import javax.servlet.http.HttpServletResponseWrapper;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * the export servlet turns a page's list into an Excel workbook, or into the list HTML for Word.
 */
public class ExpFetchTest {

	@BeforeClass
	public static void start() throws Exception {
		RuntimeTestSupport.start();
		RuntimeTestSupport.notes(new Object[][] { { 1, "alpha", "first" }, { 2, "beta", "second" } });
	}

	/** the workbook writer also leaves a copy, workbookcell.xls, in the working directory */
	@AfterClass
	public static void removeCopy() {
		new File("workbookcell.xls").delete();
	}

	@Test
	public void listIsExportedToExcelAndReadBack() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ExpFetch().doPost(RuntimeTestSupport.request(RuntimeTestSupport.params("CODE", "DEMO_NOTE_LIST", "PAGESIZE_L0", "10"), RuntimeTestSupport.session()),
				RuntimeTestSupport.response(new String[1], new StringWriter(), bytes));
		HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(bytes.toByteArray())).getSheetAt(0);
		assertEquals("标题", sheet.getRow(0).getCell((short) 1).getStringCellValue().trim());
		assertEquals("alpha", sheet.getRow(1).getCell((short) 1).getStringCellValue().trim());
		assertEquals("second", sheet.getRow(2).getCell((short) 2).getStringCellValue().trim());
	}

	@Test
	public void wordExportCarriesTheListHtml() throws Exception {
		StringWriter out = new StringWriter();
		new ExpFetch().doPost(RuntimeTestSupport.request(RuntimeTestSupport.params("CODE", "DEMO_NOTE_LIST", "PAGESIZE_L0", "10", "doWith", "doc", "forexport", "1"),
				RuntimeTestSupport.session()), RuntimeTestSupport.response(new String[1], out));
		assertTrue(out.toString().contains(">beta</a>"));
	}

	@Test
	public void workbookIsLabelledExcelWhateverDoWithAsks() throws Exception {
		final String[] type = new String[1];
		new ExpFetch().doPost(RuntimeTestSupport.request(RuntimeTestSupport.params("CODE", "DEMO_NOTE_LIST", "doWith", "pdf"), RuntimeTestSupport.session()),
				new HttpServletResponseWrapper(RuntimeTestSupport.response(new String[1], new StringWriter())) {
					public void setContentType(String t) {
						type[0] = t;
					}
				});
		assertTrue(type[0], type[0].startsWith("application/vnd.ms-excel"));
	}
}
