/*
 * Two recursive pairs build the function tree. getAllCategory starts at the roots and getChildren
 * descends, marking a checkbox checked when its function ID appears in the caller's list.
 * getAllCategoryOther and getChildrenOther build the same shape, with links into the
 * functionListIFrame frame. Each kept node runs one more HQL query for its children, so a tree of
 * N nodes costs N+1 queries. Recursion keeps no visited set, so parentId links must not form a
 * cycle.
 */
package com.ixvono.pbpm.dao;

import com.galvivan.framework.exception.BosException;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.bean.PbpmTPrivFunction;
import com.ixvono.pbpm.vo.TreeVO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * Builds trees of PbpmTPrivFunction rows by following parentId down from root 0. Each node name is
 * HTML markup, either a checkbox or a link.
 */
public class FunctionTreeDao extends HibernateDaoSupport {
	/**
	 * 初始化页面的时候树的构造
	 * 
	 * @param list
	 * @param thisAction
	 * @return
	 * @throws BosException
	 */
	public TreeVO[] getAllCategory(List list, String thisAction)
			throws BosException {

		// Each kept root triggers its own child query through getChildren.
		List functionList = getHibernateTemplate().find(
				"from PbpmTPrivFunction fun where fun.parentId = 0");
		List aryResult = new ArrayList();
		for (int i = 0; i < functionList.size(); i++) {
			PbpmTPrivFunction function = (PbpmTPrivFunction) functionList.get(i);
			String result = "";
			// The row is checked when any list entry, turned to text and parsed as a long, equals
			// its function ID; for the list ["3","7"], function 7 gets "checked". A non-numeric
			// entry throws NumberFormatException, and an empty list leaves every box unchecked.
			for (int j = 0; j < list.size(); j++) {
				long functionId = Long.parseLong(list.get(j).toString());
				if (functionId == function.getFunctionId().longValue()) {
					result = "checked";
				}

			}
			// A row for which BaseFunction.checkObjectNull returns true is left out, together with
			// the subtree below it.
			if (!BaseFunction.checkObjectNull(function)) {
				TreeVO functionTreeVO = new TreeVO();
				// The ID is narrowed to int here, so an ID above Integer.MAX_VALUE wraps;
				// getChildrenOther passes the long value instead.
				functionTreeVO.setId(new Long(function.getFunctionId())
						.intValue());
				// For function 12 under parent 3 this yields id='_node12', name='_3_node' and
				// value='_12_node', so siblings share one name and the click handler receives the
				// element id. Only the function name is escaped; the other parts are numbers.
				functionTreeVO.setName("<input id='_node" + function.getFunctionId() + "' type='checkbox' name='_"
						+ function.getParentId() + "_node' value='_"
						+ function.getFunctionId()
						+ "_node' onclick='javascript:treeLoad(this.id);' "
						+ result + "/>"
						+ "<font color=#1b2934>"
						+ escapeHtml(function.getFunctionName()) + "</font>");
				// The same selection list is passed down, so checked state applies at every depth.
				functionTreeVO.setChildren(getChildren(list, functionTreeVO
						.getId(), thisAction));
				aryResult.add(functionTreeVO);
			}
		}
		// toArray with a presized array returns a TreeVO[]; with no rows the result is an empty
		// array, not null.
		TreeVO[] result = new TreeVO[aryResult.size()];
		result = (TreeVO[]) aryResult.toArray(result);
		return result;
	}

	/**
	 * 点击节点的时候树的构造
	 * 
	 * @param list
	 * @param categoryId
	 * @param thisAction
	 * @return
	 * @throws BosException
	 */
	public TreeVO[] getChildren(List list, long categoryId, String thisAction)
			throws BosException {

		// The parent ID is a long joined into the HQL text, so only digits and a minus sign can
		// appear in the condition.
		List functionList = getHibernateTemplate().find(
				"from PbpmTPrivFunction fun where fun.parentId = " + categoryId);
		List aryResult = new ArrayList();
		for (int i = 0; i < functionList.size(); i++) {
			PbpmTPrivFunction function = (PbpmTPrivFunction) functionList.get(i);
			if (!BaseFunction.checkObjectNull(function)) {
				TreeVO functionTreeVO = new TreeVO();
				String result = "";
				for (int j = 0; j < list.size(); j++) {
					long functionId = Long.parseLong(list.get(j).toString());
					if (functionId == function.getFunctionId().longValue()) {
						result = "checked";
					}

				}
				functionTreeVO.setId(new Long(function.getFunctionId())
						.intValue());
				functionTreeVO.setName("<input id='_node" + function.getFunctionId() + "' type='checkbox' name='_"
						+ function.getParentId()
						+ "_node' value='_"
						+ function.getFunctionId()
						+ "_node' onclick='javascript:treeLoad(this.id);' "
						+ result + "/>"
						+ "<font color=#1b2934>"
						+ escapeHtml(function.getFunctionName()) + "</font>"
				);

				functionTreeVO.setChildren(getChildren(list, functionTreeVO
						.getId(), thisAction));
				aryResult.add(functionTreeVO);
			}
		}
		TreeVO[] result = new TreeVO[aryResult.size()];
		result = (TreeVO[]) aryResult.toArray(result);
		return result;
	}

