/*
 * Exports supplier evaluation results as a two-column Excel sheet. findAll fetches a string table
 * through a DAO on the inherited reh connection. getInputStream writes the headers for supplier
 * name and score in row 0, copies each result row below them, and returns the serialized workbook
 * as an in-memory stream.
 */
package com.teldemex.provider.excleOutPut.biz;

import com.teldemex.provider.excleOutPut.dao.ProviderEvaluateResultDaoImpl;
import com.teldemex.provider.excleOutPut.model.ProviderEvaluateResultOutput;
import com.galvivan.framework.base.plugin.BasePi;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class ProviderEvaluateResultServiceImpl extends BasePi implements
		ProviderEvaluateResultService{
	
	/**
	 * DAO exceptions are printed and swallowed, so null stands for both failure and no result.
	 */
	public String[][] findAll(ProviderEvaluateResultOutput providerEvaluateResultOutput) {
		ProviderEvaluateResultDaoImpl excelDao = new ProviderEvaluateResultDaoImpl();
		excelDao.setConnection(reh.getDBC());
		String[][] list = null;
		try {
			list = excelDao.findProviderEvaluateResultOutPut(providerEvaluateResultOutput);
		} catch(Exception e) {
			e.printStackTrace();
		}
			
		return list;
	}
	

	public InputStream getInputStream(ProviderEvaluateResultOutput providerEvaluateResultOutput) {

		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet sheet = wb.createSheet("第一页");
		HSSFRow row = sheet.createRow((short)0);
		HSSFCell cell = row.createCell((short) 0);
		cell.setEncoding(HSSFCell.ENCODING_UTF_16);
		//设置第一列列名
		cell.setCellValue("供应商名称");
		 
		cell = row.createCell((short) 1);
		cell.setEncoding(HSSFCell.ENCODING_UTF_16);
		//设置第二列列名
		cell.setCellValue("分数");
		
		//获得查询数据
		String[][] list = this.findAll(providerEvaluateResultOutput);
		
		//判断数据是否为空
		if(list!=null){
			//向生成表中写入数据
			for (int i = 0; i < list.length; i++) {
				// Result row i goes to sheet row i + 1 under the headers. Every value in a row is
				// written, so a row with more than two values runs past the headed columns.
				row = sheet.createRow(i + 1);
				for (int j = 0; j < list[i].length; j++) {
					cell = row.createCell((short) j);
					cell.setEncoding(HSSFCell.ENCODING_UTF_16);
					cell.setCellValue(list[i][j]);
				}
			}
		}
		
		//生成excel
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
