/*
 * Edits the field definitions (COLUMN elements) of a configuration element tree, and the list,
 * form and search layouts built from them. showFields renders every COLUMN as a row of an editable
 * HTML table and puts it, with helper values, into the param hash of replace.getReh(). setFields
 * reads the submitted arrays back by row index, writes them onto the matching COLUMN elements and
 * saves. showDisplay and showSearch publish the distinct displayable fields. setDisplay and
 * setSearch rebuild the DISPLAY, SEARCH or DIVSEARCH, and WHERE children of the parent element
 * from the seqs in the request's selectedFields.
 */
package com.galvivan.padp.biz;

import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.padp.biz.common.Tools;
import com.galvivan.padp.model.ObjVO;
import com.galvivan.runtime.module.model.ElementVO;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * Works on state held by BaseBiz: currentElementVO is set by initCurrentVO, adpLabel gives the
 * standard element definitions, and replace gives request values and the output param hash.
 * Changed trees are passed to add and then save.
 */
public class FieldsBiz extends BaseBiz {

	private CheckData check = new CheckData();

	public FieldsBiz() {
	}

	/**
	 * Passes type and fileName to BaseBiz; showFields puts both, HTML-encoded, into each row's
	 * edit link, and new elements are passed to add with fileName.
	 */
	public FieldsBiz(String type, String fileName) {
		super(type, fileName);
	}

