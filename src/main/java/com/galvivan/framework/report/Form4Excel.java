/*
 * Builds an Excel (HSSF) workbook from report data and writes it to a file, with a multi-line
 * column header that can be wider than one printed page. The caller must call setParameters before
 * createReportFile, because every step reads the Parameters4Excel held in param. createReportFile
 * applies page setup, column widths and cell styles. It then turns the header lines into a grid
 * (splitedHead), a list of distinct rectangles (headData), and rectangles cut at page boundaries
 * (pageHeadData). creatAllPages then writes the title rows, the header grid with its merged
 * regions, and one sheet row per body line.
 */
package com.galvivan.framework.report;

import com.galvivan.framework.util.Debug;

import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFFooter;
import org.apache.poi.hssf.usermodel.HSSFPrintSetup;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.Region;

/**
 * pageData passed to createReportFile is laid out as [headerLine1, ..., headerLineN, body]. Each
 * header line is a Vector of String[] texts, int[] colspans and int[] rowspans.
 */
public class Form4Excel implements Form {

	HSSFWorkbook wb;

	HSSFSheet sheet;

	HSSFPrintSetup ps;

	HSSFCellStyle headCS;

	HSSFCellStyle headLastLineCS;

	HSSFCellStyle bodyCS;

	HSSFCellStyle bodyFirstColumnCS;

	HSSFCellStyle reportNameCS;

	HSSFCellStyle reportTimeCS;

	HSSFCellStyle orgCS;

	HSSFCellStyle unitCS;

	private Parameters4Excel param;

	private short[] columnWidth;

	private int bodyRowBegin;

	private int[] bodyColumnAlign;

	private int bodyColumns;

	private float bodyRowHeight;

	private double tableLeft;

	private double tableTop;

	private double tableRight;

	private double tableBottom;

	// a vector, element type is String[],including lines of data
	// 每一个元素为String[]类型，表示一行数据：字符串数组。
	private Vector body;

	private Vector pageHeadData;

	/**
	 * Number of printed pages across the sheet, computed in recreatHeadData from the column count
	 * and param.getPageColumnCount().
	 */
	private int horizontalPageCount = 1;

	/**
	 * Header grid indexed [header line][column]; every grid cell covered by one header cell holds
	 * a RectData with the same text, spans and origin.
	 */
	private RectData[][] splitedHead;

	/**
	 * One RectData per distinct header cell, taken at its top-left origin in the grid.
	 */
	private RectData[] headData;

	/**
	 * Merges header cells on the sheet, offsetting grid rows by beginRow. For example, a rectangle
	 * at fromrow 0, fromcol 2 with rowspan 2 and colspan 3, drawn from row 3, becomes the region
	 * rows 3..4, columns 2..4. Single cells are not merged.
	 */
	private void addMergedRegion(int beginRow) throws Exception {

		int row = beginRow;

		Debug.println("pageHeadData.size:" + pageHeadData.size());

		for (int i = 0; i < pageHeadData.size(); i++) {

			RectData rect = (RectData) pageHeadData.elementAt(i);

			if (rect.rowspan > 1 || rect.colspan > 1) {
				int rowFrom = row + rect.fromrow;
				int colFrom = rect.fromcol;
				int rowTo = rowFrom + rect.rowspan - 1;
				int colTo = colFrom + rect.colspan - 1;
				sheet.addMergedRegion(new Region(rowFrom, (short) colFrom, rowTo,
						(short) colTo));
			}

		}

	}

	/**
	 * Linear search for a {row, col} pair, used to drop repeated rectangle origins while scanning
	 * the grid.
	 */
	private boolean containsArray(Vector vec, int[] from) {
		Enumeration enu = vec.elements();
		int[] temp;
		while (enu.hasMoreElements()) {
			temp = (int[]) enu.nextElement();
			if (temp[0] == from[0] && temp[1] == from[1])
				return true;
		}
		return false;
	}

