/*
 * Reads and writes user rows in the BOS_T_USER table, plus related role, organisation and CA
 * lookups, for login, session tracking and user maintenance. Most methods fill a User object with
 * the fields to match and pass it to an inherited BaseDao query or update together with the table
 * name. Some of those calls also name a statement. Other methods build SQL from a template through
 * makeUp and run it on dbc. Passwords are compared and stored as MD5Encode output. The session
 * methods login, updateAccess, logout and clearSessionOffLine all work on the same isOnline,
 * checkTime and session fields.
 */
package com.galvivan.application.support.dao;

import com.galvivan.application.bos.model.Ca;
import com.galvivan.application.bos.model.Org;
import com.galvivan.application.bos.model.User;
import com.galvivan.application.bos.model.UserRole;
import com.galvivan.application.support.domain.OrgVO;
import com.galvivan.application.support.domain.UserVO;
import com.galvivan.framework.base.dao.BaseDao;
import com.galvivan.framework.database.jdbc.MakeUp;
import com.galvivan.framework.database.service.DBThreadService;
import com.galvivan.framework.database.service.IndentityService;
import com.galvivan.framework.login.domain.OrgInfo;
import com.galvivan.framework.security.crypt.MD5Encrypt;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.runtime.base.biz.BaseSQL;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserDao extends BaseDao {

	/**
	 * 根据用户id获取角色
	 *  @param userID
	 *  @return 角色编号与角色名称,以|分隔
	 *  @throws Exception
	 */
	public String[] getRoleCode(String userID) throws Exception
	{
		UserRole sea = new UserRole();
		sea.setUserId(dataChange.StringToLong(userID));
		Debug.println("getRoleCode userId="+sea.getUserId());
		List roleList=super.queryList(sea,"bos_r_user_role","getUserRoleInfo");
		// Both slots start as empty strings, so a user with no roles gets two empty strings rather
		// than nulls.
		String[] ret=new String[2];
		ret[0]="";
		ret[1]="";
		if (roleList==null||roleList.size()<1) return ret;

		// Joins ids and names with a pipe in the same order, so position n in one string matches
		// position n in the other. For example, roles 3 "Admin" and 7 "Audit" give "3|7" and
		// "Admin|Audit".
		for(int i=0;i<roleList.size();i++)
		{
			UserRole userRole = (UserRole)roleList.get(i);
			ret[0]+=userRole.getRoleId().toString()+"|";
			ret[1]+=userRole.getRoleName()+"|";
		}
		// Removes the separator left after the last entry. The emptiness guard keeps substring
		// from running on a string with no entries.
		if (!ret[0].equals(""))
			ret[0]=ret[0].substring(0,ret[0].length()-1);
		if (!ret[1].equals(""))
			ret[1]=ret[1].substring(0,ret[1].length()-1);
		return ret; 
	}

	/**
	 * 登录名是否存在
	 * @param loginName
	 * @param userID
	 * @return
	 * @throws Exception
	 */
	public boolean isExist(String loginName,String userID)throws Exception 
	{
		User search = new User();
		search.setLoginName(loginName);
		search.setUserId(dataChange.StringToLong(userID));

		String sql = "";
		// A non-empty userID selects the statement that also takes the id into account. Otherwise
		// only the login name is used.
		if (userID != null && !userID.equals("")){
			search =(User) super.queryObj(search,"bos_t_user","getUserIdByLoginNameAndUserId");
		}
		else {
			search =(User) super.queryObj(search,"bos_t_user","getUserIdByLoginName");
		}

		// A missing row and a row without an id both count as "not found".
		if (search == null || search.getUserId() == null)
			return false;
		return true;
	}

	/**
	 * 邮件是否存在
	 * @param mail
	 * @param userID
	 * @return
	 * @throws Exception
	 */
	public boolean isMailExist(String mail,String userID)throws Exception
	{
		User search = new User();
		search.setMail(mail);
		search.setUserId(dataChange.StringToLong(userID));

		// As in isExist, the id-aware statement is used only when userID is non-empty.
		if (userID != null && !userID.equals(""))
		{
			search =(User) super.queryObj(search,"bos_t_user","getUserIdByMailAndUserId");
		}else
		{
			search =(User) super.queryObj(search,"bos_t_user","getUserIdByMail");
		}
		if (search == null || search.getUserId() == null)
			return false;
		return true;
	}

	public String updatePassword(String userID,String oldPassword,String newPassword)throws Exception 
	{
		// equals is called on each argument, so all three must be non-null. An empty value returns
		// a message instead of updating.
		if (userID.equals(""))
			return "对不起，不明确的更新请求";
		if (oldPassword.equals(""))
			return "原密码不能为空";
		if (newPassword.equals(""))
			return "新密码不能为空";
		String sql = "select LOGIN_PWD from bos_t_user where user_id=@";
		sql = makeUp.makeUp(userID,sql);
		// Reads the stored password hash for the user. An empty or null result means no such user.
		String oldPwd = dbc.getList0(sql);	
		
		MD5Encrypt md5=new MD5Encrypt();
		if (oldPwd == null || oldPwd.equals(""))
			return "对不起，该用户不存在";
		// The plain old password is hashed before the comparison, because the column holds
		// MD5Encode output.
		if (!oldPwd.equals(md5.MD5Encode(oldPassword)))
			return "对不起，原密码不正确";
		User user = new User();
		user.setUserId(dataChange.StringToLong(userID));
		user.setLoginPwd(md5.MD5Encode(newPassword));
		// Only after the old password checks out is the new one hashed and written through the
		// updateLoginPwd statement.
		super.execute(user,"bos_t_user","updateLoginPwd");
		return "成功";
	}

	/**
	 * 根据登录名获取特定编号
	 * @param loginName
	 * @return
	 * @throws Exception
	 */
	public String getUserIDByLoginName(String loginName)throws Exception 
	{
		User search = new User();
		search.setLoginName(loginName);
		search =(User) super.queryObj(search,"bos_t_user","getUserIdByLoginName");
		// Returns an empty string, not null, when no row matches.
		if (search == null)
			return "";
		return search.getUserId().toString();
	}

	/**
	 * 根据用户编号获取登录名字
	 * @param userID
	 * @return
	 * @throws Exception
	 */
	public String getUserLoginNameByID(String userID)throws Exception 
	{
		User search = new User();
		search.setUserId(dataChange.StringToLong(userID));
		search =(User) super.queryObj(search,"bos_t_user","getLoginNameByUserId");
		if (search == null)
			return "";
		return search.getLoginName();
	}

	/**
	 * 通过登陆信息校验获取用户名
	 * @param loginName
	 * @param password
	 * @return
	 * @throws Exception
	 */
	public String getUserLoginNameByCheck(String loginName,String password)throws Exception 
	{
		User search = new User();
		search.setLoginName(loginName);
		MD5Encrypt md = new MD5Encrypt();
		// The password is hashed before the lookup, so a match means both the login name and the
		// stored hash agree.
		search.setLoginPwd(md.MD5Encode(password));
		search =(User) super.queryObj(search,"bos_t_user","getLoginByLoginInfo");
		if (search == null)
			return "";
		return search.getLoginName();
	}

	/**
	 * 根据登录名获取用户编号和登陆失败次数
	 * @param loginName
	 * @return
	 * @throws Exception
	 */
	public String[] getFaildByLoginName(String loginName)throws Exception {
		User search = new User();
		search.setLoginName(loginName);
		search =(User) super.queryObj(search,"bos_t_user","getFaildByLoginName");
		// Returns null when the login name is unknown. ret[1] is an empty string when the stored
		// failure count is null.
		if (search == null) return null;
		String[] ret=new String[2];
		ret[0]=search.getUserId().toString();
		if (search.getFaildNum()==null)
			ret[1]="";
		else
			ret[1]=search.getFaildNum().toString();
		return ret;
	}

	/**
	 * 跟新当前用户的登陆失败次数
	 */
	public void updateLoginFaildNum(String userID,int count) throws Exception{
		// The first User acts as the row selector (by id) and the second carries the new values.
		// The same pattern is used by the other two-object updates in this class.
		User search = new User();
		search.setUserId(dataChange.StringToLong(userID));
		User user = new User();
		// The int count is turned into a string so it can go through StringToLong.
		user.setFaildNum(dataChange.StringToLong(""+count));
		super.update(search,user,"bos_t_user");
	}

	/**
	 * 退出当前用户
	 */
	public void logoutByLoginName(String loginName) throws Exception{
		// Finds the row by login name and clears its online flag and session data. Unlike
		// logout(String, boolean), it does not touch checkTime.
		User search = new User();
		search.setLoginName(loginName);
		User user = new User();
		user.setIsOnline(0L);
		user.setLoginIp("");
		user.setSessionId("");
		user.setSessionCheckCode("");
		super.update(search,user,"bos_t_user");
	}

	/**
	 * 根据用户ID退出当前用户
	 */
	public void logout(String userID,boolean syn) throws Exception{
		User user = new User();
		user.setIsOnline(0L);
		user.setLoginIp("");
		user.setSessionId("");
		user.setSessionCheckCode("");
		user.setCheckTime(new java.util.Date());
		user.setUserId(dataChange.StringToLong(userID));
		// With syn true the update runs here through updateByKey. Otherwise the User is handed to
		// DBThreadService.updateByKeyPObject. In both cases the row is chosen by the userId set
		// above.
		if (syn){
			super.updateByKey(user,"bos_t_user");
		}else{
			DBThreadService.updateByKeyPObject(user, "BOS_T_USER");
		}
	}

	/**
	 * 踢出当前用户,千万小心，已经对用户锁定
	 */
	public void kickout(String userID) throws Exception{
		// Logs out through the DBThreadService path, then sets state to 0 with lock. The user
		// therefore stays locked after the session is dropped.
		logout(userID,false);
		lock(userID);
	}

	/**
	 * 锁定用户
	 */
	public void lock(String userID) throws Exception{
		User search = new User();
		search.setUserId(dataChange.StringToLong(userID));
		User user = new User();
		// State 0 is the value this class writes to lock a user.
		user.setState(0L);
		super.update(search,user,"bos_t_user");
	}
	/**
	 * Records only the out time on the row picked by userID.
	 */
	private void out(String userID) throws Exception{
		User search = new User();
		search.setUserId(dataChange.StringToLong(userID));
		User user = new User();
		user.setOutTime(new java.util.Date());
		super.update(search,user,"bos_t_user");
	}
	/**
	 * Marks the user online and stores the client IP, session id and check code. It sets login and
	 * check time to now and resets the failure count to 0.
	 */
	public void login(String userID,String ip,String sessionID,String sessionCheckCode) throws Exception {
		User searchVO = new User();
		searchVO.setUserId(dataChange.StringToLong(userID));
		User user = new User();
		user.setIsOnline(1L);
		user.setLoginIp(ip);
		user.setSessionId(sessionID);
		user.setLoginTime(new java.util.Date());
		user.setCheckTime(new java.util.Date());
		user.setFaildNum(0L);
		user.setSessionCheckCode(sessionCheckCode);
		update(searchVO,user,"BOS_T_USER");
	}

	/**
	 * Refreshes checkTime and the online flag. clearSessionOffLine compares checkTime against its
	 * cutoff to decide which sessions are stale. With syn false the write goes through
	 * DBThreadService.
	 */
	public void updateAccess(String userID,boolean syn) throws Exception{
		User user = new User();
		user.setUserId(dataChange.StringToLong(userID));
		user.setIsOnline(1L);
		user.setCheckTime(new java.util.Date());
		user.setFaildNum(0L);
		if (! syn){
			DBThreadService.updateByKeyPObject(user, "BOS_T_USER");
		}else{
			super.updateByKey(user,"bos_t_user");
		}
	}

	/**
	 * 清理无效会话
	 */
	public void clearOffLine() {
		// Passing 0 makes clearSessionOffLine use SysConstants.SESSION_OVER_TIME, and false sends
		// the update through DBThreadService.
		clearSessionOffLine(0,false);
	}

	/**
	 * 清理无效会话
	 */
	public void clearSessionOffLine(int overTime,boolean syn) {
		// Any non-positive timeout falls back to the system default.
		if (overTime<=0) overTime = SysConstants.SESSION_OVER_TIME;
		User search = new User();
		//超时未检查，则置为下线
		search.setIsOnline(1L);
		long last = System.currentTimeMillis();
		// overTime is in seconds. With overTime = 1800, the cutoff is now minus 1,800,000 ms,
		// which is thirty minutes ago.
		java.util.Date date = new java.util.Date(last-overTime*1000);
		search.setCheckTime(date);
		// Only checkTime gets an entry in the search object's operation map, so it is filtered by
		// that operation code while isOnline is matched as set.
		search.getSqlOperationHash().put("checkTime", "6");
		// Rows that match are set offline and have their IP, session id and check code blanked.
		User user = new User();
		user.setIsOnline(0L);
		user.setLoginIp("");
		user.setSessionId("");
		user.setSessionCheckCode("");
		// Exceptions are printed and swallowed, so this method and clearOffLine never throw.
		try {
			if (syn){
				super.update(search,user,"BOS_T_USER");
			}else{
				DBThreadService.updatePObject(search,user, "BOS_T_USER");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 获取最小用户编号
	 */
	public String getMinUserID(String entID) throws Exception{
		User user = new User();
		// A null or blank entID queries across all users. Otherwise the query is limited to that
		// company id.
		if(entID!=null&&!entID.trim().equals("")){
			user.setCompanyId(dataChange.StringToLong(entID));

			System.out.println("companyId="+user.getCompanyId()+"  entID="+entID);
			user=(User)super.queryObj(user,"bos_t_user","getCompanyMinUserId");

		}else{
			user=(User)super.queryObj(user,"bos_t_user","getMinUserId");

		}

		// Returns null when no row comes back.
		if (user == null) {
			return null;
		}
		return user.getUserId().toString();
	}

	public List getOrgInfo(String loginName) throws Exception {
		// Returns null, not an empty list, for an empty login name, for a missing or blank SQL
		// text under the key get_user_org_info, and for an empty result set.
		if(loginName==null || "".equals(loginName))
		{
			return null;
		}
		String sql = BaseSQL.getSQL("get_user_org_info");
		if(sql==null || "".equals(sql.trim()))
		{
			return null;
		}
		sql = makeUp.makeUp(loginName,sql);
		String[][] set = dbc.getArr(sql);
		if(set==null || set.length==0 || set[0]==null || set[0].length==0)
		{
			return null;
		}
		List orgList = new ArrayList();
		// The columns are read by position: 0 id, 1 code, 2 name, 4 type, 5 company, 6 ois, 7
		// parent and 8 site. Column 3 is not read.
		for(int i=0;i<set.length;i++)
		{
			OrgInfo org = new OrgInfo();
			String orgID = set[i][0];
			// Rows without an org id are skipped and do not add an entry.
			if(orgID==null || "".equals(orgID))
			{
				continue;
			}
			org.setOrgID(Long.valueOf(orgID));
			org.setOrgCode(set[i][1]);
			org.setOrgName(set[i][2]);
			String orgType = set[i][4];
			// The optional numeric columns are trimmed. A blank value becomes null. A non-numeric
			// value makes Long.valueOf throw NumberFormatException.
			if(orgType==null || "".equals(orgType.trim()))
			{
				org.setOrgType(null);
			}else
			{
				org.setOrgType(Long.valueOf(orgType.trim()));
			}
			String companyId = set[i][5];
			if(companyId==null || "".equals(companyId.trim()))
			{
				org.setCompanyID(null);
			}else
			{
				org.setCompanyID(Long.valueOf(companyId.trim()));
			}
			String oisId = set[i][6];
			if(oisId==null || "".equals(oisId.trim()))
			{
				org.setOisID(null);
			}else
			{
				org.setOisID(Long.valueOf(oisId.trim()));
			}
			String parentId = set[i][7];
			if(parentId==null || "".equals(parentId.trim()))
			{
				org.setParentID(null);
			}else
			{
				org.setParentID(Long.valueOf(parentId.trim()));
			}
			String siteId = set[i][8];
			if(siteId==null || "".equals(siteId.trim()))
			{
				org.setSiteID(null);
			}else
			{
				org.setSiteID(Long.valueOf(siteId.trim()));
			}
			orgList.add(org);
		}
		return orgList;
	}

	/**
	 * Resets the failure count to 0 for the given id through updateFull, not update.
	 */
	public void clearLoginFaild(String userID)throws Exception {
		User user = new User();
		user.setFaildNum(0L);
		User search = new User();
		search.setUserId(dataChange.StringToLong(userID));
		super.updateFull(search,user,"bos_t_user");
	}

	/**
	 * Every row flagged online is set offline, with its session data cleared and failure count
	 * reset.
	 */
	public void allOffLine() throws Exception{
		Debug.println("--------allOffLine-----------------");
		User user = new User();
		user.setLoginIp("");
		user.setSessionId("");
		user.setSessionCheckCode("");
		user.setLoginTime(null);
		user.setFaildNum(0L);
		user.setIsOnline(0L);
		User search = new User();
		search.setIsOnline(1L);
		super.update(search,user,"BOS_T_USER");
	}

	/**
	 * 添加用户,登录名或邮件重复时不添加
	 * @param user
	 * @return
	 * @throws Exception
	 */
	public String add(User user)throws Exception {
		// The incoming user itself is the search object, so the login-name statement sees whatever
		// fields the caller set.
		User tmp =(User) super.queryObj(user,"BOS_T_USER","getUserIdByLoginName");
		if (tmp != null && tmp.getUserId() != null){
			return "对不起,登录名重复";
		}
		// The mail duplicate check runs only when a mail is set.
		if (user.getMail()!=null){
			tmp =(User) super.queryObj(user,"BOS_T_USER","getUserIdByMail");
			if (tmp != null && tmp.getUserId() != null){
				return "对不起,邮件重复";
			}
		}
		// A caller-supplied id is kept. Otherwise the next id for BOS_T_USER comes from
		// IndentityService. The password is stored as it stands on the object.
		if (user.getUserId() == null)
			user.setUserId(IndentityService.next("BOS_T_USER"));
		super.add(user,"BOS_T_USER");
		return "成功";
	}

	public String add(UserVO userVO) throws Exception
	{
		// An id that already exists is treated as an edit and forwarded to update(UserVO). update
		// sends ids it cannot find back here, so each path covers the other's case.
		if(exist(userVO.getUserID()) && !userVO.getUserID().equals("")) return update(userVO);
		User user = new User();
		user.setLoginName(userVO.getLoginName());
		user =(User) super.queryObj(user,"BOS_T_USER","getUserIdByLoginName");
		if (user != null && user.getUserId() != null) return "对不起,登录名重复";
		if (userVO.getMail()!=null && !userVO.getMail().equals(""))
		{
			user = new User();
			user.setMail(userVO.getMail());
			user =(User) super.queryObj(user,"BOS_T_USER","getUserIdByMail");
			if (user != null && user.getUserId() != null) return "对不起,邮件重复";
		}
		// Starts from a fresh User so that no values from the duplicate lookups are carried into
		// the insert.
		user = new User();
		user.setUserId(IndentityService.next("BOS_T_USER"));
		user.setLoginName(userVO.getLoginName());
		MD5Encrypt ed=new MD5Encrypt();
		// The plain password from the VO is hashed before storing.
		user.setLoginPwd(ed.MD5Encode(userVO.getPassword()));
		user.setUserName(userVO.getUserName());
		user.setStartDate(dataChange.stringToDate(userVO.getStartDate()));
		user.setEndDate(dataChange.stringToDate(userVO.getEndDate()));
		user.setState(dataChange.StringToLong(userVO.getState()));
		// Both the creator and updater ids come from the current login held in dbc's config.
		user.setUpdateUserId(dataChange.StringToLong(dbc.getConfig().getLoginVO().getUserID()));
		user.setUpdateDate(new Date());
		user.setCreateUserId(dataChange.StringToLong(dbc.getConfig().getLoginVO().getUserID()));
		user.setCreateDate(new Date());
		user.setOisId(dataChange.StringToLong(userVO.getOisID()));

		user.setCompanyId(dataChange.StringToLong(userVO.getEntID()));
		user.setParentId(dataChange.StringToLong(userVO.getParentID()));
		user.setUserType(dataChange.StringToLong(userVO.getUserType()));
		user.setMail(userVO.getMail());
		super.addFull(user,"BOS_T_USER");
		return "成功";
	}

	/**
	 * 更新用户
	 */
	public String update(UserVO userVO) throws Exception {
		// An empty id is rejected, and an id with no row is handled as an insert by add(UserVO).
		if (userVO.getUserID().equals("")) return "对不起，不明确的更新请求";
		if (!exist(userVO.getUserID())) return add(userVO);
		// The duplicate checks exclude the user's own row with user_id<>. A non-null getArr result
		// means another user already holds the value.
		String sql = "select user_id from BOS_T_USER where login_name='#' and user_id<>@";
		String[] key1 = new String[]{userVO.getLoginName(),userVO.getUserID()};
		if (this.dbc.getArr(makeUp.makeUp(key1,sql)) != null) return "对不起,登录名重复";
		sql ="select user_id from BOS_T_USER where mail='#' and user_id<>@";
		String[] key2 = new String[]{userVO.getMail(),userVO.getUserID()};
		// The mail duplicate check is skipped when the mail is null or empty.
		if (userVO.getMail()!=null && !userVO.getMail().equals(""))
			if (this.dbc.getArr(makeUp.makeUp(key2,sql)) != null) return "对不起,邮件重复";
		User user = new User();
		user.setLoginName(userVO.getLoginName());
		user.setUserName(userVO.getUserName());
		user.setStartDate(dataChange.stringToDate(userVO.getStartDate()));
		user.setEndDate(dataChange.stringToDate(userVO.getEndDate()));
		user.setState(dataChange.StringToLong(userVO.getState()));
		user.setUpdateUserId(dataChange.StringToLong(this.dbc.getConfig().getLoginVO().getUserID()));
		user.setUpdateDate(new Date());
		user.setOisId(dataChange.StringToLong(userVO.getOisID()));
		user.setCompanyId(dataChange.StringToLong(userVO.getEntID()));
		user.setParentId(dataChange.StringToLong(userVO.getParentID()));
		user.setUserType(dataChange.StringToLong(userVO.getUserType()));
		user.setMail(userVO.getMail());
		// A blank password leaves the stored hash unchanged. Otherwise the new password is hashed.
		// getPassword must not return null here.
		if (!userVO.getPassword().trim().equals("")){
			MD5Encrypt ed=new MD5Encrypt();
			user.setLoginPwd(ed.MD5Encode(userVO.getPassword()));
		}
		User search = new User();
		search.setUserId(dataChange.StringToLong(userVO.getUserID()));
		super.update(search,user,"BOS_T_USER");
		return "成功";
	}
	
	/**
	 * 用户是否存在
	 * @param userID
	 * @return
	 * @throws Exception
	 */
	private boolean exist(String userID) throws Exception
	{
		User search = new User();
		search.setUserId(dataChange.StringToLong(userID));
		// Reuses the getLoginNameByUserId statement and treats a result with an id as proof that
		// the row exists.
		search = (User) super.queryObj(search,"bos_t_user","getLoginNameByUserId");

		if (search == null || search.getUserId() == null)
			return false;
		return true;
	}

	/**
	 * 获取某个经销商下所有的用户
	 * @param companyID
	 * @return 用户列表
	 * @throws Exception
	 */
	public List getCompanyUserList(String companyID) throws Exception {
		User user = new User();
		user.setCompanyId(dataChange.StringToLong(companyID));
		List list = super.getList(user,"BOS_T_USER",null);
		List newList = new ArrayList();
		// When there are no users, the method returns the original empty list rather than newList.
		if (list.size() < 1) return list;
		for (int i=0;i<list.size();i++)
		{
			// Copies each row into a UserVO, turning numbers and dates into strings with
			// objToString. Unlike getUser, it does not copy mail, mobile, link tel or org id.
			user = (User)list.get(i);
			UserVO userVO = new UserVO();
			userVO.setUserID(dataChange.objToString(user.getUserId()));
			userVO.setUserName(user.getUserName());
			userVO.setStartDate(dataChange.objToString(user.getStartDate()));
			userVO.setEndDate(dataChange.objToString(user.getEndDate()));
			userVO.setState(dataChange.objToString(user.getState()));
			userVO.setCreateUserID(dataChange.objToString(user.getCreateUserId()));
			userVO.setCreateDate(dataChange.objToString(user.getCreateDate()));
			userVO.setUpdateUserID(dataChange.objToString(user.getUpdateUserId()));
			userVO.setUpdateDate(dataChange.objToString(user.getUpdateDate()));
			userVO.setOisID(dataChange.objToString(user.getOisId()));
			userVO.setEntID(dataChange.objToString(user.getCompanyId()));
			userVO.setSiteID(dataChange.objToString(user.getSiteId()));
			userVO.setIsValid(dataChange.objToString(user.getIsValid()));
			userVO.setParentID(dataChange.objToString(user.getParentId()));
			userVO.setLoginTime(dataChange.objToString(user.getLoginTime()));
			userVO.setLoginIP(dataChange.objToString(user.getLoginIp()));
			userVO.setIsOnline(dataChange.objToString(user.getIsOnline()));
			userVO.setSessionID(user.getSessionId());
			userVO.setUserType(dataChange.objToString(user.getUserType()));
			userVO.setExtendID(dataChange.objToString(user.getExtendId()));
			userVO.setJmPwd(user.getLoginPwd());
			userVO.setLoginName(user.getLoginName());
			newList.add(userVO);
		}
		return newList;
	}

	/**
	 * 根据查询条件获取用户VO
	 *  @param input 查询条件
	 *  @return
	 *  @throws Exception
	 */
	private UserVO getUser(User input)throws Exception 
	{
		User user=(User) super.get(input,"BOS_T_USER");
		UserVO userVO=new UserVO();
		// An unmatched query yields an empty UserVO, not null.
		if (user == null) return userVO;
		userVO.setUserID(dataChange.objToString(user.getUserId()));
		userVO.setUserName(user.getUserName());
		userVO.setStartDate(dataChange.objToString(user.getStartDate()));
		userVO.setEndDate(dataChange.objToString(user.getEndDate()));
		userVO.setState(dataChange.objToString(user.getState()));
		userVO.setCreateUserID(dataChange.objToString(user.getCreateUserId()));
		userVO.setCreateDate(dataChange.objToString(user.getCreateDate()));
		userVO.setUpdateUserID(dataChange.objToString(user.getUpdateUserId()));
		userVO.setUpdateDate(dataChange.objToString(user.getUpdateDate()));
		userVO.setOisID(dataChange.objToString(user.getOisId()));
		userVO.setEntID(dataChange.objToString(user.getCompanyId()));
		userVO.setSiteID(dataChange.objToString(user.getSiteId()));
		userVO.setIsValid(dataChange.objToString(user.getIsValid()));
		userVO.setParentID(dataChange.objToString(user.getParentId()));
		// Login time is formatted with timeToString here, whereas getCompanyUserList uses
		// objToString.
		userVO.setLoginTime(dataChange.timeToString(user.getLoginTime()));
		userVO.setLoginIP(user.getLoginIp());
		userVO.setIsOnline(dataChange.objToString(user.getIsOnline()));
		userVO.setSessionID(user.getSessionId());
		userVO.setUserType(dataChange.objToString(user.getUserType()));
		userVO.setExtendID(dataChange.objToString(user.getExtendId()));
		// Password carries the value from the search input, which getUser(String, String) has
		// already hashed. JmPwd carries the stored hash.
		if (input.getLoginPwd()!=null) userVO.setPassword(input.getLoginPwd());
		userVO.setJmPwd(user.getLoginPwd());
		userVO.setMail(user.getMail());
		userVO.setMobile(user.getMobile());
		userVO.setLinkTel(user.getLinkTel());
		userVO.setOrgID(dataChange.objToString(user.getOrgId()));
		userVO.setLoginName(user.getLoginName());
		return userVO;   
	}
	/**
	 * 通过用户名密码获取用户信息
	 * @param loginName
	 * @param loginPwd
	 * @return
	 * @throws Exception
	 */
	public UserVO getUser(String loginName,String loginPwd)throws Exception 
	{
		User user = new User();
		user.setLoginName(loginName);
		// A null password makes the lookup use the login name alone.
		if (loginPwd!=null)
		{
			MD5Encrypt ed = new MD5Encrypt();
			loginPwd = ed.MD5Encode(loginPwd);
			user.setLoginPwd(loginPwd);
		}
		return getUser(user);
	}
	/**
	 * 根据机构编号获取机构信息
	 * @return
	 * @throws Exception
	 */
	public OrgVO getOrgVO(String orgID)throws Exception
	{
		Org org = new Org();
		String sql = "select org_id,org_name,org_code,company_id,is_valid,parent_id from bos_t_org where org_id=@";
		// Only the first row is used, and null is returned when there is none. Note the column
		// order: name comes before code.
		String[][] arr = dbc.getArr(makeUp.makeUp(orgID,sql));
		if (arr == null) return null;
		OrgVO vo = new OrgVO();
		vo.setOrgID(arr[0][0]);vo.setOrgName(arr[0][1]);vo.setOrgCode(arr[0][2]);vo.setCompanyID(arr[0][3]);vo.setIsValid(arr[0][4]);vo.setParentID(arr[0][5]);
		return vo;
	}
	/**
	 * 通过编码获取VO
	 * @return
	 * @throws Exception
	 */
	public UserVO getInfo(String userID) throws Exception
	{
		User user = new User();
		user.setUserId(dataChange.StringToLong(userID));
		return getUser(user);
	}

	/**
	 * 将用户置为无效
	 * @return
	 * @throws Exception
	 */
	public String delete(String userID) throws Exception
	{
		// Marks the user as invalid with is_valid=0 and keeps the row, unlike clear, which deletes
		// it.
		String sql = "update BOS_T_USER set is_valid=0 where USER_ID=@";
		String[] arr = new String[]{userID};
		sql = makeUp.makeUp(arr,sql);
		dbc.updateDB(sql);
		return "成功";
	}

	/**
	 * 清除用户
	 * @return
	 * @throws Exception
	 */
	public String clear(String userID) throws Exception
	{
		// Deletes the row outright.
		String sql = "delete from BOS_T_USER where USER_ID=@";
		String[] arr = new String[]{userID};
		sql = makeUp.makeUp(arr,sql);
		dbc.updateDB(sql);
		return "成功";
	}

	public User getUserByCa(String caID) throws Exception
	{
		// Joins BOS_T_CA to find the user that owns the CA id, and builds the User from the first
		// row only.
		String sql = "select a.user_id,a.login_name,a.login_pwd,a.login_security from bos_t_user a inner join BOS_T_CA b on a.user_id=b.user_id where ca_id='#' ";
		sql = makeUp.makeUp(caID,sql);
		String[][] ret = dbc.getArr(sql);
		if (ret == null) return null;
		User user = new User();
		user.setUserId(dataChange.StringToLong(ret[0][0]));
		user.setLoginName(ret[0][1]);
		user.setLoginPwd(ret[0][2]);
		user.setLoginSecurity(dataChange.StringToLong(ret[0][3]));
		return user;
	}
	
	public User getUserByLoginName(String loginName) throws Exception
	{
		// Reads id, login name, password hash and login security from the first matching row, and
		// returns null when there is none.
		String sql = "select user_id,login_name,login_pwd,login_security from bos_t_user  where login_name='#' ";
		sql = makeUp.makeUp(loginName,sql);
		String[][] ret = dbc.getArr(sql);
		if (ret == null) return null;
		User user = new User();
		user.setUserId(dataChange.StringToLong(ret[0][0]));
		user.setLoginName(ret[0][0]);
		user.setLoginName(ret[0][1]);
		user.setLoginPwd(ret[0][2]);
		user.setLoginSecurity(dataChange.StringToLong(ret[0][3]));
		return user;
	}

	public Ca getUserCaByCa(String caId) throws Exception
	{
		// A null or blank CA id returns null without running a query.
		if(caId == null || caId.trim().equals(""))
			return null;
		Ca caTemp = new Ca();
		caTemp.setCaId(caId);
		return (Ca)super.get(caTemp, "BOS_T_CA");
	}
	
	public String getLoginNameByCa(String caID) throws Exception
	{
		// The result is read with getList0. Login name is the first selected column.
		String sql = "select a.login_name,a.login_pwd,a.login_security from bos_t_user a inner join BOS_T_CA b on a.user_id=b.user_id where ca_id='#' ";
		sql = makeUp.makeUp(caID,sql);
		return dbc.getList0(sql);
	}

	public String getLoginNameByMail(String mail) throws Exception
	{
		// Looks up the login name for a mail address through makeUp and getList0.
		String sql = "select login_name from bos_t_user where mail='#'";
		return dbc.getList0(makeUp.makeUp(mail,sql));
	}

	/***************************User修改密码验证****************************************/


	public String[] getPasswordInfo(String userID) throws Exception{
		User user = new User();
		user.setUserId(dataChange.StringToLong(userID));
		// Returns [login name, stored password hash], or null when no user has this id.
		user =(User) super.get(user,"bos_t_user");
		if (user == null) return null;
		String[] ret=new String[2];
		ret[0]=dataChange.objToString(user.getLoginName());
		ret[1]=dataChange.objToString(user.getLoginPwd());
		return ret;
	}

	/**
	 * Finds rows by login name and stores the hashed password. The result text comes from
	 * getReturn(null).
	 */
	public String changePwd(String loginName,String password) throws Exception{
		User search = new User();
		search.setLoginName(loginName);
		User user = new User();
		MD5Encrypt ed = new MD5Encrypt();
		password=ed.MD5Encode(password);
		user.setLoginPwd(password);
		super.update(search,user,"bos_t_user");
		return getReturn(null);
	}

	/**
	 * 变更用户所属公司
	 * @return
	 * @throws Exception
	 */
	public String changeUserCompany(String name) throws Exception
	{
		User user = new User();
		// The given string is passed through the ids field to the changeUserCompany statement.
		user.setIds(name);
		super.execute(user,"bos_t_user","changeUserCompany");
		return getReturn(null);
	}
    
    /**
     * 根据登录名获取公司编号
     * @return
     * @throws Exception
     */
    public String getCompanyIDByLoginName(String loginName) throws Exception{
    	User user = new User();
    	user.setLoginName(loginName);
    	// Looks the user up by login name. It returns null when none is found, and otherwise the
    	// company id as a string.
    	user = (User)super.get(user,"bos_t_user");
    	if(user==null) return null;
    	return dataChange.objToString(user.getCompanyId());
    }


	/**
	 * 根据公司编号更新用户扩展编号
	 * @param extendID 用户扩展编号
	 * @param companyID 公司编号
	 * @throws Exception
	 */
	public void updateCompanyUserExtendID(String extendID,String companyID) throws Exception
	{
		// Writes the same extend id to every user row that has the given company id.
		User search = new User();
		search.setCompanyId(dataChange.StringToLong(companyID));		
		User user = new User();
		user.setExtendId(dataChange.StringToLong(extendID));		
		super.update(search,user,"bos_t_user");	
	}	

	
	/**
	 * 根据loginName获取用户扩展编号
	 * @param loginName
	 * @return
	 * @throws Exception
	 */
	public String getExtendID(String loginName)throws Exception
	{
		// Looks the user up by login name and returns the extend id as a string, or null when no
		// user matches.
		User user =new User();
		user.setLoginName(loginName);
		user =(User) super.get(user,"bos_t_user");			
		if (user==null) return null;
		return dataChange.objToString(user.getExtendId());
	}

	/**
	 * 根据权限获取用户列表
	 * @param companyID
	 * @param per
	 * @return
	 * @throws Exception
	 */
	public String[][] getPerUserList(String companyID,String per)throws Exception
	{
		User search = new User();
		// per goes into the ids field, and the company id is added as a second criterion.
		search.setIds(per);
		search.setCompanyId(dataChange.StringToLong(companyID));
		List list = super.queryList(search,"bos_t_user","getPerUserList");
		// An empty result gives null. Otherwise each row of the array holds a user id at 0 and a
		// user name at 1.
		if (list.size() < 1) return null;
		String[][] arr = new String[list.size()][2];
		for(int i=0; i<list.size(); i++)
		{
			User user = (User)list.get(i);
			arr[i][0]=dataChange.objToString(user.getUserId());
			arr[i][1]=dataChange.objToString(user.getUserName());
		}
		return arr;
	}
}
