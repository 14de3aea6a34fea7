/*
 * Copies a local user into the forum's user store. Each operation takes either a ready IUser or a
 * user ID; an ID is loaded through UserDao on the database connection from reh, and when no row is
 * found the call simply returns. Registration and edits go to UserRegister with the request and
 * response from reh, and password changes go to UserProxy.editUserPassword. getUser(UserInfo)
 * instead builds an IUser from the given user's ID, login name and password, filling the other
 * profile fields with fixed defaults.
 */
package com.galvivan.application.bbs.lybbs;

import com.galvivan.application.bbs.lybbs.dao.UserDao;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.login.domain.UserInfo;

import net.lybbs.user.bean.IUser;
import net.lybbs.user.business.UserRegister;
import net.lybbs.user.proxy.UserProxy;

public class User {
	private ServletHttpReqRes reh;
	
	/**
	 * Leaves reh null, so only getUser(UserInfo), which never reads reh, works on an instance
	 * built this way.
	 */
	public User() {

	}

	public User(ServletHttpReqRes reh) {
		this.reh = reh;
	}

	/**
	 * @param userID
	 * @throws Exception
	 */
	public void addUser(String userID) throws Exception {

		IUser bbsIUser = getUser(userID);
		if (bbsIUser == null) {// 没有需要同步的用户
			return;// 不做任何处理
		}
		UserRegister.userRegister(this.reh.getReq(), this.reh.getRes(), bbsIUser);
	}

	/**
	 * @param bbsIUser
	 * @throws Exception
	 */
	public void addUser(IUser bbsIUser) throws Exception {
		UserRegister.userRegister(this.reh.getReq(), this.reh.getRes(), bbsIUser);
	}

	/**
	 * @param userID
	 * @throws Exception
	 */
	public void modifyUser(String userID) throws Exception {

		IUser bbsIUser = getUser(userID);

		if (bbsIUser == null) {// 没有需要同步的用户
			return;// 不做任何处理
		}
		UserRegister.userEdit(this.reh.getReq(), this.reh.getRes(), bbsIUser);
	}

	/**
	 * @param bbsIUser
	 * @throws Exception
	 */
	public void modifyUser(IUser bbsIUser) throws Exception {
		UserRegister.userEdit(this.reh.getReq(), this.reh.getRes(), bbsIUser);
	}

	/**
	 * @param userID
	 * @throws Exception
	 */
	public void modifyPWD(String userID) throws Exception {

		IUser bbsIUser = getUser(userID);

		if (bbsIUser == null) {// 没有需要同步的用户
			return;// 不做任何处理
		}
		// The password sent is the one UserDao read from the LOGIN_PWD column.
		UserProxy.editUserPassword(bbsIUser.getUserID(), bbsIUser.getPassword());
	}
	
	/**
	 * 
	 * @param bbsIUser
	 * @throws Exception
	 */
	public void modifyPWD(IUser bbsIUser) throws Exception {
		UserProxy.editUserPassword(bbsIUser.getUserID(), bbsIUser.getPassword());
	}

	/**
	 * 选取userID对应的用户属性返回一个bbs用户对象
	 * 
	 * @return
	 */
	private IUser getUser(String userID) throws Exception {
		// A new UserDao is made per lookup and bound to reh's connection.
		UserDao userDao = new UserDao();
		userDao.setConnection(this.reh.getDBC());
		return userDao.getUser(userID);
	}

	public IUser getUser(UserInfo userInfo) throws Exception {
		IUser bbsIUser = new net.lybbs.user.bean.data.User();

		// Integer.parseInt throws NumberFormatException for a null or non-decimal ID, for example
		// "12a".
		bbsIUser.setUserID(Integer.parseInt(userInfo.getUserID()));
		bbsIUser.setUserName(userInfo.getLoginName());
		bbsIUser.setPassword(userInfo.getPassword());

		bbsIUser.setSex("");
		bbsIUser.setEmail("");

		// 用户成员信息 开始
		bbsIUser.setUserGroupID(0); 
		bbsIUser.setTimeDifference((short) 0); 
		bbsIUser.setShowEmail("1"); 
		bbsIUser.setSex("sect"); 
		bbsIUser.setEducation("secret"); 
		bbsIUser.setMarry("secret"); 
		bbsIUser.setWork("secret"); 
		bbsIUser.setBirthday("1900-01-01"); 
		bbsIUser.setAstro("secret"); 
		bbsIUser.setUserSX("secret"); 
		bbsIUser.setHomePage("http://"); 
		bbsIUser.setQQ(""); 
		bbsIUser.setIcq(""); 
		bbsIUser.setCountry("中国"); 
		bbsIUser.setProvince(""); 
		bbsIUser.setCity(""); 
		bbsIUser.setIntrodution(""); 
		bbsIUser.setSignature(""); 
		bbsIUser.setImageName(""); 
		bbsIUser.setImageUrl(""); 
		bbsIUser.setImageWidth((short) 100); 
		bbsIUser.setImageHeight((short) 100); 
		bbsIUser.setMoney(0); 
		bbsIUser.setExperience(0); 
		bbsIUser.setCharm(0); 
		bbsIUser.setNewMemberTitle(""); 
		bbsIUser.setNewSocialPart("");
		bbsIUser.setLostQuestion(""); 
		bbsIUser.setLostAnswer(""); 
		// 用户成员信息 结束
		return bbsIUser;
	}

}
