package com.ixvono.pbpm.biz;

import com.ixvono.pbpm.base.PageInfo;
import com.ixvono.pbpm.vo.PostVO;
import com.ixvono.pbpm.vo.TreeVO;
import java.sql.SQLException;
import java.util.List;

public interface PostBiz {
	public PostVO showPbpmPostBiz(Long postID) throws SQLException;
	public PostVO showPbpmPostListBiz(PageInfo pageInfo, String currentPage, Long postIDForParent, String pagerMethod) throws SQLException;
	public TreeVO dispalyTree(String thisAction);
	public List showPostForUser(String userId);
}
