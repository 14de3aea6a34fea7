/*
 * Implements UserService over pbpmTUserDao: counts all users, sizes a page from the count and the
 * paging command, then fetches that slice. Paging follows the same steps as the role list, with no
 * filter argument.
 */
package com.ixvono.pbpm.common.biz.impl;

import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.base.PageInfo;
import com.ixvono.pbpm.base.PageService;
import com.ixvono.pbpm.common.UserService;
import com.ixvono.pbpm.dao.PbpmTUserDao;
import com.ixvono.pbpm.vo.UserVO;

import java.sql.SQLException;

/**
 * 用户接口实现
 * 
 */
public class PbpmUserBizImpl implements UserService{
	private static final String className = PbpmUserBizImpl.class.getName();
	private PbpmTUserDao pbpmTUserDao;
	public PageInfo showPbpmUserListBiz(PageInfo pageInfo,
			String currentPage, String pagerMethod) {
		Debug.println("----------------invoke "+className+":showPbpmUserListBiz");
		try {
			int totalRows = pbpmTUserDao.getCountUser();
			// Returns null, not the caller's pageInfo, when no user is counted.
			if(totalRows<=0)
				return null;
			
			// A non-empty pagerMethod makes PageService build a new PageInfo for currentPage;
			// otherwise the passed object is reset for totalRows.
			if (pagerMethod != null && !"".equals(pagerMethod)) {
				PageService pageService = new PageService();
				pageInfo = pageService.getPager(currentPage, pagerMethod,totalRows);
			}else{
				pageInfo.setPageInfoInit(totalRows);
			}
			pageInfo.setPageList(pbpmTUserDao.getUserList(pageInfo.getPageSize(), 
					pageInfo.getStartRow()));
		} catch (Exception e) {
			// Errors are printed and passed on to the caller.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return pageInfo;
	}
	public UserVO showPbpmUserBiz(Long userID) {
		Debug.println("----------------invoke "+className+":showPbpmUserBiz");
		UserVO userObject = null;
		try {
			// An SQLException is printed and null is returned, so a failed query looks like a
			// missing user.
			userObject = pbpmTUserDao.getUser(userID);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return userObject;
	}
	public PbpmTUserDao getPbpmTUserDao() {
		return pbpmTUserDao;
	}
	public void setPbpmTUserDao(PbpmTUserDao pbpmTUserDao) {
		this.pbpmTUserDao = pbpmTUserDao;
	}

}
