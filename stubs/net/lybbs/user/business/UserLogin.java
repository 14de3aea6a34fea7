/*
 * Stand-in for the forum product's login (the product is served by no registry).
 * Checks the in-memory forum user store and marks the forum user in the HTTP session.
 */
package net.lybbs.user.business;

import javax.servlet.http.HttpServletRequest;

import net.lybbs.user.bean.IUser;
import net.lybbs.user.proxy.UserProxy;

public class UserLogin {

	public static final String SESSION_KEY = "LYBBS_USER";

	public static boolean userLogin(HttpServletRequest req, String userName, String password, String loginType, String hidden) {
		IUser u = UserProxy.getUserByName(userName);
		if (u == null || u.getPassword() == null || !u.getPassword().equals(password))
			return false;
		req.getSession().setAttribute(SESSION_KEY, u);
		return true;
	}

	public static boolean userLoginWithoutPassword(HttpServletRequest req, String userName, String loginType, String hidden) {
		IUser u = UserProxy.getUserByName(userName);
		if (u == null)
			return false;
		req.getSession().setAttribute(SESSION_KEY, u);
		return true;
	}
}
