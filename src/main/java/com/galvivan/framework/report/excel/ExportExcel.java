/*
 * Writes an XML-style Document into an Excel workbook using jxl, with one worksheet for each
 * "sheet" child of the root. Each sheet's "table" children are stacked top to bottom: first the
 * "th" rows, then the "tr" rows. Each "td" becomes a bordered, centred, wrapping label merged over
 * its colspan and rowspan. A shared row counter moves down the sheet, and a column counter moves
 * across each row.
 */
package com.galvivan.framework.report.excel;

import com.galvivan.framework.xml.domain.Document;
import com.galvivan.framework.xml.domain.Element;

import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class ExportExcel {
	private WritableWorkbook workbook = null;

	/**
	 * 构造输出文件
	 * 
	 * @param res
	 */
	public ExportExcel(HttpServletResponse res) {
		super();
		// Any failure here is swallowed and leaves workbook null, and exportExcelByDocument then
		// returns without writing anything.
		try {
			workbook = Workbook.createWorkbook(res.getOutputStream());
			res.setContentType("application/vnd.ms-excel;charset=GBK");
		} catch (Exception e) {

		}

	}

	/**
	 * 构造输出文件
	 * 
	 * @param outStream
	 */
	public ExportExcel(OutputStream outStream) {
		super();
		try {
			workbook = Workbook.createWorkbook(outStream);
		} catch (Exception e) {

		}
	}

	/**
	 * 输出EXCEL 原理读取根据xml构造的Document
	 * 
	 * @param doc
	 */
	public void exportExcelByDocument(Document doc) {
		if (workbook == null) {
			return;
		}
		try {
			int len = 0;
			List sheetList = doc.getRootElement().getChildren("sheet");
			Element element;
			if (sheetList != null && sheetList.size() > 0) {
				for (Iterator iter = sheetList.iterator(); iter.hasNext();) {
					// The row counter restarts at the top of each new sheet.
					len = 0;
					// new行 new工作簿
					element = (Element) iter.next();
					// Each sheet is inserted at position 0, ahead of the sheets created before it.
					WritableSheet sheet = workbook.createSheet(element
							.getAttributeValue("name"), 0);
					// new 标题单元格样式
					WritableCellFormat wcfFC = new WritableCellFormat();
					WritableCellFormat wcsB = new WritableCellFormat();
					List thList2;
					int cols = 0;
					Element the;
					Element tde;
					// new 内容单元格样式
					wcsB.setBorder(Border.ALL, BorderLineStyle.THIN);
					wcsB.setAlignment(Alignment.CENTRE);
					// 可以换行
					wcsB.setWrap(true);
					// 输出表格样式及列宽
					List tableList = element.getChildren("table");
					for (Iterator iter2 = tableList.iterator(); iter2.hasNext();) {
						Element te = (Element) iter2.next();
						List thList = te.getChildren("th");
						if (thList != null) {
							for (Iterator iter4 = thList.iterator(); iter4
									.hasNext();) {
								the = (Element) iter4.next();
								thList2 = the.getChildren("td");
								if (thList2 != null) {
									int thCols = 0;
									for (Iterator iter5 = thList2.iterator(); iter5
											.hasNext();) {
										tde = (Element) iter5.next();
										// A missing or non-numeric colspan or rowspan throws here
										// and comes out as a RuntimeException after the workbook
										// is closed.
										int colspan = Integer.parseInt(tde
												.getAttributeValue("colspan"));
										// The header merge spans rowspan rows.
										int rowspan = Integer.parseInt(tde
												.getAttributeValue("rowspan"));
										// Merges columns thCols to thCols+colspan-1 and rows len
										// to len+rowspan-1; for example, colspan 2 and rowspan 3
										// at (0,0) merges A1:B3.
										sheet.mergeCells(thCols, len,
												thCols + colspan - 1, len + rowspan - 1);
										Label thName;
										// 标题单元格数据
										thName = new Label(thCols, len, tde
												.getText(), wcsB);
										sheet.addCell(thName);
										thCols += colspan;
										cols = Math.max(cols, thCols);
									}
								}
								// Moves down one row per th element, whatever rowspans its cells
								// have.
								len++;
							}
						}
						// 内容单元格
						List tdList2;
						Element tre;
						Element tde2;
						List trList = te.getChildren("tr");
						if (trList != null) {
							for (Iterator iter4 = trList.iterator(); iter4
									.hasNext();) {
								tre = (Element) iter4.next();
								tdList2 = tre.getChildren("td");
								if (tdList2 != null) {
									int thCols = 0;
									int colspan = 0;
									int rowspan = 0;
									for (Iterator iter5 = tdList2.iterator(); iter5
											.hasNext();) {
										tde2 = (Element) iter5.next();
										colspan = Integer.parseInt(tde2
												.getAttributeValue("colspan"));
										rowspan = Integer.parseInt(tde2
												.getAttributeValue("rowspan"));
										// The post-increment and the -1/-2 offsets net out to the
										// same arithmetic as the header: colspan 3 at column 2
										// writes at 2, merges columns 2 to 4, and leaves thCols at
										// 5.
										Label thName = new Label(thCols++, len,
												tde2.getText(), wcsB);

										if (rowspan > 1) {
											sheet.mergeCells(thCols - 1, len,
													thCols + colspan - 2,
													len + rowspan - 1);
										} else {
											sheet.mergeCells(thCols - 1, len,
													thCols + colspan - 2,
													len);
										}
										sheet.addCell(thName);
										thCols += colspan - 1;
										// cols is not reset between tables, so it ends as the
										// widest row in the whole sheet.
										cols = Math.max(cols, thCols);
									}
								}
								len++;
							}
						}
						// Leaves one blank row before the next table.
						len++;
						// 标题单元格宽度
						for (int i = 0; i < cols; i++) {
							sheet.setColumnView((short) i, 12);
						}
					}
				}
			}
			// The workbook is written once, after all sheets are built. The finally block closes
			// it even on error and ignores any failure in close, so each instance serves one
			// export.
			workbook.write();
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		} finally {
			try {
				workbook.close();
			} catch (Exception e) {

			}
		}

	}
}
