package com.galvivan.framework.report;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.database.pool.DBConnectionFactory;
import com.galvivan.framework.init.ConfigInit;
import com.galvivan.framework.report.excel.ExportExcel;
import com.galvivan.framework.report.model.Engine;
import com.galvivan.framework.report.model.Report;
import com.galvivan.framework.report.model.ReportDefine;
import com.galvivan.framework.xml.biz.XMLUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Test;

/**
 * The cross-tab engine against MariaDB, and the Excel export of a report document.
 */
public class ReportTest {

	@Test
	public void engineBuildsCrossTab() throws Exception {
		Report report = crossTab("select 'A' x, 'Q1' y, '10' v union all select 'B', 'Q2', '20'");
		assertArrayEquals(new String[] { "First", "Second" }, report.getRowTitleArr());
		assertArrayEquals(new String[] { "Alpha", "Beta" }, report.getColTitleArr());
		assertArrayEquals(new String[][] { { "10", "" }, { "", "20" } }, report.getCellData());
	}

	@Test
	public void engineSkipsRecordsWithoutKey() throws Exception {
		Report report = crossTab("select null x, 'Q1' y, '5' v union all select 'A', 'Q1', '10' union all select 'B', 'Q2', '20'");
		assertArrayEquals(new String[][] { { "10", "" }, { "", "20" } }, report.getCellData());
	}

	/** rows Q1/Q2 by columns A/B, filled from cellSet (columns x, y, v) */
	private Report crossTab(String cellSet) throws Exception {
		// the pool takes MariaDB from the web app's own SYSTEM/CONFIG/config.xml
		ConfigInit.init("src/main/webapp/SYSTEM/CONFIG/config.xml");
		DBConnection dbc = new DBConnectionFactory().getConnection();
		try {
			ReportDefine define = new ReportDefine();
			define.setRowTitleStatement("select 'Q1' k, 'First' n union all select 'Q2', 'Second'");
			define.setRowTitleKey("k");
			define.setRowTitleName("n");
			define.setColTitleStatement("select 'A' k, 'Alpha' n union all select 'B', 'Beta'");
			define.setColTitleKey("k");
			define.setColTitleName("n");
			define.setCellSetStatement(cellSet);
			define.setCellSetXKey("x");
			define.setCellSetYKey("y");
			define.setCellSetDataKey("v");
			return new Engine(define, dbc.getConnection()).calculate();
		} finally {
			dbc.setFree();
		}
	}

	@Test
	public void exportExcelPlacesCellsAfterAColspan() throws Exception {
		Sheet sheet = exportSales("<th><td colspan=\"2\" rowspan=\"1\">name</td><td colspan=\"1\" rowspan=\"1\">amount</td></th>"
				+ "<tr><td colspan=\"2\" rowspan=\"1\">pen</td><td colspan=\"1\" rowspan=\"1\">3</td></tr>");
		assertEquals("name", sheet.getCell(0, 0).getContents());
		assertEquals("amount", sheet.getCell(2, 0).getContents());
		assertEquals("pen", sheet.getCell(0, 1).getContents());
		assertEquals("3", sheet.getCell(2, 1).getContents());
	}

	@Test
	public void exportExcelWritesHeaderAndRows() throws Exception {
		Sheet sheet = exportSales("<th><td colspan=\"1\" rowspan=\"1\">name</td><td colspan=\"1\" rowspan=\"1\">amount</td></th>"
				+ "<tr><td colspan=\"1\" rowspan=\"1\">pen</td><td colspan=\"1\" rowspan=\"1\">3</td></tr>");
		assertEquals("amount", sheet.getCell(1, 0).getContents());
		assertEquals("pen", sheet.getCell(0, 1).getContents());
		assertEquals("3", sheet.getCell(1, 1).getContents());
	}

	/** exports a sheet "sales" holding the given table rows and reads it back */
	private static Sheet exportSales(String rows) throws Exception {
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><report><sheet name=\"sales\"><table>" + rows
				+ "</table></sheet></report>";
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new ExportExcel(out).exportExcelByDocument(new XMLUtil().buildDoc(xml, null));
		return Workbook.getWorkbook(new ByteArrayInputStream(out.toByteArray())).getSheet("sales");
	}
}
