/*
 * Carries one log entry: a message, a login name defaulting to "系统", and a path that falls back to
 * SysConstants.SERVER_PUBLIC_PATH while unset. LogFile.log reads only the message.
 */
package com.ixtaRel.framework.log;

import com.galvivan.framework.util.SysConstants;

public class LogVO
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
