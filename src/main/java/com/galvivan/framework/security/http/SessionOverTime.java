/*
 * Performs session checks through the request wrapper. judge reports a timeout when the user info
 * has no user ID, unless NOLOGIN is "true". isLogin reports whether the login VO has a user ID.
 * interval rejects rapid repeat requests and ends long-idle sessions, using the time stored in the
 * session attribute SESSION_ACCESS_INTERVAL. It stores the current time there for the next call.
 */
package com.galvivan.framework.security.http;

import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.framework.util.SysException;

import java.util.Date;

public class SessionOverTime {
	private ServletHttpReqRes reh;

	/**
	 * 构造函数
	 */
	public SessionOverTime(ServletHttpReqRes reh) {
		this.reh = reh;
	}
	/**
	 * 判断session是否超时
	 * @return boolean:isOverTime
	 */
	public boolean judge() {
		String noLogin = reh.get("NOLOGIN");
		// equals is called on the result, so reh.get must return a non-null string for NOLOGIN.
		if(noLogin.equals("true")) return false; 
		//jsp页面进来没有userID(session已被移除)		
		String userID = reh.getUserInfo().getUserID();//取用户ID
		Debug.println("--------判断会话是否超时 userID="+userID);
		
		if(userID==null || userID.equals("")) return true;
		return false;
	}	
	
	/**
	 * 判断用户是否已登录.
	 * @return boolean:true-已登录；false-未登录
	 */
	public boolean isLogin() {		
		String userID = reh.getDefaultConfig().getLoginVO().getUserID();//取用户ID	
		Debug.println("--------判断会话是否超时 userID="+userID);

		if(userID==null || userID.equals("")) return false;
		return true;
	}		
	
	public boolean interval() {
		boolean ret = true;
		// getSession(false) must find an existing session. The attribute, when present, holds
		// epoch milliseconds as a string.
		String ob = (String)reh.getReq().getSession(false).getAttribute("SESSION_ACCESS_INTERVAL");

		long end = (new Date()).getTime();//第二次取时间
		
		String refreshAlert = reh.get("refreshAlert");
		if(!refreshAlert.equals("")){
			// When refreshAlert is "false", the method returns before anything else, and the
			// stored time is not updated.
			if(refreshAlert.equals("false")) return true;
		}
		
		Debug.println("开始="+ob+"   结束="+end);
		//if(ob==null):第一次进入默认取时间
		//if(end-start<200):防止多次无效刷新页面，如已修改的信息作查询操作。
		//如果ob不为空 则进行时间间隔计算
		if(ob!=null) {
			try {
				long start = Long.parseLong(ob);//提取上次时间				
				
				Debug.println("间距＝"+(end-start));
				// For example, a stored start of 10000 and an end of 10150 differ by 150, which is
				// under 200, so the request counts as a rapid refresh and false is returned.
				if((end-start)<200) {
					ret = false;
				}
				
				//如果超过系统允许的最长非活动间隔,就关闭连接并退出超时用户
				DBConnection dbc = reh.getDBC();
				// MAX_INACTIVE_INTERVAL is in seconds. Past it, the connection is closed and
				// SESSION_USER is removed, which logs the user out.
				if(dbc!=null && (end-start) > SysConstants.MAX_INACTIVE_INTERVAL * 1000) {
					if(dbc.isConnection()) {
						dbc.closeConn();
					}
					reh.getReq().getSession(false).removeAttribute("SESSION_USER");
				}
				
			} catch(Exception e) {
				new SysException(e).log();
			}	
		}
		
		//记录本次访问时间
		reh.getReq().getSession(false).setAttribute("SESSION_ACCESS_INTERVAL",""+end);
		return ret;			
	}	
}
