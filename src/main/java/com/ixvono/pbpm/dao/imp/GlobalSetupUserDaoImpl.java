/*
 * Loads all User entities through Spring's HibernateTemplate, which opens and closes the Hibernate
 * session for the call.
 */
package com.ixvono.pbpm.dao.imp;

import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.dao.GlobalSetupUserDao;

import java.util.List;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class GlobalSetupUserDaoImpl extends HibernateDaoSupport implements GlobalSetupUserDao{
	private static final String className = GlobalSetupUserDaoImpl.class.getName();

	public GlobalSetupUserDaoImpl(){
	}
	
	public List getUserList() {
    	Debug.println("----------------invoke "+ className +":getUserList");
		String userSql = " from User";
		List userList = getHibernateTemplate().find(userSql);
		return userList;
	}
}
