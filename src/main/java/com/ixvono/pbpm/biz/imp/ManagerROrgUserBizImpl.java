/*
 * Pages through user records using a DAO fetched from the shared application context. Each finder
 * first stores the total count in the PageList and returns null when that count is zero. Otherwise
 * it fills the page with the rows between the list's start and end record numbers. findOuserList
 * returns the filled PageList and turns failures into RuntimeException. findOrgOperaterUsers fills
 * the page with all users but returns the organisation's own users, and turns failures into null.
 */
package com.ixvono.pbpm.biz.imp;

import com.teldemex.framework.conf.TeldeMexConstants;
import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.base.PageList;
import com.ixvono.pbpm.bean.PbpmTUser;
import com.ixvono.pbpm.biz.ManagerROrgUserBiz;
import com.ixvono.pbpm.dao.ManagerROrgUserDao;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * 对组织机构人员的管理类
 * 
 */

public class ManagerROrgUserBizImpl extends HibernateDaoSupport implements
		ManagerROrgUserBiz {

	private static final String className = ManagerROrgUserBizImpl.class.getName();
	private Logger log = Logger.getLogger(ManagerROrgUserBizImpl.class);

	/**
	 * The DAO is looked up once, when the object is built, so the application context in
	 * TeldeMexConstants.ac must already be set by then.
	 */
	private ManagerROrgUserDao pbpmROrgUserDao = (ManagerROrgUserDao) TeldeMexConstants.ac.getBean("managerRorgUserDao");


	/**
	 * 查询出某个部门下的所有员工
	 */
	public PageList findOuserList(String Orgid, PageList pageList) {
		Debug.println("----------------invoke "+className+":findOuserList");
		try {
			pageList.setAllRecord(pbpmROrgUserDao
					.selectOrgOwnUserRecords(Orgid));
			// A zero count ends the call with null rather than an empty page, so callers must
			// check for null.
			if (pageList.getAllRecord() == 0L)
				return null;
			pageList.setList(pbpmROrgUserDao.findOrgOwnUserForPage(Orgid,
					pageList.getStartRecordNumber(), pageList
							.getEndRecordNumber()));
		} catch (Exception e) {
			e.printStackTrace();
			log.debug(e);
			// The failure has already been printed and logged at debug level; wrapping it makes
			// callers see an unchecked exception.
			throw new RuntimeException(e);
		}
		return pageList;
	}

	//查询所有用户
	public List<PbpmTUser> findOrgOperaterUsers(PageList pageList, String org_id) {
		Debug.println("----------------invoke "+className+":findOrgOperaterUsers");
		try {
			List<PbpmTUser> selectedUserList = null;
			// Here the count and the page cover every user, not only those of org_id.
			pageList.setAllRecord(pbpmROrgUserDao.selectUsersRecords());
			if (pageList.getAllRecord() == 0L)
				return null;
			pageList.setList(pbpmROrgUserDao.findAllUsers(pageList
					.getStartRecordNumber(), pageList.getEndRecordNumber()));
			// The page in the caller's PageList holds all users, while the return value holds only
			// the users of org_id.
			selectedUserList = pbpmROrgUserDao.findOrgOwnUsers(org_id);
			return selectedUserList;
		} catch (Exception e) {
			e.printStackTrace();
			log.debug(e);
		}
		// Reached only after an exception was caught; unlike findOuserList, errors here are
		// swallowed and come back as null.
		return null;
	}
}