	/**
	 * 初始化页面的时候树的构造
	 * 
	 * @param thisAction
	 * @return
	 * @throws BosException
	 */
	public TreeVO[] getAllCategoryOther(String thisAction) throws BosException {

		List functionList = getHibernateTemplate().find(
				"from PbpmTPrivFunction fun where fun.parentId = 0");
		List aryResult = new ArrayList();
		for (int i = 0; i < functionList.size(); i++) {
			PbpmTPrivFunction function = (PbpmTPrivFunction) functionList.get(i);
			if (!BaseFunction.checkObjectNull(function)) {
				TreeVO functionTreeVO = new TreeVO();
				functionTreeVO.setId(new Long(function.getFunctionId())
						.intValue());
				// With thisAction "funcList" and function 5 the link is
				// funcList.action?functionIDForParent=5, opened in the frame named
				// functionListIFrame; thisAction and the name are escaped, and the ID is numeric.
				functionTreeVO.setName("<a target='functionListIFrame' href='"
						+ escapeHtml(thisAction) + ".action?functionIDForParent="
						+ function.getFunctionId()
						+ "'  style=text-decoration:none>"
						+ "<font color=#1b2934>" + escapeHtml(function.getFunctionName())
						+ "</font>" + "</a>");
				// Children come from getChildrenOther, which repeats this link markup at each
				// level with no checked state.
				functionTreeVO.setChildren(getChildrenOther(functionTreeVO
						.getId(), thisAction));
				aryResult.add(functionTreeVO);
			}
		}
		TreeVO[] result = new TreeVO[aryResult.size()];
		result = (TreeVO[]) aryResult.toArray(result);
		return result;
	}

	/**
	 * 点击节点的时候树的构造
	 * 
	 * @param categoryId
	 * @param thisAction
	 * @return
	 * @throws BosException
	 */
	public TreeVO[] getChildrenOther(long categoryId, String thisAction)
			throws BosException {

		List functionList = getHibernateTemplate().find(
				"from PbpmTPrivFunction fun where fun.parentId = " + categoryId);
		List aryResult = new ArrayList();
		for (int i = 0; i < functionList.size(); i++) {
			PbpmTPrivFunction function = (PbpmTPrivFunction) functionList.get(i);
			if (!BaseFunction.checkObjectNull(function)) {
				TreeVO functionTreeVO = new TreeVO();
				functionTreeVO.setId(function.getFunctionId().longValue());
				functionTreeVO.setName("<a target='functionListIFrame' href='"
						+ escapeHtml(thisAction) + ".action?functionIDForParent="
						+ function.getFunctionId()
						+ "'  style=text-decoration:none>"
						+ "<font color=#1b2934>" + escapeHtml(function.getFunctionName())
						+ "</font>" + "</a>");
				functionTreeVO.setChildren(getChildrenOther(functionTreeVO
						.getId(), thisAction));
				aryResult.add(functionTreeVO);
			}
		}
		TreeVO[] result = new TreeVO[aryResult.size()];
		result = (TreeVO[]) aryResult.toArray(result);
		return result;
	}

	/**
	 * Escapes the five HTML-significant characters so the text can sit inside single-quoted
	 * attributes and body text. For example, "R&D <x>" becomes "R&amp;D &lt;x&gt;". A null input
	 * returns null, and concatenation then prints it as "null".
	 */
	private static String escapeHtml(Object value) {
		if (value == null) {
			return null;
		}
		String text = value.toString();
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			// '&' is always escaped, so an existing "&amp;" becomes "&amp;amp;".
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

}
