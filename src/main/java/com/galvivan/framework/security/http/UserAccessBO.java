/*
 * Reads and updates a user's online record in the database through the request's DBConnection. The
 * constructor takes the connection from reh, opens it and caches the database time in sysTime.
 * userIsOnLine, entIsOnLine and updateOnline stop early when sysTime is empty. SQL text is fetched
 * from BaseSQL by name and filled by MakeUp. judgeUserAccess compares the stored session id with
 * the current one and removes SESSION_USER when they differ. closeDB1 closes the connection.
 */
package com.galvivan.framework.security.http;

import com.galvivan.framework.database.jdbc.MakeUp;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.framework.util.SysException;
import com.galvivan.runtime.base.biz.BaseSQL;

/**
 * Description: 用户访问管理
 */


public class UserAccessBO {

	private DBConnection dbc;
	
	private String sysTime;

	private String onlineUserCount = "";
	
	private ServletHttpReqRes reh;
	
	/**
	 * Failures in setConnection are only logged, so later methods may run with a null or closed
	 * dbc.
	 */
	public UserAccessBO(ServletHttpReqRes reh){
		this.reh = reh;
		this.setConnection();
	}
	
	public String getOnlineUserCount() {
		 
		try{
			
			// The result is cached in onlineUserCount. On failure the previous value, empty at
			// first, is returned.
			onlineUserCount = dbc.getList0(BaseSQL.getSQL("get_online_user_count"));

		}catch(Exception e){

			new SysException(e).log();
		}
		return this.onlineUserCount;
	}
	
	/**
	 * 更新用户访问时间
	 */
	public void updateAccess(){
		try{	
			DBUtil util=new DBUtil(dbc.getConfig());
			String sql=BaseSQL.getSQL("update_user_online_time");
			
			// The value order must match the placeholders of update_user_online_time: database
			// time expression, session id, user id.
			String[] tmp1 = {util.getsysdateField(),reh.getReq().getSession(false).getId(),dbc.getConfig().getLoginVO().getUserID()};		
			dbc.updateDB(MakeUp.makeUp(tmp1,sql));
		}catch (Exception e){
			new SysException(e,reh).log();
		}
	}
	
	/**
	* 判断用户访问权限
	* @return String 成功或提示信息
	*/
	public String judgeUserAccess() throws Exception {
		if(!dbc.isConnection()){
			dbc.doConn();
		}
		String ret="成功"; 

		try{
			//loginWithSameCount为3时不验证
			if(SysConstants.loginWithSameCount==3) return ret;
			
			if(dbc.getConfig().getLoginVO()==null) return ret;
			if(dbc.getConfig().getLoginVO().getUserID()==null || dbc.getConfig().getLoginVO().getUserID().equals("")) {
				return ret;
			}
			DBUtil util=new DBUtil(dbc.getConfig());
			String ip = "";
			
			if(reh.getReq()==null) return ret;
			ip = reh.getReq().getRemoteAddr();
			String userID = dbc.getConfig().getLoginVO().getUserID();
			//查询用户在线记录
			String sql=BaseSQL.getSQL("get_user_online_info",reh);
			
			sql = MakeUp.makeUp(userID, sql);
			
			// The message and debug lines below read the row as 0 IP, 1 session id, 2 time, 3
			// login name, 4 user name, 5 entID and 6 online flag.
			String[] info=dbc.getList(sql);
			
			if(info==null){
				Debug.println("该用户不存在\n"+sql);
				return "该用户不存在"; 
			}
			
			String reqSID = reh.getReq().getSession(false).getId();
			// A conflict needs both the flag "1" and a different stored session id. Any other
			// flag, or the same session, falls through to success.
			if( info[6].equals("1") && !info[1].equals(reqSID) ){
				//session不一致，强制重新登录
				String msg = "警示：您目前使用的帐号["+ dbc.getConfig().getLoginVO().getLoginName() + "]，于" + info[2] + " IP为" + info[0] + " 的用户，在不同窗体上使用！系统将强制您重新登录，以确定您的合法性～";				
				
				Debug.println("<br><br>session中 userID["+userID+"] loginName="+dbc.getConfig().getLoginVO().getLoginName()+"  userName="+dbc.getConfig().getLoginVO().getUserName()+" sessionID="+reh.getReq().getSession(false).getId()+" entID="+dbc.getConfig().getLoginVO().getEntID());
				
				Debug.print("<br><br>数据库中 userID["+userID+"] loginName="+info[3]+"  userName="+info[4]+" sessionID="+info[1]+"  entID="+info[5]);
				// Removing SESSION_USER ends this login, so the user must log in again.
				reh.getReq().getSession(false).removeAttribute("SESSION_USER");
				
				return msg;
			}			
			
		}catch (Exception e){
			new SysException(e,reh).log();
			// The error is logged and then rethrown to the caller.
			throw e;
		}
		return ret;
	}
	
	
	/**
	 * Prints the minutes field (characters 14 to 16) of a sample timestamp, then the timestamp
	 * with those minutes replaced by "xx".
	 */
	public static void main(String[] args){
		String str="2006-01-01 12:34:56";
		Debug.println(str.substring(14,16));
		Debug.println(str.substring(0,14)+"xx"+str.substring(16,str.length()));
	}
	
