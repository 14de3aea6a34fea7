/*
 * Extends the base business manager with a lookup of one user by ID and the registration of a new
 * user, which returns a string.
 */
package com.teldemex.demo.system.biz;

import com.teldemex.demo.system.model.User;
import com.teldemex.framework.base.BaseBizMgr;
import com.teldemex.framework.exception.TeldeMexException;

public interface UserMgr extends BaseBizMgr {
	
	public User getUserDetail (String userId) throws TeldeMexException;
	public String personRegister (User user) throws TeldeMexException;
}
