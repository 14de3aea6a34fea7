/*
 * Builds a one-sheet Excel workbook of per-provider contract amounts and their comparisons for a
 * year and department, and returns it as an in-memory input stream. getInputStream writes a title
 * in row 1 (merged across columns 1-8), leaves row 2 empty, and writes nine bold headers in row 3.
 * It then fetches the data through findAll and writes it from row 4 down. findAll opens a
 * ProviderSummaryDaoImpl on the connection from reh.getDBC() and returns null on any exception, in
 * which case the sheet has only the title and headers.
 */
package com.teldemex.provider.excleOutPut.biz;

import com.teldemex.provider.excleOutPut.dao.ProviderSummaryDaoImpl;
import com.teldemex.provider.excleOutPut.model.ProviderSummaryOutPut;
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
 * Title: ProviderSummaryServiceImpl
 * </p>
 * <p>
 * Description: 供应商汇总表
 * </p>
 * */
public class ProviderSummaryServiceImpl extends BasePi implements
		ProviderSummaryService {
	/**
	 * <p>
	 * Description:获得数据
	 * </p>
	 * 
	 * @param providerSummaryOutPut：将封装的查询信息放入此对象中(年，部门名称)
	 * @return 返回二维数组
	 * 
	 */
	public String[][] findAll(ProviderSummaryOutPut providerSummaryOutPut) {

		ProviderSummaryDaoImpl excelDao = new ProviderSummaryDaoImpl();
		excelDao.setConnection(reh.getDBC());
		try {
			// A null result from the DAO is passed on as null, and getInputStream then writes no
			// data rows.
			if (excelDao.findProviderSummaryOutPut(providerSummaryOutPut) == null)
				return null;
			else
				return excelDao
						.findProviderSummaryOutPut(providerSummaryOutPut);
		} catch (Exception e) {
			e.printStackTrace();
			// Errors are swallowed, so the export still succeeds with an empty table.
			return null;
		}

	}

	/**
	 * <p>
	 * Description:生产excel的流信息
	 * </p>
	 * 
	 * @param providerSummaryOutPut：将封装的查询信息放入此对象中(年，部门名称)
	 * @return 返回输入流对象
	 * 
	 */
	public InputStream getInputStream(ProviderSummaryOutPut providerSummaryOutPut) {
		// 创建一个新的工作簿
		HSSFWorkbook wb = new HSSFWorkbook();
		// 在工作簿对象上添加一张新表格，或者用wb.getSheetAt(num)来获得已存在的表,表示获得工作簿中的第num+1张表
		HSSFSheet sheet = wb.createSheet("第一页");
		// Row 0 stays empty; the title goes in row 1.
		HSSFRow row = sheet.createRow(0);

		/** 此处为"供应商汇总表" 这组信息的处理 */
		row = sheet.createRow(1);
		HSSFCell cell1 = row.createCell((short) 0);
		// cell1 is moved to column 1, so column 0 of the title row stays empty.
		cell1 = row.createCell((short) 1);
		// 创建字体
		HSSFFont font1 = wb.createFont();
		// 300 twentieths of a point gives a 15-point title font.
		font1.setFontHeight((short) 300);
		// 创建一个样式
		HSSFCellStyle style1 = wb.createCellStyle();
		// 添加字体所使用的样式
		style1.setFont(font1);
		cell1.setCellStyle(style1);
		// 创建字体
		HSSFFont font2 = wb.createFont();
		// 字体增粗
		font2.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
		// 创建一个样式
		HSSFCellStyle style2 = wb.createCellStyle();
		// 添加字体所使用的样式
		style2.setFont(font2);

		cell1.setEncoding(HSSFCell.ENCODING_UTF_16);
		/** 此处为标题 */
		String title = "";
		// 获取部门
		String depId = providerSummaryOutPut.getDepId();
		// A null or empty depId gives the "全部" label; an unknown code leaves the label empty.
		if (providerSummaryOutPut.getDepId() == null
				|| providerSummaryOutPut.getDepId().equals("")) {
			title = "全部";
		} else {
			System.out.println("depId===========" + depId);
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
		System.out.println("title111111111111===========" + title);
		// The year part is added only for a non-null, non-empty year.
		if (providerSummaryOutPut.getYear() != null
				&& !providerSummaryOutPut.getYear().equals("")) {
			title = title + "          " + providerSummaryOutPut.getYear()
					+ "年     ";
		}
		title = title + "   供应商汇总表";
		System.out.println("title22222222222222222==========" + title);
		cell1.setCellValue(title);
		title = "";
		// Row 1 is merged from the title's column 1 to column 8, the last table column.
		sheet.addMergedRegion(new Region(1, (short) 1, 1, (short) 8));

		/** 此处为第三行的信息,无任何变化，仅为空的信息 */
		row = sheet.createRow(2);
		// Row 2 is left blank as a spacer, and the headers go in row 3.
		row = sheet.createRow(3);
		HSSFCell cell = row.createCell((short) 0);
		cell.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell.setCellValue("供应商名称");
		cell.setCellStyle(style2);
		cell = row.createCell((short) 1);
		cell.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell.setCellValue("上半年合同额");
		cell.setCellStyle(style2);
		cell = row.createCell((short) 2);
		cell.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell.setCellValue("下半年合同额");
		cell.setCellStyle(style2);
		cell = row.createCell((short) 3);
		cell.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell.setCellValue("全年合同额");
		cell.setCellStyle(style2);
		cell = row.createCell((short) 4);
		cell.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell.setCellValue("上半年环比");
		cell.setCellStyle(style2);
		cell = row.createCell((short) 5);
		cell.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell.setCellValue("下半年环比");
		cell.setCellStyle(style2);
		cell = row.createCell((short) 6);
		cell.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell.setCellValue("上半年同比");
		cell.setCellStyle(style2);
		cell = row.createCell((short) 7);
		cell.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell.setCellValue("下半年同比");
		cell.setCellStyle(style2);
		// Column 8 is the last header, matching the end of the title merge.
		cell = row.createCell((short) 8);
		cell.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell.setCellValue("全年同比");
		cell.setCellStyle(style2);

		/** 此处为要添加的那些信息 */
		String[][] list = findAll(providerSummaryOutPut);
		if (list != null) {
			System.out.println("listlistlistlistlist===="+list.length);
			// m is incremented before use, so list row i lands in sheet row i+4.
			int m = 3;
			for (int i = 0; i < list.length; i++) {
				m++;
				row = sheet.createRow(m);
				for (int j = 0; j < list[i].length; j++) {
					// Columns 0-3 (name and the three amounts) are written as given; from column 4
					// on, values get a "%" suffix, so "5.2" shows as "5.2%", and an element equal
					// to "" leaves the cell blank.
					if (j <= 3) {
						cell = row.createCell((short) j);
						cell.setEncoding(HSSFCell.ENCODING_UTF_16);
						cell.setCellValue(list[i][j]);
					} else {
						
						cell = row.createCell((short) j);
						cell.setEncoding(HSSFCell.ENCODING_UTF_16);
						if(list[i][j]!="")
						cell.setCellValue(list[i][j] + "%");
					}
				}
			}

		}

		ByteArrayOutputStream os = new ByteArrayOutputStream();
		try {
			wb.write(os);
		} catch (IOException e) {
			// After an IOException the stream holds only the bytes written so far.
			e.printStackTrace();
		}
		byte[] content = os.toByteArray();
		InputStream is = new ByteArrayInputStream(content);
		return is;
	}
}
