package com.galvivan.framework.sso.domain;

/**
 * 单点登录的用户身份: 登录名, 口令, 站点
 */
public class UserInfoSSO implements java.io.Serializable {
	protected String loginName = "";
	protected String password = "";
	protected String siteID = "";

	public UserInfoSSO() {
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSiteID() {
		return siteID;
	}

	public void setSiteID(String siteID) {
		this.siteID = siteID;
	}
}
