/*
 * Loads one user's login name, password, recovery question and answer, sex and email from
 * BASE_USER_T by numeric ID and maps them onto a forum IUser whose other fields init has first set
 * to defaults. The question text comes from base_sys_code_t when a matching code row exists,
 * otherwise from the raw QUESTION column. The inherited dbc connection must be set before getUser
 * is called.
 */
package com.galvivan.application.bbs.lybbs.dao;

import com.galvivan.framework.base.dao.BaseDao;
import com.galvivan.framework.database.jdbc.MakeUp;

import net.lybbs.user.bean.IUser;
import net.lybbs.user.bean.data.User;

public class UserDao extends BaseDao{
	
	public IUser getUser(String userID) throws Exception{
		IUser bbsUser = new User();
		
		init(bbsUser);
		
		// " 42 " becomes 42. A null or non-numeric ID throws before any query runs.
		int id = Integer.parseInt(userID.trim());
		
		dbc.doConn();
		String sql = "select A.LOGIN_NAME,A.LOGIN_PWD,case when S.name is null then A.QUESTION else S.name end,A.answer,A.sex,A.mail from BASE_USER_T A left outer join base_sys_code_t S on A.question=S.code and S.type=45 where A.USER_ID=@";
		sql = MakeUp.makeUp(String.valueOf(id),sql);
		String[][] arr = dbc.getArr(sql);
		// A null array returns null, which User treats as nothing to sync; otherwise only the
		// first row is read.
		if(arr==null)
		{
			return null;
		}
		bbsUser.setUserID(id); 
		bbsUser.setUserName(arr[0][0]); 
		bbsUser.setPassword(arr[0][1]); 
		bbsUser.setLostQuestion(arr[0][2]); 
		bbsUser.setLostAnswer(arr[0][3]); 
		// "1" maps to male, "0" to female and anything else to sect. A null sex column throws
		// here.
		if(arr[0][4].equals("1")){
			bbsUser.setSex("male"); 
		}
		else if(arr[0][4].equals("0")){
			bbsUser.setSex("female");
		}
		else{
			bbsUser.setSex("sect"); 
		}
		bbsUser.setEmail(arr[0][5]); 
		return bbsUser;
	}
	
	private void init(IUser bbsUser) {
		//用户成员信息 开始
		bbsUser.setUserGroupID(0); 
		bbsUser.setTimeDifference((short) 0); 
		bbsUser.setShowEmail("1"); 
		bbsUser.setSex("sect"); 
		bbsUser.setEducation("secret"); 
		bbsUser.setMarry("secret"); 
		bbsUser.setWork("secret"); 
		bbsUser.setBirthday("1900-01-01"); 
		bbsUser.setAstro("secret"); 
		bbsUser.setUserSX("secret"); 
		bbsUser.setHomePage("http://"); 
		bbsUser.setQQ(""); 
		bbsUser.setIcq(""); 
		bbsUser.setCountry("中国"); 
		bbsUser.setProvince(""); 
		bbsUser.setCity(""); 
		bbsUser.setIntrodution(""); 
		bbsUser.setSignature(""); 
		bbsUser.setImageName(""); 
		bbsUser.setImageUrl(""); 
		bbsUser.setImageWidth((short) 100); 
		bbsUser.setImageHeight((short) 100); 
		bbsUser.setMoney(0); 
		bbsUser.setExperience(0); 
		bbsUser.setCharm(0); 
		bbsUser.setNewMemberTitle(""); 
		bbsUser.setNewSocialPart("");
		bbsUser.setLostQuestion(""); 
		bbsUser.setLostAnswer(""); 
	}

}
