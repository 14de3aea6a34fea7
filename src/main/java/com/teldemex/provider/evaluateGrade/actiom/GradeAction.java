package com.teldemex.provider.evaluateGrade.actiom;

import com.teldemex.provider.evaluateGrade.dao.GradeDao;
import com.galvivan.framework.base.plugin.BasePi;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class GradeAction extends BasePi {

	private String w;
	private HSSFRow row;

	public void insertGradeValue() {

		try {
			GradeDao evaluateGradeDao = new GradeDao();  //初始化数据库dao
			evaluateGradeDao.setConnection(reh.getDBC());
			String evId = reh.get("evaluateId");//获取测评计划ID

			String filePath = "";
			try {
				filePath = evaluateGradeDao.getFileName(evId);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// Keeps the stored name after the first "果", minus its first character: "结果_a.xls"
			// gives "a.xls". With no "果" in the name, index 1 does not exist and the exception
			// escapes both catches below.
			filePath = reh.getReq().getRealPath("/") + "/upload/result/" + filePath.split("果")[1].substring(1
					, filePath.split("果")[1].length());
					/*取文件名中"果"字之后、去掉第一个字符的部分*/
			System.out.println("filePath== "+filePath);

			InputStream is = new FileInputStream(filePath);  // 取得Excel文件的绝对路径

			HSSFWorkbook wb = new HSSFWorkbook(is); // 根据excel数据文件创建工作簿

			HSSFSheet sheet = wb.getSheet("第一页"); // 定位至“第一页”
			// This replaces the lookup by name, so the first sheet is always read whatever it is
			// called.
			sheet = wb.getSheetAt(0);  //获取到工作表，因为一个excel可能有多个工作表

			int maxRow = sheet.getLastRowNum();//得到最大行数

			HSSFCell hssfCell = null;

			// Row 0 is skipped as a header. getLastRowNum is a zero-based index, so <= includes
			// the last row. Column 0 holds the provider name and column 1 the total score.
			for (int i = 1; i <= maxRow; i++) { //循环得出每一行的数据内容
				// A missing cell or a missing row gives null, and that row is skipped so the
				// remaining rows still run.
				String cellText = getStringCellValue(sheet, i, 1);
				if (cellText == null) {
					continue;
				}
				w = cellText.trim();//得到供方的测评结果（也就是总分）
				String pid = null;
				hssfCell = sheet.getRow(i).getCell((short) 0);//取到每一类的供方的名称
				try {  //得到相应的供方
					 // A failure on one row is printed and the next row still runs. Causes include
					 // an unknown name or a non-numeric score.
					 pid = evaluateGradeDao.getPvId(hssfCell.toString());//调用得到供方ID
					 
					//修改数据库中存储的数据
					Double evaluateValue = Double.valueOf(w); 
					//调用修改测评结果  PV_T_EVALUATE_PROVIDER  年度测评信息和供方关联表
					evaluateGradeDao.pgGradel(evId, pid, evaluateValue);
					
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 取得Cell内容
	 * 
	 * @param sheet
	 * @param rowNum
	 *            int
	 * @param cellNum
	 *            int
	 * @return String
	 */
	public static String getStringCellValue(HSSFSheet sheet, int rowNum,
			int cellNum) {
		try {
			HSSFCell cell = null;
			HSSFRow row = sheet.getRow(rowNum);
			cell = row.getCell((short) cellNum);

			String CellValue = null;
			if (cell == null) {
				return null;
			}

			switch (cell.getCellType()) {
			case HSSFCell.CELL_TYPE_NUMERIC: // 数字
				// The pattern has a literal space before and after, so callers must trim. It keeps
				// up to ten decimals: 85.5 becomes " 85.5 ".
				CellValue = new DecimalFormat(" 0.########## ").format(cell
						.getNumericCellValue());
				break;
			case HSSFCell.CELL_TYPE_STRING: // 字符串
			case HSSFCell.CELL_TYPE_BLANK: // 空值
				CellValue = cell.getStringCellValue();
				break;
			case HSSFCell.CELL_TYPE_FORMULA: // 公式
				// A formula with a number result has no text: "" here, so its number is read.
				CellValue = cell.getStringCellValue();
				if ("".equals(CellValue)) {
					CellValue = new DecimalFormat(" 0.########## ").format(cell
							.getNumericCellValue());
				}
				break;
			case HSSFCell.CELL_TYPE_BOOLEAN: // Boolean
				CellValue = String.valueOf(cell.getBooleanCellValue());
				break;
			case HSSFCell.CELL_TYPE_ERROR: // 故障
				CellValue = String.valueOf(cell.getErrorCellValue());
				break;
			default:
				break;
			}
			return CellValue;
		} catch (Exception e) {
			// Any exception while reading the row or cell gives null, the same as a missing cell.
			return null;
		}
	}

	public String getW() {
		return w;
	}

	public void setW(String w) {
		this.w = w;
	}

}
