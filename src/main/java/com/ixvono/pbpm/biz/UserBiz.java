package com.ixvono.pbpm.biz;

import com.ixvono.pbpm.base.PageInfo;
import com.ixvono.pbpm.vo.UserVO;

//用户管理BIZ
public interface UserBiz {
 
	/**
	 * @param 查询用户记录的str串
	 * @description 显示所有用户
	 * @return 所有用户列表
	 */
	public UserVO showPbpmUserListBiz(PageInfo pageinfo, String userName,String roleName);
	
	/**
	 * @param 用户ID
	 * @description 显示一个用户
	 * @return 相应用户
	 */
	public UserVO showPbpmUserBiz(Long userId) ;
	
	
	
}