	/**
	 * 获取当前模块FIELDS里面的全部字段
	 * 
	 * @param currentSeq
	 * @param javascript
	 */
	public void showFields(String	currentSeq, String javascript) {
		// Stops silently when the current element cannot be set up, and nothing is put in the
		// param hash then.
		if (!initCurrentVO(currentSeq)) {
			return;
		}
		try {
			// Each COLUMN child of the current element is one field row; the first one supplies
			// the standard sub-element list for the header.
			ArrayList columnList = currentElementVO
					.getElementListByName("COLUMN");
			if (columnList.size() < 1) {
				return;
			}
			ElementVO firstVO = (ElementVO) columnList.get(0);
			// arr holds one row per standard sub-element, with the sub-element's name in
			// arr[i][0]; a null result ends the call with no output.
			String[][] arr = adpLabel.getSTDSubArr(firstVO);
			if (arr == null) {
				return;
			}
			ArrayList retList = new ArrayList();
			Vector biddingColV = new Vector();
			// 提取已有的bindingCol,为空时取bidingCol的值
			for (int i = 0; i < columnList.size(); i++) {
				ElementVO column = (ElementVO) columnList.get(i);
				// When bindingCol is blank, the bidingCol value is copied into bindingCol on the
				// element itself, so later reads of bindingCol see it.
				String bindingCol = column.getAttributeValueReplaceNull(
						"bindingCol").trim();
				if (bindingCol.equals("")) {
					bindingCol = column
							.getAttributeValueReplaceNull("bidingCol");
					column.setAtt("bindingCol", bindingCol, true);
				}
				biddingColV.add(bindingCol);
			}
			// tmpV is the fixed set of sub-element names that may become table columns; a name
			// that is in arr but not here is not shown.
			Vector tmpV = new Vector();
			ElementVO adpColumnVO = adpLabel.getElementByName("COLUMN");
			tmpV.add("NAME");
			tmpV.add("DISPLAYNAME");
			tmpV.add("DBTYPE");
			tmpV.add("DISPLAYTYPE");
			tmpV.add("DISPLAYLEN");
			tmpV.add("DISPLAYHEIGHT");
			tmpV.add("DBLEN");
			tmpV.add("VALUE");
			tmpV.add("DEFAULTVALUE");
			tmpV.add("FORMULA");
			tmpV.add("ISNULL");
			tmpV.add("ATTRIBUTE");
			tmpV.add("ISSUM");
			tmpV.add("EXTEND");
			tmpV.add("ISREAD");
			tmpV.add("IDENTITY");
			tmpV.add("ISKEY");
			tmpV.add("LABEL");
			tmpV.add("ISSORT");
			// _fieldKeys lists seq, then every tmpV name lowercased in tmpV order, then col,
			// bindingCol and formulad, whether or not arr contains the name; it begins
			// "seq,name,displayname,dbtype,".
			String fieldStr = "seq,";
			for (int i = 0; i < tmpV.size(); i++) {
				fieldStr += ((String) tmpV.get(i)).toLowerCase() + ",";
			}
			fieldStr += "col,bindingCol,formulad";
			replace.getReh().getParamHash().put("_fieldKeys", fieldStr);
			int len = arr.length;
			HashMap tmpHash = new HashMap();
			// setFieldVO fills FieldVO instances through reflection: instance1 holds the header
			// labels, and each row gets its own instance.
			Class myclass1 = Class.forName("com.galvivan.padp.model.FieldVO");
			Object instance1 = myclass1.newInstance();
			String retStr = "<table class=list id=allFieldTable cellSpacing=1 cellPadding=5 width=\"100%\" bgColor=#cccccc border=0>\n";
			retStr += "<thead>\n";
			retStr += "<tr>\n";
			setFieldVO("seq", "", myclass1, instance1);
			// The first header cell is blank and sits above each row's edit link.
			retStr += "<th width=\"8%\">&nbsp;</th>\n";
			// ---将FIELD转换为VO,组装标题
			for (int i = 0; i < len; i++) {
				// Header cells follow arr's order, not tmpV's, and skip names outside tmpV; the
				// label is the DISPLAY text of the standard definition, or the name itself when
				// that text is blank.
				if (tmpV.contains(arr[i][0])) {
					ElementVO adpVO = adpLabel.getElementByName(arr[i][0]);
					String dis = adpVO.getElementTextByName("DISPLAY");
					if (dis.trim().trim().equals("")) {
						dis = arr[i][0];
					}
					setFieldVO(arr[i][0], dis, myclass1, instance1);
					retStr += "<th>" + dis + "</th>\n";
				}
			}
			// col and bindingCol always close the header, after the standard names.
			setFieldVO("col", "列", myclass1, instance1);
			retStr += "<th>列</th>\n";
			setFieldVO("bindingCol", "绑定列", myclass1, instance1);
			retStr += "<th>绑定列</th>\n";
			retList.add(instance1);
			retStr += "</tr>\n";
			retStr += "</thead>\n";
			// _colLen is arr.length, which counts standard sub-elements even when they are not
			// shown; _fieldLen and _biddingColLen both equal the COLUMN count, because biddingColV
			// gets one entry per column.
			replace.getReh().getParamHash().put("_colLen", len + "");
			replace.getReh().getParamHash().put("_fieldLen",
					columnList.size() + "");
			replace.getReh().getParamHash().put("_biddingColLen",
					biddingColV.size() + "");
			// ---将FIELD转换为VO,组装标题结束
			// ---取下拉框option值
			// 有VALUE节点选择下拉选项
			HashMap optionHash = new HashMap();
			// A name gets a select list when its standard definition has VALUE children. Each
			// child with a non-blank name attribute becomes an option: the name is the stored
			// value and the text is the label. The list is keyed by the lowercased name.
			for (int j = 0; j < arr.length; j++) {
				if (tmpV.contains(arr[j][0])) {
					ElementVO adpVO = null;
					if (tmpHash.containsKey(arr[j][0])) {
						adpVO = (ElementVO) tmpHash.get(arr[j][0]);
					} else {
						adpVO = adpLabel.getElementByName(arr[j][0]);
					}
					ArrayList vList = new ArrayList();
					if (adpVO != null) {
						vList = adpVO.getElementListByName("VALUE");
					}
					if (vList.size() >= 1) {
						ArrayList tmpList = new ArrayList();
						for (int m = 0; m < vList.size(); m++) {
							ElementVO vo = (ElementVO) vList.get(m);
							if (!vo.getAttributeValueReplaceNull("name").trim()
									.equals("")) {
								ObjVO obj = new ObjVO();
								obj.setName(vo.getAttributeValueReplaceNull(
										"name").trim());
								obj.setValue(vo.getText());
								tmpList.add(obj);
							}
						}
						optionHash.put(arr[j][0].toLowerCase(), tmpList);
					}
				}
			}
			retStr += "<tbody>\n";
			int maxColLen = 0;
			Vector colV = new Vector();
			// Checks every col before any row is built: a blank or repeated col sets the return
			// message and returns, so _allFieldStr is not published, although the keys above
			// already are.
			for (int i = 0; i < columnList.size(); i++) {
				ElementVO column = (ElementVO) columnList.get(i);
				String col = column.getAttributeValueReplaceNull("col").trim();
				if (col.equals("")) {
					setReturnMsg("FIELDS中存在col值为空的字段,请检查");
					return;
				}
				if (colV.contains(col)) {
					setReturnMsg("FIELDS中重复的字段,col值:" + col);
					return;
				}
				colV.add(col);
				if (col.length() > maxColLen) {
					maxColLen = col.length();
				}
			}
			if (maxColLen > 2) {
				colV.contains("201");
			}
			// For every named SUB of the standard COLUMN that a row lacks, an empty child is
			// created, appended to that column and passed to add with fileName.
			ArrayList stdSubList = adpColumnVO.getElementListByName("SUB");
			for (int i = 0; i < columnList.size(); i++) {
				String css = "rows1";
				// Rows alternate between the rows1 and rows2 classes, starting with rows1 at index
				// 0.
				if (i % 2 == 1) {
					css = "rows2";
				}
				retStr += "<tr class=" + css + ">\n";
				ElementVO column = (ElementVO) columnList.get(i);
				// ---根据字段是否子节点,自动完善子节点
				for (int k = 0; k < stdSubList.size(); k++) {
					ElementVO tmp = (ElementVO) stdSubList.get(k);
					String tmpName = tmp.getAttributeValueReplaceNull("name")
							.trim();
					if (!tmpName.equals("")) {
						if (column.getElementVOByName(tmpName) == null) {
							ElementVO newVO = new ElementVO();
							newVO.setName(tmpName);
							newVO.setSeq(XMLUtil.newSeq());
							newVO.setParentSeq(column.getSeq());
							column.getSubList().add(newVO);
							add(newVO, fileName);
						}
					}
				}
				Class myclass2 = Class
						.forName("com.galvivan.padp.model.FieldVO");
				Object instance2 = myclass1.newInstance();
				setFieldVO("seq", column.getSeq() + "", myclass2, instance2);
				// The query string sits inside an HTML attribute, hence "&amp;" and the encoded
				// values.
				String subStr = "rightTool.jsp?type=" + CheckData.htmlEncode(type)
						+ "&amp;fileName=" + CheckData.htmlEncode(fileName)
						+ "&amp;currentSeq=" + column.getSeq();
				// Inputs share one name across rows and carry the row index in their id, such as
				// seq_0, col_0 and dbtype_0; setFields reads them back under the same names as
				// arrays in row order.
				retStr += "<td><a href=\""
						+ subStr
						+ "\" class=\"edit\" title=\"编辑\"></a><input type=\"hidden\"  id=\"seq_"
						+ (i) + "\"  name=\"seq\" value=\"" + column.getSeq()
						+ "\"></td>\n";
				for (int j = 0; j < len; j++) {
					if (tmpV.contains(arr[j][0])) {
						ElementVO sub = column.getElementVOByName(arr[j][0]);
						String addedStr = "";
						// A FORMULA cell also gets a formulad text box holding the formula
						// attribute, and setFields stores that box back as the attribute.
						if (arr[j][0].toUpperCase().equals("FORMULA")) {
							addedStr = "<input type=\"text\" name=\"formulad\"  size=\"8\" value=\""
								+ CheckData.htmlEncode(sub.getAttributeValueReplaceNull("formula"))
									+ "\" id=\"formulad_"
									+ (i)
									+ "\" >";
						}

						setFieldVO(arr[j][0], sub.getText(), myclass2, instance2);
						// With an option list, a select is rendered and the option whose name
						// equals the child's text is selected. Otherwise a child with no children
						// of its own gets a text box, and a child with children gets an empty
						// hidden input.
						if (optionHash.containsKey(arr[j][0].toLowerCase())) {
							retStr += "<td><select name=\""
									+ arr[j][0].toLowerCase()
									+ "\"  id=\""
									+ arr[j][0].toLowerCase()
									+ "_"
									+ (i)
									+ "\" >";
							ArrayList optionList = (ArrayList) optionHash.get(arr[j][0].toLowerCase());
							for (int m = 0; m < optionList.size(); m++) {
								ObjVO obj = (ObjVO) optionList.get(m);
								String selected = "";
								if (sub.getText().equals(obj.getName())) {
									selected = "selected";
								}
								retStr += "<option value=\"" + CheckData.htmlEncode(obj.getName())
										+ "\" " + selected + " >"
										+ CheckData.htmlEncode(obj.getValue()) + "</option>";
							}
							retStr += "</select>" + addedStr + "</td>\n";
						} else {
							if (sub.getSubList().size() == 0) {
								retStr += "<td><input type=\"text\" name=\""
										+ arr[j][0].toLowerCase()
										+ "\" id=\""
										+ arr[j][0].toLowerCase()
										+ "_"
										+ (i)
										+ "\" value=\""
										+ CheckData.htmlEncode(sub.getText())
										+ "\">" + addedStr + "</td>\n";
							} else {
								retStr += "<td><input type=\"hidden\" name=\""
										+ arr[j][0].toLowerCase()
										+ "\" id=\""
										+ arr[j][0].toLowerCase()
										+ "_"
										+ (i) + "\" value=\"\">" + addedStr + "</td>\n";
							}
						}
					}
				}
				// col comes from colV, which the check loop filled in the same row order.
				setFieldVO("col", colV.get(i) + "", myclass2, instance2);
				retStr += "<td><input type=\"text\" size=\"6\" name=\"col\" id=\"col_"
						+ (i)
						+ "\" value=\""
						+ CheckData.htmlEncode((String) colV.get(i))
						+ "\" ></td>\n";
				// The bindingCol select lists every col in the table, so a field can bind to any
				// field, itself included, and the current binding is preselected.
				String tmpBindingCol = column.getAttributeValueReplaceNull(
						"bindingCol").trim();
				if (tmpBindingCol.trim().equals("")) {
					tmpBindingCol = column.getAttributeValueReplaceNull(
							"biddingCol").trim();
				}
				setFieldVO("bindingCol", tmpBindingCol, myclass2, instance2);
				retStr += "<td><select name=\"bindingCol\" id=\"bindingCol_"
						+ (i) + "\" >";
				for (int j = 0; j < colV.size(); j++) {
					String col = (String) colV.get(j);
					String selected = "";
					if (tmpBindingCol.equals(col)) {
						selected = "selected";
					}
					retStr += "<option value=\"" + CheckData.htmlEncode(col) + "\" " + selected
							+ " >" + CheckData.htmlEncode(col) + "</option>";
				}
				retStr += "</select></td>\n";
				retList.add(instance2);
				retStr += "</tr>\n";
			}
			retStr += "</tbody>\n";
			retStr += "</table>\n";

			// ---取下拉框option值结束
			// ----quickreplace 循环数组取得数据
			if (optionHash.size() > 0) {
				// Each option list is also published as _option_ plus the lowercased name, for
				// example _option_dbtype.
				Object[] ol = optionHash.keySet().toArray();
				for (int i = 0; i < ol.length; i++) {
					replace.getReh().getParamHash().put(
							"_option_" + (String) ol[i],
							optionHash.get(ol[i]));
				}
			}
			// ----quickreplace 循环数组取得数据结束
			replace.getReh().getParamHash().put("_allFieldStr", retStr);
		} catch (Exception e) {
			// Any exception, including a reflection failure in setFieldVO, is printed and leaves
			// _allFieldStr unset.
			e.printStackTrace();
		}
	}