	/**
	 * Sums the colspan array (element 1) of the first header line to get the table's total column
	 * count; colspans {1,2,3} give 6.
	 */
	private int countNumberOfColumns(Vector firstHead) {

		int count = 0;
		int[] colspan = (int[]) firstHead.get(1);
		for (int i = 0; i < colspan.length; i++)
			count += colspan[i];

		return count;
	}

	/**
	 * Writes the text of every grid cell, including cells later hidden by merges, so each row of
	 * the sheet is filled for the full width. Only the last header line gets headLastLineCS.
	 * Returns the row index just after the header.
	 */
	private int creatAllHeadCells(int beginRow) throws Exception {

		int row = beginRow;

		int back = 0;
		int i = 0;
		int j = 0;

		for (i = 0; i < splitedHead.length; i++) {

			HSSFRow r = sheet.createRow(row);

			for (j = 0; j < splitedHead[0].length; j++) {

				if (i == splitedHead.length - 1) {
					createCell(r, (short) j, headLastLineCS, (short) -1,
							splitedHead[i][j].text);
				} else {
					createCell(r, (short) j, headCS, (short) -1,
							splitedHead[i][j].text);
				}

			}

			row++;

		}

		back = row;
		return back;
	}

	/**
	 * headEndRow is the last header row. setRepeatingRowsAndColumns repeats column 0 and rows
	 * 0..headEndRow of sheet 0 on every printed page. Title and header rows therefore reappear
	 * when the body runs onto further pages.
	 */
	private void creatAllPages() throws Exception {

		int row = 0;
		int j = 0;

		row = drawTableHead();
		int headEndRow = row - 1;

		for (j = 0; j < body.size(); j++) {

			String[] text = (String[]) body.get(j);

			getBodyRowHeight(text);

			row = drawOneLineTableBody(text, row);

		}

		wb.setRepeatingRowsAndColumns(0, 0, 0, 0, headEndRow);
	}

	/**
	 * A non-negative align changes the shared style object, which would affect every cell already
	 * using it; every call here passes -1. UTF-16 encoding lets non-Latin text, such as the
	 * Chinese strings used in this class, be stored intact.
	 */
	private static void createCell(HSSFRow row,short column, HSSFCellStyle cs, short align, String value) {

		HSSFCell cell = row.createCell(column);
		cell.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell.setCellValue(value);
		if (align >= 0)
			cs.setAlignment(align);
		cell.setCellStyle(cs);
	}

	public void createReportFile(String fileName, Vector pageData)
			throws Exception {

		long start = System.currentTimeMillis();

		Debug.println("_________ begin creat excel ____________");

		wb = new HSSFWorkbook();
		sheet = wb.createSheet();
		ps = sheet.getPrintSetup();

		initTableProps();
		
		HSSFFooter footer = sheet.getFooter();
		
		// The footer uses the HSSF page-number and page-count codes, so each printed page shows
		// its own number and the total.
		footer.setCenter( "Page " + HSSFFooter.page() + " of " + HSSFFooter.numPages() );

		// recreatHeadData removes the header lines from pageData, leaving the body Vector at index
		// 0 for the next step.
		recreatHeadData(pageData);

		Debug.println("\t\t\t\trecreat table head time: "
				+ (System.currentTimeMillis() - start) + " ms");

		body = (Vector) pageData.get(0);

		creatAllPages();

		Debug.println("\t\t\t\tcreat all pages time: "
				+ (System.currentTimeMillis() - start) + " ms");

		// The stream is closed in finally, so the file handle is released even when writing fails.
		FileOutputStream out = new FileOutputStream(fileName);
		try {
			wb.write(out);
		} finally {
			out.close();
		}

		Debug.println("\t\t\t\tall time: "
				+ (System.currentTimeMillis() - start) + " ms");
	}

