package com.ixvono.pbpm.dao;

import com.galvivan.framework.exception.BosException;
import com.ixvono.pbpm.vo.TreeVO;

import java.util.List;

/**
 * 完成组织树、仓库树、岗位树下的人员选择操作
 */

public interface PostTreeDao {

	/**
	 * 取得大类
	 * @param thisAction
	 * @return TreeVO[]
	 @exception BosException
	 */
	public TreeVO[] getAllCategory(String thisAction) throws BosException;

	/**
	 * 取得大类的所有子树（递归）(一般人员)
	 * @param orgCategId
	 * @param thisAction
	 * @return
	 * @throws BosException
	 */
	public TreeVO[] getChildren(long orgCategId, String thisAction)throws BosException ;
	
	/**
	 * 取得大类
	 * @param thisAction
	 * @return TreeVO[]
	 @exception BosException
	 */
	public TreeVO[] getAllCategoryOther(List OrgUserList,String thisAction) throws BosException;

	/**
	 * 取得大类的所有子树（递归）(领导)
	 * @param orgCategId
	 * @param thisAction
	 * @return
	 * @throws BosException
	 */
	public TreeVO[] getChildrenOther(List OrgUserList,long orgCategId, String thisAction)throws BosException ;
	
}
