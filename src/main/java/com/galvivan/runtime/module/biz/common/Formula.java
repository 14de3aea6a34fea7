/*
 * Turns an option-source formula string into a two-column String array for select-style
 * components, where column 0 holds the stored value and column 1 the shown text.
 * getSelectFormulaArr tests the formula against a chain of keywords and prefixes, and the first
 * match wins. It either builds the array itself or gets it from a DAO, config, label, CSS or
 * code-table lookup. Tree sources are flattened, with "|" plus one "_" per level marking depth.
 * Lookups read the request context and database connection through the ReplaceBiz given to the
 * constructor, while the other helpers are static and shared by every instance.
 */
package com.galvivan.runtime.module.biz.common;

import com.galvivan.application.support.dao.DocTmpltDao;
import com.galvivan.application.support.dao.UserDao;
import com.galvivan.framework.base.model.BaseTreeObj;
import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.init.BaseTree;
import com.galvivan.framework.init.ConfigInit;
import com.galvivan.framework.util.SysException;
import com.galvivan.java.lang.BDebug;
import com.galvivan.padp.biz.AdpLabel;
import com.galvivan.runtime.base.biz.BaseCSS;
import com.galvivan.runtime.base.biz.SysCodeBO;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;

import java.util.ArrayList;

/**
 * @desp
 * 下拉列表或复选框等选择式组件的选项的来源的处理，由“选择项来源”的公式计算出选项数组。
 * 
 * 在计算“选择项来源”的过程中，有一些“特定的命令”，对它们也进行了处理：
 * 
 * 1.TF:"是|否"选择式组件"选择项来源"选择“TF”时，表示将形成一个选项为“是”“否”的选项。
 * 2.MONTH:选择式组件"选择项来源"选择“MONTH”时，表示将自动填充为1~12月份的选择式组件
 * 3.USERPER().格式为USERPER(参数1,参数2)，参数可用单引号括起，按这两个参数取得用户列表。
 * 4.Int(),格式为Int(1,10),即 从1排列到10，上限不小于10时小于10的数前面补0
 * 5.Num(),格式为Num(1,10),即 从1排列到10，
 */
public class Formula {

	private static MyString myString = new MyString();
	/**
	 * Supplies the request context (getReh) from which the user, entity ID and database connection
	 * are read for every lookup.
	 */
	private ReplaceBiz replace;
	private static BaseTree baseTree = new BaseTree();
	private static AdpLabel adpLabel = new AdpLabel();

	public Formula(ReplaceBiz replace) {
		this.replace = replace;
	}

	/**
	 * 由一个树编码得到一个数组,其中第一列为ID序号,第二列为树名称(有级别关系的前面加"|"及与级别数相同个数的"_")
	 * 
	 * @param code
	 *            树编码
	 * @return 数组,其中第一列为ID序号,第二列为树名称
	 */
	public String[][] getTreeArrByCode(String code) {
		String[][] opArr = null;
		ArrayList treeList = baseTree.getAllTree(replace.getReh(), code);
		// An empty tree list leaves the result null rather than an empty array, so callers must
		// check for null.
		if (treeList.size() > 0) {
			opArr = new String[treeList.size()][2];
			BaseTreeObj obj = null;
			for (int i = 0; i < treeList.size(); i++) {
				obj = (BaseTreeObj) treeList.get(i);
				opArr[i][0] = obj.getId() + "";
				// Level-0 nodes keep the bare name, while a level-2 node named X becomes "|__X".
				if (obj.getLevel() != 0) {
					opArr[i][1] = "|";
					for (int m = 0; m < obj.getLevel(); m++) {
						opArr[i][1] += "_";
					}
					opArr[i][1] += obj.getTreeName();
				} else
					opArr[i][1] = obj.getTreeName();
			}
		}
		return opArr;
	}