	private void deelFirstHeadCol_ordinary(int beginRow) throws Exception {

		int index = headData[0].text.indexOf("\\");
		int len = headData[0].text.length();
		String up = headData[0].text.substring(index + 1, len);
		String down = headData[0].text.substring(0, index);

		HSSFRow r;

		for (int row = beginRow; row < beginRow + splitedHead.length; row++) {

			r = sheet.getRow(row);
			HSSFCell c = r.getCell((short) 0);
			HSSFCellStyle cs = wb.createCellStyle();
			HSSFFont f = wb.createFont();

			if (row == beginRow) {
				f.setFontHeightInPoints(param.getHeadFontSize());
				setCellStyle(cs, f, HSSFCellStyle.ALIGN_RIGHT, true);
				cs.setBorderBottom(HSSFCellStyle.BORDER_NONE);
				c.setCellStyle(cs);
				c.setCellValue(up);
			} else if (row == beginRow + splitedHead.length - 1) {
				f.setFontHeightInPoints(param.getLastLineHeadFontSize());
				setCellStyle(cs, f, HSSFCellStyle.ALIGN_LEFT, true);
				cs.setBorderTop(HSSFCellStyle.BORDER_NONE);
				c.setCellStyle(cs);
				c.setCellValue(down);
			} else {
				f.setFontHeightInPoints(param.getHeadFontSize());
				setCellStyle(cs, f, HSSFCellStyle.ALIGN_LEFT, true);
				cs.setBorderTop(HSSFCellStyle.BORDER_NONE);
				cs.setBorderBottom(HSSFCellStyle.BORDER_NONE);
				c.setCellStyle(cs);
				c.setCellValue("");
			}

		}

	}

	private void deelFirstHeadCol_special(int beginRow) throws Exception {

		int index = headData[0].text.indexOf("\\");
		int len = headData[0].text.length();
		String up = headData[0].text.substring(index + 1, len);
		String down = headData[0].text.substring(0, index);

		HSSFRow r;

		r = sheet.createRow(beginRow + 1);

		for (int i = 0; i < bodyColumns; i++)
			createCell(r, (short) i, headCS, (short) -1, "");
		for (int i = 1; i < bodyColumns; i++)
			sheet.addMergedRegion(new Region(beginRow, (short) i, beginRow + 1,
					(short) i));

		for (int row = beginRow; row < beginRow + 2; row++) {

			r = sheet.getRow(row);
			HSSFCell c = r.getCell((short) 0);
			HSSFCellStyle cs = wb.createCellStyle();
			HSSFFont f = wb.createFont();

			if (row == beginRow) {
				f.setFontHeightInPoints(param.getHeadFontSize());
				setCellStyle(cs, f, HSSFCellStyle.ALIGN_RIGHT, true);
				cs.setBorderBottom(HSSFCellStyle.BORDER_NONE);
				c.setCellStyle(cs);
				c.setCellValue(up);
			} else {
				f.setFontHeightInPoints(param.getLastLineHeadFontSize());
				setCellStyle(cs, f, HSSFCellStyle.ALIGN_LEFT, true);
				cs.setBorderTop(HSSFCellStyle.BORDER_NONE);
				c.setCellStyle(cs);
				c.setCellValue(down);
			}

		}

	}

	/**
	 * Writes one body line at the given row, using the first-column style for text[0] and bodyCS
	 * for the rest. Returns the next free row.
	 */
	private int drawOneLineTableBody(String[] text, int row) throws Exception {

		int back = row + 1;

		HSSFRow r = sheet.createRow(row);

		createCell(r, (short) 0, bodyFirstColumnCS, (short) -1,text[0]);

		for (int i = 1; i < text.length; i++) {

			r.createCell((short) i);
			createCell(r, (short) i, bodyCS, (short) -1, text[i]);

		}

		return back;
	}

