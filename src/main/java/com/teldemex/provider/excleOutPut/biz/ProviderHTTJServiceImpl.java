/*
 * Exports yearly contract amounts as an Excel sheet. Row 0 holds a title naming the provider, and
 * row 1 holds eight bold headers: year, the four quarters, both half-years and the full year. One
 * data row follows per result row, from row 2 on. findAll supplies the rows through a DAO on the
 * inherited reh connection; getInputStream lays them out and returns the serialized workbook as an
 * in-memory stream.
 */
package com.teldemex.provider.excleOutPut.biz;

import com.teldemex.provider.excleOutPut.dao.ProviderHTTJDaoImpl;
import com.teldemex.provider.excleOutPut.model.ProviderHTTJOutPut;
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

public class ProviderHTTJServiceImpl extends BasePi implements ProviderHTTJService{
	//物资设备年度合同金额统计信息导出接口
	public String[][] findAll(ProviderHTTJOutPut providerHTTJOutPut) {
		// Any DAO exception is printed and swallowed, leaving null, which getInputStream treats as
		// no data rows.
		ProviderHTTJDaoImpl HTTJDao = new ProviderHTTJDaoImpl();
		HTTJDao.setConnection(reh.getDBC());
		String[][] list = null;
		try {
			list = HTTJDao.findProviderAccountOutPut(providerHTTJOutPut);
		} catch(Exception e) {
			e.printStackTrace();
		}
			
		return list;
	}
	/**
	 * providerHTTJOutPut must be non-null, since its provider name is read for the title.
	 */
	public InputStream getInputStream(ProviderHTTJOutPut  providerHTTJOutPut) {
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet sheet = wb.createSheet("第一页");
		HSSFRow row = sheet.createRow((short)0);
		HSSFCell cell1 = row.createCell((short) 0);
		//设置表头单元格加粗样式
		HSSFFont font2 = wb.createFont();
		font2.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);			
		HSSFCellStyle style2 = wb.createCellStyle();
		style2.setFont(font2);		
		//设置标题字体大小
		HSSFFont font1 = wb.createFont(); 
		// Font height is in twentieths of a point, so 300 gives a 15-point title.
		font1.setFontHeight((short)300);
		HSSFCellStyle style1 = wb.createCellStyle();
		style1.setFont(font1);
		
		cell1.setCellStyle(style1);	
		cell1.setEncoding(HSSFCell.ENCODING_UTF_16);
		
		String title="";
		String pvName = providerHTTJOutPut.getProviderName();
		// The name is added only when it is non-null and non-empty. For a name ABC the title
		// becomes two spaces, ABC, three spaces and the caption; otherwise it is just the three
		// spaces and the caption.
		if(pvName != null && !"".equals(pvName)){
			title = title + "  "+pvName;
		}
		title = title + "   合同金额统计表";
		cell1.setCellValue(title);	
		
		//合并单元格
		sheet.addMergedRegion(new Region(0, (short) 0, 0, (short) 7)); 
		
		//第二行
		row = sheet.createRow((short)1);
		HSSFCell cell = row.createCell((short) 0);
		cell.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell.setCellValue("年份");
		cell.setCellStyle(style2);
		cell = row.createCell((short) 1);
		cell.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell.setCellValue("第一季合同额");
		cell.setCellStyle(style2);
		cell = row.createCell((short) 2);
		cell.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell.setCellValue("第二季合同额");
		cell.setCellStyle(style2);
		cell = row.createCell((short) 3);
		cell.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell.setCellValue("上半年合同额");
		cell.setCellStyle(style2);
		cell = row.createCell((short) 4);
		cell.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell.setCellValue("第三季合同额");
		cell.setCellStyle(style2);
		cell = row.createCell((short) 5);
		cell.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell.setCellValue("第四季合同额");
		cell.setCellStyle(style2);
		cell = row.createCell((short) 6);
		cell.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell.setCellValue("下半年合同额");
		cell.setCellStyle(style2);
		cell = row.createCell((short) 7);
		cell.setEncoding(HSSFCell.ENCODING_UTF_16);
		cell.setCellValue("全年合同额");
		cell.setCellStyle(style2);
		
		//获得查询数据
		String[][] list = this.findAll(providerHTTJOutPut);
		
		//判断数据是否为空
		if(list!=null){
			// m starts at 1 and is incremented before each row, so result row 0 goes to sheet row
			// 2, below the title and the headers.
			int m =1;
			//向生成表中写入数据
			for (int i = 0; i < list.length; i++) {
				m++;
				row = sheet.createRow(m);
				for (int j = 0; j < list[i].length; j++) {
					if(j==0){						
						cell = row.createCell((short) j);
						cell.setEncoding(HSSFCell.ENCODING_UTF_16);
						cell.setCellValue(list[i][j]);
					}else{
						cell = row.createCell((short) j);
						cell.setEncoding(HSSFCell.ENCODING_UTF_16);
						// Column 0, the year, is copied as is. Other non-empty amounts get the 元
						// (yuan) suffix, so 1200 becomes 1200元, while null or empty amounts leave
						// the cell blank.
						if(list[i][j] != null && !"".equals(list[i][j])){
							cell.setCellValue(
									list[i][j]+"元");
						}
					}					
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
