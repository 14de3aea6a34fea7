package com.galvivan.application.bbs.lybbs;

import com.galvivan.framework.base.biz.BaseBiz;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.login.domain.UserInfo;

/**
 * Joins the forum to the platform's hooks in bosInit.xml: USER/ADD and USER/UPDATE call
 * addUser/modifyUser with the platform user (UserPi), SSO/LOGIN and SSO/LOGOUT call login/logout
 * with the request after the platform's login and logout (LoginBiz).
 */
public class ForumBridge extends BaseBiz {

	public String addUser(UserInfo userInfo) throws Exception {
		User user = new User(reh);
		user.addUser(user.getUser(userInfo));
		return "成功";
	}

	public String modifyUser(UserInfo userInfo) throws Exception {
		User user = new User(reh);
		user.modifyUser(user.getUser(userInfo));
		return "成功";
	}

	public void login(ServletHttpReqRes reh) {
		new LYSSO(reh.getReq()).login(reh.getUserInfo().getLoginName());
	}

	public void logout(ServletHttpReqRes reh) {
		new LYSSO(reh.getReq()).logout();
	}
}
