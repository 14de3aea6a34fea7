package com.galvivan.framework.base.biz;

import com.galvivan.framework.base.dao.BaseDao;
import com.galvivan.framework.database.service.DBThreadService;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.init.ConfigInit;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysException;
import com.galvivan.runtime.module.biz.Dbtable;

import java.util.HashMap;

/**
 * 基础Biz
 */
public class BaseBiz {
	
	protected ServletHttpReqRes reh;

	protected Dbtable dbTable = new Dbtable();
	
	/**
	 * One DAO per database code, cached for the life of this object.
	 */
	private HashMap<String,BaseDao> daoHash = new HashMap<String,BaseDao>();

	public void setReh(ServletHttpReqRes reh){
		this.reh=reh;
	}
	/**
	 * bos数据访问对象
	 * 
	 * @return pomDao
	 */
	public BaseDao getPomBaseDao(){
		// Uses the code of the default configuration.
		return this.getPomBaseDao(ConfigInit.getDefaultConfig().getCode());
	}
	/**
	 * bos数据访问对象
	 * @param dbCode
	 * @return BaseDao
	 */
	public BaseDao getPomBaseDao(String dbCode){
		// reh must be set before the first call for a code; later calls return the cached DAO even
		// if reh has changed since.
		BaseDao dao = daoHash.get(dbCode);
		if(dao==null){
			dao = new BaseDao(reh.getDBC(dbCode));
			daoHash.put(dbCode, dao);
		}
		return dao;
	}
	
	/**
	 * 打印调试信息
	 * @param msg
	 */
	public static void debug(String msg){
		Debug.println(msg);
	}

	/**
	 * 错误日志
	 * @param msg
	 */
	public void error(String msg){
		Debug.printError(msg);
	}

	/**
	 * 如果msg为空则返回系统默认的成功提示
	 * @param msg 消息
	 * @return 默认消息
	 */
	public String returnMsg(String msg){
		// Null or empty gives the success text, which is then printed as debug output.
		if(msg==null||msg.equals("")){
			msg = "成功";
		}
		debug(msg);
		return msg;
	}	
	
	/**
	 * 如果msg为空则返回系统默认的成功提示，并记录为错误日志
	 * @param msg 消息
	 * @return 默认消息
	 */
	public String returnErrorMsg(String msg){
		// Same default as returnMsg, but the message goes to the error output.
		if(msg==null||msg.equals("")){
			msg = "成功";
		}
		error(msg);
		return msg;
	}	
	
	/**
	 * 写入日志
	 * @param msg
	 */
	public void log(String msg){
		System.out.println(msg);
	}
	
	/**
	 * 基础异常处理
	 * @param ex 异常对象
	 * @return 错误消息
	 */
	public String logException(Exception ex){
		// The exception is handed to DBThreadService with a null first argument before its message
		// is built.
		DBThreadService.addLogException(null,ex);
		
		String msg = new SysException(ex).getMessage();

		return msg;
	}

	/**
	 * 基础异常处理
	 * @param ex
	 * @return 错误消息
	 */
	public String logException(Exception ex,ServletHttpReqRes reh){
		DBThreadService.addLogException(null,ex);
		
		String msg = new SysException(ex).getMessage();
		return msg;
	}

	/**
	 * 取得请求响应对象
	 * @return reh
	 */
	public ServletHttpReqRes getReh() {
		return reh;
	}

}
