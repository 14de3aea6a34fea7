/*
 * Builds the organisation tree for display. getAllCategory loads the organisations with parentID 0
 * as roots, and getChildren loads each node's children by recursing, one query per node, both
 * sorted by ascending orgID. Each node's name is an HTML link that opens thisAction.action with
 * orgIDForParent in the orgListIFrame frame, with the action and the organisation name
 * HTML-encoded. Parent links must form a tree, because a cycle would make the recursion run
 * without end.
 */
package com.ixvono.pbpm.dao.imp;

import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.exception.BosException;
import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.bean.PbpmTOrg;
import com.ixvono.pbpm.dao.OrgTreeDao;
import com.ixvono.pbpm.vo.TreeVO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class OrgTreeDaoImpl extends HibernateDaoSupport implements OrgTreeDao {
	private static final String className = OrgTreeDaoImpl.class.getName();

	public TreeVO[] getAllCategory(String thisAction) throws BosException {
		Debug.println("----------------invoke " + className + ":getAllCategory(" + thisAction + ")");
		List<PbpmTOrg> orgList = getHibernateTemplate().find("from PbpmTOrg org where org.parentID = 0 order by orgID asc");
		List<TreeVO> aryResult = new ArrayList<TreeVO>();

		for (int i = 0; i < orgList.size(); i++) {
			PbpmTOrg org = orgList.get(i);
			if (!BaseFunction.checkObjectNull(org)) {
				TreeVO orgTreeVO = new TreeVO();
				if (!BaseFunction.checkObjectNull(orgTreeVO)) {
					// The node id is the orgID converted to an int, and that int is what
					// getChildren receives as the parent to look up.
					orgTreeVO.setId(org.getOrgID().intValue());
					orgTreeVO.setName(
							"<a target='orgListIFrame' href='" + CheckData.htmlEncode(thisAction) + ".action?orgIDForParent" + "="
									+ new Long(org.getOrgID()) + "'  style=text-decoration:none><font color=#1b2934>"
									+ CheckData.htmlEncode(org.getOrgName()) + "</font></a>");
					// Fills the whole subtree of this root before the root is added, so the
					// returned array is complete.
					orgTreeVO.setChildren(getChildren(orgTreeVO.getId(), thisAction));
					aryResult.add(orgTreeVO);
				}
			}
		}

		// toArray fills the array that was sized to match and returns it.
		TreeVO[] result = new TreeVO[aryResult.size()];
		result = aryResult.toArray(result);
		return result;
	}


	public TreeVO[] getChildren(long categoryId, String thisAction) throws BosException {
		Debug.println("----------------invoke " + className + ":getChildren");
		// Finds the direct children of categoryId, then recurses into each child. A node with no
		// children gets an empty array, not null.
		List<PbpmTOrg> orgList = getHibernateTemplate().find("from PbpmTOrg org where org.parentID = " + categoryId + " order by orgID asc");
		List<TreeVO> aryResult = new ArrayList<TreeVO>();

		for (int i = 0; i < orgList.size(); i++) {
			PbpmTOrg org = orgList.get(i);
			if (!BaseFunction.checkObjectNull(org)) {
				TreeVO orgTreeVO = new TreeVO();
				orgTreeVO.setId(org.getOrgID().intValue());
				orgTreeVO.setName("<a target='orgListIFrame' href='" + CheckData.htmlEncode(thisAction) + ".action?orgIDForParent" + "="
						+ new Long(org.getOrgID()).intValue() + "'  style=text-decoration:none><font color=#1b2934>"
						+ CheckData.htmlEncode(org.getOrgName()) + "</font></a>");
				orgTreeVO.setChildren(getChildren(orgTreeVO.getId(), thisAction));
				aryResult.add(orgTreeVO);
			}
		}

		TreeVO[] result = new TreeVO[aryResult.size()];
		result = aryResult.toArray(result);
		return result;
	}

}
