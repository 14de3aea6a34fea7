/*
 * Forwards log calls to a new LogServer, wrapping a plain string in a LogVO first.
 */
package com.ixtaRel.framework.log;

public class LogClient
{
	
	/**
	 * 记录日志信息.
	 * 参数可以为对象或者字符串
	 * @param o
	 */
	public void addLog(Object o)
	{
		new LogServer().addLog(o);
	}
	
	public static void addLog(String msg)
	{
		LogVO vo = new LogVO();
		vo.setMessage(msg);
		new LogServer().addLog(vo);
	}
}
