/*
 * Serves user lookups to other parts of the system: one user by id, or one page of users wrapped
 * in a UserVO together with its PageInfo. All data comes from the injected PbpmTUserDao, which
 * both methods call.
 */
package com.ixvono.pbpm.biz.imp;

import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.base.PageInfo;
import com.ixvono.pbpm.base.PageService;
import com.ixvono.pbpm.biz.UserBiz;
import com.ixvono.pbpm.dao.PbpmTUserDao;
import com.ixvono.pbpm.vo.UserVO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 表pbpm_user业务逻辑生成类
 * 
 */
public class PbpmUserBizImpl implements UserBiz {
	private static final String className = PbpmUserBizImpl.class.getName();
	private PbpmTUserDao pbpmTUserDao;
	/**
	 * pageSize and userList are instance fields; showPbpmUserListBiz works on locals of
	 * its own for each call.
	 */
	private int pageSize;
	private List<UserVO> userList;

	/**
	 * 
	 * NAME: 为外系统提供调用
	 * @param userID
	 * @return UserVO
	 */
	public UserVO showPbpmUserBiz(Long userID) {
		Debug.println("----------------invoke " + className + ":showPbpmUserBiz");

		UserVO userObject = null;
		try {
			// A SQLException is printed and null is returned in its place.
			userObject = pbpmTUserDao.getUser(userID);
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		return userObject;
	}
	
	/**
	 * 
	 * NAME: 为外系统提供调用
	 * 获取分页
	 * @param pageInfo
	 * @param currentPage
	 * @param pagerMethod
	 * @return UserVO
     */
	public UserVO showPbpmUserListBiz(PageInfo pageInfo,
			String currentPage,
			String pagerMethod) {
		Debug.println("----------------invoke " + className + ":showPbpmUserListBiz");

		int userCount = 0;
		List<UserVO> userList = new ArrayList<UserVO>();
		try {
			// The total user count is what PageInfo and getPager receive as the row total.
			userCount = pbpmTUserDao.getCountUser();
			userList = new ArrayList<UserVO>();
		} catch (SQLException e1) {
			// If counting fails the count stays 0, and paging goes on with that total.
			e1.printStackTrace();
		}
		UserVO userVO = new UserVO();

		// Without a pager method, a fresh PageInfo is built from the count alone; otherwise
		// PageService works out the page from currentPage and pagerMethod. In both branches the
		// pageInfo argument is replaced, so its incoming value is never read.
		if (pagerMethod==null||"".equals(pagerMethod)) {
			pageInfo = new PageInfo(userCount);
			try {
				userList.addAll(pbpmTUserDao.getUserList(pageInfo.getPageSize(), pageInfo.getStartRow()));
			} catch (SQLException e) {
				e.printStackTrace();
				// Unlike a failed count, a failed page fetch is rethrown as an unchecked
				// exception.
				throw new RuntimeException(e);
			}
			userVO.setUserList(userList);
			userVO.setPageInfo(pageInfo);

		} else {
			PageService pageService = new PageService();
			pageInfo = pageService.getPager(currentPage,
											pagerMethod,
											userCount);
			try {
				userList.addAll(pbpmTUserDao.getUserList(pageInfo.getPageSize(), pageInfo.getStartRow()));
			} catch (SQLException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
			userVO.setUserList(userList);
			userVO.setPageInfo(pageInfo);
		}
		return userVO;

	}

	public PbpmTUserDao getPbpmTUserDao() {
		return pbpmTUserDao;
	}

	public void setPbpmTUserDao(PbpmTUserDao pbpmTUserDao) {
		this.pbpmTUserDao = pbpmTUserDao;
	}

}