	/**
	* 判断用户USER_IS_ONLINE
	* @param interval
	* @param userID
	* @return boolean
	*/
	public boolean userIsOnLine(int interval,String userID) throws Exception {
		dbc.doConn();
		String ret="成功"; 
		if(interval==0) interval = SysConstants.MAX_INACTIVE_INTERVAL;
		if(userID==null || userID.equals("")) return true;
		if(sysTime==null || sysTime.equals("")) return true;
		DBUtil util=new DBUtil(dbc.getConfig());
		try{
			
			
			String sql=BaseSQL.getSQL("get_user_online_info",reh);

			sql=MakeUp.makeUp(userID,sql);
			String[] info=dbc.getList(sql);
			// A missing record or a query error counts as online; only the flag "0" gives false.
			if(info==null){
				return true; 
			}
			if(!info[6].equals("0")){//在线
				return true;
			}						
		}catch (Exception e){
			new SysException(e,reh).log();
			return true;
		}
		return false;
	}
	/**
	* 打开当前连接
	*/
	public void updateOnline() throws Exception {
		dbc.doConn();
		String ret="成功"; 
		if(sysTime==null || sysTime.equals("")) return ;
	}
	
	
	/**
	* 判断用户EntIsOnline
	* @param interval
	* @param entID
	* @return boolean
	*/
	public boolean entIsOnLine(int interval,String entID) throws Exception {
		dbc.doConn();
		String ret="成功"; 
		if(interval==0) interval = SysConstants.MAX_INACTIVE_INTERVAL;
		if(entID==null || entID.equals("")) return true;
		if(sysTime==null || sysTime.equals("")) return true;
		DBUtil util=new DBUtil(dbc.getConfig());
		try{
			
			
			String sql=BaseSQL.getSQL("get_user_is_online",reh);

			sql=MakeUp.makeUp(entID,sql);
			String[] info=dbc.getList(sql);
			if(info==null){
				return true; 
			}
			// This query's first column is the flag: "0" means not online and any other value
			// means online.
			if(!info[0].equals("0")){//在线
				return true;
			}						
		}catch (Exception e){
			new SysException(e).log();
			return true;
		}
		return false;
	}
	
	
	/**
	* 更新用户访问信息
	* @return String
	*/
	public String updateUserAccess() throws  Exception {
		dbc.doConn();
		String ret="成功"; 
		try{
			if(dbc.getConfig().getLoginVO()==null) return ret;
			if(dbc.getConfig().getLoginVO().getUserID()==null || dbc.getConfig().getLoginVO().getUserID().equals("")) return ret;
			DBUtil util=new DBUtil(dbc.getConfig());
			String ip = "";
			
			if(reh.getReq()==null)return ret;
			ip = reh.getReq().getRemoteAddr();
			if(ret.equals("成功")){
				//更新用户表中最后访问时间 IP　会话ID
				String sql=BaseSQL.getSQL("update_user_online_time1");
				
				// The value order must match update_user_online_time1: database time expression,
				// IP, session id, user id.
				String[] keys = {util.getsysdateField(),ip,reh.getReq().getSession(false).getId(),dbc.getConfig().getLoginVO().getUserID()};
				
				sql = MakeUp.makeUp(keys,sql);
				dbc.updateDB(sql);
			}
		}catch (Exception e){
			// Any failure in the try still ends in the success value returned below.
			new SysException(e).getMessage();
		}
		return ret;
	}
	
	
	/**
	* 设置当前连接对象
	*
	*/
	private void setConnection(){
		try{		
			
			this.dbc = reh.getDBC();

			this.dbc.doConn();
			
			// If any step fails, sysTime stays null, which makes the online checks return early.
			this.sysTime = dbc.getSysTime();

		}catch (Exception e){
			new SysException(e).log();
		}
	}
	/**
	* 关闭当前连接对象 
	*
	*/
	public void closeDB1(){	
		// Does nothing when no connection was obtained.
		if (dbc != null ) {
			dbc.closeConn();
		}
	}
	
}
