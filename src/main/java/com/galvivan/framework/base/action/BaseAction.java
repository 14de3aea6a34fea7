package com.galvivan.framework.base.action;

import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysException;

/**
 * 所有Action的基类
 *
 */
public class BaseAction {
	
	protected ServletHttpReqRes reh;
	/**
	 * Actions get reh only through this setter.
	 */
	public void setReh(ServletHttpReqRes reh){
		this.reh=reh;
	}
	/**
	 * 打印调试信息
	 * @param msg
	 */
	public void debug(String msg){
		Debug.println(msg);
	}
	
	/**
	 * 写入日志（空实现）
	 * @param msg
	 */
	public void log(String msg){
		
	}
	
	/**
	 * 基础异常处理
	 * @param ex
	 * @return 错误消息
	 */
	public String logException(Exception ex){
		// Neither overload writes a log; both return the message built by SysException.
		String msg=new SysException(ex).getMessage();
		
		return msg;
	}
	
	
	/**
	 * 基础异常处理
	 * @param ex
	 * @return 错误消息
	 */
	public String logException(Exception ex,ServletHttpReqRes reh){
		String msg=new SysException(ex).getMessage();
		return msg;
	}

	/**
	 * 如果msg为空则返回系统默认的成功提示
	 * @param msg 消息
	 * @return 默认消息
	 */
	public String getReturn(String msg){
		// Null and empty both give the success text.
		if(msg!=null&&!msg.equals("")){
			return msg;
		}else{
			return "成功";
		}
	}
}
