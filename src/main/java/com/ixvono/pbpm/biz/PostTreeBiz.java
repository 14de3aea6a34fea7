package com.ixvono.pbpm.biz;

import com.ixvono.pbpm.vo.TreeVO;
import java.util.List;

public interface PostTreeBiz {
	public TreeVO[] getAllCategoryForUser(List list, String thisAction);
}