	/**
	 * Calls the one-String setter named after name: the name is lowercased and its first letter
	 * capitalized, so "DISPLAYNAME" calls setDisplayname and "bindingCol" calls setBindingcol. The
	 * value is HTML-encoded first. An empty name throws on substring and a missing setter throws
	 * NoSuchMethodException, both to the caller.
	 */
	private void setFieldVO(String name, String value, Class myclass,
			Object instance) throws Exception {
		Class[] para1 = new Class[1];
		para1[0] = Class.forName("java.lang.String");
		name = name.toLowerCase();
		String method = "set" + name.substring(0, 1).toUpperCase()
				+ name.substring(1, name.length());
		Method mymethod = myclass.getMethod(method, para1);
		Object[] args1 = { CheckData.htmlEncode(value) };
		mymethod.invoke(instance, args1);
	}

	/**
	 * 取当前显示字段,按绑定列去重后放入_ADP_SHOW_FIELDS
	 * 
	 * @param currentSeq
	 * @param javascript
	 */
	public void showDisplay(String currentSeq, String javascript) {
		// Puts the list under _ADP_SHOW_FIELDS; showSearch passes isSearch true and fills the same
		// key.
		showDisplay(currentSeq, javascript, false);
	}

	private void showDisplay(String currentSeq, String javascript,
			boolean isSearch) {
		if (!initCurrentVO(currentSeq)) {
			return;
		}
		ArrayList columnList = currentElementVO.getElementListByName("COLUMN");
		if (columnList.size() < 1) {
			return;
		}
		Vector v = new Vector();
		ArrayList keyList = new ArrayList();
		for (int i = 0; i < columnList.size(); i++) {
			ElementVO column = (ElementVO) columnList.get(i);
			String bindingCol = column.getAttributeValueReplaceNull(
					"bindingCol").trim();
			if (bindingCol.equals("")) {
				bindingCol = column.getAttributeValueReplaceNull("bidingCol")
						.trim();
			}
			// Keeps only the first column for each non-empty binding column, so bindingCol values
			// A, A, B yield the first A column and the B column; columns with no binding are
			// skipped.
			if (bindingCol.equals("") || v.contains(bindingCol)) {
				continue;
			}
			String dbType = column.getElementTextReplaceNullByName("DBTYPE");
			if (dbType.trim().equals("BB")) {
				// 大文本类型的字段不显示。
				continue;
			}
			// Each entry carries the column's seq, its NAME text, and its DISPLAYNAME after
			// replace.replace expands it.
			ObjVO obj = new ObjVO();
			obj.setSeq(column.getSeq() + "");
			obj.setName(column.getElementTextReplaceNullByName("NAME"));
			obj.setValue(replace.replace(column
					.getElementTextReplaceNullByName("DISPLAYNAME")));
			keyList.add(obj);
			v.add(bindingCol);
		}
		replace.getReh().getParamHash().put("_ADP_SHOW_FIELDS", keyList);
	}

