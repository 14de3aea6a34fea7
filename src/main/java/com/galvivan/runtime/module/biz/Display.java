/*
 * Builds the HTML table for one configured display element of the current LM (a list, a master
 * form or a search form) and stores it in the request parameter hash. invoke drives the flow. It
 * loads the display-type renderer classes into instanceHash, then reads the LM's field definitions
 * and query result from the request. For lists it renders a header, one row per loaded result row
 * and an optional totals row; for master forms, a label/value grid followed by hidden leftover
 * fields; for search forms, input cells sorted into short and senior lists. Field cells pass
 * through getListColumnByCol to find matching field definitions, initColumn to resolve each
 * field's sub-elements against the current row, and ShowDisplay.getFieldStr to render them.
 * Element configurations live in the static configHash shared by all instances, while sumHash
 * keeps running column totals for this instance.
 */
package com.galvivan.runtime.module.biz;

import com.galvivan.framework.data.MathUtil;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.service.DBThreadService;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.framework.xml.domain.Attribute;
import com.galvivan.padp.biz.AdpLabel;
import com.galvivan.runtime.base.biz.BaseErrorMsg;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.biz.common.ShowDisplay;
import com.galvivan.runtime.module.model.ElementVO;
import com.galvivan.runtime.module.model.PageElementVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * 生成显示框(如masterDisplay,listDisplay,searchDisplay)的HTML
 * 
 */
public class Display extends Base {

	/**
	 * Display element configurations keyed by element name. The map is static, so every instance
	 * shares it; init and reload fill it, and addVOToHash and removeVOFromHash edit it.
	 */
	private static HashMap<String, ElementVO> configHash = new HashMap<String, ElementVO>();

	/**
	 * Maps a display type name to its renderer class. initInstanceHash fills it, and invoke passes
	 * it to ShowDisplay.getFieldStr for every field.
	 */
	public static HashMap<String, java.lang.Class> instanceHash = new HashMap<String, java.lang.Class>();

	/**
	 * Config type key given to InitConfig when loading or reloading configHash. Inside invoke a
	 * local variable with the same name hides it.
	 */
	private final static String type = "display";

	public static final String listDisplay = "listDisplay";
	public static final String masterDisplay = "masterDisplay";
	public static final String searchDisplay = "searchDisplay";

	private MathUtil mathUtil = new MathUtil();
	/**
	 * Running totals per col for list fields whose ISSUM is 1. setSum builds it during tbody
	 * rendering and the totals row reads it. invoke does not clear it, so totals persist for the
	 * life of the instance.
	 */
	private HashMap<String, String> sumHash = new HashMap<String, String>();

	private ShowDisplay showDisplay = null;

	/**
	 * Static flag passed to InitConfig.initHash and set to true afterwards, so every call after
	 * the first passes true.
	 */
	private static boolean init = false;

	/**
	 * Each construction runs init against the shared configHash.
	 */
	public Display() {

		this.init();
	}

	@Override
	public void reload(String filePath) {
		InitConfig init = new InitConfig();
		init.initXmlFile(configHash, type, filePath, new XMLUtil());
	}

	@Override
	public void init() {
		InitConfig initConfig = new InitConfig();
		initConfig.initHash(configHash, type, init);
		init = true;
	}

	@Override
	public void removeVOFromHash(ElementVO vo) {
		configHash.remove(vo.getName());
	}

	@Override
	public void addVOToHash(ElementVO vo) {
		configHash.put(vo.getName(), vo);
	}

	@Override
	public ElementVO getVOFromHash(String name) {
		return configHash.get(name);
	}

	/**
	 * Current LM, captured at the start of invoke. The finally block uses it to pick the output
	 * key, and the tbody and cell helpers use it to build element ids.
	 */
	private String LM = "";

