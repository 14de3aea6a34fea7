/*
 * Builds HTML fragments and layout XML for form fields described by FieldVO. getCheck assembles a
 * check attribute from a field's type, length, nullability and display name. getNormalStr and
 * getFormualValue turn a stored value into its display text by searching the two-column table that
 * getFormulaRow loads, whose first column holds values and second holds labels. initDiyDisplay
 * turns a list of layout beans into a DISPLAY element of TR rows of label/value COLUMN pairs, and
 * uses getColSpanNum to decide which fields fill a whole row.
 */
package com.galvivan.padp.biz;

import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.database.jdbc.MakeUp;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysException;
import com.galvivan.padp.ajax.bean.DisDiyBean;
import com.galvivan.runtime.base.biz.FormulaBiz;
import com.galvivan.runtime.base.biz.RowBO;
import com.galvivan.runtime.base.biz.SelectOption;
import com.galvivan.runtime.module.model.FieldVO;

import java.util.ArrayList;
import java.util.HashMap;

import org.jdom.Element;

public class PageObjTools {
	/**
	 * Falls back to the field name when the ID is null or empty, so getHiddenStr always has an id
	 * to write.
	 */
	public String getObjID(FieldVO fieldVO) {
		String ret = fieldVO.getID();
		if (ret == null || ret.equals(""))
			ret = fieldVO.getName();
		return ret;
	}

	public String getCheck(FieldVO fieldVO) {
		// Display types H and N get no check attribute at all; the result starts with a space so
		// it can be appended straight into a tag.
		if (fieldVO.getDisplayType().equals("H")
				|| fieldVO.getDisplayType().equals("N")) {
			return "";
		}
		String ret = " check=\"";
		// A missing type returns an empty string even though ret was already started.
		if (fieldVO.getType() == null || fieldVO.getType().equals("")) {
			return "";
		}
		// Types D and DT add a date token only when the display type is D or DT; numeric or N, C
		// and E add number, string or char, with the length in parentheses when it is non-empty.
		// Example: type C, length 20, not nullable, display name Name gives
		// check="string(20),nn,Name".
		if (fieldVO.getType().equalsIgnoreCase("D")) {
			if (fieldVO.getDisplayType().equals("D")) {
				ret += "date,";
			} else if (fieldVO.getDisplayType().equals("DT")) {
				ret += "datetime,";
			}

		} else if (fieldVO.getType().equalsIgnoreCase("DT")) {
			if (fieldVO.getDisplayType().equals("D")) {
				ret += "date,";
			} else if (fieldVO.getDisplayType().equals("DT")) {
				ret += "datetime,";
			}
		} else if (fieldVO.getType().equalsIgnoreCase("numeric")
				|| fieldVO.getType().equalsIgnoreCase("N")) {
			if (!fieldVO.getLength().equals(""))
				ret += "number(" + getLength(fieldVO) + "),";
			else
				ret += "number,";
		} else if (fieldVO.getType().equalsIgnoreCase("C")) {
			if (!fieldVO.getLength().equals(""))
				ret += "string(" + getLength(fieldVO) + "),";
			else
				ret += "string,";
		} else if (fieldVO.getType().equalsIgnoreCase("E")) {
			if (!fieldVO.getLength().equals(""))
				ret += "char(" + getLength(fieldVO) + "),";
			else
				ret += "char,";

		}

		if (!fieldVO.isNull())
			ret += "nn,";
		else
			ret += "null,";
		ret += fieldVO.getDisplayName() + "\"";
		return ret;
	}

	public RowBO getFormulaRow(FormulaBiz formulaBiz, FieldVO fieldVO) {
		String[][] tDBArray = null;
		if (fieldVO.getFormula().endsWith(BosConstants.FILESUFFER)) {
			tDBArray = new SelectOption().getDefaultOptionArr(fieldVO
					.getFormula());
		} else if (fieldVO.getFormula().toLowerCase().startsWith("select")) {
			try {
				String makeUp = fieldVO.getFormulaMakeUp();
				// A select with no @, '#' or & runs unchanged; otherwise MakeUp rewrites it with
				// the field's make-up text, and an empty make-up leaves tDBArray null.
				if (fieldVO.getFormula().indexOf("@") == -1
						&& fieldVO.getFormula().indexOf("'#'") == -1
						&& fieldVO.getFormula().indexOf("&") == -1) {
					tDBArray = formulaBiz.getReh().getDBC().getArr(
							fieldVO.getFormula());
				} else {
					if (!makeUp.equals("")) {
						tDBArray = formulaBiz.getReh().getDBC().getArr(
								MakeUp.makeUp(makeUp, fieldVO.getFormula()));
					}
				}
			} catch (Exception ex) {
				// Errors are logged, not thrown, so the caller still gets a RowBO built from
				// whatever tDBArray holds.
				new SysException(ex, formulaBiz.getReh()).log();
			}
		} else {
			tDBArray = formulaBiz.getSelectFormulaArr(fieldVO.getFormula());
		}
		return new RowBO(tDBArray);
	}

