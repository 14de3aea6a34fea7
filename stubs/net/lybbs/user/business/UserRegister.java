/*
 * Stand-in for the forum product's user registration (the product is served by no registry).
 * Registers or replaces the user in the in-memory forum user store of UserProxy.
 */
package net.lybbs.user.business;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.lybbs.user.bean.IUser;
import net.lybbs.user.proxy.UserProxy;

public class UserRegister {

	public static boolean userRegister(HttpServletRequest req, HttpServletResponse res, IUser user) {
		if (UserProxy.getUser(String.valueOf(user.getUserID())) != null)
			return false;
		UserProxy.putUser(user);
		return true;
	}

	public static boolean userEdit(HttpServletRequest req, HttpServletResponse res, IUser user) {
		if (UserProxy.getUser(String.valueOf(user.getUserID())) == null)
			return false;
		UserProxy.putUser(user);
		return true;
	}
}
