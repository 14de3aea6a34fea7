/*
 * Builds the full function tree from PbpmTPrivFunction rows through the Hibernate template. Roots
 * are the rows with parentId 0, and each node's children come from a recursive query per node.
 * Every node becomes a TreeVO whose name is an HTML link targeting the TreeFrame frame, calling
 * the given action with the node id. A node's children array is filled before the node is added to
 * its parent's list.
 */
package com.ixvono.pbpm.dao;

import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.exception.BosException;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.bean.PbpmTPrivFunction;
import com.ixvono.pbpm.vo.TreeVO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class TreeDao extends HibernateDaoSupport{
	public TreeVO[] getCategoryList() throws BosException {
		
		return null;
	}
	/**
	 * 取得大类
	 * @param thisAction
	 * @return TreeVO[]
	 @exception BosException
	 */
	public TreeVO[] getAllCategory(String thisAction) throws BosException{
		// Binds 0L as a positional parameter, so only rows with parent id 0 become roots.
		List<PbpmTPrivFunction> orgList = this.getHibernateTemplate().find("from PbpmTPrivFunction  org where org.parentId = ?",new Object[]{Long.valueOf(0L)});

		List<TreeVO> aryResult = new ArrayList<TreeVO>();
		Iterator it = orgList.iterator();
		while(it.hasNext()){
			PbpmTPrivFunction org = (PbpmTPrivFunction)it.next();
			if(BaseFunction.checkObjectNull(org))
			{
				continue;
			}
			TreeVO orgTreeVO = new TreeVO();
			orgTreeVO.setId(org.getFunctionId().intValue());
			// Example: with thisAction "menu" and function id 5, the link points to
			// menu.action?orgIDForParent=5. The function name is HTML-encoded; the id is not.
			orgTreeVO.setName("<a target='TreeFrame' href='"+thisAction+".action?orgIDForParent="+org.getFunctionId().intValue()+"'  style=text-decoration:none><font color=#1b2934>"+CheckData.htmlEncode(org.getFunctionName())+"</font></a>");
			
			orgTreeVO.setChildren(getChildren(orgTreeVO.getId(), thisAction));
			aryResult.add(orgTreeVO);
		}
		
		TreeVO[] result = new TreeVO[aryResult.size()];
		result = aryResult.toArray(result);
		return result;
	}
	
	/**
	 * 取得大类的所有子树（递归）
	 * @param orgCategId
	 * @param thisAction
	 * @return
	 * @throws BosException
	 */
	public TreeVO[] getChildren(long orgCategId, String thisAction)throws BosException {
		// Runs one query per node, so a tree of n nodes costs n+1 queries in all. The parent links
		// must form a tree, since a cycle would keep the recursion going.
		List<PbpmTPrivFunction> orgList = this.getHibernateTemplate().find("from PbpmTPrivFunction org where org.parentId = "+orgCategId);
		List<TreeVO> aryResult = new ArrayList<TreeVO>();
		for(int i=0; i<orgList.size(); i++){
			PbpmTPrivFunction org = orgList.get(i);
			if(BaseFunction.checkObjectNull(org))
			{
				continue;
			}
			TreeVO orgTreeVO = new TreeVO();
			orgTreeVO.setId(org.getFunctionId().intValue());
			orgTreeVO.setName("<a target='TreeFrame' href='"+thisAction+".action?orgIDForParent="+org.getFunctionId().intValue()+"'  style=text-decoration:none><font color=#1b2934>"+CheckData.htmlEncode(org.getFunctionName())+"</font></a>");
			orgTreeVO.setChildren(getChildren(orgTreeVO.getId(), thisAction));
			aryResult.add(orgTreeVO);
		}
		TreeVO[] result = new TreeVO[aryResult.size()];
		result = aryResult.toArray(result);
		return result;
	}
}
