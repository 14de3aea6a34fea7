/*
 * Declares an organization tree built as TreeVO arrays: roots first, then the children of a given
 * category ID.
 */
package com.ixvono.pbpm.dao;

import com.galvivan.framework.exception.BosException;
import com.ixvono.pbpm.vo.TreeVO;

public interface OrgTreeDao {
	public TreeVO[] getAllCategory(String thisAction) throws BosException;

	public TreeVO[] getChildren(long categoryId, String thisAction)
			throws BosException;

}
