/*
 * Implements UserMgr by delegating to the inherited baseDao with a string key, "getUserDetail" for
 * lookup by ID and "insertUser" for registration, and returns the DAO's result.
 */
package com.teldemex.demo.system.biz;

import com.teldemex.demo.system.model.User;
import com.teldemex.framework.base.BaseBizMgrImpl;
import com.teldemex.framework.exception.TeldeMexException;

public class UserMgrImpl extends BaseBizMgrImpl implements UserMgr {

  public void test() {
	  baseDao.getConnection();
	  
  }
	
	public User getUserDetail (String userId) throws TeldeMexException {
		return (User)baseDao.getObject(userId,"getUserDetail");
	}
	
	public String personRegister (User user) throws TeldeMexException {
		return baseDao.add(user,"insertUser");
	}
	
}