	/**
	 * 取查询显示字段
	 * 
	 * @param currentSeq
	 * @param javascript
	 */
	public void showSearch(String currentSeq, String javascript) {
		showDisplay(currentSeq, javascript, true);
	}

	/**
	 * 设置所有字段(FIELDS)
	 * 
	 * @param currentSeq
	 */
	public void setFields(String currentSeq) {
		if (!initCurrentVO(currentSeq)) {
			return;
		}
		ElementVO column = currentElementVO.getElementVOByName("COLUMN");
		// The sub-element names come from the first COLUMN and are lowercased to match the input
		// names that showFields renders.
		String[][] subArr = adpLabel.getSTDSubArr(column);
		if (subArr == null) {
			debug("-------getSTDSubArr is null-----------");
			return;
		}
		ArrayList columnList = currentElementVO.getElementListByName("COLUMN");
		if (columnList.size() == 0) {
			debug("-------columnList is null-----------");
			return;
		}
		Vector v = new Vector();
		for (int i = 0; i < subArr.length; i++) {
			v.add(subArr[i][0].toLowerCase());
		}
		// seqs, cols and biddingcols are parallel arrays from the submitted table, indexed by row,
		// and the col and bindingCol arrays are expected to hold an entry for every seq.
		String[] seqs = replace.getReh().getArr("seq");
		if (seqs == null) {
			debug("-------seqs is null-----------");
			return;
		}
		String[] cols = replace.getReh().getArr("col");
		String[] biddingcols = replace.getReh().getArr("bindingCol");
		for (int i = 0; i < seqs.length; i++) {
			// Long.parseLong throws NumberFormatException on a non-numeric seq, and this method
			// does not catch it.
			ElementVO sub = currentElementVO.getElementVOBySeq(Long
					.parseLong(seqs[i]));
			// An unknown seq sets the return message and returns before save, even though earlier
			// rows were already changed in memory.
			if (sub == null) {
				debug("----seq=" + seqs[i] + "--的元素不存在------------");
				replace.getReh().setReturnMsg("对不起,配置元素有误");
				return;
			}

			// For every row the biddingCol attribute is dropped, and col and bindingCol are
			// overwritten.
			sub.removeAttribute("biddingCol");
			sub.setAtt("col", cols[i]);
			sub.setAtt("bindingCol", biddingcols[i]);
			debug("name1=" + sub.getElementTextByName("NAME"));
			// For each standard sub name that has a submitted array, the row's child of that name
			// gets arr[i] as its text; names with no array or no child are left unchanged.
			for (int j = 0; j < v.size(); j++) {
				String key = (String) v.get(j);
				String[] arr = replace.getReh().getArr(key);
				if (arr == null) {
					continue;
				}
				ElementVO tmpVO = sub.getElementVOByName(key.toUpperCase());
				if (tmpVO == null) {
					continue;
				}

				// FORMULA also takes its formula attribute from the formulad array at the same
				// row.
				if (tmpVO.getName().equals("FORMULA")) {
					String[] tmp1 = replace.getReh().getArr("formulad");
					if (tmp1 != null) {
						tmpVO.setAtt("formula", tmp1[i]);
					}
				}
				debug("-----set seq=" + seqs[i] + " obj sub:"
						+ key.toUpperCase() + "=" + arr[i]);
				tmpVO.setText(arr[i]);
			}
			debug("name2=" + sub.getElementTextByName("NAME"));
		}
		// The order is adjusted only after every row has been written, then save is called.
		new Tools().autoAdjustLmOrder(currentElementVO);
		save();
	}

