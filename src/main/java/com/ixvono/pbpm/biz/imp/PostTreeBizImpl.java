/*
 * Builds tree menu nodes by handing the list and the action name straight to PostTreeDao. The DAO
 * is injected through the setter, and no other state is kept.
 */
package com.ixvono.pbpm.biz.imp;

import com.galvivan.framework.exception.BosException;
import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.biz.PostTreeBiz;
import com.ixvono.pbpm.dao.PostTreeDao;
import com.ixvono.pbpm.vo.TreeVO;

import java.util.List;

/**
 * 树型菜单
 * 
 */
public class PostTreeBizImpl implements PostTreeBiz {
	private static final String className = PostTreeBizImpl.class.getName();
	
	private PostTreeDao postTreeDao;
	
	public PostTreeBizImpl(){
	}

	/**
	 * Returns the tree elements for All Categories only for users
	 * 
	 * @param list
	 * @param thisAction 
	 * 
	 * @return TreeVO[]
	 */
	public TreeVO[] getAllCategoryForUser(List list, String thisAction) {
		 
			Debug.println("----------------invoke " + className + ":getAllCategoryForUser");

		 
		try {
			return postTreeDao.getAllCategoryOther(list,thisAction);
		} catch (BosException e) {
			e.printStackTrace();
		}
		// A BosException from the DAO is printed and null is returned, so null here means the DAO
		// call failed.
		return null;
	}

	public PostTreeDao getPostTreeDao() {
		return postTreeDao;
	}

	public void setPostTreeDao(PostTreeDao postTreeDao) {
		this.postTreeDao = postTreeDao;
	}

	
}