	@Override
	public String invoke() throws Exception {
		// Renderer classes must be loaded before ShowDisplay.getFieldStr is used; this call does
		// nothing once instanceHash has entries.
		this.initInstanceHash(replace);
		showDisplay = new ShowDisplay(replace);
		try {
			// When invokeFirst returns false, invoke returns success without building or storing
			// any HTML for this element.
			if (!this.invokeFirst(configHash)) {
				return this.getSuccess();
			}

			// 设置DISPLAY标志
			replace.getReh().getParamHash().put("ISDISPLAY_" + replace.getCurrentLM(), "1");

			debug("-----设置DISPLAY----start-----");

			String type = "";
			String str = "";
			String displayType = "";
			// From here on the finally block always runs and stores str, even on the early return
			// below.
			LM = replace.getCurrentLM();
			try {
				// 取字段定义属性
				ArrayList fieldList = (ArrayList) replace.getReh().getParamHash().get(LM + "_field");
				// LMs whose names start with S may have no field list. Any other LM without fields
				// logs a configuration message and returns. The finally block then stores an empty
				// string under LM_display, because displayType is still empty at that point.
				if (!LM.startsWith("S") && (fieldList == null || fieldList.size() < 1)) {
					replace.getReh().addToSQLV("LM:" + LM + "  FIELDS 没有配置或配置顺序有误,请检查！");
					return this.getSuccess();
				}
				// 取查询到的字段值
				QueryParam dbResultVO = replace.getQueryParam(LM);
				// A missing result is replaced by an empty QueryParam, so the code below always
				// has an object to call.
				if (dbResultVO == null) {
					debug("----------fields statement result is null-------------");
					// 为了避免下面更多异常, 这里结果集改成一个非空的对象,这里一般是search没有搜索到的，
					dbResultVO = new QueryParam();
				}
				// _ROWALLNUM prefers getMaxRecord and falls back to the loaded row count. For
				// example, maxRecord 0 with 12 rows loaded gives 12. _ROWNUM is always the loaded
				// row count.
				long maxRecord = dbResultVO.getMaxRecord();
				if (maxRecord < 1) {
					maxRecord = dbResultVO.getAllNum();
				}
				replace.getReh().getParamHash().put(LM + "_ROWALLNUM", maxRecord + "");
				replace.getReh().getParamHash().put(LM + "_ROWNUM", dbResultVO.getAllNum() + "");
				debug("**************NUM FORMULA:" + replace.getReh().getParamHash().getString(LM + "_ROWNUM") + "   allNUM=" + dbResultVO.getAllNum());

				type = "--------------------";
				type += "设置DISPLAY:" + currentElementVO.getType() + "---------";
				debug(type);
				displayType = currentElementVO.getType();
				// baseCSS supplies style attributes, looked up by the display type with "Display"
				// replaced by an empty string. They are copied onto the element before its
				// attribute string is written, so they land on the table tag.
				String[][] tmpA = baseCSS.getDisplayCSS(replace.getMyString().replace(displayType, "Display", ""), replace.getReh().getBOSUserStyle());
				if (tmpA != null) {
					for (int i = 0; i < tmpA.length; i++) {
						currentElementVO.setAtt(tmpA[i][0], tmpA[i][1]);
					}
				}

				// At most one of listDisplay and masterDisplay renders here. searchDisplay is
				// tested by a separate if, and any other type produces only the closing table tag.
				if (displayType.equals("listDisplay")) {
					currentElementVO.setAtt("id", LM);
					debug("-----------listDisplay-----------------");
					str += "<table " + currentElementVO.getAttListStr() + " >\n";

					// tr is the body-row template. getFisrtCheckColumnName looks at its first
					// COLUMN for an identity checkbox field; that field's NAME, or an empty
					// string, decides whether the last header row gets a select-all box.
					ElementVO tr = currentElementVO.getElementVOByName(replace, "TR");

					// 查看是否全选，第一个checkBoxColume
					String cNamex = getFisrtCheckColumnName(fieldList, tr);

					debug("---------TH全选按钮名称:" + cNamex + "------------------");

					// display变为了表头和表体
					ArrayList thList = currentElementVO.getElementListByName("TH");
					// When no TH is configured, one header row is synthesized from the TR
					// template. Each visible COLUMN contributes the field matching the first part
					// of its col (for "a|b" that is a). A blank col gives a &nbsp; cell. A col
					// with no matching field logs a message and gets a &nbsp; placeholder.
					if (thList.size() < 1 && tr != null) {
						ElementVO th = new ElementVO("TH");
						thList.add(th);
						ArrayList tdList = tr.getElementListByName("COLUMN");
						for (int i = 0; i < tdList.size(); i++) {
							ElementVO td = (ElementVO) tdList.get(i);
							if (!replace.judge(td)) {
								continue;
							}
							String cols = td.getAttributeValueReplaceNull("col").trim();
							String col = cols;
							if (cols.indexOf("|") != -1) {
								String[] arr = replace.getMyString().split(cols, "|");
								col = arr[0];// 只取一个
							}
							if (col.equals("")) {
								ElementVO thtd = new ElementVO("COLUMN");
								thtd.setText("&nbsp;");
								th.getSubList().add(thtd);
								continue;
							}
							ElementVO field = getColumByCol(fieldList, col);
							if (field == null) {
								replace.addToSQLV("DISPLAY TR col=" + cols + " is not exist" + getSingleElementUrlInfo("display"), false);
								//children里包含<!--empty-->,如果直接使用field的话会有影响
								field = new ElementVO("COLUMN");
								field.setText("&nbsp;");
							}
							if (!replace.judge(field)) {
								continue;
							}
							th.getSubList().add(field);
						}
					}
					debug("表头 thList size=" + thList.size());

					String listSortOrder = replace.getReh().get("_SORTORDER_" + LM).trim();
					String listSortKey = replace.getReh().get("_SORTKEY_" + LM);
					String ascCss = baseCSS.getDefaultCSS("listSortAsc", replace.getReh().getBOSUserStyle());
					String descCss = baseCSS.getDefaultCSS("listSortDesc", replace.getReh().getBOSUserStyle());
					String blankCss = baseCSS.getDefaultCSS("listSortBlank", replace.getReh().getBOSUserStyle());

					debug("listSortOrder=" + listSortOrder + "  listSortKey=" + listSortKey);
					// The sort order is placed inside a single-quoted JavaScript argument, so it
					// goes through escapeJsString first.
					String listSortOrderJs = escapeJsString(listSortOrder);

					if (thList.size() > 0) {
						str += "<thead>\n";
						String tdCss1 = baseCSS.getDefaultCSS("listThTd", replace.getReh().getBOSUserStyle());
						for (int i = 0; i < thList.size(); i++) {
							ElementVO th = (ElementVO) thList.get(i);
							if (!replace.judge(th)) {
								continue;
							}
							th.setId(LM + "_th_" + i);
							str += "<tr " + baseCSS.getDisplayCSSString("listTh", replace.getReh().getBOSUserStyle()) + ">\n";
							ArrayList tdList = th.getElementListByName("COLUMN");
							for (int j = 0; j < tdList.size(); j++) {
								ElementVO td = (ElementVO) tdList.get(j);
								if (!replace.judge(td)) {
									continue;
								}
								String cols = td.getAttributeValueReplaceNull("col").trim();
								// A COLUMN with no children is a bare reference. A blank col
								// prints its text directly; otherwise the first pipe part is
								// resolved to its field. Elements that have children are used as
								// they are.
								if (td.getChildren().size() == 0) {// 没有display定义,比较随便
									if (cols.equals("")) {
										str += "<th " + td.getAttListStr() + ">" + td.getText() + "</th>";
										continue;
									}
									if (cols.indexOf("|") != -1) {
										String[] arr = replace.getMyString().split(cols, "|");
										cols = arr[0];// 只取一个
									}
									td = getColumByCol(fieldList, cols);
								}
								// td is null when the bare reference matches no field. A &nbsp; th
								// keeps the header columns aligned with the body.
								if (td == null) {// 为了避免无名异常，查去这个属性节点
									debug("col=" + cols + " 字段为空");
									str += "<th>&nbsp;</th>";
								} else {
									if (!replace.judge(td)) {
										continue;
									}
									// Header text is the DISPLAYNAME child when it is non-blank,
									// else the element text. Either way it then passes through
									// replace.replace.
									String tmpDisplay = td.getChildTextRN("DISPLAYNAME").trim();
									if (tmpDisplay.equals("")) {
										tmpDisplay = td.getText();
									}
									tmpDisplay = replace.replace(tmpDisplay);
									td.setId(LM + "_th_" + i + "_td_" + j);
									td.setAtt("class", tdCss1);
									str += "<th " + td.getAttListStr("col,bindingCol") + ">";
									// The select-all box takes precedence over sorting and appears
									// only in the first cell of the last header row. Its onClick
									// passes the form's X_all box and the X checkbox group to
									// selectAllbox.
									if (i == thList.size() - 1 && j == 0 && !cNamex.trim().equals("")) {
										str += "<input type=\"checkbox\" name=\"" + cNamex + "_all\" id=\"" + cNamex + "_all" + "\"  onClick=\"" + "javascript:selectAllbox(" + replace.getCurrentForm() + "." + cNamex + "_all," + replace.getCurrentForm() + "." + cNamex + ")\" "
												+ baseCSS.getDefaultCSSString("checkbox", replace.getReh().getBOSUserStyle()) + " >";
									} else if (td.getChildTextRN("ISSORT").equals("1")) {
										// For the currently sorted column the link class follows
										// the order: ascCss for asc, descCss for desc, blankCss
										// otherwise. Other sortable columns show descCss. Both
										// links pass LM, both class names, the col and the current
										// order to pomListSort.
										String tmpCol = td.getAttributeValueReplaceNull("col").trim();
										if (tmpCol.equals(listSortKey)) {
											String tmpCss = blankCss;
											if (listSortOrder.equals("asc")) {
												tmpCss = ascCss;
											} else if (listSortOrder.equals("desc")) {
												tmpCss = descCss;
											}
											str += "<a href=\"javascript:pomListSort(this,'" + LM + "','" + ascCss + "','" + descCss + "','" + tmpCol
													+ "','"+listSortOrderJs+"');\"  class=\"" + tmpCss + "\" >" + tmpDisplay + "</a>";
										} else {
											str += "<a href=\"javascript:pomListSort(this,'" + LM + "','" + ascCss + "','" + descCss + "','" + tmpCol
													+ "','"+listSortOrderJs+"')\" class=\"" + descCss + "\">" + tmpDisplay + "</a>";
										}
									} else {
										str += tmpDisplay;
									}
									str += "&nbsp;";
									str += "</th>\n";
								}
							}
							str += "</tr>\n";
						}
						str += "</thead>\n";
					}
					str += "<tbody>\n";
					// getListTbodyStr also fills sumHash, so the totals check below must run after
					// it.
					if (tr != null) {
						ArrayList tdList = tr.getElementListByName("COLUMN");
						str += this.getListTbodyStr(dbResultVO, fieldList, tdList);

						// With no rows, a single cell spanning tdList.size() columns shows the
						// listNoResult message. The span counts every COLUMN entry, including ones
						// judge hides.
						if (dbResultVO == null || dbResultVO.getAllNum() <= 0) {
							str += "<tr " + baseCSS.getDisplayCSSString("listtl", replace.getReh().getBOSUserStyle()) + ">\n";
							str += "<td colspan=\"" + (tdList.size()) + "\" align=\"center\">";
							str += BaseErrorMsg.getErrorMsg("listNoResult");
							str += "</td>\n";
							str += "</tr>\n";

						} else {
							// The totals row appears only when some ISSUM field was summed. Each
							// cell lists the totals of its pipe-separated cols; for example, col
							// "qty|amt" with only qty summed prints qty's total followed by a
							// space.
							if (sumHash.size() > 0) {
								str += "<tr " + baseCSS.getDisplayCSSString("listtl", replace.getReh().getBOSUserStyle()) + ">\n";
								for (int i = 0; i < tdList.size(); i++) {
									ElementVO td = (ElementVO) tdList.get(i);
									if (!replace.judge(td)) {
										continue;
									}
									str += "<td " + td.getAttListStr("") + ">";
									String cols = td.getAttributeValue("col");
									if (cols == null) {
										cols = "";
									}

									String[] arr = replace.getMyString().split(cols, "|");
									for (int m = 0; m < arr.length; m++) {
										if (sumHash.containsKey(arr[m])) {
											str += sumHash.get(arr[m]) + " ";
										}
									}

									str += "</td>\n";
								}
								str += "</tr>\n";
							}
						}

					}
					str += "</tbody>\n";

				} else if (displayType.equals("masterDisplay")) {
					debug("-----------masterDisplay-----------------");
					currentElementVO.setAtt("id", LM);
					str += "<table " + currentElementVO.getAttListStr() + " >\n";
					String tdCss1 = baseCSS.getDefaultCSS("masterTitle", replace.getReh().getBOSUserStyle());
					String tdCss2 = baseCSS.getDefaultCSS("masterText", replace.getReh().getBOSUserStyle());
					// elList holds the COLUMN sub-element definitions from adpLabel. initColumn
					// uses it to give every field exactly one sub-element for each named
					// definition.
					ArrayList elList = adpLabel.getElementByName("COLUMN").getElementListByName("SUB");
					ArrayList trList = currentElementVO.getElementListByName("TR");
					// Fields whose col no TR cell references. They are written as hidden fields
					// after the last cell.
					Vector noDisV = getNotDisV(fieldList, trList);
					debug("---------共" + noDisV.size() + "个没有显示的字段--------");
					debug("------TR 行数:" + trList.size() + "--------");
					str += "<tbody>\n";
					for (int i = 0; i < trList.size(); i++) {
						ElementVO tr = (ElementVO) trList.get(i);
						// In master mode judge also receives the query result, so rows, cells and
						// fields can be shown or hidden depending on data.
						if (!replace.judge(tr, dbResultVO)) {
							continue;
						}
						tr.setId(LM + "_tr_" + i);
						str += "<tr " + tr.getAttListStr() + ">\n";
						ArrayList tdList = tr.getElementListByName("COLUMN");
						for (int j = 0; j < tdList.size(); j++) {
							ElementVO td = (ElementVO) tdList.get(j);
							if (!replace.judge(td, dbResultVO)) {
								continue;
							}
							td = td.cloneElementVO();
							String cols = td.getAttributeValue("col");
							// Cells without col are labels: masterTitle class, with their text run
							// through replace.replace. Cells with col are value cells: masterText
							// class, holding every matching field, each followed by the
							// masterTrTdField separator.
							if (cols == null || cols.trim().equals("")) {
								td.setAtt("class", tdCss1);
							} else {
								td.setAtt("class", tdCss2);
							}
							td.setId(LM + "_tr_" + i + "_td_" + j);
							str += "<td " + td.getAttListStr() + ">";

							// 看是否真实字段col
							if (cols == null || cols.trim().equals("")) {
								str += replace.replace(td.getText());
							} else {
								// For "a|b", colV holds the fields whose col is a or b; for a
								// single name it holds every field whose bindingCol equals it.
								// Each field is cloned, scoped to LM and resolved against the
								// result before rendering, and blank output becomes &nbsp;.
								Vector colV = getListColumnByCol(cols, fieldList);
								if (colV.size() > 0) {
									for (int m = 0; m < colV.size(); m++) {
										ElementVO column = (ElementVO) colV.get(m);
										if (!replace.judge(column, dbResultVO)) {
											continue;
										}
										column = column.cloneElementVO();
										column.setScope(LM);
										this.initColumn(elList, column, dbResultVO);
										String fieldStr = showDisplay.getFieldStr(instanceHash, column, replace.isNew(LM), replace.isRead(LM));

										if (fieldStr == null || fieldStr.trim().equals("")) {
											fieldStr = "&nbsp;";
										}
										str += fieldStr + baseCSS.getSplit("masterTrTdField", replace.getReh().getBOSUserStyle());
									}

								} else {
									str += "&nbsp;";
									debug("-----得到 biddongCol cloumn size=0------------");
								}
							}
							// 需求:需要展现那些没有被显示的值
							if (i == trList.size() - 1 && j == tdList.size() - 1) {
								// The hidden fields are written only inside the cell at the last
								// TR index and last COLUMN index; if judge skips that row or cell,
								// they are not written. Key fields (ISKEY 1) are left out, and the
								// rest get DISPLAYTYPE H before rendering.
								debug("-----------开始显示那些没有被配置显示的字段:" + noDisV.size() + "-------------");
								for (int k = 0; k < noDisV.size(); k++) {
									String col = (String) noDisV.get(k);
									ElementVO tmp = getColumByCol(fieldList, col);
									if (tmp == null) {
										continue;
									}
									tmp = tmp.cloneElementVO();
									this.initColumn(elList, tmp, dbResultVO);
									if (tmp.getElementTextReplaceNullByName("ISKEY").equals("1")) {
										continue;
									}
									tmp.getElementVOByName("DISPLAYTYPE").setText("H");
									str += showDisplay.getFieldStr(instanceHash, tmp, replace.isNew(LM), replace.isRead(LM));
								}
							}
							str += "</td>\n";

						}
						str += "</tr>\n";
					}
					str += "</tbody>\n";
				}

				// searchDisplay is tested apart from the list/master chain. Its table id is LM_S,
				// which differs from the plain LM id used by list and master tables.
				if (displayType.equals("searchDisplay")) {
					// An _USERACTION_ parameter for the LM marks a submitted search. Without it,
					// each field's VALUE is preloaded from the request parameter named by its NAME
					// child.
					boolean isUserAction = replace.getReh().exist("_USERACTION_" + getReplaceBiz().getCurrentLM());
					currentElementVO.setAtt("id", LM + "_S");
					debug("-----------searchDisplay------" + LM + "-----------");
					str += "<table " + currentElementVO.getAttListStr() + "  >\n";
					String tdCss1 = baseCSS.getDefaultCSS("searchTitle", replace.getReh().getBOSUserStyle());
					String tdCss2 = baseCSS.getDefaultCSS("searchText", replace.getReh().getBOSUserStyle());
					ArrayList elList = adpLabel.getElementByName("COLUMN").getElementListByName("SUB");

					ArrayList searchColumnList = new ArrayList();
					ArrayList searchShortColumnList = new ArrayList();
					ArrayList searchSeniorColumnList = new ArrayList();

					ArrayList trList = currentElementVO.getElementListByName("TR");
					debug("searchDisplay trList size=" + trList.size());
					for (int i = 0; i < trList.size(); i++) {
						ElementVO tr = (ElementVO) trList.get(i);
						if (!replace.judge(tr)) {
							continue;
						}
						str += "<tr " + tr.getAttListStr() + ">\n";
						ArrayList tdList = tr.getElementListByName("COLUMN");
						for (int j = 0; j < tdList.size(); j++) {
							ElementVO td = (ElementVO) tdList.get(j);
							if (!replace.judge(td)) {
								continue;
							}
							ElementVO column = td.cloneElementVO();
							column.setScope(LM);
							// A cell without sub-elements is a label (searchTitle class) and
							// prints its replaced text. A cell with sub-elements is an input field
							// (searchText class).
							if (column.getSubList().size() == 0) {
								column.setAtt("class", tdCss1);
							} else {
								column.setAtt("class", tdCss2);
							}
							str += "<td " + column.getAttListStr() + ">";
							if (column.getSubList().size() > 0) {
								// initColumn runs here with no result row. Afterwards the sub list
								// has one entry per named definition in elList, so it is empty
								// only when elList has none.
								this.initColumn(elList, column, null);
								if (column.getSubList().size() > 0) {
									ElementVO attributeObj = column.getElementVOByName("ATTRIBUTE");
									// LMs starting with S get pageHidden="1" and isSearch="S";
									// other LMs get isSearch set to the LM. Each attribute is
									// appended only when the ATTRIBUTE text does not already
									// contain it.
									if (LM.startsWith("S")) {
										if (attributeObj.getText().indexOf("pageHidden=\"1\"") == -1) {// 超级查询页面不显示但要触发
											attributeObj.setText(attributeObj.getText() + "  pageHidden=\"1\"  ");
										}

										if (attributeObj.getText().indexOf("isSearch=\"S") == -1) {// 避免冲突
											attributeObj.setText(attributeObj.getText() + "  isSearch=\"S\"  ");
										}
									} else {
										if (attributeObj.getText().indexOf("isSearch=\"" + LM) == -1) {
											attributeObj.setText(attributeObj.getText() + "  isSearch=\"" + LM + "\"  ");
										}
									}
									searchColumnList.add(column);
								}

								// Any value other than 0, compared case-insensitively, counts as a
								// shortcut; for example, "" and "yes" both become "1". Only "0"
								// sends the field to the senior list.
								String isSearchShortCut = column.getAttributeValueReplaceNull("isSearchShortCut");
								if (!isSearchShortCut.equalsIgnoreCase("0")) {
									isSearchShortCut = "1";
								}

								if (!isUserAction) {// 新文档或第一次打开，会有初始化查询
									column.setChildText("VALUE", replace.getReh().get(column.getChildTextRN("NAME")));// value的值
								}
								String fieldStr = showDisplay.getFieldStr(instanceHash, column, replace.isNew(LM), replace.isRead(LM));

								String displayName = column.getElementTextReplaceNullByName("DISPLAYNAME");
								// Only non-blank field HTML is collected into the short and senior
								// lists. The cell itself still gets &nbsp;.
								if (fieldStr != null && !fieldStr.trim().equals("")) {
									PageElementVO pageE=new PageElementVO();
									pageE.setDisplay(displayName);
									pageE.setElementStr(fieldStr);
									if(isSearchShortCut.trim().equals("1"))
									{
										searchShortColumnList.add(pageE);
									}else{
										searchSeniorColumnList.add(pageE);
									}
								}
								if (fieldStr == null || fieldStr.trim().equals("")) {
									fieldStr = "&nbsp;";
								}
								str += fieldStr;
							} else {
								str += replace.replace(column.getText());
							}
							if (i == trList.size() - 1) {
								int tmpSize = tdList.size();
							}
							str += "</td>\n";
						}
						str += "</tr>\n";
					}
					debug("searchDisplay searchColumnList size="+searchShortColumnList.size()+"   searchSeniorColumnList size="+searchSeniorColumnList.size());
					// The lists are stored under LM_search_field, LM_search_short and
					// LM_search_senior. The first holds the column elements; the other two hold
					// PageElementVO pairs of display name and field HTML.
					replace.getReh().getParamHash().put(LM + "_search_field", searchColumnList);

					replace.getReh().getParamHash().put(LM + "_search_short", searchShortColumnList);
					replace.getReh().getParamHash().put(LM + "_search_senior", searchSeniorColumnList);
					
				}
				str += "</table>\n";
			} catch (Exception e) {
				// The error is logged here and rethrown, and the finally block still stores
				// whatever HTML was built so far.
				DBThreadService.addLogException(null, "ADP DISPLAY 异常", e);
				throw e;
			}finally {
				// Search output goes to LM_search_display and everything else to LM_display, so a
				// search table and a list or master table for the same LM are kept under separate
				// keys.
				if (displayType.equals("searchDisplay")) {
					replace.getReh().getParamHash().put(LM + "_search_display", str);
				} else {
					replace.getReh().getParamHash().put(LM + "_display", str);
				}
			}
			return this.getReturnMsg();

		} catch (Exception e) {
			// The outer handler logs again and throws a new Exception with a fixed message,
			// without attaching the original exception as its cause.
			replace.getReh().logException(e, "对不起,执行DISPLAY发生异常");
			throw new Exception("对不起,执行DISPLAY发生异常");
		}
	}

