/*
 * Builds an .xls workbook in memory with Apache POI's HSSF classes from an Excel model of sheets,
 * rows and cells, and returns it as a stream. test walks the lists in order, so a sheet's list
 * position sets its place, a row's position its row number and a cell's position its column. Each
 * cell's value type picks which setCellValue overload is used.
 */
package com.galvivan.framework.office.biz;

import com.galvivan.framework.office.model.excel.Cell;
import com.galvivan.framework.office.model.excel.Excel;
import com.galvivan.framework.office.model.excel.Row;
import com.galvivan.framework.office.model.excel.Sheet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class ExcelPoiBiz {

	/**
	 * Prints the text of a rich text string built from a literal.
	 */
	public static void main(String[] args){
		Object s="xxxxxxxxx";
			HSSFRichTextString ss=new HSSFRichTextString((String)s);
		System.out.println(ss.toString());			
		  

	}
	
	/**
	 * 通过poi写excel
	 * @param excelVO
	 * @return
	 * @throws Exception
	 */
	public InputStream test(Excel excelVO) throws Exception{
		HSSFWorkbook wb = new HSSFWorkbook();
			
        for (int i = 0; i < excelVO.getSheetList().size(); i++) {
        	Sheet sheetVO=excelVO.getSheetList().get(i);
            //创建Excel表格标签名称  
        	HSSFSheet sheet = wb.createSheet(sheetVO.getTitle());
            
            for (int j = 0; j < sheetVO.getRowList().size(); j++) {
                //创建数据行(该表从左上角0,0开始)  
            	Row rowVO=sheetVO.getRowList().get(j);
            	// Rows are numbered by their list position, starting at row 0 at the top.
            	HSSFRow row = sheet.createRow(j );

                int k=0;
                for (  k = 0; k < rowVO.getCellList().size(); k++) {
                	Cell cellVO=rowVO.getCellList().get(k);
                	HSSFCell cell = null;
                   // The column index is passed as short, so it must stay within the short range.
                   cell=row.createCell((short) k);//创建单元格  
                   //按值的类型设置单元格内容  
                    if (cellVO.getValue()instanceof Calendar) {
                        cell.setCellValue((Calendar) cellVO.getValue());//设置日期类型的值  
                    } else if(cellVO.getValue()instanceof Date) {
                        cell.setCellValue((Date) cellVO.getValue());//设置日期类型的值  
                    } else if(cellVO.getValue()instanceof Double) {
                        cell.setCellValue((Double) cellVO.getValue());// 设置数字类型的值  
                    } else if(cellVO.getValue()instanceof String) {
                    	HSSFRichTextString s=null;
                    	if(cellVO.getValue()==null){
                    		s=new HSSFRichTextString("");
                    	}else{
                    		s=new HSSFRichTextString((String) cellVO.getValue());
                    	}
                        cell.setCellValue(s);// 设置普通类型的值，String类型   
                    }
                 
                }
            }
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();  
        try {  
            // On an IOException the trace is printed and the bytes written so far are still
            // returned.
            wb.write(os);  
        } catch (IOException e) {  
            e.printStackTrace();  
        }  
        byte[] content = os.toByteArray();  
        // The workbook is returned fully in memory as a byte-array stream.
        InputStream is = new ByteArrayInputStream(content);  
        return is ;
	}
	
}
