/*
 * Declares user lookups: a paged user list built from a page request, and one user by numeric ID.
 */
package com.ixvono.pbpm.common;

import com.ixvono.pbpm.base.PageInfo;
import com.ixvono.pbpm.vo.UserVO;

/**
 * 用户接口
 * 
 */
public interface UserService {
	public PageInfo showPbpmUserListBiz(PageInfo pageInfo,String currentPage,String pagerMethod);
	public UserVO showPbpmUserBiz(Long userID);
}
