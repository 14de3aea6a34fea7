/*
 * Logs a user in or out, or reads the current login name, by handing each call to a new
 * UserIDCookie built on the same request and response, so the object holds no state of its own.
 */
package com.galvivan.framework.sso.simple.biz;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SimpleSSO {
	private HttpServletRequest request;
	private HttpServletResponse response;

	public SimpleSSO(HttpServletRequest request,HttpServletResponse response) {
		this.request=request;
		this.response=response;
	}
	public void login(String loginName){
		UserIDCookie cookie=new UserIDCookie(request,response);
		cookie.setUserInfo(loginName);
	}
	public void logout(){
		UserIDCookie cookie=new UserIDCookie(request,response);
		cookie.invalidate();
	}
	/**
	 * Returns an empty string when no user cookie came with the request or it cannot be read.
	 */
	public String getLoginName(){
		UserIDCookie cookie=new UserIDCookie(request,response);
		return cookie.getUserInfo();
	}
}
