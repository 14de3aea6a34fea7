/*
 * Lists the users flagged online in BOS_T_USER, newest login first, reading them through the
 * request's database connection.
 */
package com.galvivan.application.support.action;

import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.util.SysException;
import com.galvivan.java.util.PBArrayList;

/**
 * Action会话
 */
public class SessionAt{

	private ServletHttpReqRes reh;

	public SessionAt(ServletHttpReqRes reh){
		this.reh = reh;
	}

	/**
	 * 在线用户: each row is {user_id, login_name, user_name, login_ip, login_time}
	 */
	public PBArrayList getList(){
		PBArrayList list = new PBArrayList();
		try{
			String[][] arr = reh.getDBC().getArr("select user_id,login_name,user_name,login_ip,login_time from BOS_T_USER where is_online=1 order by login_time desc");
			// A null result from getArr leaves the list empty instead of failing.
			if(arr != null){
				for(int i = 0; i < arr.length; i++)
					list.add(arr[i]);
			}
		}catch(Exception e){
			// Errors are logged through SysException, and the empty list is still returned.
			new SysException(e, reh).log();
		}
		return list;
	}
}
