/*
 * Exports one supplier's base ledger as a fixed-layout Excel form. findAll fetches the data
 * through a DAO on the inherited reh connection. getInputStream reads only the first row of that
 * result and places its fourteen values beside bold labels on sheet rows 2 to 7, under a large
 * title in row 0. Merged regions then widen labels and values across columns 0 to 16, and the
 * workbook is serialized into a byte stream. Each call builds its own DAO and workbook, so no
 * state is shared between calls.
 */
package com.teldemex.provider.excleOutPut.biz;

import com.teldemex.provider.excleOutPut.dao.ProviderAccountDaoImpl;
import com.teldemex.provider.excleOutPut.model.ProviderAccountOutPut;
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

public class ProviderAccountServiceImpl extends BasePi implements
		ProviderAccountService{
	//物资设备供应商基本台账信息导出接口
	public String[][] findAll(ProviderAccountOutPut providerAccountOutPut) {
		// Any DAO exception is printed and swallowed, leaving the result null.
		ProviderAccountDaoImpl excelDao = new ProviderAccountDaoImpl();
		excelDao.setConnection(reh.getDBC());
		String[][] list = null;
		try {
			list = excelDao.findProviderAccountOutPut(providerAccountOutPut);
		} catch(Exception e) {
			e.printStackTrace();
		}
			
		return list;
	}
	

	/**
	 * Requires the query to return a table whose first row holds at least 14 values, indices 0 to
	 * 13; later rows are ignored. Labels and values sit at fixed column indices that line up with
	 * the merged regions added further down, so moving a cell means changing its merge too.
	 */
	public InputStream getInputStream(ProviderAccountOutPut providerAccountOutPut) {
		
		//获取数据
		String[][] list = this.findAll(providerAccountOutPut);
		
		//生成Excel文件
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet sheet = wb.createSheet("第一页");
		HSSFRow row = sheet.createRow((short)0);
		HSSFCell cell1 = row.createCell((short) 0);
		//设置标签单元格加粗样式
		HSSFFont font2 = wb.createFont();
		// style2 bolds the label cells; every label gets it, and value cells keep the default
		// style.
		font2.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
		HSSFCellStyle style2 = wb.createCellStyle();
		style2.setFont(font2);		
		//设置标题字体大小
		HSSFFont font1 = wb.createFont(); 
		// Font height is in twentieths of a point, so 500 gives a 25-point title.
		font1.setFontHeight((short)500);
		HSSFCellStyle style1 = wb.createCellStyle();
		style1.setFont(font1);
		
		cell1.setCellStyle(style1);	
		cell1.setEncoding(HSSFCell.ENCODING_UTF_16);
		
		String title="";
		
		// The leading spaces push the title rightward inside the merged row 0 cell, which spans
		// columns 0 to 16.
		title = title + "                                                                 物资设备供应厂商基本台账";
		
		cell1.setCellValue(title);		
		
		// Row 1 is created empty and left blank, as a gap between the title and the form.
		row = sheet.createRow((short)1);
		
		row = sheet.createRow((short)2);
		HSSFCell cell = row.createCell((short) 0);
		cell.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell.setCellValue("物资设备供应厂商名称");
		cell.setCellStyle(style2);
		cell = row.createCell((short) 3);
		cell.setEncoding(HSSFCell.ENCODING_UTF_16);
		// Each value sits in the first column of the merged block that follows its label; for
		// example, list[0][0] goes at column 3, the start of the 3 to 6 merge on row 2.
		cell.setCellValue(list[0][0]);
		
		
		cell = row.createCell((short) 7);
		cell.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell.setCellValue("法人代表");
		cell.setCellStyle(style2);
		cell = row.createCell((short) 9);
		cell.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell.setCellValue(list[0][1]);
		
		
		cell = row.createCell((short) 11);
		cell.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell.setCellValue("联系电话");
		cell.setCellStyle(style2);
		cell = row.createCell((short) 14);
		cell.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell.setCellValue(list[0][2]);
		
		row = sheet.createRow((short)3);
		HSSFCell cell3 = row.createCell((short) 0);
		cell3.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell3.setCellValue("企业地址");	
		cell3.setCellStyle(style2);
		cell = row.createCell((short) 3);
		cell.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell.setCellValue(list[0][3]);
		
		
		cell3 = row.createCell((short) 7);
		cell3.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell3.setCellValue("企业资质年限");
		cell3.setCellStyle(style2);
		cell = row.createCell((short) 9);
		cell.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell.setCellValue(list[0][4]);
		
		
		cell3 = row.createCell((short) 11);
		cell3.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell3.setCellValue("营业帐号");
		cell3.setCellStyle(style2);
		cell = row.createCell((short) 14);
		cell.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell.setCellValue(list[0][5]);
		
		
		row = sheet.createRow((short)4);
		HSSFCell cell4 = row.createCell((short) 0);
		cell4.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell4.setCellValue("主营业务范围");
		cell4.setCellStyle(style2);
		cell = row.createCell((short) 3);
		cell.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell.setCellValue(list[0][6]);
		
		
		cell4 = row.createCell((short) 11);
		cell4.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell4.setCellValue("是否签订廉洁协议");
		cell4.setCellStyle(style2);
		// On row 4 the value at column 3 spans columns 3 to 10, so the next label starts at 11 and
		// its value at 15.
		cell = row.createCell((short) 15);
		cell.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell.setCellValue(list[0][7]);
		
		//创建第六行
		row = sheet.createRow((short)5);
		HSSFCell cell5 = row.createCell((short) 0);
		cell5.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell5.setCellValue("业务联系人");
		cell5.setCellStyle(style2);
		cell = row.createCell((short) 3);
		cell.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell.setCellValue(list[0][8]);
		
		cell5 = row.createCell((short) 5);
		cell5.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell5.setCellValue("联系电话");
		cell5.setCellStyle(style2);
		
		
		cell5 = row.createCell((short) 9);
		cell5.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell5.setCellValue("入网时间");
		cell5.setCellStyle(style2);
		cell = row.createCell((short) 12);
		cell.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell.setCellValue(list[0][9]);
		
		//创建第七行
		row = sheet.createRow((short)6);
		HSSFCell cell6 = row.createCell((short) 0);
		cell6.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell6.setCellValue("业务管理部门");
		cell6.setCellStyle(style2);
		cell = row.createCell((short) 3);
		cell.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell.setCellValue(list[0][10]);
		
		cell6 = row.createCell((short) 5);
		cell6.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell6.setCellValue("部门负责人");
		cell6.setCellStyle(style2);
		cell = row.createCell((short) 7);
		cell.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell.setCellValue(list[0][11]);
		
		
		cell6 = row.createCell((short) 9);
		cell6.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell6.setCellValue("联系人");
		cell6.setCellStyle(style2);
		cell = row.createCell((short) 12);
		cell.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell.setCellValue(list[0][12]);
		
		//创建第八行
		row = sheet.createRow((short)7);
		HSSFCell cell7 = row.createCell((short) 0);
		cell7.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell7.setCellValue("备注");
		cell7.setCellStyle(style2);
		// Row 7's label block covers only columns 0 to 1, so its value starts at column 2; both
		// blocks are merged down over rows 7 and 8.
		cell = row.createCell((short) 2);
		cell.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell.setCellValue(list[0][13]);
		
		//合并单元格
		
		sheet.addMergedRegion(new Region(0, (short) 0, 0, (short) 16)); 	
		
		
		// Region takes first row, first column, last row and last column. These six blocks split
		// row 2 into 0-2, 3-6, 7-8, 9-10, 11-13 and 14-16, matching where the labels and values
		// were written. Rows 3 to 6 follow the same pattern with their own splits.
		sheet.addMergedRegion(new Region(2, (short) 0, 2, (short) 2)); 
		sheet.addMergedRegion(new Region(2, (short) 3, 2, (short) 6));
		sheet.addMergedRegion(new Region(2, (short) 7, 2, (short) 8));
		sheet.addMergedRegion(new Region(2, (short) 9, 2, (short) 10));
		sheet.addMergedRegion(new Region(2, (short) 11, 2, (short) 13));
		sheet.addMergedRegion(new Region(2, (short) 14, 2, (short) 16));
		
		sheet.addMergedRegion(new Region(3, (short) 0, 3, (short) 2));
		sheet.addMergedRegion(new Region(3, (short) 3, 3, (short) 6));
		sheet.addMergedRegion(new Region(3, (short) 7, 3, (short) 8));
		sheet.addMergedRegion(new Region(3, (short) 9, 3, (short) 10));
		sheet.addMergedRegion(new Region(3, (short) 11, 3, (short) 13));
		sheet.addMergedRegion(new Region(3, (short) 14, 3, (short) 16));
		//第5行
		sheet.addMergedRegion(new Region(4, (short) 0, 4, (short) 2));
		sheet.addMergedRegion(new Region(4, (short) 3, 4, (short) 10));
		sheet.addMergedRegion(new Region(4, (short) 11, 4, (short) 14));
		sheet.addMergedRegion(new Region(4, (short) 15, 4, (short) 16));
		//第6行
		sheet.addMergedRegion(new Region(5, (short) 0, 5, (short) 2));
		sheet.addMergedRegion(new Region(5, (short) 3, 5, (short) 4));
		sheet.addMergedRegion(new Region(5, (short) 5, 5, (short) 6));
		sheet.addMergedRegion(new Region(5, (short) 7, 5, (short) 8));
		sheet.addMergedRegion(new Region(5, (short) 9, 5, (short) 11));
		sheet.addMergedRegion(new Region(5, (short) 12, 5, (short) 16));
		//第7行
		sheet.addMergedRegion(new Region(6, (short) 0, 6, (short) 2));
		sheet.addMergedRegion(new Region(6, (short) 3, 6, (short) 4));
		sheet.addMergedRegion(new Region(6, (short) 5, 6, (short) 6));
		sheet.addMergedRegion(new Region(6, (short) 7, 6, (short) 8));
		sheet.addMergedRegion(new Region(6, (short) 9, 6, (short) 11));
		sheet.addMergedRegion(new Region(6, (short) 12, 6, (short) 16));
		//第8行
		sheet.addMergedRegion(new Region(7, (short) 0, 8, (short) 1));
		// The remark value covers columns 2 to 16 across rows 7 and 8, giving it two rows of
		// height; row 8 is never created, only merged into.
		sheet.addMergedRegion(new Region(7, (short) 2, 8, (short) 16));
		//生成excel
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		try {
			// If writing fails, the error is printed and the stream is built from whatever bytes
			// os holds, possibly none.
			wb.write(os);
		} catch (IOException e) {
			e.printStackTrace();
		} 
		byte[] content = os.toByteArray();
		// The workbook bytes are copied into a ByteArrayInputStream, so the caller reads a
		// finished in-memory file.
		InputStream is = new ByteArrayInputStream(content);	
		
		return is;
	}
	
}