	/**
	 * Row 0 is reserved for the report name on each horizontal page, even when no name is set.
	 * Table-name rows follow it, then the column header. Returns the first row after the header.
	 */
	private int drawTableHead() throws Exception {

		int row = 0;
		// the return value
		int back = 0;

		int i;
		int j;
		int k;
		int beginCol = 0;
		int endCol = 0;
		int middle = 0;

		float reportNameRowHeight = 0;

		for (i = 0; i < horizontalPageCount; i++) {

			row = 0;

			// With pageColumnCount 13, page 0 spans columns 0..11 and page 1 starts at 13 and ends
			// at 23. Columns 0 and 12 come from the two branches below; with 3 or fewer columns
			// the end is (i + 1) * (count - 1).
			if (i == 0)
				beginCol = 0;
			else
				beginCol = i * (param.getPageColumnCount() - 1) + 1;

			if (param.getPageColumnCount() <= 3)
				endCol = (i + 1) * (param.getPageColumnCount() - 1);
			else
				endCol = (i + 1) * (param.getPageColumnCount() - 1) - 1;

			if (param.getReportName() != null
					&& !param.getReportName().equals("")) {

				HSSFRow r1 = sheet.getRow(row);
				if (r1 == null)
					r1 = sheet.createRow(row);
				createCell(r1, (short) beginCol, reportNameCS, (short) -1, param.getReportName());

				if (i == 0)
					reportNameRowHeight = (float) (param.getReportNameFontSize() * 1.2);
				r1.setHeightInPoints(reportNameRowHeight
						* param.getReportNameRowCount());

				sheet.addMergedRegion(new Region(0, (short) beginCol, 0,
						(short) endCol));
			}

			if (i == 0)
				reportNameRowHeight = (float) (param.getReportNameFontSize() * 1.2);
			row++;

			middle = (beginCol + endCol) / 2;

			// getTableName() holds four parallel Vectors, one element per table-name row: texts,
			// font sizes, font names and alignments. Each row can hold several texts.
			for (j = 0; j < param.getTableName()[0].size(); j++) {

				String[] text = (String[]) param.getTableName()[0].get(j);
				short[] size = (short[]) param.getTableName()[1].get(j);
				String[] fontName = (String[]) param.getTableName()[2].get(j);
				short[] align = (short[]) param.getTableName()[3].get(j);

				int len = text.length;

				HSSFRow r = sheet.getRow(row);
				if (r == null)
					r = sheet.createRow(row);
				HSSFCellStyle reportHeadsCS = wb.createCellStyle();
				for (k = 0; k < len; k++) {

					HSSFFont f = wb.createFont();
					f.setFontName(fontName[k]);
					f.setFontHeightInPoints(size[k]);
					setCellStyle(reportHeadsCS, f, param.getHeadAlign(),
							false);
					reportHeadsCS
							.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);

					// A left text fills from the page's first column to the middle column, a
					// center text spans the whole page width, and a right text fills from the
					// column after the middle to the page's last column.
					if (align[k] == Parameters4Excel.ALIGN_LEFT) {
						createCell(r, (short) beginCol, reportHeadsCS, (short) -1, text[k]);
						r.setHeightInPoints(reportNameRowHeight
								* param.getReportNameRowCount());
						sheet.addMergedRegion(new Region(row,
								(short) beginCol, row, (short) middle));

					}

					if (align[k] == Parameters4Excel.ALIGN_CENTER) {
						createCell(r, (short) beginCol, reportHeadsCS,(short) -1, text[k]);
						r.setHeightInPoints(reportNameRowHeight
								* param.getReportNameRowCount());
						sheet.addMergedRegion(new Region(row,
								(short) beginCol, row, (short) endCol));

					}

					if (align[k] == Parameters4Excel.ALIGN_RIGHT) {
						createCell(r, (short) (middle + 1), reportHeadsCS,(short) -1, text[k]);
						r.setHeightInPoints(reportNameRowHeight
								* param.getReportNameRowCount());
						sheet.addMergedRegion(new Region(row,
								(short) (middle + 1), row, (short) endCol));

					}

				}

				row++;
			}
		}

		// The merged-region count before the header merges is the index the first merge added by
		// addMergedRegion will get. That merge is the first header cell's region when that cell
		// spans rows or columns.
		int mergedIndex = sheet.getNumMergedRegions();

		back = creatAllHeadCells(row);

		addMergedRegion(row);

		// A backslash after the first character marks a split first header cell. With several
		// header lines, the first header merge is removed so column 0 can be styled row by row.
		if (headData[0].text.indexOf("\\") > 0) {

			if (splitedHead.length > 1) {
				sheet.removeMergedRegion(mergedIndex);
				deelFirstHeadCol_ordinary(row);
			} else {
				deelFirstHeadCol_special(row);
				back++;
			}

		}

