/*
 * Plain bean holding a system-level setting, here only the login address, exposed both as a public
 * field and through a getter and setter.
 */
package com.ixvono.pbpm.action.base.common;

/**
 * 用于存放系统级变量的bean.
 */
public class PbpmSystemInitConstants
{
	private static final String className = PbpmSystemInitConstants.class.getName();

	public String getLoginAddress()
	{
		return loginAddress;
	}

	public void setLoginAddress(String loginAddress)
	{
		this.loginAddress = loginAddress;
	}

	// 系统登录地址
	public String loginAddress;
	
}