	public String getLength(FieldVO fieldVO) {
		return fieldVO.getLength();
	}

	/**
	 * Display type P always shows "***". With a positive limit, longer values are cut and given an
	 * ellipsis, and the full text goes in the title: limit 5 and "abcdefgh" shows "abcde..." with
	 * title "abcdefgh". Both parts pass through CheckData.htmlEncode.
	 */
	private String getLimitLenStr(FieldVO fieldVO, String val) {
		String ret = "";
		if (fieldVO.getDisplayType().equals("P"))
			return "***";
		if (fieldVO.getLimitLen() > 0) {
			if (val.length() > fieldVO.getLimitLen()) {
				ret = "<span style=\"white-space: nowrap;\" title=\"" + CheckData.htmlEncode(val)
						+ "\">" + CheckData.htmlEncode(val.substring(0, fieldVO.getLimitLen()))
						+ "...</span>";
			} else {
				ret = CheckData.htmlEncode(val);
			}
		} else
			ret = CheckData.htmlEncode(val);
		return ret;
	}

	public String getAttribute(FieldVO fieldVO) {
		if (fieldVO.getAttribute().equals("")) {
			return "";
		} else {
			return fieldVO.getAttribute();
		}
	}

	public String getNormalStr(FormulaBiz formulaBiz, FieldVO fieldVO) {
		String ret = "";
		// A named field also gets a hidden input, so the raw value is posted while the label is
		// shown.
		if (!fieldVO.getName().equals("")) {
			ret = getHiddenStr(fieldVO);
		}
		if (fieldVO.getFormula() == null || fieldVO.getFormula().equals("")) {
			ret += getLimitLenStr(fieldVO, fieldVO.getValue());
			return ret;
		}
		RowBO ld = getFormulaRow( formulaBiz, fieldVO);
		String fieldValue = fieldVO.getValue();
		Debug.println("规则得到数组:" + ld.getNum());
		// The first row whose column 0 equals the value supplies the label from column 1; with no
		// match the raw value is shown.
		for (int i = 0; i < ld.getNum(); i++) {
			ld.setRow(i);
			if (ld.getString(0).equals(fieldVO.getValue())) {
				fieldValue = ld.getString(1);
				break;
			}
		}
		Debug.println("显示值:" + fieldValue);
		ret += getLimitLenStr(fieldVO, fieldValue);
		return ret;
	}

	public String getFormualValue(FormulaBiz formulaBiz, FieldVO fieldVO) {
		// Does the same lookup as getNormalStr but returns plain text, with no hidden input or
		// length limit.
		if (fieldVO.getFormula().equals("")) {
			return fieldVO.getValue();
		}
		RowBO ld = getFormulaRow( formulaBiz, fieldVO);
		String fieldValue = fieldVO.getValue();
		for (int i = 0; i < ld.getNum(); i++) {
			ld.setRow(i);
			if (ld.getString(0).equals(fieldVO.getValue())) {
				fieldValue = ld.getString(1);
				break;
			}
		}
		return fieldValue;
	}

	public String getHiddenStr(FieldVO fieldVO) {
		if (fieldVO == null)
			return "";
		// An unnamed field gives only a non-breaking space, which keeps the cell from being empty.
		if (fieldVO.getName().equals(""))
			return "&nbsp;";
		String ret = "<input pScope=\"" + fieldVO.getScope() + "\" type=\"hidden\" name=\""
				+ fieldVO.getName() + "\" ";
		ret += " id=\"" + getObjID(fieldVO) + "\"";
		// The value is HTML-encoded and followed by &nbsp; for the same reason.
		ret += " value=\"" + CheckData.htmlEncode(fieldVO.getValue())
				+ "\">&nbsp;";
		return ret;
	}

