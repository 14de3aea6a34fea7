/*
 * Has the same fields and fallbacks as LogVO: a message, a login name defaulting to "系统", and a
 * path that returns SysConstants.SERVER_PUBLIC_PATH until it is set.
 */
package com.ixtaRel.framework.log;

import com.galvivan.framework.util.SysConstants;

public class SQLLogVO
{
	private String logPath;

	private String loginName = "系统";

	private String message;

	public void setLogPath(String value)
	{
		this.logPath = value;
	}

	public void setLoginName(String value)
	{
		this.loginName = value;
	}

	public void setMessage(String value)
	{
		this.message = value;
	}

	public String getLogPath()
	{
		return (logPath == null) ? (SysConstants.SERVER_PUBLIC_PATH) : logPath;
	}

	public String getLoginName()
	{
		return loginName;
	}

	public String getMessage()
	{
		return message;
	}
}
