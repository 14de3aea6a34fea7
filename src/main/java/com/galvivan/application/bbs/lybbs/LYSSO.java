/*
 * Logs a user into or out of the forum through the forum library's UserLogin and UserLogout, using
 * the HttpServletRequest given to the constructor, either with a password or with the login name
 * alone.
 */
package com.galvivan.application.bbs.lybbs;

import javax.servlet.http.HttpServletRequest;

import net.lybbs.user.business.UserLogin;
import net.lybbs.user.business.UserLogout;
import net.lybbs.user.proxy.UserProxy;

public class LYSSO {
	
	private HttpServletRequest req;

	/**
	 * The stored request is passed to every login and logout call.
	 */
	public LYSSO(HttpServletRequest req){
		this.req = req;
	}
	
	/**
	 * 使用登录名和密码登录论坛
	 * 
	 * @param userID
	 * @param loginName
	 * @param password
	 */
	public void login(String userID, String loginName, String password) {
		UserProxy.getUser(userID);

		UserLogin.userLogin(req, loginName, password, "1", "0");

	}

	/**
	 * 根据登录名免密码登录论坛
	 * 
	 * @param loginName
	 */
	public void login(String loginName) {
		UserLogin.userLoginWithoutPassword(req, loginName, "1", "0");
	}

	/**
	 * 退出论坛
	 */
	public void logout() {
		UserLogout.userLogout(req);
	}
}