	/* 根据bidding 得到需要占用的列数 */
	public int getColSpanNum(String tmpCol, HashMap biddingColHash,
			HashMap fieldHash) {
		// An unbound column takes 1 cell. A bound name holding "|" takes 2. Otherwise the field's
		// DISPLAYTYPE decides: MC, MS, MR, M, ATX, DWFD and DWFS take 2, and anything else,
		// including a missing field or type, takes 1.
		if (!biddingColHash.containsKey(tmpCol))
			return 1;
		String fieldName = (String) biddingColHash.get(tmpCol);
		if (fieldName.indexOf("|") != -1)
			return 2;
		Element bindTreeData = (Element) fieldHash.get(fieldName);
		if (bindTreeData == null)
			return 1;
		String displayType = bindTreeData.getChildText("DISPLAYTYPE");
		if (displayType == null)
			return 1;
		if (displayType.equals("MC"))
			return 2;
		if (displayType.equals("MS"))
			return 2;
		if (displayType.equals("MR"))
			return 2;
		if (displayType.equals("M"))
			return 2;
		if (displayType.equals("ATX"))
			return 2;
		if (displayType.equals("DWFD"))
			return 2;
		if (displayType.equals("DWFS"))
			return 2;
		return 1;
	}

	public Element initDiyDisplay(ArrayList disTmpV, HashMap biddingColHash,
			HashMap fieldHash) {
		// Defaults to the two-column layout.
		return initDiyDisplay(disTmpV, biddingColHash, fieldHash, true);
	}

	/**
	 * 根据用户个性化布局重构显示界面 初始化 编辑界面
	 * 
	 */
	public Element initDiyDisplay(ArrayList disTmpV, HashMap biddingColHash,
			HashMap fieldHash, boolean isTwoCol) {
		// Consumes the caller's list from the front, removing each bean once placed. isAddRow
		// decides whether the next bean opens a new TR. Example with beans a(1), b(1), c(2): a
		// opens a row; b fills it to four children; c opens a new row alone with colspan 3.
		Element userDisplay = new Element("DISPLAY");
		boolean isAddRow = true;
		Element rowELement = null;
		while (disTmpV.size() > 0) {
			if (isAddRow) {
				rowELement = new Element("TR");
				userDisplay.addContent(rowELement);
			}
			isAddRow = false;
			DisDiyBean bean = (DisDiyBean) disTmpV.get(0);
			int colSpanNum = 2;
			// Without isTwoCol every bean counts as wide, so each gets its own row.
			if (isTwoCol)
				colSpanNum = getColSpanNum(bean.getCol(), biddingColHash,
						fieldHash);
			if (colSpanNum == 1) {
				// A narrow bean peeks at the next one: if that one is wide, or none is left, the
				// current row closes after this bean.
				if (disTmpV.size() > 1) {
					DisDiyBean bean2 = (DisDiyBean) disTmpV.get(1);
					colSpanNum = getColSpanNum(bean2.getCol(), biddingColHash,
							fieldHash);
					if (colSpanNum == 2) {
						isAddRow = true;
					}
				} else {
					isAddRow = true;
				}
			} else {
				isAddRow = true;
			}
			// Two children mean the row already holds one pair, so this pair completes it.
			if (rowELement.getChildren().size() == 2)
				isAddRow = true;
			// The value column carries the bound field name, or "" when unbound, while the label
			// looks up DISPLAYNAME by the bean's own column key.
			String tmpCol = getColByBidding(bean.getCol(), biddingColHash);
			Element element = new Element("COLUMN");
			Element bindTreeData = (Element) fieldHash.get(bean.getCol());
			if (bindTreeData != null
					&& bindTreeData.getChildText("DISPLAYNAME") != null)
				element.setText(bindTreeData.getChildText("DISPLAYNAME"));
			else
				element.setText("");
			rowELement.addContent(element);
			element = new Element("COLUMN");
			rowELement.addContent(element);
			element.setAttribute("col", tmpCol);
			// A row that closes with only this pair stretches its value cell over the empty second
			// pair.
			if (isAddRow && rowELement.getChildren().size() < 3)
				element.setAttribute("colspan", "3");
			disTmpV.remove(0);
		}
		return userDisplay;
	}

	public String getColByBidding(String tmpCol, HashMap biddingColHash) {
		if (biddingColHash.containsKey(tmpCol))
			return (String) biddingColHash.get(tmpCol);
		else {
			return "";
		}
	}

}