	/**
	 * 设置显示字段(列表，单据)
	 * 
	 * @param currentSeq
	 */
	public void setDisplay(String currentSeq) {
		// selectedFields holds, in display order, the seqs of the parent's FIELDS children to
		// show; it is checked before initCurrentVO.
		String[] keyArr = replace.getReh().getArr("selectedFields");
		if (keyArr == null) {
			debug("---------对不起,没有请求数据--------------");
			replace.getReh().setReturnMsg("对不起,没有请求数据");
			return;
		}
		if (!initCurrentVO(currentSeq)) {
			return;
		}
		// The layout lives on the current element's parent: its FIELDS children are the candidate
		// fields, and its DISPLAY child is the target, created when missing.
		ElementVO parent = getParentVO();
		debug("----parent:" + parent.getName() + "---------------");
		ArrayList fieldList = new ArrayList();
		ElementVO fields = parent.getElementVOByName("FIELDS");
		if (fields != null) {
			fieldList = fields.getSubList();
		}
		debug("FIELDS subList size=" + fieldList.size());

		ElementVO display = parent.getElementVOByName("DISPLAY");
		if (display == null) {
			debug("-----display is null new one---");
			display = new ElementVO();
			display.setName("DISPLAY");
			display.setSeq(XMLUtil.newSeq());
			display.setParentSeq(parent.getSeq());
			parent.getSubList().add(display);
		}
		// A LIST parent gets one row of column references and a MASTER parent gets a grid of
		// labels and values. Any other parent gets neither, yet DISPLAY is still added and saved.
		if (parent.getName().equals("LIST")) {
			listDisplay(fieldList, display, keyArr); // 列表显示结构
		} else if (parent.getName().equals("MASTER")) {
			masterDisplay(fieldList, display, keyArr); // 单据显示结构
		}
		add(display, this.fileName);
		new Tools().autoAdjustLmOrder(currentElementVO);
		save();
	}

