/*
 * Upgrades element trees from an older page-definition format to the newer one. dowithElByType
 * walks page elements and copies page-level ACTION definitions into the LIST and MASTER elements
 * that reference them by action name, then reorders their children. The change*VO methods each
 * rewrite one COLUMN, CLASS, DISPLAY or ACTION element in place and report whether anything
 * changed. getMethod maps an element name held in methodV to the name of the matching change
 * method. Both paths parse doWith_f(...) call strings into nine positional arguments.
 */
package com.galvivan.runtime.module.biz.common;

import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.ArrayList;

/**
 * 用来做系统兼容, 进行老版本INFO到新版本xml进行兼容，兼容工具
 *
 */
public class Compatible2 extends Compatible {

	private XMLUtil xmlUtil = new XMLUtil();

	/**
	 * Registers the four element names that getMethod accepts; the size check keeps them from
	 * being added again when methodV already holds entries.
	 */
	public Compatible2() {
		if (methodV.size() == 0) {
			methodV.add("ACTION");
			methodV.add("CLASS");
			methodV.add("COLUMN");
			methodV.add("DISPLAY");
		}
	}

	@Override
	public String getMethod(String elName) {
		// A null or blank name gives null, as does a name not in methodV; the lookup upper-cases
		// the name, so matching ignores case.
		if (elName == null || elName.trim().equals(""))
			return null;
		boolean flag = methodV.contains(elName.toUpperCase());
		// Upper-cases the first letter and lower-cases the rest, so "column" or "COLUMN" gives
		// "changeColumnVO", matching the methods below.
		if (flag)
			return new StringBuilder("change").append(elName.substring(0, 1).toUpperCase()).append(elName.substring(1, elName.length()).toLowerCase()).append("VO").toString();
		else {
			return null;
		}
	}

	/**
	 * <operate name="ACTION" access="private"></operate> <operate
	 * name="CLASS" access="private"></operate><operate name="COLUMN"
	 * access="private"></operate> <operate name="DISPLAY"
	 * access="private"></operate>
	 */
	@Override
	@SuppressWarnings("unchecked")
	public boolean dowithElByType(String type, ElementVO root) throws Exception {

		ArrayList elList = root.getSubList();
		boolean ret = false;
		for (int i = 0; i < elList.size(); i++) {
			// Only type "page" does anything; for any other type the loop has no effect and false
			// is returned. Each direct child of root is treated as a page.
			if (type.equals("page")) {

				ElementVO page = (ElementVO) elList.get(i);

				// 处理老式主LM里面的ACTION和按钮的关系,有ACTION放到LM/ME里面
				ArrayList actionList = page.getElementListByName("ACTION");
				// A page without page-level ACTION elements is skipped, so the actions nested in
				// it stay untouched.
				if (actionList.size() != 0) {
					ArrayList listList = page.getElementListByName("LIST");
					for (int j = 0; j < listList.size(); j++) {
						ArrayList delV = new ArrayList();
						ElementVO list = (ElementVO) listList.get(j);
						ArrayList actionList1 = list.getElementListByName("ACTION");
						if (actionList1.size() != 0) {
							for (int m = 0; m < actionList1.size(); m++) {
								ElementVO subAction = (ElementVO) actionList1.get(m);
								// A nested ACTION only names a page-level action through its
								// action attribute. The matching definition is cloned so that each
								// LIST gets its own copy, and the copy takes the placeholder's seq
								// and parentSeq to keep its place in the tree.
								ElementVO actionVO = getActionVO(actionList, subAction.getAttributeValueReplaceNull("action"));
								// Every nested placeholder is queued for removal even when no
								// page-level action matches, so unmatched ones are dropped.
								delV.add(subAction);
								if (actionVO != null) {
									actionVO = actionVO.cloneElementVO();
									long seq = subAction.getSeq();
									long parentSeq = subAction.getParentSeq();
									actionVO.setSeq(seq);
									actionVO.setParentSeq(parentSeq);
									list.getSubList().add(actionVO);
								}
							}
							// Removal waits until the scan over actionList1 ends. ret becomes true
							// once any placeholder is removed; added clones alone do not set it.
							for (int m = 0; m < delV.size(); m++) {
								ret = true;
								ElementVO subAction = (ElementVO) delV.get(m);
								list.getSubList().remove(subAction);
							}
							// doWithNoDisAction runs before doWithLM, so the actions it appends
							// end up ahead of STATEMENT, FIELDS and DISPLAY after the reorder.
							doWithNoDisAction(actionList, list);

							doWithLM(list);

						}
					}
					ArrayList masterList = page.getElementListByName("MASTER");
					for (int j = 0; j < masterList.size(); j++) {

						ElementVO master = (ElementVO) masterList.get(j);
						ArrayList delV = new ArrayList();
						ArrayList actionList1 = master.getElementListByName("ACTION");
						// MASTER elements get the same replacement and reordering as LIST
						// elements.
						if (actionList1.size() != 0) {
							for (int m = 0; m < actionList1.size(); m++) {
								ElementVO subAction = (ElementVO) actionList1.get(m);
								ElementVO actionVO = getActionVO(actionList, subAction.getAttributeValueReplaceNull("action"));
								delV.add(subAction);
								if (actionVO != null) {
									actionVO = actionVO.cloneElementVO();
									long seq = subAction.getSeq();
									long parentSeq = subAction.getParentSeq();
									actionVO.setSeq(seq);
									actionVO.setParentSeq(parentSeq);
									master.getSubList().add(actionVO);
								}
							}
							for (int m = 0; m < delV.size(); m++) {
								ret = true;
								ElementVO subAction = (ElementVO) delV.get(m);
								master.getSubList().remove(subAction);
							}
							doWithNoDisAction(actionList, master);

							doWithLM(master);

						}
					}
					// 删除主action
					page.removeSub("ACTION");
				}
			}
		}
		return ret;

	}