	/**
	 * 由公式分解出选择式组件所需要的值
	 * 
	 * @param formula
	 *            公式
	 * @return 将可选的值写在第二维的[i][1]上,子项值写在第二维的[i][0]上.
	 * */
	public String[][] getSelectFormulaArr(String formula) {
		BDebug.println("Formula-----------getSelectFormulaArr:" + formula);
		String[][] opArr = null;
		// TF, MONTH, DBCONN and similar keywords are matched ignoring case, but the DBDOCTMPLT and
		// DOCTMPLT prefixes are case-sensitive.
		if (formula.equalsIgnoreCase("TF")) {// 判断是否为是/否
			try {
				opArr = new String[2][2];
				opArr[0][0] = "1";
				opArr[0][1] = "是";
				opArr[1][0] = "0";
				opArr[1][1] = "否";
			} catch (Exception e) {
				new SysException(e, replace.getReh()).log();
			}
		} else if (formula.equalsIgnoreCase("MONTH")) {// 判断是否为月份
			try {
				opArr = new String[12][2];
				// Month values are zero-padded two-digit strings, and labels are Chinese month
				// names.
				opArr[0][0] = "01";
				opArr[0][1] = "一月";
				opArr[1][0] = "02";
				opArr[1][1] = "二月";
				opArr[2][0] = "03";
				opArr[2][1] = "三月";
				opArr[3][0] = "04";
				opArr[3][1] = "四月";
				opArr[4][0] = "05";
				opArr[4][1] = "五月";
				opArr[5][0] = "06";
				opArr[5][1] = "六月";
				opArr[6][0] = "07";
				opArr[6][1] = "七月";
				opArr[7][0] = "08";
				opArr[7][1] = "八月";
				opArr[8][0] = "09";
				opArr[8][1] = "九月";
				opArr[9][0] = "10";
				opArr[9][1] = "十月";
				opArr[10][0] = "11";
				opArr[10][1] = "十一月";
				opArr[11][0] = "12";
				opArr[11][1] = "十二月";
			} catch (Exception e) {
				new SysException(e, replace.getReh()).log();
			}
		} else if (formula
				.equalsIgnoreCase("MODULE")) {// 判断是否为选择数据库模块
		} else if (formula.equalsIgnoreCase("DBCONN")) {// 判断是否为数据库连接池
			opArr = new ConfigInit().getAllConfig();
		} else if (formula.equalsIgnoreCase("SUBSYS")) {// 判断是否为选择子系统
		} else if (formula.startsWith("DBDOCTMPLT")) {// 判断是否为选择某个数据库下的全部文档模板
			// The current user's entity is the default, and when the formula contains "_" the text
			// left after removing "DBDOCTMPLT_" is used as the entity instead.
			String entID = replace.getReh().getUserVO().getEntID();
			if (formula.indexOf("_") != -1) {
				entID = myString.replace(formula, "DBDOCTMPLT_", "");
			}
			DocTmpltDao dao = new DocTmpltDao();
			dao.setConnection(replace.getReh().getDBC());
			try {
				opArr = dao.getDocTmpltArr(entID);
			} catch (Exception e) {
				new SysException(e, replace.getReh()).log();
			}
		} else if (formula.startsWith("DOCTMPLT")) {// 判断是否为选择DOCTEMPLATE
		} else if (formula.equalsIgnoreCase("DISPLAYTYPE")) {// 显示类型的label值
			opArr = adpLabel.getAttArrByName("displayType");
		} else if (formula.equalsIgnoreCase("DATATYPE")
				|| formula.equalsIgnoreCase("DBTYPE")) {// 数据库类型select框
			opArr = adpLabel.getAttArrByName("dbType");
		} else if (formula.equalsIgnoreCase("CSS")) {// 写CSS文件的选择框
			BaseCSS css = new BaseCSS();
			opArr = css.getAllObjCSS2();
		} else if (formula.toUpperCase().startsWith("SYSCODE")
				|| formula.toUpperCase().startsWith("CODE")) {// 来自于程序编写的某值
			// Both prefixes end as a SYSCODE key: "code_sex" becomes "CODE_SEX", then
			// "SYSCODE_SEX", then "SYSCODESEX" once underscores are removed.
			String key = formula.toUpperCase();
			if (key.startsWith("CODE")) {
				key = "SYS" + key;
			}
			key = myString.replace(key, "_", "");
			// The stored value is cast to String[][], and this branch has no catch, so a value of
			// another type throws out of the method.
			opArr = (String[][]) SysCodeBO.getHash().get(key);
		} else if (formula.toUpperCase().startsWith(
				"USERPER")) {// 大小级别判断
			try {
				formula = myString.trim(formula);
				int s = 0;
				int e = 0;
				// Takes the text between the first "(" and the first ")", and a missing ")" makes
				// substring throw, which the catch below handles.
				formula = formula.substring(formula.indexOf("(")
						+ 1, formula.indexOf(")"));
				BDebug.println("-----formula=" + formula + "-----");
				String[] tmp = myString.split(formula, ",");
				// Exactly two comma-separated arguments are needed, and any other count leaves the
				// result null.
				if (tmp.length == 2) {
					// Strips the wrapping quotes, so "'a','b'" yields the arguments a and b.
					if (tmp[0].startsWith("'")) {
						tmp[0] = tmp[0].substring(1, tmp[0].length());
					}
					if (tmp[0].endsWith("'")
							&& tmp[1].startsWith("'")) {
						tmp[1] = tmp[1].substring(1, tmp[1].length());
					}
					if (tmp[1].endsWith("'")) {
						tmp[1] = tmp[1].substring(0, tmp[1].length() - 1);
					}
					if (tmp[0].endsWith("'")) {
						tmp[0] = tmp[0].substring(0, tmp[0].length() - 1);
					}
					UserDao userDao = new UserDao();
					userDao.setConnection(replace.getReh().getDBC());
					opArr = userDao.getPerUserList(tmp[0], tmp[1]);
				}
			} catch (Exception e) {
				// Errors in this branch go to standard error instead of SysException, and the
				// result stays null.
				e.printStackTrace();
			}
		} else if (formula.toUpperCase().startsWith("TREE_")) {
			// The code is upper-cased, so "tree_dept" looks up "DEPT", and rows are built as in
			// getTreeArrByCode.
			String code = myString.replace(formula.toUpperCase(), "TREE_", "");
			ArrayList treeList = new BaseTree().getAllTree(replace.getReh(), code);
			if (treeList.size() > 0) {
				opArr = new String[treeList.size()][2];
				BaseTreeObj obj = null;
				for (int i = 0; i < treeList.size(); i++) {
					obj = (BaseTreeObj) treeList.get(i);
					opArr[i][0] = obj.getId() + "";
					if (obj.getLevel() != 0) {
						opArr[i][1] = "|";
						for (int m = 0; m < obj.getLevel(); m++) {
							opArr[i][1] += "_";
						}
						opArr[i][1] += obj.getTreeName();
					} else
						opArr[i][1] = obj.getTreeName();
					// Encoding follows the indent so that names containing HTML-special characters
					// show safely in the option list.
					opArr[i][1] = CheckData.htmlEncode(opArr[i][1]);
				}
				return opArr;
			}
		} else if (formula.toUpperCase().startsWith(
				"INT(")) {
			try {
				formula = myString.trim(formula);
				int s = 0;
				int e = 0;
				formula = formula.substring(formula.indexOf("(")
						+ 1, formula.indexOf(")"));
				BDebug.println("-----formula=" + formula + "-----");
				String[] tmp = myString.split(formula, ",");
				if (tmp.length == 2) {
					try {
						// An unparsable bound silently stays 0, so Int(x,5) yields 00 through 05.
						s = Integer.parseInt(tmp[0]);
					} catch (Exception ex) {
					}
					try {
						e = Integer.parseInt(tmp[1]);
					} catch (Exception ex) {
					}
					// The row count is e - s + 1, so when e is less than s - 1 the negative size
					// throws and the exception is logged below.
					opArr = new String[e - s + 1][2];
					for (int i = s; i <= e; i++) {
						// Padding depends on the upper bound: Int(1,12) gives "01" to "09" and
						// then "10" to "12", while Int(1,9) gives "1" to "9".
						if (i < 10 && e >= 10) {
							opArr[i - s][0] = "0" + i + "";
							opArr[i - s][1] = "0" + i + "";
						} else {
							opArr[i - s][0] = i + "";
							opArr[i - s][1] = i + "";
						}
					}
					return opArr;
				}
			} catch (Exception e) {
				new SysException(e, replace.getReh()).log();
			}
		} else if (formula.toUpperCase().startsWith(
				"NUM(")) {
			try {
				formula = myString.trim(formula);
				int s = 0;
				int e = 0;
				formula = formula.substring(formula.indexOf("(")
						+ 1, formula.indexOf(")"));
				BDebug.println("Formula-----------getSelectFormulaArr:"
						+ formula + "-----");
				String[] tmp = myString.split(formula, ",");
				if (tmp.length == 2) {
					try {
						s = Integer.parseInt(tmp[0]);
					} catch (Exception ex) {
					}
					try {
						e = Integer.parseInt(tmp[1]);
					} catch (Exception ex) {
					}
					// Num parses its bounds the same way but never pads, so Num(8,11) gives 8, 9,
					// 10, 11.
					opArr = new String[e - s + 1][2];
					for (int i = s; i <= e; i++) {
						opArr[i - s][0] = i + "";
						opArr[i - s][1] = i + "";
					}
					return opArr;
				}

			} catch (Exception e) {
				new SysException(e, replace.getReh()).log();
			}
		} else if (formula.toUpperCase().indexOf("_") != -1) {// 判断选择框的命名格式
			if (formula.toLowerCase().endsWith("_")) {
			}
		}
		// Formulas that match no branch return null.
		return opArr;
	}

}
