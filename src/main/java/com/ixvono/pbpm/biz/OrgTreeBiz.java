package com.ixvono.pbpm.biz;

import com.ixvono.pbpm.vo.TreeVO;

public interface OrgTreeBiz {
	public TreeVO[] getAllCategory(String thisAction);
}