		return back;
	}

	/**
	 * Adds one body font size of height for each line beyond the first in the tallest cell of the
	 * row; maxCellRowNum starts at 1.
	 */
	private float getBodyRowHeight(String[] text) throws Exception {

		int temp = 1;
		int maxCellRowNum = 1;

		for (int i = 0; i < text.length; i++) {

			if (temp > maxCellRowNum)
				maxCellRowNum = temp;

		}

		return bodyRowHeight + param.getFontSize() * (maxCellRowNum - 1);
	}

	/**
	 * Counts newline-separated tokens and adds one; "a\nb" gives 2 tokens and returns 3.
	 */
	private int getCellRowNum(String str) throws Exception {

		StringTokenizer tk = new StringTokenizer(str, "\n");

		return tk.countTokens() + 1;
	}

	/**
	 * Scans the grid row by row and keeps each origin the first time it is seen. A cell spanning
	 * two rows and two columns appears once, taken from grid[fromrow][fromcol].
	 */
	private RectData[] getHeadData(RectData[][] data) throws Exception {

		Vector vec = new Vector();
		int[] from;
		int i = 0;
		int j = 0;

		for (i = 0; i < data.length; i++) {

			for (j = 0; j < data[0].length; j++) {
				from = new int[] { data[i][j].fromrow, data[i][j].fromcol };

				if (!containsArray(vec, from))
					vec.addElement(from);

			}

		}

		RectData[] back = new RectData[vec.size()];

		int fromRow;
		int fromCol;
		for (i = 0; i < vec.size(); i++) {
			from = (int[]) vec.elementAt(i);
			fromRow = from[0];
			fromCol = from[1];

			back[i] = data[fromRow][fromCol];

		}

		return back;
	}

	/**
	 * Cuts header rectangles that cross a page boundary so each part can be merged within one
	 * page; rectangles that cross no boundary are kept whole.
	 */
	private Vector getPageHeadData(RectData[] data) throws Exception {

		Vector back = new Vector();
		// pageLineCol[i] is the last column index of horizontal page i
		int[] pageLineCol = new int[horizontalPageCount - 1];

		// With pageColumnCount 13, the boundaries are 12, 24, and so on.
		for (int i = 0; i < pageLineCol.length; i++)
			pageLineCol[i] = (i + 1) * (param.getPageColumnCount() - 1);

		int i = 0;
		int j = 0;

		for (i = 0; i < data.length; i++) {

			// boolean if the head will be spilt many parts
			boolean added = false;

			for (j = 0; j < pageLineCol.length; j++) {

				if (data[i].fromcol <= pageLineCol[j]
						&& data[i].fromcol + data[i].colspan > pageLineCol[j]
								+ 1) {

					Debug.println("i=" + i + ",pageLineCol.lengh"
							+ pageLineCol.length + ",data.length"
							+ data.length);

					// Example with boundaries 12 and 24: a rectangle at column 10 with colspan 20
					// covers 10..29. The first part is 10..12 (colspan 3). The loop adds a middle
					// part starting at 13 with colspan 12. The last part starts at 25 with colspan
					// 20 - 3 - 12 = 5.
					int colspan = pageLineCol[j] - data[i].fromcol + 1;

					int firstColSpan = colspan;
					Debug.println("colspan111111111:" + colspan);

					// first part
					RectData temp = new RectData(data[i].text, colspan,
							data[i].rowspan, data[i].fontSize);
					temp.fromrow = data[i].fromrow;
					temp.fromcol = data[i].fromcol;
					System.out.println("fromcol11111111:" + temp.fromcol);
					back.addElement(temp);

					int count = 0;

					// the head spans further page lines: add the middle parts

					while (j < pageLineCol.length - 1
							&& (data[i].fromcol + data[i].colspan > pageLineCol[j + 1] + 1)) {

						// k-th part
						colspan = param.getPageColumnCount() - 1;
						System.out.println("colspan2222222:" + colspan);

						temp = new RectData(data[i].text, colspan,
								data[i].rowspan, data[i].fontSize);
						temp.fromrow = data[i].fromrow;

						temp.fromcol = pageLineCol[j] + 1;
						System.out.println("fromcol2222222:" + temp.fromcol);

						back.addElement(temp);

						j++;
						count++;

					}

					// The last part's width is whatever remains after the first part and the
					// full-page middle parts.
					colspan = data[i].colspan - firstColSpan
							- count * (param.getPageColumnCount() - 1);
					System.out.println("colspan333333333:" + colspan);

					temp = new RectData(data[i].text, colspan, data[i].rowspan,
							data[i].fontSize);
					temp.fromrow = data[i].fromrow;
					temp.fromcol = pageLineCol[j] + 1;
					System.out.println("fromcol33333333:" + temp.fromcol);
					back.addElement(temp);

					added = true;
				}

			}

			if (!added)
				back.addElement(data[i]);

		}

		return back;
	}

	/**
	 * Creates one style and one font per header, body, first-column, title, time and organisation
	 * role. Each font is new, so changing one style's font size leaves the others unchanged.
	 */
	private void initCellStyle() throws Exception {

		headCS = wb.createCellStyle();
		headLastLineCS = wb.createCellStyle();
		bodyCS = wb.createCellStyle();
		bodyFirstColumnCS = wb.createCellStyle();
		reportNameCS = wb.createCellStyle();
		reportTimeCS = wb.createCellStyle();
		orgCS = wb.createCellStyle();
		unitCS = wb.createCellStyle();

		HSSFFont f = wb.createFont();
		f.setFontHeightInPoints(param.getHeadFontSize());

		setCellStyle(headCS, f, param.getHeadAlign(), true);
		headCS.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);

		f = wb.createFont();
		f.setFontHeightInPoints(param.getLastLineHeadFontSize());
		setCellStyle(headLastLineCS, f, param.getHeadAlign(), true);
		headLastLineCS.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);

		f = wb.createFont();
		f.setFontHeightInPoints(param.getFontSize());
		setCellStyle(bodyCS, f, param.getBodyAlign(), true);

		f = wb.createFont();
		f.setFontHeightInPoints(param.getFirstColumnFontSize());
		setCellStyle(bodyFirstColumnCS, f, param.getFirstColumnAlign(), true);

		f = wb.createFont();
		f.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
		f.setFontHeightInPoints(param.getReportNameFontSize());
		setCellStyle(reportNameCS, f, HSSFCellStyle.ALIGN_CENTER,
				false);
		reportNameCS.setWrapText(true);

		f = wb.createFont();
		f.setFontHeightInPoints(param.getReportTimeFontSize());
		setCellStyle(reportTimeCS, f, HSSFCellStyle.ALIGN_CENTER,
				false);
		reportTimeCS.setWrapText(false);

		f = wb.createFont();
		f.setFontHeightInPoints(param.getOrg_unitFontSize());
		setCellStyle(orgCS, f, HSSFCellStyle.ALIGN_LEFT, false);
		orgCS.setWrapText(false);

		f = wb.createFont();
		f.setFontHeightInPoints(param.getOrg_unitFontSize());
		setCellStyle(unitCS, f, HSSFCellStyle.ALIGN_RIGHT, false);
		orgCS.setWrapText(false);
	}

	/**
	 * Makes the last header line, which may carry only its texts, usable like the others. Colspan
	 * and rowspan arrays of ones are appended, so get(1) and get(2) return them when only the text
	 * array was present.
	 */
	private void initHead(Vector lastHeadLine) {

		String[] text = (String[]) lastHeadLine.get(0);
		int[] colspan = new int[text.length];
		int[] rowspan = new int[text.length];

		for (int i = 0; i < text.length; i++) {
			colspan[i] = 1;
			rowspan[i] = 1;
			lastHeadLine.add(colspan);
			lastHeadLine.add(rowspan);
		}

	}

	/**
	 * Page setup, margins and column widths come from param, so setParameters must have been
	 * called.
	 */
	private void initTableProps() throws Exception {

		ps.setOptions((short) 1);
		ps.setScale(param.getScale());
		ps.setPaperSize(param.getPageSize());

		sheet.setHorizontallyCenter(false);
		sheet.setVerticallyCenter(false);
		sheet.setMargin(HSSFSheet.BottomMargin, param.getBottomMargin());
		sheet.setMargin(HSSFSheet.TopMargin, param.getTopMargin());
		sheet.setMargin(HSSFSheet.LeftMargin, param.getLeftMargin());
		sheet.setMargin(HSSFSheet.RightMargin, param.getRightMargin());

		// initialize column's width
		setColumnWidth();

		// initialize cell's style
		initCellStyle();

	}

	private static void main(String[] args) throws Exception {

		Form4Excel form = new Form4Excel();
		Parameters4Excel params = new Parameters4Excel("2002年",
				"山西省地方煤矿煤炭资源核算表阿三大幅速度发散地方阿所得粉碎地方阿三大幅三大幅三分阿三大幅所得粉碎的阿司法所得粉碎发散地方 ",
				"填报单位：示例公司");

		params.setReportTime("2002-2-24");
		params.setDefautColumnWidth((short) 10);

		params.setPageColumnCount(13);
		params.setReportNameRowCount(1);
		form.setParameters(params);

	}

	private void recreatHeadData(Vector data) throws Exception {

		// The last header line sits just before the body, at size() - 2.
		initHead((Vector) data.get(data.size() - 2));

		bodyColumns = countNumberOfColumns((Vector) data.get(0));

		// Column 0 is shared, so each page holds pageColumnCount - 1 further columns and the page
		// count is the rounded-up quotient. With 25 columns and pageColumnCount 13, 24 / 12 gives
		// 2 pages; with 30 columns, 29 / 12 rounds up to 3.
		if ((bodyColumns - 1) % (param.getPageColumnCount() - 1) == 0)
			horizontalPageCount = (bodyColumns - 1)
					/ (param.getPageColumnCount() - 1);
		else
			horizontalPageCount = (bodyColumns - 1)
					/ (param.getPageColumnCount() - 1) + 1;

		splitedHead = splitHeadData(data);
		headData = getHeadData(splitedHead);
		pageHeadData = getPageHeadData(headData);
	}

	/**
	 * Starts from the first-column and body alignments, then applies {column, alignment} overrides
	 * from getColumnAlignMode. Each override column must be below bodyColumns.
	 */
	private void setBodyColumnAlign() {

		bodyColumnAlign = new int[bodyColumns];

		bodyColumnAlign[0] = param.getFirstColumnAlign();

		for (int i = 1; i < bodyColumns; i++) {

			bodyColumnAlign[i] = param.getBodyAlign();
		}

		Vector align = param.getColumnAlignMode();
		int[] temp;
		int loop = align.size();
		for (int i = 0; i < loop; i++) {
			temp = (int[]) align.get(i);
			bodyColumnAlign[temp[0]] = temp[1];
		}
	}

	/**
	 * Wrapping is always on; border adds thin lines on all four sides.
	 */
	private void setCellStyle(HSSFCellStyle cs, HSSFFont font, short alignment,
			boolean border) {

		cs.setAlignment(alignment);
		cs.setWrapText(true);

		if (border) {
			cs.setBorderBottom(HSSFCellStyle.BORDER_THIN );
			cs.setBorderLeft( HSSFCellStyle.BORDER_THIN );
			cs.setBorderRight( HSSFCellStyle.BORDER_THIN );
			cs.setBorderTop( HSSFCellStyle.BORDER_THIN );
		}

		cs.setFont(font);

	}

	/**
	 * Each getColWidth entry is {column, width}. The width is multiplied by 300 into HSSF width
	 * units, which are 1/256 of a character, so 10 becomes 3000.
	 */
	private void setColumnWidth() {

		sheet.setDefaultColumnWidth(param.getDefautColumnWidth());

		Vector columnWidth = param.getColWidth();
		for (int i = 0; i < columnWidth.size(); i++) {
			short[] width = (short[]) columnWidth.elementAt(i);
			sheet.setColumnWidth(width[0], (short) (width[1] * 300));
		}
	}

	public void setParameters(Parameters params) {

		this.param = (Parameters4Excel) params;

	}

	/**
	 * Places header cells the way an HTML table does: each text takes the next free column in its
	 * line, skipping grid cells already filled by a rowspan from above. It fills colspan by
	 * rowspan cells with the same origin. Each processed header line is removed from data, so
	 * afterwards only the body remains at index 0. The grid's last row gets the last-line font
	 * size.
	 */
	private RectData[][] splitHeadData(Vector data) {

		int i = 0;
		int fromRow = 0;
		int fromCol = 0;

		RectData[][] back = new RectData[data.size() - 1][bodyColumns];

		for (i = 0; i < back.length; i++) {

			Vector head = (Vector) data.remove(0);

			String[] text = (String[]) head.get(0);
			int[] colspan = (int[]) head.get(1);
			int[] rowspan = (int[]) head.get(2);

			int curCol = 0;
			int col = 0;
			int row = 0;
			for (int m = 0; m < text.length; m++) {

				while (back[i][curCol] != null)
					curCol++;

				fromRow = i;
				fromCol = curCol;

				for (col = curCol; col < curCol + colspan[m]; col++) {

					for (row = i; row < i + rowspan[m]; row++) {

						back[row][col] = new RectData(text[m], colspan[m],
								rowspan[m], param.getHeadFontSize());
						back[row][col].fromrow = fromRow;
						back[row][col].fromcol = fromCol;

					}

				}

				curCol = col;

			}

		}

		for (i = 0; i < back[0].length; i++)
			back[back.length - 1][i].fontSize = param.getLastLineHeadFontSize();

		return back;
	}

	/**
	 * Checks that every header line, counting cells that reach down from earlier lines, adds up to
	 * the body width. A cell with rowspan r adds its colspan to the next r - 1 lines as well. The
	 * last line counts one column per text, and the width comes from the first body line, or from
	 * the first header line when the body is empty.
	 */
	private void validate(Vector data) throws Exception {

		Vector[] h = new Vector[data.size() - 1];

		int[] cols = new int[h.length];

		for (int i = 0; i < h.length - 1; i++) {

			h[i] = (Vector) data.get(i);

			String[] s = (String[]) h[i].get(0);
			int[] c = (int[]) h[i].get(1);
			int[] r = (int[]) h[i].get(2);

			if (s.length != c.length || s.length != r.length)
				throw new Exception("第 " + (i + 1) + " 行表头错误");

			for (int m = 0; m < c.length; m++) {

				cols[i] = cols[i] + c[m];

				for (int n = 1; n < r[m]; n++)
					cols[i + n] = cols[i + n] + c[m];

			}

		}

		h[h.length - 1] = (Vector) data.get(h.length - 1);
		String[] s = (String[]) h[h.length - 1].get(0);
		cols[cols.length - 1] = cols[cols.length - 1] + s.length;

		Vector b = (Vector) data.get(h.length);
		int column = 0;

		if (b.isEmpty())
			column = cols[0];
		else {
			String[] bs = (String[]) b.get(0);
			column = bs.length;
		}

		for (int i = 0; i < cols.length; i++) {

			Debug.println("第 " + (i + 1) + " 行表头列数： " + cols[i]);

			if (cols[i] != column)
				throw new Exception("前 " + (i + 1) + " 行表头错误");

		}

	}

	/**
	 * One header cell as placed in the grid: its text, spans, font size and the grid row and
	 * column of its top-left origin.
	 */
	private class RectData {

		public int colspan = 1;

		public int rowspan = 1;

		public String text;

		public String flag;

		public int fontSize;

		public int fromrow;

		public int fromcol;

		/**
		 * A null text becomes an empty string, so the cells written from it hold "" rather than
		 * null.
		 */
		public RectData(String text, int colspan, int rowspan, int fontSize) {
			this.text = text == null ? "" : text;
			this.colspan = colspan;
			this.rowspan = rowspan;
			this.fontSize = fontSize;

		}

	}

}
