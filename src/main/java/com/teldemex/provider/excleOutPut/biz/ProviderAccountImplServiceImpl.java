/*
 * Builds an Excel (HSSF) workbook in memory for an export. findAll opens a DAO on the inherited
 * reh connection and fetches rows as a string table. getInputStream writes row 0 with the five
 * cells "1" to "5", then one sheet row per result row, and returns the serialized bytes as a
 * stream.
 */
package com.teldemex.provider.excleOutPut.biz;

import com.teldemex.provider.excleOutPut.dao.ExcelDaoImpl;
import com.teldemex.provider.excleOutPut.model.ProviderAccountOutPut;
import com.galvivan.framework.base.plugin.BasePi;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class ProviderAccountImplServiceImpl extends BasePi implements
		ProviderAccountService{
	
	/**
	 * Any exception from the DAO is printed and swallowed, so null stands for both failure and no
	 * result, and callers must handle null.
	 */
	public String[][] findAll(ProviderAccountOutPut providerAccountOutPut) {
		ExcelDaoImpl excelDao = new ExcelDaoImpl();
		excelDao.setConnection(reh.getDBC());
		String[][] list = null;
		try {
			list = excelDao.findProviderAccountOutPut(providerAccountOutPut);
		} catch(Exception e) {
			e.printStackTrace();
		}
			
		return list;
	}
	

	public InputStream getInputStream(ProviderAccountOutPut providerAccountOutPut) {
		
		HSSFWorkbook wb = new HSSFWorkbook();
		
		HSSFSheet sheet = wb.createSheet("sheet1");
		HSSFRow row = sheet.createRow((short)0);
		HSSFCell cell = row.createCell((short) 0);
		cell.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell.setCellValue("1");

		cell = row.createCell((short) 1);
		cell.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell.setCellValue("2");

		cell = row.createCell((short) 2);
		cell.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell.setCellValue("3");

		cell = row.createCell((short) 3);
		cell.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell.setCellValue("4");

		cell = row.createCell((short) 4);
		cell.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell.setCellValue("5");
		
		String[][] list = this.findAll(providerAccountOutPut);
		// The null check in the loop condition writes no data rows when findAll returned null;
		// result row i goes to sheet row i + 1, and column j stays cell j.
		for (int i = 0; list != null && i < list.length; i++) {
			row = sheet.createRow(i + 1);
			for (int j = 0; j < list[i].length; j++) {
				cell = row.createCell((short) j);
				cell.setEncoding(HSSFCell.ENCODING_UTF_16);
				cell.setCellValue(list[i][j]);
			}
		}
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		try {
			wb.write(os);
		} catch (IOException e) {
			e.printStackTrace();
		} 
		byte[] content = os.toByteArray();
		InputStream is = new ByteArrayInputStream(content);	
		
		return is;
	}
	
}