	/**
	 * 设置查询条件
	 * 
	 * @param currentSeq
	 */
	public void setSearch(String currentSeq) {
		String[] keyArr = replace.getReh().getArr("selectedFields");
		if (keyArr == null) {
			replace.getReh().setReturnMsg("对不起,没有请求数据");
			return;
		}
		if (!initCurrentVO(currentSeq)) {
			return;
		}
		ArrayList fieldList = new ArrayList();

		ElementVO list = getParentVO();
		ElementVO fields = list.getElementVOByName("FIELDS");
		if (fields != null) {
			fieldList = fields.getSubList();
		}

		// SEARCH under the parent is created when missing and completed by adpLabel.initAllSub
		// before it is filled.
		ElementVO search = list.getElementVOByName("SEARCH");
		if (search == null) {
			search = new ElementVO();
			search.setName("SEARCH");
			search.setSeq(XMLUtil.newSeq());
			search.setParentSeq(list.getSeq());
			list.getSubList().add(search);
		}
		adpLabel.initAllSub(search, false);
		// "div" keeps only a DIVSEARCH child, rebuilt by searchDiv. Any other value keeps only
		// DISPLAY, rebuilt by searchDisplay, and also rewrites the parent's STATEMENT WHERE
		// clauses.
		if (BosConstants.ADP_SEARCH.equals("div")) {
			search.removeChild("DISPLAY");
			ElementVO display = search.getElementVOByName("DIVSEARCH");
			if (display == null) {
				display = new ElementVO();
				display.setName("DIVSEARCH");
				display.setSeq(XMLUtil.newSeq());
				display.setParentSeq(search.getSeq());
				search.getSubList().add(display);
			} else {
				display.removeAllSub();
			}
			// A failure in searchDiv is only printed, and SEARCH is still added and saved.
			try {
				searchDiv(fieldList, display, keyArr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			search.removeChild("DIVSEARCH");
			ElementVO display = search.getElementVOByName("DISPLAY");
			if (display == null) {
				display = new ElementVO();
				display.setName("DISPLAY");
				display.setSeq(XMLUtil.newSeq());
				display.setParentSeq(search.getSeq());
				search.getSubList().add(display);
			} else {
				display.removeAllSub();
			}
			try {
				searchDisplay(fieldList, display, keyArr);
				ElementVO statement = list.getElementVOByName("STATEMENT");
				if (statement != null) {
					ArrayList whereList = statement.getSubList();
					// For each selected field with a NAME, any WHERE already bound to name_s is
					// removed from the statement's own sub list and replaced with a new one, so
					// reselecting a field does not duplicate its clause.
					for (int i = 0; i < keyArr.length; i++) {
						ElementVO field = getFieldVO(fieldList, keyArr[i]);
						if (field == null
								|| field.getElementTextByName("NAME").trim()
										.equals("")) {
							continue;
						}
						String name = field.getElementTextByName("NAME").trim();
						ElementVO where = getWhere(whereList, name);
						if (where != null) {
							statement.getSubList().remove(where);
						}
						where = new ElementVO();
						where.setName("WHERE");
						where.setSeq(XMLUtil.newSeq());
						where.setParentSeq(statement.getSeq());
						where.setAtt("formula", "fun.getReh(" + name + "_s)");
						// 处理语句
						String fieldDBType = field
								.getElementTextByName("DBTYPE");
						String tmp = "";
						// The clause depends on DBTYPE: E and C use like '%#%' on DBFIELD, D and
						// DT compare a formatted date, and any other type uses =@. For example,
						// NAME age, DBFIELD t.age and DBTYPE N give formula fun.getReh(age_s) and
						// text "and t.age=@".
						if (fieldDBType.equals("E")) {
							tmp = "and " + field.getElementTextByName("DBFIELD")
									+ " like '%#%'";
						} else if (fieldDBType.equals("C")) {
							tmp = "and " + field.getElementTextByName("DBFIELD")
									+ " like '%#%'";
						} else if (fieldDBType.equals("D")) {
							tmp = "and fun.getdbyyyymmdd("
									+ field.getElementTextByName("DBFIELD")
									+ ")='#'";
						} else if (fieldDBType.equals("DT")) {
							tmp = "and fun.getdbyyyymmddhhmmss("
									+ field.getElementTextByName("DBFIELD")
									+ ")='#'";
						} else {
							tmp = "and " + field.getElementTextByName("DBFIELD")
									+ "=@";
						}
						where.setText(tmp);
						statement.getSubList().add(where);
					}
					add(statement, this.fileName);
				}
			} catch (Exception e) {
				// Any failure here sets the return message and returns before SEARCH is added or
				// saved.
				e.printStackTrace();
				replace.getReh().setReturnMsg("对不起,配置元素有误");
				return;
			}
		}

		add(search, this.fileName);
		save();
	}

	private ElementVO getWhere(ArrayList whereList, String key) {
		if (whereList.size() == 0) {
			return null;
		}
		for (int i = 0; i < whereList.size(); i++) {
			ElementVO where = (ElementVO) whereList.get(i);
			// For key age, fun.getReh(age_s) matches but fun.getReh(page_s) does not, because the
			// opening parenthesis must come right before the key.
			String formula = where.getAttributeValueReplaceNull("formula");
			// Matches when the formula contains "(" + key + "_s)". The first such WHERE is
			// returned.
			if (formula.indexOf("(" + key + "_s)") != -1) {
				return where;
			}
		}
		return null;
	}

	/**
	 * Keeps a single TR under DISPLAY: an existing TR is emptied, otherwise one is created. Each
	 * selected seq found in fieldList becomes a COLUMN whose col is that field's binding column,
	 * taken from bidingCol when bindingCol is blank; unknown seqs are skipped.
	 */
	private void listDisplay(ArrayList fieldList, ElementVO display,
			String[] seqs) {
		debug("----listDisplay--- display subList1 size="
				+ display.getSubList().size());
		ElementVO tr = display.getElementVOByName("TR");
		ArrayList tmpList = new ArrayList();
		if (tr != null) {
			tmpList = tr.getElementListByName("COLUMN");
			tr.removeAllSub();
		} else {
			debug("----listDisplay new TR");
			tr = new ElementVO();
			tr.setName("TR");
			tr.setSeq(XMLUtil.newSeq());
			tr.setParentSeq(display.getSeq());
			display.getSubList().add(tr);
		}

		int len = seqs.length;
		debug("----listDisplay start set fieldNameKey len=" + len);
		for (int i = 0; i < len; i++) {
			ElementVO field = getFieldVO(fieldList, seqs[i]);
			if (field == null) {
				debug("----listDisplay get " + seqs[i]
						+ " field but is null");
				continue;
			}
			String cols = field.getAttributeValueReplaceNull("bindingCol")
					.trim();
			if (cols.equals("")) {
				cols = field.getAttributeValueReplaceNull("bidingCol").trim();
			}
			ElementVO column = new ElementVO();
			column.setName("COLUMN");
			column.setSeq(XMLUtil.newSeq());
			column.setParentSeq(tr.getSeq());
			column.setAtt("col", cols);
			tr.getSubList().add(column);
		}

		add(display, this.fileName);
		debug("----listDisplay--- display subList2 size="
				+ display.getSubList().size());
	}

	private void searchDiv(ArrayList fieldList, ElementVO div, String[] seqs)
			throws Exception {
		div.getSubList();
		div.removeAllSub();
		for (int i = 0; i < seqs.length; i++) {
			ElementVO field = getFieldVO(fieldList, seqs[i]);
			// Unknown seqs are skipped here, whereas searchDisplay leaves blank cells for them.
			if (field == null) {
				continue;
			} else {
				// The clone gets new seqs from reSetElementVOSeq and div as its parent, and it
				// loses its seq, col, bindingCol, bidingCol and id attributes.
				ElementVO column = field.cloneElementVO();
				adpLabel.initAllSub(column, false);
				adpLabel.initAllAtt(column, false,div.getName());
				column.setParentSeq(div.getSeq());
				super.reSetElementVOSeq(column);
				column.removeAttribute("seq");
				div.getSubList().add(column);
				column.removeAttribute("col");
				column.removeAttribute("bindingCol");
				column.removeAttribute("bidingCol");
				column.removeAttribute("id");
				// NAME gets an _s suffix, so age becomes age_s, the same form that setSearch's
				// WHERE formulas read.
				ElementVO nameVO = column.getElementVOByName("NAME");
				if (nameVO != null) {
					nameVO.setText(nameVO.getText() + "_s");
				}
				// Date types keep DISPLAYTYPE D or DT. Other fields become S when they already
				// were S or have a FORMULA, and T otherwise. VALUE and DEFAULTVALUE are then
				// cleared.
				String type = column.getElementTextReplaceNullByName("DBTYPE");
				if (type.equals("D")) {
					column.getElementVOByName("DISPLAYTYPE").setText("D");
				} else if (type.equals("DT")) {
					column.getElementVOByName("DISPLAYTYPE").setText("DT");
				} else {
					String formula = column
							.getElementTextReplaceNullByName("FORMULA");
					String displayType = column
							.getElementTextReplaceNullByName("DISPLAYTYPE");
					if (displayType.equals("S")
							|| !formula.trim().equals("")) {
						column.getElementVOByName("DISPLAYTYPE").setText("S");
					} else {
						column.getElementVOByName("DISPLAYTYPE").setText("T");
					}
				}
				column.getElementVOByName("VALUE").setText("");
				column.setChildText("DEFAULTVALUE", "");
			}

		}
		add(div, this.fileName);
	}

	private void searchDisplay(ArrayList fieldList, ElementVO display,
			String[] seqs) throws Exception {
		display.getSubList();
		display.removeAllSub();
		ElementVO tr = null;
		for (int i = 0; i < seqs.length; i++) {
			// A new TR starts at every even index, so two selected entries share a row, each
			// taking a label COLUMN and an input COLUMN; three entries give rows of four and two
			// COLUMNs.
			if (i % 2 == 0) {
				tr = new ElementVO();
				tr.setName("TR");
				tr.setSeq(XMLUtil.newSeq());
				tr.setParentSeq(display.getSeq());
				display.getSubList().add(tr);
			}
			ElementVO field = getFieldVO(fieldList, seqs[i]);
			// An unknown seq still fills its two cells with empty COLUMNs, which keeps the grid
			// aligned.
			if (field == null) {
				ElementVO column = new ElementVO();
				column.setName("COLUMN");
				column.setSeq(XMLUtil.newSeq());
				column.setParentSeq(tr.getSeq());
				tr.getSubList().add(column);
				column = new ElementVO();
				column.setName("COLUMN");
				column.setSeq(XMLUtil.newSeq());
				column.setParentSeq(tr.getSeq());
				tr.getSubList().add(column);
			} else {
				ElementVO column = new ElementVO();
				column.setName("COLUMN");
				column.setSeq(XMLUtil.newSeq());
				column.setParentSeq(tr.getSeq());
				column.setText(field.getElementTextByName("DISPLAYNAME"));
				tr.getSubList().add(column);

				// The input cell is a clone of the field renamed COLUMN, with id removed, NAME
				// suffixed _s and VALUE cleared. It then gets a fresh seq and the TR as parent,
				// and initAllAtt runs with the TR name after it is added.
				column = field.cloneElementVO();
				super.reSetElementVOSeq(column);
				column.removeAttribute("id");
				column.setName("COLUMN");
				ElementVO nameVO = column.getElementVOByName("NAME");
				if (nameVO != null) {
					nameVO.setText(nameVO.getText() + "_s");
				}
				String type = column.getElementTextReplaceNullByName("DBTYPE");
				if (type.equals("D")) {
					column.getElementVOByName("DISPLAYTYPE").setText("D");
				} else if (type.equals("DT")) {
					column.getElementVOByName("DISPLAYTYPE").setText("DT");
				} else {
					String formula = column
							.getElementTextReplaceNullByName("FORMULA");
					String displayType = column
							.getElementTextReplaceNullByName("DISPLAYTYPE");
					// Uses the same DISPLAYTYPE rule as searchDiv, written the other way round: T
					// only when DISPLAYTYPE is not S and FORMULA is blank.
					if (!displayType.equals("S") && formula.trim().equals("")) {
						column.getElementVOByName("DISPLAYTYPE").setText("T");
					} else {
						column.getElementVOByName("DISPLAYTYPE").setText("S");
					}
				}
				column.getElementVOByName("VALUE").setText("");
				column.setSeq(XMLUtil.newSeq());
				column.setParentSeq(tr.getSeq());
				tr.getSubList().add(column);
				adpLabel.initAllAtt(column, false,tr.getName());
			}
		}
		add(display, this.fileName);
	}

	private void masterDisplay(ArrayList fieldList, ElementVO display,
			String[] seqs) {
		// "1" puts one field per TR; any other value gives two.
		String _singleDisplay = replace.getReh().get("_singleDisplay");
		if (!_singleDisplay.equals("1")) {
			_singleDisplay = "2";
		}
		display.getSubList();
		display.removeAllSub();
		ElementVO tr = null;
		int num = Integer.parseInt(_singleDisplay);

		for (int i = 0; i < seqs.length; i++) {
			// With num 2 and five entries, the rows hold fields 0-1, 2-3 and 4. Each field adds a
			// label COLUMN and a value COLUMN, and each unknown seq adds two empty ones.
			if (i % num == 0) {
				tr = new ElementVO();
				tr.setName("TR");
				tr.setSeq(XMLUtil.newSeq());
				tr.setParentSeq(display.getSeq());
				display.getSubList().add(tr);
			}
			ElementVO field = getFieldVO(fieldList, seqs[i]);
			if (field == null) {
				ElementVO column = new ElementVO();
				column.setName("COLUMN");
				column.setSeq(XMLUtil.newSeq());
				column.setParentSeq(tr.getSeq());
				tr.getSubList().add(column);
				column = new ElementVO();
				column.setName("COLUMN");
				column.setSeq(XMLUtil.newSeq());
				column.setParentSeq(tr.getSeq());
				tr.getSubList().add(column);
			} else {
				ElementVO column = new ElementVO();
				column.setName("COLUMN");
				column.setSeq(XMLUtil.newSeq());
				column.setParentSeq(tr.getSeq());
				column.setText(field.getElementTextByName("DISPLAYNAME"));
				tr.getSubList().add(column);
				column = new ElementVO();
				column.setName("COLUMN");
				column.setSeq(XMLUtil.newSeq());
				column.setParentSeq(tr.getSeq());
				String biddingCol = field.getAttributeValueReplaceNull(
						"bindingCol").trim();
				if (biddingCol.equals("")) {
					biddingCol = field.getAttributeValueReplaceNull("bidingCol")
							.trim();
				}
				// The value cell's col lists every col that shares this field's binding column,
				// joined with |, for example 3|7.
				String cols = getColByBidding(fieldList, biddingCol);
				column.setAtt("col", cols);
				tr.getSubList().add(column);
			}
		}
		add(display, this.fileName);
	}

	/**
	 * Matches on the decimal string of each field's seq; the first match wins, and blank input or
	 * no match returns null.
	 */
	private ElementVO getFieldVO(ArrayList fieldList, String seq) {
		if (seq == null || seq.trim().equals("")) {
			return null;
		}
		if (fieldList.size() == 0) {
			return null;
		}
		for (int i = 0; i < fieldList.size(); i++) {
			ElementVO field = (ElementVO) fieldList.get(i);
			if ((field.getSeq() + "").equals(seq)) {
				return field;
			}
		}
		return null;
	}

	/**
	 * Collects, in fieldList order, the untrimmed col of each field with a non-empty col whose
	 * binding column equals biddingCol, taking bidingCol when bindingCol is blank, then drops the
	 * trailing |. Fields with col 3 and 7 bound to A give "3|7"; no match gives an empty string.
	 */
	private String getColByBidding(ArrayList fieldList, String biddingCol) {
		if (fieldList.size() == 0) {
			return "";
		}
		String ret = "";
		for (int i = 0; i < fieldList.size(); i++) {
			ElementVO field = (ElementVO) fieldList.get(i);
			String bindingCol = field.getAttributeValueReplaceNull("bindingCol")
					.trim();
			if (bindingCol.equals("")) {
				bindingCol = field.getAttributeValueReplaceNull("bidingCol")
						.trim();
			}
			if (bindingCol.equals(biddingCol)
					&& !field.getAttributeValueReplaceNull("col").equals("")) {
				ret += field.getAttributeValueReplaceNull("col") + "|";
			}
		}
		if (!ret.equals("")) {
			ret = ret.substring(0, ret.length() - 1);
		}
		return ret;
	}

}
