/*
 * Builds a one-sheet Excel (HSSF) workbook listing the providers newly added in the first and
 * second half of a year, with their contract amounts, and returns it as an in-memory input stream.
 * getInputStream writes a merged title row built from the department code and year, then a bold
 * header row. It then calls findUpYear and findDownYear, each of which opens its own DAO on the
 * connection from reh.getDBC(). Both lists are written from sheet row 2 downward, first-half data
 * from column 0 and second-half data from column 2, so the two halves sit side by side in the same
 * rows.
 */
package com.teldemex.provider.excleOutPut.biz;

import com.teldemex.provider.excleOutPut.dao.ProviderDownNewSummaryDaoImpl;
import com.teldemex.provider.excleOutPut.dao.ProviderUpNewSummaryDaoImpl;
import com.teldemex.provider.excleOutPut.model.ProviderNewSummaryOutPut;
import com.galvivan.framework.base.plugin.BasePi;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.Region;

/**
 * <p>
 * Title:ProviderNewSummaryServiceImpl
 * </p>
 * <p>
 * Description: 新增供应商汇总表
 * </p>
 *  */
public class ProviderNewSummaryServiceImpl extends BasePi implements
		ProviderNewSummaryService {
	
	/**
	 * <p>
	 * Description:上半年新增供应商名称和合同金额信息
	 * </p>
	 * 
	 * @param providerNewSummaryOutPut：将封装的数据放入此对象中(年，部门名称)
	 * @return 返回二维数组
	 * 
	 */
	public String[][] findUpYear(ProviderNewSummaryOutPut providerNewSummaryOutPut) {
		ProviderUpNewSummaryDaoImpl excelDao = new ProviderUpNewSummaryDaoImpl();
		// The DAO needs its connection before the query runs.
		excelDao.setConnection(reh.getDBC());
		try {
			return excelDao
					.findProviderNewSummaryOutPut(providerNewSummaryOutPut);
		} catch (Exception e) {
			// Any failure is logged and rethrown, so no sheet is built from incomplete data.
			e.printStackTrace();
			// Wrapping in RuntimeException keeps the signature free of checked exceptions, and
			// getInputStream does not catch it.
			throw new RuntimeException(e);
		}
	}

	/**
	 * <p>
	 * Description:下半年新增供应商名称和合同金额信息
	 * </p>
	 * 
	 * @param providerNewSummaryOutPut：将封装的数据放入此对象中(年，部门名称)
	 * @return 返回二维数组
	 * 
	 */
	public String[][] findDownYear(ProviderNewSummaryOutPut providerNewSummaryOutPut) {
		ProviderDownNewSummaryDaoImpl excelDao = new ProviderDownNewSummaryDaoImpl();
		excelDao.setConnection(reh.getDBC());

		try {
			return excelDao
					.findProviderNewSummaryOutPut(providerNewSummaryOutPut);
		} catch (Exception e) {
			// Failures are logged and rethrown, so the sheet is not built with empty second-half
			// columns.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * <p>
	 * Description:生产excel的流信息
	 * </p>
	 * 
	 * @param providerNewSummaryOutPut：将封装的数据放入此对象中(年，部门名称)
	 * @return 返回输入流对象
	 * 
	 */
	public InputStream getInputStream(ProviderNewSummaryOutPut providerNewSummaryOutPut) {
		// 创建一个新的工作簿
		HSSFWorkbook wb = new HSSFWorkbook();
		// 在工作簿对象上添加一张新表格，或者用wb.getSheetAt(num)来获得已存在的表,表示获得工作簿中的第num+1张表
		HSSFSheet sheet = wb.createSheet("第一页");
		// 在表中创建行，索引从0开始
		HSSFRow row = sheet.createRow(0);
		// 在行中创建一个单元格cell,索引从0开始
		HSSFCell cell1 = row.createCell((short) 0);
		// 创建字体
		HSSFFont font2 = wb.createFont();
		// 字体增粗
		font2.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
		// 创建一个样式
		HSSFCellStyle style2 = wb.createCellStyle();
		// 添加字体所使用的样式
		style2.setFont(font2);

		// 创建字体
		HSSFFont font1 = wb.createFont();
		// Font height is in twentieths of a point, so 200 gives a 10-point title.
		font1.setFontHeight((short) 200);
		// 创建一个样式
		HSSFCellStyle style1 = wb.createCellStyle();
		// 添加字体所使用的样式
		style1.setFont(font1);
		cell1.setCellStyle(style1);
		// UTF-16 encoding lets the Chinese title be stored in the HSSF cell.
		cell1.setEncoding(HSSFCell.ENCODING_UTF_16);
		String title = "";

		// 获取部门
		String depId = providerNewSummaryOutPut.getDepId();
		//若部门和年份均为空,标题为全部
		if ("".equals(depId)
				&& "".equals(providerNewSummaryOutPut.getYear())) {
			// This branch needs both values to be empty strings; a null year with an empty depId
			// goes to the else branch.
			title = "全部          新增供应商汇总表";
		} else {
			// Codes other than "1", "2" and "0" add no department label, so the title then begins
			// with the padding spaces.
			if (providerNewSummaryOutPut.getDepId() != "") {
				if ("1".equals(depId)) {
					title = "器材公司";
				}
				if ("2".equals(depId)) {
					title = "多经营";
				}
				if ("0".equals(depId)) {
					title = "本部";
				}
			}
			// The year part is added only when the year is non-null and non-empty.
			if (!"".equals(providerNewSummaryOutPut.getYear())&&providerNewSummaryOutPut.getYear() != null) {
				title += "          " + providerNewSummaryOutPut.getYear() + "年     ";
			}
			//添加汇总表
			title +="   新增供应商汇总表";
		}
			// The title goes in cell (0,0), which the following merge stretches across columns 0
			// to 4.
			cell1.setCellValue(title);
		//合并单元格
		sheet.addMergedRegion(new Region(0, (short) 0, 0, (short) 4));
		// Row 1 holds the four bold column headers.
		row = sheet.createRow(1);
		HSSFCell cell = row.createCell((short) 0);
		cell.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell.setCellValue("上半年新增供应商名称");
		cell.setCellStyle(style2);
		cell = row.createCell((short) 1);
		cell.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell.setCellValue("合同金额");
		cell.setCellStyle(style2);
		cell = row.createCell((short) 2);
		cell.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell.setCellValue("下半年新增供应商名称");
		cell.setCellStyle(style2);
		cell = row.createCell((short) 3);
		cell.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell.setCellValue("合同金额");
		cell.setCellStyle(style2);
		//上半年新增供应商和合同金额
		String[][] uplist = findUpYear(providerNewSummaryOutPut);
		//下半年新增供应商和合同金额
		String[][] downlist = findDownYear(providerNewSummaryOutPut);
		if (uplist != null) {
			// m is incremented before use, so uplist row i lands in sheet row i+2, directly under
			// the headers.
			int m = 1;
			for (int i = 0; i < uplist.length; i++) {
				m++;
				row = sheet.createRow(m);
				for (int j = 0; j < uplist[i].length; j++) {
					// Column 0 holds the provider name as given; every later column gets the "元"
					// suffix, or stays blank when its element is "".
					if (j == 0) {
						cell = row.createCell((short) j);
						cell.setEncoding(HSSFCell.ENCODING_UTF_16);
						cell.setCellValue(uplist[i][j]);
					} else {
						cell = row.createCell((short) j);
						cell.setEncoding(HSSFCell.ENCODING_UTF_16);
						if(uplist[i][j]!="")
						cell.setCellValue(uplist[i][j]+"元");
					}
				}
			}
		}

		if (downlist != null) {
			// The same starting row as the first-half loop makes downlist row i share sheet row
			// i+2 with uplist row i.
			int m = 1;
			for (int i = 0; i < downlist.length; i++) {
				m++;
				// An existing row is reused so the first-half cells survive; if there are 3
				// first-half rows and 5 second-half rows, rows 2-4 hold both halves and rows 5-6
				// hold only columns 2 and up.
				row = sheet.getRow(m) != null ? sheet.getRow(m) : sheet.createRow(m);
				// j starts at 2, so elements 0 and 1 of each downlist row are never written; the
				// name is read from index 2.
				for (int j = 2; j < downlist[i].length; j++) {
					if (j == 2) {
						cell = row.createCell((short) j);
						cell.setEncoding(HSSFCell.ENCODING_UTF_16);
						cell.setCellValue(downlist[i][j]);
					} else {
						cell = row.createCell((short) j);
						cell.setEncoding(HSSFCell.ENCODING_UTF_16);
						if(downlist[i][j]!="")
						cell.setCellValue(downlist[i][j]+"元");
					}
				}
			}
		}
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		try {
			wb.write(os);
		} catch (IOException e) {
			// After an IOException the returned stream holds only the bytes written so far.
			e.printStackTrace();
		}
		byte[] content = os.toByteArray();
		// The workbook is held in memory as a byte array.
		InputStream is = new ByteArrayInputStream(content);
		return is;
	}
}