	private static String escapeJsString(String s) {
		if (s == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_') {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

	/**
	 * 获得TR中第一个COLUMN的字段名
	 * 
	 * @param fieldList
	 * @param tr
	 * @return
	 */
	private String getFisrtCheckColumnName(ArrayList fieldList, ElementVO tr) {
		// Returns the NAME of the field behind the TR's first COLUMN only when that field has
		// IDENTITY 1 and DISPLAYTYPE C. Every failed check logs and returns an empty string, and
		// an empty result means no select-all box.
		if (tr == null) {
			debug("getFisrtCheckColumnName------tr is null------");
			return "";
		}
		ArrayList tdList = tr.getElementListByName("COLUMN");
		if (tdList.size() < 1) {
			debug("getFisrtCheckColumnName------tdList.size=0-----");
			return "";
		}
		ElementVO column = (ElementVO) tdList.get(0);
		String col = column.getAttributeValueReplaceNull("col");
		if (col.trim().equals("")) {
			debug("getFisrtCheckColumnName------col is null-----");
			return "";
		}
		ElementVO field = getColumByCol(fieldList, col);
		if (field == null) {
			debug("getFisrtCheckColumnName------get col:" + col + " field is null-----");
			return "";
		}
		if (!field.getElementTextReplaceNullByName("IDENTITY").equals("1")) {
			debug("getFisrtCheckColumnName------get col:" + col + " field IDENTITY<>1-----");
			return "";
		}
		if (!field.getElementTextReplaceNullByName("DISPLAYTYPE").equals("C")) {
			debug("getFisrtCheckColumnName------get col:" + col + " field DISPLAYTYPE<>C-----");
			return "";
		}
		return field.getElementTextReplaceNullByName("NAME");
	}

	/**
	 * 通过COL 属性,获得fieldList中的字段属性
	 * 
	 * @return
	 */
	private ElementVO getColumByCol(ArrayList fieldList, String col) {
		// Linear search that returns the first field whose col attribute equals col exactly, with
		// neither side trimmed. Returns null for a blank col, an empty or null list, or no match.
		if (col == null || col.trim().equals("")) {
			debug("getColumByCol------col is null-------");
			return null;
		}
		if (fieldList == null || fieldList.size() < 1) {
			debug("getColumByCol------fieldList size=0-------");
			return null;
		}
		for (int i = 0; i < fieldList.size(); i++) {
			ElementVO sub = (ElementVO) fieldList.get(i);
			String tmp = sub.getAttributeValueReplaceNull("col");
			if (tmp.equals(col)) {
				return sub;
			}
			continue;
		}
		return null;
	}

	/**
	 * Renders one tr per loaded row; an empty tdList gives an empty string. Ids are LM_tr_k and
	 * LM_tr_k_td_m, where m is the position in tdList counting hidden cells. Each field id is
	 * NAME_k, so inputs differ between rows.
	 */
	private String getListTbodyStr(QueryParam dbResultVO, ArrayList fieldList, ArrayList tdList) throws Exception {
		String str = "";
		try {
			if (tdList.size() < 1) {
				return str;
			}
			// noDisV is used here only for the debug count.
			Vector noDisV = getNotDisV(fieldList, tdList);
			debug("---------共" + noDisV.size() + "个没有显示的字段--------");
			ArrayList elList = adpLabel.getElementByName("COLUMN").getElementListByName("SUB");
			String trDynaCss = "";
			// setCurrentRow(k) must come first so that judge, initColumn and getFieldStr read row
			// k. Even rows use listdl and odd rows listsl, so row 0 is listdl and row 1 is listsl.
			for (int k = 0; k < dbResultVO.getAllNum(); k++) {
				dbResultVO.setCurrentRow(k);
				trDynaCss = baseCSS.getDisplayCSSString("listsl", replace.getReh().getBOSUserStyle());
				if (k % 2 == 0) {
					trDynaCss = baseCSS.getDisplayCSSString("listdl", replace.getReh().getBOSUserStyle());
				}
				str += "<tr id=\"" + LM + "_tr_" + k + "\" " + trDynaCss + ">\n";
				for (int m = 0; m < tdList.size(); m++) {
					ElementVO td = (ElementVO) tdList.get(m);
					if (!replace.judge(td)) {
						continue;
					}
					// 生成查询结果列表
					str += "<td id=\"" + LM + "_tr_" + k + "_td_" + m + "\">";
					String cols = td.getAttributeValue("col");
					Vector colV = getListColumnByCol(cols, fieldList);
					for (int i = 0; i < colV.size(); i++) {
						ElementVO column = (ElementVO) colV.get(i);
						if (!replace.judge(column, dbResultVO)) {
							continue;
						}
						column = column.cloneElementVO();
						column.setScope(LM);
						column.setId(column.getElementTextReplaceNullByName("NAME") + "_" + k);
						this.initColumn(elList, column, dbResultVO);
						this.setSum(column);
						String fieldStr = showDisplay.getFieldStr(instanceHash, column, replace.isNew(LM), replace.isRead(LM));

						if (fieldStr == null || fieldStr.trim().equals("")) {
							fieldStr = "&nbsp;";
						}
						str += fieldStr + baseCSS.getSplit("listTrTdField", replace.getReh().getBOSUserStyle());
					}
					str += "</td>\n";
				}
				str += "</tr>\n";
			}
		} catch (Exception e) {
			printException(e, replace.getReh());
			throw e;
		}
		return str;
	}

	/**
	 * A total starts only when the first field seen for a col has ISSUM 1; once the col is in
	 * sumHash, later values are added whatever their ISSUM. Blank values count as 0, so "3", ""
	 * and "4" give add(add(add("0","3"),"0"),"4"). A blank col is skipped, and a failed add is
	 * ignored, keeping the previous total.
	 */
	private void setSum(ElementVO column) {
		String col = column.getAttributeValueReplaceNull("col");
		String isSum = column.getElementTextReplaceNullByName("ISSUM");

		String value = column.getElementTextReplaceNullByName("VALUE");
		if (value == null || value.trim().equals("")) {
			value = "0";
		}
		if (col == null || col.trim().equals("")) {
			return;
		}
		if (!sumHash.containsKey(col)) {
			if (isSum.equals("1")) {
				try {
					sumHash.put(col, mathUtil.add("0", value));
				} catch (Exception e) {
				}
			}
		}else{
			String old=sumHash.get(col);
			try {
				sumHash.put(col, mathUtil.add(old, value));
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Two lookup modes. A pipe list such as "a|b" returns fields by col in list order, skipping
	 * unknown names. A single name returns every field whose bindingCol, not col, equals it, in
	 * fieldList order. Blank cols or an empty list give an empty Vector.
	 */
	private Vector<ElementVO> getListColumnByCol(String cols, ArrayList fieldList) {
		Vector<ElementVO> colV = new Vector<ElementVO>();
		if (cols == null || cols.trim().equals("")) {
			return colV;
		}
		if (fieldList == null || fieldList.size() < 1) {
			return colV;
		}
		cols = cols.trim();
		if (cols.indexOf("|") != -1) {
			String[] colArr = replace.getMyString().split(cols, "|");
			String col = "";
			ElementVO field = null;
			for (int m = 0; m < colArr.length; m++) {
				col = colArr[m];
				field = getColumByCol(fieldList, col);
				if (field == null) {
					continue;
				}
				colV.add( field);
			}
			return colV;
		}
		for (int i = 0; i < fieldList.size(); i++) {
			ElementVO sub = (ElementVO) fieldList.get(i);
			String tmp = sub.getAttributeValueReplaceNull("bindingCol");
			if (tmp.equals(cols)) {
				colV.add(sub);
			}
			continue;
		}

		return colV;
	}

	/**
	 * 重新初始化每个COLUM列,把value替换掉,去掉没有通过replaceRow的子句中的属性和文本
	 * 
	 * @param elList
	 * @param column
	 * @param dbResultVO
	 */
	private void initColumn(ArrayList elList, ElementVO column, QueryParam dbResultVO) throws Exception {
		// Rebuilds the column's sub list with exactly one element per named definition in elList,
		// in elList order. For each name, the first child passing judge keeps its text and
		// attribute values, passed through replace.replace with dbResultVO. Children failing
		// before it are blanked; later duplicates and names absent from elList are dropped. When
		// no child passes, a new element carrying the definition's text is used. dbResultVO is
		// null in search mode.
		ArrayList judgedList = new ArrayList();
		for (int j = 0; j < elList.size(); j++) {
			ElementVO elementVO = (ElementVO) elList.get(j);
			String elName = elementVO.getAttributeValueReplaceNull("name");
			if (elName.trim().equals("")) {
				continue;
			}
			// 限制一个子节点
			ArrayList subList = column.getElementListByName(elName);
			boolean flag = true;
			if (subList.size() > 0) {
				for (int m = 0; m < subList.size(); m++) {
					ElementVO sub = (ElementVO) subList.get(m);
					if (!replace.judge(sub, dbResultVO)) {
						// 避免ISSEARCH在上一层被判断移掉,而下层还做为输入对象提交
						sub.setText("");
						sub.removeAllAttribute();
						continue;
					}
					sub.setText(replace.replace(sub.getText(), dbResultVO, true));
					for (int k = 0; k < sub.getAttList().size(); k++) {
						Attribute attVO = sub.getAttList().get(k);
						attVO.setValue(replace.replace(attVO.getValue(), dbResultVO, true));
					}
					judgedList.add(sub);
					flag = false;
					break;
				}
			}
			// 保证一个子节点的完整
			if (flag) {
				ElementVO sub = new ElementVO();
				sub.setName(elName);
				sub.setText(elementVO.getText());
				judgedList.add(sub);
			}

		}
		column.setSubList(judgedList);
	}

	/**
	 * Runs its scan only while instanceHash is empty; the method is synchronized. Each DISPLAYTYPE
	 * VALUE with a name and className is loaded with Class.forName. Names that fail are added to
	 * InitConfig's class list and skipped on later passes, and a missing className is reported
	 * through replace. If nothing loads, the map stays empty and the scan repeats on the next
	 * call.
	 */
	public static synchronized void initInstanceHash(ReplaceBiz replace) {
		// 采用反射技术
		if (instanceHash.size() > 0) {
			return;
		}
		Debug.println("getFieldStr---------采用类的反射来完成----------start---");

		AdpLabel adp = new AdpLabel();
		ElementVO adpDisplayTypeVO = adp.getElementByName("DISPLAYTYPE");
		ArrayList tmpList = adpDisplayTypeVO.getElementListByName("VALUE");
		String className = "";
		for (int i = 0; i < tmpList.size(); i++) {
			ElementVO tmp = (ElementVO) tmpList.get(i);
			String displayType = tmp.getAttributeValueReplaceNull("name");
			if (displayType.trim().equals("")) {
				continue;
			}
			java.lang.Class myclass1 = null;
			className = tmp.getAttributeValueReplaceNull("className");
			if (className.trim().equals("")) {
				replace.addToSQLV("显示类型:" + displayType + "------没有配置类------");
				continue;
			}
			if (InitConfig.getClassList().contains(className)) {
				continue;
			} else {
				try {
					myclass1 = java.lang.Class.forName(className);

				} catch (Exception e) {
					InitConfig.getClassList().add(className);
					Debug.println("getFieldStr----类:" + className + "不存在");
					continue;
				}
				instanceHash.put(displayType, myclass1);
			}
		}
		Debug.println("getFieldStr---------采用类的反射来完成----------over---");
	}

	/**
	 * Returns the shared map itself, so callers see, and can change, the same entries invoke uses.
	 */
	public static HashMap getInstanceHash() {
		return instanceHash;
	}

	/**
	 * masterDislay生成完毕后,要显示那些没有显示的字段
	 * 
	 * @param fieldList
	 * @param trList
	 * @return
	 */
	private Vector getNotDisV(ArrayList fieldList, ArrayList trList) {
		// Starts with every nonblank col in fieldList and removes each col referenced by trList;
		// for example, fields a, b, c with cells "a" and "c" leave [b]. Items named TR contribute
		// their children's cols; any other item, such as the COLUMN list from getListTbodyStr,
		// contributes its own col. Vector.remove drops only the first occurrence, so a col defined
		// twice stays listed once.
		String allCol = "";
		Vector noDisV = new Vector();
		for (int i = 0; i < fieldList.size(); i++) {
			ElementVO field = (ElementVO) fieldList.get(i);
			String col = field.getAttributeValueReplaceNull("col");
			if (!col.equals("")) {
				allCol += col + "|";
				noDisV.add(col);
			}
		}
		debug("all col:" + allCol);
		String col = "";
		for (int i = 0; i < trList.size(); i++) {
			ElementVO tr = (ElementVO) trList.get(i);
			debug("getNotDisV-----name:" + tr.getName());
			if (tr.getName().equals("TR")) {
				for (int m = 0; m < tr.getSubList().size(); m++) {
					ElementVO tmp = (ElementVO) tr.getSubList().get(m);
					String tmpS = tmp.getAttributeValueReplaceNull("col");
					debug("getNotDisV----" + tmp.getName() + "----col:" + tmpS);
					if (!tmpS.equals("")) {
						col += tmpS + "|";
					}
				}
			} else {
				col += tr.getAttributeValueReplaceNull("col") + "|";
			}
		}
		if (!col.equals("")) {
			col = col.substring(0, col.length() - 1);
		}
		debug("display col:" + col);
		// Joining with | and splitting again also breaks up multi-col cells such as "a|b", so each
		// part is removed.
		if (col.indexOf("|") != -1) {
			String[] arr = MyString.split(col, "|");
			for (int j = 0; j < arr.length; j++) {
				noDisV.remove(arr[j]);
			}
		} else {
			noDisV.remove(col);
		}
		String noDisCol = "";
		for (int i = 0; i < noDisV.size(); i++) {
			noDisCol += (String) noDisV.get(i) + "|";
		}
		debug("no display col:" + noDisCol);
		return noDisV;
	}

}
