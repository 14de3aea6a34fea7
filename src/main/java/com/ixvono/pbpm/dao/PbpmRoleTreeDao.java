/*
 * Builds role trees from PbpmTRole rows by following parentId down from root 0, and writes
 * user-to-role links. Each node renders a checkbox, checked when its role ID is in the caller's
 * list, followed by a link that opens thisAction.action for that role in the functionListIFrame
 * frame. getAllCategory queries the roots and getChildren recurses with one HQL query per kept
 * node, so parentId links must not form a cycle. addRoleToUser only inserts, while
 * deleteRoleToUser removes every row for a user, so replacing a user's roles means deleting first.
 */
package com.ixvono.pbpm.dao;

import com.galvivan.framework.exception.BosException;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.bean.PbpmRUserRole;
import com.ixvono.pbpm.bean.PbpmTRole;
import com.ixvono.pbpm.vo.TreeVO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class PbpmRoleTreeDao extends HibernateDaoSupport {
	/**
	 * 初始化页面的时候树的构造
	 * 
	 * @param list
	 * @param thisAction
	 * @return
	 * @throws BosException
	 */
	public TreeVO[] getAllCategory(List list, String thisAction) throws BosException {
		// Roles with parentId 0 are the roots; each kept root triggers one child query through
		// getChildren.
		List functionList = getHibernateTemplate().find(
				"from PbpmTRole fun where fun.parentId = 0");

		List aryResult = new ArrayList();
		for (int i = 0; i < functionList.size(); i++) {
			PbpmTRole function = (PbpmTRole) functionList.get(i);
			String result = "";
			// Each list entry is parsed as a long and compared with the role ID's int value; with
			// the list ["2","9"], role 9 gets "checked". A non-numeric entry throws
			// NumberFormatException.
			for (int j = 0; j < list.size(); j++) {
				long roleId = Long.parseLong(list.get(j).toString());
				if (roleId == function.getRoleId().intValue()) {
					result = "checked";
				}

			}
			if (!BaseFunction.checkObjectNull(function)) {
				TreeVO functionTreeVO = new TreeVO();
				functionTreeVO.setId(new Long(function.getRoleId().intValue()).intValue());
				// For role 4 under parent 1 with thisAction "roleFunc" this yields a checkbox with
				// id='_node4', name='_1_node' and value='_4_node', then a link to
				// roleFunc.action?functionIDForParent=4. The role name and thisAction are escaped.
				functionTreeVO.setName("<input id='_node"
						+ function.getRoleId() + "' type='checkbox' name='_"
						+ function.getParentId() + "_node' value='_"
						+ function.getRoleId()
						+ "_node' onclick='javascript:treeLoad(this.id);' "
						+ result
						+ "/>"
						+ "<a target='functionListIFrame' href='"
						+ escapeHtml(thisAction)
						+ ".action?functionIDForParent="
						+ new Long(function.getRoleId().intValue()).intValue()
						+ "'  style=text-decoration:none>"
						+ "<font color=#1b2934>" + escapeHtml(function.getRoleName())
						+ "</font>" + "</a>");
 
				// The same list goes down, so checked state holds at every depth.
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
	 * 点击节点的时候树的构造
	 * 
	 * @param list
	 * @param categoryId
	 * @param thisAction
	 * @return
	 * @throws BosException
	 */
	public TreeVO[] getChildren(List list, long categoryId, String thisAction) throws BosException {
		// categoryId is a long joined into the HQL, so only a number can appear in the condition.
		List functionList = getHibernateTemplate().find(
				"from PbpmTRole fun where fun.parentId = " + categoryId);

		List aryResult = new ArrayList();
		for (int i = 0; i < functionList.size(); i++) {
			PbpmTRole function = (PbpmTRole) functionList.get(i);
			String result = "";
			for (int j = 0; j < list.size(); j++) {
				long roleId = Long.parseLong(list.get(j).toString());
				if (roleId == function.getRoleId().intValue()) {
					result = "checked";
				}

			}
			if (!BaseFunction.checkObjectNull(function)) {
				TreeVO functionTreeVO = new TreeVO();
				functionTreeVO.setId(new Long(function.getRoleId().intValue()).intValue());
				functionTreeVO.setName("<input id='_node"
						+ function.getRoleId() + "' type='checkbox' name='_"
						+ function.getParentId() + "_node' value='_"
						+ function.getRoleId()
						+ "_node' onclick='javascript:treeLoad(this.id);' "
						+ result
						+ "/>"
						+ "<a target='functionListIFrame' href='"
						+ escapeHtml(thisAction)
						+ ".action?functionIDForParent="
						+ new Long(function.getRoleId().intValue()).intValue()
						+ "'  style=text-decoration:none>"
						+ "<font color=#1b2934>" + escapeHtml(function.getRoleName())
						+ "</font>" + "</a>");

				functionTreeVO.setChildren(getChildren(list, functionTreeVO
						.getId(), thisAction));
				aryResult.add(functionTreeVO);
			}
		}
		TreeVO[] result = new TreeVO[aryResult.size()];
		result = (TreeVO[]) aryResult.toArray(result);
		return result;
	}

	// 给指定的用户添加角色
	public void addRoleToUser(String userId, String lst) throws Exception {
		try {
			// userId is parsed before lst is checked, so a non-numeric userId throws
			// NumberFormatException even when there are no roles to add.
			int userid = Integer.parseInt(userId);
			// A null or blank list adds nothing.
			if (lst == null || "".equals(lst.trim())) {
				return;
			}
			// Parts are trimmed, so "3, 5" assigns roles 3 and 5.
			String[] lststr = lst.split(",");
			for (int i = 0; i < lststr.length; i++) {
				// A blank part, as in the middle of "3,,5", throws NumberFormatException after
				// role 3 has already been handed to save. Trailing commas are dropped by split and
				// cause no error.
				int lstnumber = Integer.parseInt(lststr[i].trim());
				PbpmRUserRole pbpmRUserRole = new PbpmRUserRole();
				pbpmRUserRole.setUserId(userid);
				pbpmRUserRole.setRoleId(lstnumber);
				// Each part becomes its own row with no duplicate check, so "3,3" calls save twice
				// for the same user and role.
				getSession().save(pbpmRUserRole);
			}
		} catch (Exception e) {
			// The exception is printed and rethrown unchanged, so callers still see the failure;
			// whether earlier saves persist depends on the surrounding transaction.
			e.printStackTrace();
			throw e;
		}
	}

	// 删除指定用户的角色
	public void deleteRoleToUser(String userId) {
		// Native SQL removes every role row of the user in one statement, binding userId as a
		// string parameter; the affected-row count is discarded.
		getSession().createSQLQuery(
				"delete from pbpm_r_user_role where user_id=?")
				.setString(0, userId).executeUpdate();
	}

	/**
	 * Escapes the five HTML-significant characters, for example '<' to "&lt;". A null input
	 * returns null, which prints as "null" when concatenated.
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