	/**
	 * <操作列 name="COLUMN" >，错误性质为"格式不全" 存在"COLUMN/CLASS"节点则删除
	 * 修改"COLUMN/TYPE"为"COLUMN/DBTYPE" 修改"COLUMN/LENGTH"为"COLUMN/DBLEN"
	 * "COLUMN/ATTRIBUTE"中 href="" => onClick=""
	 */
	@SuppressWarnings("unchecked")
	public boolean changeColumnVO(ElementVO column) {
		boolean ret = false;
		try {
			if (column == null) {
				return ret;
			}

			if (column.getElementVOByName("CLASS") != null) {
				column.removeSub("CLASS");
				ret = true;
			}

			ArrayList subList = column.getSubList();
			// Children are renamed in place, so their order does not change.
			for (int i = 0; i < subList.size(); i++) {
				ElementVO sub = (ElementVO) subList.get(i);
				if (sub.getName().equals("TYPE")) {
					sub.setName("DBTYPE");
					ret = true;
				}

				else if (sub.getName().equals("LENGTH")) {
					sub.setName("DBLEN");
					ret = true;
				}

				else if (sub.getName().equals("ATTRIBUTE")) {
					// 如果包括 href 小写
					if (sub.getText().toLowerCase().indexOf("href") != -1 && sub.getText().toLowerCase().indexOf("onclick") == -1) {
						// The href test ignores case, but only the exact forms "href=" and "HREF="
						// are rewritten; text that already contains onclick is left alone.
						sub.setText(MyString.replace(sub.getText(), "href=", "onClick="));
						sub.setText(MyString.replace(sub.getText(), "HREF=", "onClick="));
						ret = true;
					}

					// Three older ways of reaching the dynamic page are each rewritten to
					// fun.getDynPage().
					if (sub.getText().indexOf("dynamic_page.jsp?") != -1) {
						sub.setText(MyString.replace(sub.getText(), "dynamic_page.jsp?", "fun.getDynPage()?"));
						ret = true;
					}

					if (sub.getText().indexOf("fun.getSession(DYNPAGE)") != -1) {
						sub.setText(MyString.replace(sub.getText(), "fun.getSession(DYNPAGE)", "fun.getDynPage()"));
						ret = true;
					}

					if (sub.getText().indexOf("fun.getSession('DYNPAGE')") != -1) {
						sub.setText(MyString.replace(sub.getText(), "fun.getSession('DYNPAGE')", "fun.getDynPage()"));
						ret = true;
					}

					if (sub.getText().indexOf("doWith_f(") != -1) {
						// Takes the text from doWith_f( up to the last ')'. For example,
						// doWith_f(f,'save','','','msg','r') turns argument 5 (r) into
						// action_f(this,'r'), and argument 1 (save) is appended as action="save"
						// unless the text already has an action attribute.
						String tmp = sub.getText().substring(sub.getText().indexOf("doWith_f("), sub.getText().length());
						tmp = tmp.substring(0, tmp.lastIndexOf(")") + 1);
						String paramArr[] = getActionParam(tmp);
						String js = "";
						if (!paramArr[5].trim().equals("")) {
							js = new StringBuilder("action_f(this,'").append(paramArr[5].trim()).append("')").toString();
						} else {
							js = "action_f(this)";
						}

						sub.setText(MyString.replace(sub.getText(), tmp, js));

						if (sub.getText().indexOf(" action=") == -1) {
							sub.setText(new StringBuilder(sub.getText()).append("  action=\"").append(paramArr[1]).append("\"  ").toString());
						}

						ret = true;
					}
				}
			}

		} catch (Exception e) {
			// Any exception is printed and the flag reached so far is returned; edits already made
			// are kept.
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * <操作列 name="CLASS" >，错误性质为"格式不全" <"CLASS/className">节点不存在则修改 name属性 类属处理 则修改
	 * "CLASS/name"为"CLASS/className"
	 */
	public boolean changeClassVO(ElementVO classVO) {
		boolean ret = false;
		try {
			String name = classVO.getAttributeValueReplaceNull("name");
			String cName = classVO.getAttributeValueReplaceNull("className");

			// name moves to className only when className is empty, so an existing className is
			// never overwritten.
			if (!name.trim().equals("") && cName.equals("")) {
				classVO.removeAttribute("name");
				classVO.setAtt("className", name);
				ret = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * <操作列 name="DISPLAY" >，错误性质为"格式不全" 如果存在属性，则删除所有属性
	 */
	public boolean changeDisplayVO(ElementVO display) {
		try {
			// An element with no attributes reports no change.
			if (display.getAttList().size() <= 0)
				return false;
			display.removeAllAttribute();
			return true;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * <操作列 name="ACTION" >，错误性质为"格式不全" "actionType"属性不存在，取
	 * "actionType"属性等于"type"属性 "class"属性存在则删除 "onClick"或"href"属性存在，根据
	 * doWith_f 函数的参数重新生成"onClick"属性值，再附加类似"您确定要新增吗？"提示
	 */
	public boolean changeActionVO(ElementVO action) {

		boolean ret = false;
		try {
			// 迁移action属性
			String aType = action.getAttributeValueReplaceNull("type");
			String actionType = action.getAttributeValueReplaceNull("actionType");
			// The old type attribute is renamed to actionType only when actionType is not already
			// set.
			if (!aType.trim().equals("") && actionType.equals("")) {
				action.removeAttribute("type");
				action.setAtt("actionType", aType);
				ret = true;
			}

			String actionS = action.getAttributeValueReplaceNull("action");
			if (action.existAtt("class")) {
				action.removeAttribute("class");
				ret = true;
			}

			// Only actions with onClick or href are rewritten; the others return the flag from the
			// attribute moves above. The doWith_f arguments come from href first, then from
			// onClick.
			if (action.hashAtt("onClick") || action.hashAtt("href")) {
				// onclick属性处理
				String paramArr[] = getActionParam(action);

				String js = "";
				// showAdd keeps its existing href as the script and gets no confirmation. close
				// and reset get fixed scripts, and other actions call action_f with argument 5
				// when it is present.
				if (actionS.equals("showAdd")) {
					js = action.getAttributeValueReplaceNull("href");
					paramArr[4] = "";
				} else {
					if (actionS.equals("close")) {
						js = "javascript:window.close();";
					}

					else if (actionS.equals("reset")) {
						js = "javascript:reset_f(this);";
					}

					else if (!paramArr[5].trim().equals("")) {
						js = new StringBuilder("javascript:action_f(this,'").append(paramArr[5].trim()).append("')").toString();
					} else {
						js = "javascript:action_f(this)";
					}

					// A missing confirmation (argument 4) gets a default chosen by action name.
					// delete and deleteOne share the delete prompt, add and update each have their
					// own, and any other action gets a generic prompt.
					if (paramArr[4].equals("")) {
						if (actionS.equals("deleteOne")) {
							paramArr[4] = "您确定要删除吗？";
						}

						else if (actionS.equals("delete")) {
							paramArr[4] = "您确定要删除吗？";
						}

						else if (actionS.equals("add")) {
							paramArr[4] = "您确定要新增吗？";
						}

						else if (actionS.equals("update")) {
							paramArr[4] = "您确定要保存吗？";
						} else {
							paramArr[4] = "您确定要操作吗？";
						}

					}
				}
				action.removeAttribute("onclick");
				action.removeAttribute("href");
				// aType is the old "type" value read before migration. If only actionType was set,
				// the actionType value is used instead.
				if (aType.trim().equals("")) {
					aType = actionType;
				}
				// Only button and url actions get the script and href "#"; every other type has
				// both attributes set to empty strings.
				if (aType.equals("button")) {
					action.setAtt("onClick", js);
					action.setAtt("href", "#");
				} else if (aType.equals("url")) {
					action.setAtt("onClick", js);
					action.setAtt("href", "#");
				} else {

					// 只处理实体按钮，处理其他function部件，都置空
					action.setAtt("onClick", "");
					action.setAtt("href", "");
				}
				// confirmMsg is always written, even when empty. needCA is set only for "1", and
				// LJuege and dynPageCode only when they are not blank.
				action.setAtt("confirmMsg", paramArr[4]);
				if (paramArr[7].trim().equals("1")) {
					action.setAtt("needCA", paramArr[7]);
				}
				if (!paramArr[8].trim().equals("")) {
					action.setAtt("LJuege", paramArr[8]);
				}

				// 阅读
				if (!paramArr[6].trim().equals("")) {
					action.setAtt("dynPageCode", paramArr[6]);
				}
				String pageActionSubmit = action.getAttributeValueReplaceNull("pageActionSubmit");
				// pageActionSubmit defaults to ajax when it is absent or blank.
				if (pageActionSubmit.trim().equals("")) {
					pageActionSubmit = "ajax";
				}
				action.setAtt("pageActionSubmit", pageActionSubmit);
			} else {
				return ret;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Once the onClick/href branch is entered, the result is true, even if an exception was
		// caught part way through.
		return true;
	}

	/**
	 * Returns the first page-level action whose action attribute equals the name exactly. It
	 * returns null for a blank name, an empty list or no match.
	 */
	private ElementVO getActionVO(ArrayList actionList, String action) {
		if (action == null || action.trim().equals(""))
			return null;

		if (actionList == null || actionList.size() < 1) {
			return null;
		}
		for (int i = 0; i < actionList.size(); i++) {
			ElementVO actionVO = (ElementVO) actionList.get(i);
			if (actionVO.getAttributeValueReplaceNull("action").equals(action))
				return actionVO;
		}
		return null;
	}

	/**
	 * Uses whichever of href or onClick contains doWith_f, preferring href. If neither does,
	 * CheckData.replaceNull is applied to an empty nine-slot array.
	 */
	private String[] getActionParam(ElementVO action) {
		String href = action.getAttributeValueReplaceNull("href");
		String onClick = action.getAttributeValueReplaceNull("onClick");

		if (!href.trim().equals("") && href.indexOf("doWith_f") != -1) {
			return getActionParam(href);
		} else if (!onClick.trim().equals("") && onClick.indexOf("doWith_f") != -1) {
			return getActionParam(onClick);
		} else {
			return CheckData.replaceNull(new String[9]);
		}
	}

	/**
	 * Splits the text between the first '(' and the last ')' on commas into at most nine slots,
	 * and missing slots become empty strings. For example, doWith_f(f, 'save' ,'','','msg') gives
	 * f, save, empty, empty, msg and four empty slots.
	 */
	private String[] getActionParam(String input) {
		String ret[] = new String[9];
		try {
			int s = input.indexOf("(");
			int e = input.lastIndexOf(")");
			// With no closing parenthesis the substring call throws; the exception is caught and
			// every slot ends up empty.
			input = input.substring(s + 1, e);
			String arr[] = MyString.split(input, ",");
			int len = arr.length;

			// More than nine parts makes the copy throw after the ninth; that exception is caught,
			// so only the first nine are kept.
			for (int i = 0; i < arr.length; i++) {
				ret[i] = arr[i];
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		for (int i = 0; i < ret.length; i++) {
			if (ret[i] == null) {
				ret[i] = "";
			} else {
				// Each value is trimmed, then one leading and one trailing single quote are
				// removed.
				ret[i] = ret[i].trim();
				if (ret[i].startsWith("'"))
					ret[i] = ret[i].substring(1, ret[i].length());
				if (ret[i].endsWith("'"))
					ret[i] = ret[i].substring(0, ret[i].length() - 1);
			}
		}
		return ret;
	}

	public static void main(String[] args) {
		String s = "doWith_f(fun.getSession('FORM'),'submit','','','您确定要提交审批吗？','fun.getRow(6)'";
	}

	// 把field下面的和其他标签分开
	private void doWithLM(ElementVO lmVO) {

		// Moves all STATEMENT, FIELDS and DISPLAY children to the end in that order. Each group
		// keeps its own order, and every other child stays in front.
		ArrayList statemnetList = lmVO.getElementListByName("STATEMENT");
		ArrayList fieldsList = lmVO.getElementListByName("FIELDS");
		ArrayList displayList = lmVO.getElementListByName("DISPLAY");

		for (int k = 0; k < statemnetList.size(); k++) {
			lmVO.getSubList().remove(statemnetList.get(k));
		}

		for (int k = 0; k < fieldsList.size(); k++) {
			lmVO.getSubList().remove(fieldsList.get(k));
		}

		for (int k = 0; k < displayList.size(); k++) {
			lmVO.getSubList().remove(displayList.get(k));
		}

		// 重新把顺序加进去
		for (int k = 0; k < statemnetList.size(); k++) {
			lmVO.getSubList().add(statemnetList.get(k));
		}
		for (int k = 0; k < fieldsList.size(); k++) {
			lmVO.getSubList().add(fieldsList.get(k));
		}
		for (int k = 0; k < displayList.size(); k++) {
			lmVO.getSubList().add(displayList.get(k));
		}

	}

	// 处理fields里面的列表的，而且有其他非显示按钮的，单独显示
	private void doWithNoDisAction(ArrayList actionList, ElementVO lm) throws Exception {
		ElementVO fieldsVO = lm.getElementVOByName("FIELDS");
		// A list or master without FIELDS gets no extra actions.
		if (fieldsVO == null)
			return;

		ArrayList fieldList = fieldsVO.getElementListByName("COLUMN");
		for (int m = 0; m < fieldList.size(); m++) {
			ElementVO fieldVO = (ElementVO) fieldList.get(m);
			String attribute = fieldVO.getElementTextReplaceNullByName("ATTRIBUTE");

			// For each COLUMN whose ATTRIBUTE text calls doWith_f, argument 1 names a page-level
			// action. A clone of that action is added to lm with a new seq, lm as its parent and
			// argument 4 as its confirmation message.
			if (attribute.indexOf("doWith_f") != -1) {

				String arr[] = getActionParam(attribute);
				String action = arr[1];
				action = action.trim();

				ElementVO actionVO = getActionVO(actionList, action);

				if (actionVO != null) {
					actionVO = actionVO.cloneElementVO();
					actionVO.setSeq(XMLUtil.newSeq());
					actionVO.setParentSeq(lm.getSeq());
					actionVO.setAtt("confirmMsg", arr[4]);

					lm.getSubList().add(actionVO);
				}

			}
		}
	}
}
