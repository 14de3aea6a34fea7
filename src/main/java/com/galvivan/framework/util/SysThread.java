/*
 * Defines the start, stop, status and parameter calls that each configurable background runnable
 * task must provide.
 */
package com.galvivan.framework.util;

import com.galvivan.framework.config.SysConfig;
import com.galvivan.framework.thread.vo.ParamVO;

public abstract class SysThread implements Runnable {

	public abstract void startRun(SysConfig config,String mode);
	public abstract void startStop();	
	public abstract boolean getStatus();
	public abstract void setParam(ParamVO param);	
}
