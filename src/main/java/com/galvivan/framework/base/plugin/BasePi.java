/*
 * Base class for request-handling plugins that wraps a ServletHttpReqRes passed in through setReh.
 * setReh must be called first, because it also builds the ReplaceBiz used by the paging helpers,
 * and nearly every other method reads or writes reh. Database access goes through BaseDao objects,
 * which are cached per database code for the life of the instance. The other helpers put result
 * lists or objects into the request parameters, register paging info, and turn outcomes or
 * exceptions into the return message stored on reh.
 */
package com.galvivan.framework.base.plugin;

import com.galvivan.framework.base.dao.BaseDao;
import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.service.DBThreadService;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.init.ConfigInit;
import com.galvivan.framework.ssd.PObject;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.DataChange;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysException;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;
import com.ixvono.pbpm.base.BaseFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BasePi {
	protected com.galvivan.framework.http.ServletHttpReqRes reh;

	/**
	 * Null until setReh runs, and setPageObjInfo and setPageInfo call it.
	 */
	protected ReplaceBiz replaceBiz = null;

	// BaseDao和数据库是绑定的
	private HashMap<String, BaseDao> daoHash = new HashMap<String, BaseDao>();

	/**
	 * 关于java对象的转换工具
	 */
	private static DataChange dataChange = new DataChange();

	/**
	 * Replacing reh does not clear daoHash, so BaseDao objects created earlier keep the connection
	 * taken from the previous reh.
	 */
	public void setReh( com.galvivan.framework.http.ServletHttpReqRes reh )
	{
		this.reh = reh;
		replaceBiz = new ReplaceBiz(reh);
	}

	public BaseDao getPomBaseDao() {
		// Uses the code of the default config from ConfigInit as the database code.
		return getPomBaseDao(ConfigInit.getDefaultConfig().getCode());
	}

	public BaseDao getPomBaseDao(String dbCode)
	{
		// The first request for a code opens the connection through reh.getDBC and caches the
		// BaseDao; later calls with the same code reuse that object.
		BaseDao baseDao = daoHash.get(dbCode);
		if (baseDao == null)
		{
			baseDao = new BaseDao(reh.getDBC(dbCode));
			daoHash.put(dbCode, baseDao);
		}
		return baseDao;
	}

	/** * 返回成功消息 * @param msg 消息信息 */
	public String returnSucessMsg(String msg){
		// msg is kept only as the success message; the return message and the returned value are
		// always the fixed success text, which judgeSuccess recognises.
		setSucessMsg(msg);
		String rString = "成功";
		reh.setReturnMsg(rString);
		return rString;
	}
	
	public String returnUnSucessMsg(String msg){
		reh.setReturnMsg(msg);
		return msg;
	}
	
	/**
	 * 返回异常信息
	 * @param e
	 * @return
	 */
	public String returnExceptionMsg(Exception e){
		return getExceptionMsg(e);
	}

	/**
	 * 输出调试信息
	 * @param message
	 */
	public static void debug(String message){
		Debug.println(message);
	}
	public void error(String message){
		Debug.printError(message);
	}
	@Deprecated
	public String returnMsg(String msg){
		debug(msg);
		return msg;
	}
	@Deprecated
	public String returnErrorMsg(String msg){
		error(msg);
		return msg;
	}
	/**
	 * 不做任何处理
	 * @param message
	 */
	public void log(String message){
	}
	public String logException(Exception e){
		String message = new SysException(e).getMessage();
		return message;
	}
	public String logException(Exception e, ServletHttpReqRes reh){
		String message = new SysException(e, reh).getMessage();
		return message;
	}
	
	/**
	 * 返回消息信息，当没有操作时返回成功 * @param msg 消息信息 * @return 成功或者异常信息 
	 */
	@Deprecated
	public String getReturn(String msg){
		// Blank text counts as no message, and non-blank text is returned without trimming.
		if(msg == null||msg.trim().equals("")){
			msg = "成功";
		}
		return msg;
	}
	/** * 返回结果是否成功 * @param msg 消息信息 * @return 是或者否 */ @Deprecated public boolean judgeSuccess(String msg){ if(msg == null){ msg = ""; } if(msg.equals("成功")){ return true; }else{ return false; } }
	
	/** * 当前分页界面取处理 */
	public long getCurrentPage(String currentPageKey){
		String page = reh.get(currentPageKey);
		// A missing or blank parameter means page 1; any other text goes to Long.parseLong, so a
		// non-numeric value throws NumberFormatException.
		if(BaseFunction.checkStrEmpty(page)){
			return 1;
		}else{
			return Long.parseLong(page);
		}
	}

	public com.galvivan.framework.http.ServletHttpReqRes getReh()
	{
		return reh;
	}

	public BaseDao getBaseDao()
	{
		return getPomBaseDao();
	}

	/**
	 * 验证字符串是否为空,为空返回true
	 * @param input 输入字符串
	 * @return 返回true 字符串为空，返回false 字符串非空。
	 */
	public boolean isNull(String input){
		// Text made only of whitespace also counts as empty.
		if(input == null||input.trim().equals("")){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * 获取分页的参数设置
	 * @param lm 功能号
	 * @param isFetch 是否单独分页
	 */
	@Deprecated
	public QueryParam getParam(String lm, boolean isFetch){
		QueryParam param = new QueryParam();
		// Parameters are read only for separately paged lists, and lm is the key suffix: lm "u01"
		// reads currentPage_u01 and PAGESIZE_u01. Blank values keep the QueryParam defaults, and
		// non-numeric values throw.
		if(isFetch){
			String currentPage = reh.get("currentPage_" + lm);
			String pageSize = reh.get("PAGESIZE_"+lm);
			if(!isNull(currentPage)){
				param.setCurrentPage(Long.parseLong(currentPage));
			}
			if(!isNull(pageSize)){
				param.setPageSize(Integer.parseInt(pageSize));
			}
		}
		return param;
	}

	/**
	 * 设置pageObjInfo信息,只是显示,不进行分页
	 */
	public void setPageObjInfo(PObject obj, String key,String lm,boolean isFetch){
		// isFetch is unused here, so the object is always registered as a select result; a null
		// obj leaves the key unset and the param with no object list.
		QueryParam param = new QueryParam();
		if(obj != null){
			reh.getParamHash().put(key, obj);
			List list = new ArrayList();
			list.add(obj);
			param.setObjList(list);
		}
		replaceBiz.setBosQueryInfo(param,lm,"select");
	}

	/**
	 * 设置分页信息
	 */
	public void setPageListInfo(List list,
			String key,String lm,boolean isFetch){
		QueryParam param = getParam(lm,isFetch);
		setPageInfo(param,list,key,lm,isFetch);
	}

	/**
	 * 设置分页信息
	 */
	@Deprecated
	public void setPageInfo(QueryParam param, List list,String key,String lm, 
			boolean isFetch){
		// list must be non-null because its size is logged; it is stored under key, and isFetch
		// chooses fetch or select registration.
		param.setObjList(list);
		debug("getUserList size="+list.size());
		reh.getParamHash().put(key, list);
		if(isFetch){
			replaceBiz.setBosQueryInfo(param,lm,"fetch");
		}else{
			replaceBiz.setBosQueryInfo(param,lm,"select");
		}
	}

	/**
	 * 设置成功消息
	 * @param msg
	 */
	@Deprecated
	public void setSucessMsg(String msg)
	{
		reh.setSucessMsg(msg);
	}

	/**
	 * 返回异常信息处理信息
	 * @param e Exception对象
	 * @return String 异常信息
	 * 运行模式下直接返回通用异常信息
	 */
	@Deprecated
	protected String getExceptionMsg(Exception e)
	{
		String str = e.getMessage();
		// A null exception message is treated as empty text.
		if(str == null){
			str = "";
		}
		// Logging happens before the mode check, so the exception is recorded in both modes.
		DBThreadService.addLogException(str, e);
		if (BosConstants.runTimeMode)
		{
			// In runtime mode only the generic text comes back, and reh's return message and SQL
			// output are left untouched.
			return getReturn("对不起,发生异常");
		}
		if(str.trim().equals("")){
			str = "对不起,发生异常";
		}
		com.galvivan.java.lang.BDebug.println(str);
		// Builds an HTML block of the message plus every stack frame, each frame HTML-encoded and
		// printed, with lines separated by <br>, and passes it to reh.addToSQLV.
		String msg = str + "<br>\n";
		StackTraceElement[] traceList = e.getStackTrace();
		if (traceList != null && traceList.length > 0)
		{
			for (int j = 0; j < traceList.length; j++)
			{
				com.galvivan.java.lang.BDebug.println(traceList[j].toString());
				msg = msg + CheckData.htmlEncode(traceList[j].toString()) + "<br>\n";
			}
		}
		msg += "<br>";
		reh.addToSQLV(msg,false);
		// Only the plain message, without the stack text, becomes the return message.
		return returnUnSucessMsg( str );
	}

}
