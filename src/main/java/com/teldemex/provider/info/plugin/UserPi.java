/*
 * Handles user maintenance by reading request fields through the inherited reh helper, filling a
 * UserVO and passing it to a UserDao. Each public method creates its own DAO and binds it to the
 * request's database connection before any call. Either the DAO result or the logged exception is
 * turned into the reply string by getReturn.
 */
package com.teldemex.provider.info.plugin;

import com.galvivan.application.support.dao.UserDao;
import com.galvivan.application.support.domain.UserVO;
import com.galvivan.framework.base.plugin.BasePi;

/**
 * 
 * @标题：权限管理-用户维护插件<br>
 *                        <p>
 */
public class UserPi extends BasePi {

	public UserPi() {

	}

	public String add() {
		try {
			UserDao dao = new UserDao();
			dao.setConnection(reh.getDBC());

			UserVO vo = new UserVO();
			vo.setLoginName(reh.get("loginName"));
			vo.setPassword(reh.get("loginPwd"));
			vo.setUserName(reh.get("userName"));
			vo.setEntID(this.reh.getUserInfo().getEntID());
			// Both add and update force the valid flag and state to "1", whatever the request
			// holds.
			vo.setIsValid("1");
			vo.setState("1");
			return getReturn(dao.add(vo));
		} catch (Exception ex) {
			return getReturn(logException(ex));
		}
	}

	public String update() {
		try {
			UserDao dao = new UserDao();
			dao.setConnection(reh.getDBC());

			UserVO vo = new UserVO();
			vo.setLoginName(reh.get("loginName"));
			vo.setPassword(reh.get("loginPwd"));
			vo.setUserName(reh.get("userName"));
			vo.setEntID(this.reh.getUserInfo().getEntID());
			// The user id is what tells update apart from add.
			vo.setUserID(reh.get("userID"));
			vo.setIsValid("1");
			vo.setState("1");
			return getReturn(dao.update(vo));
		} catch (Exception ex) {
			return getReturn(logException(ex));
		}
	}

	public String deleteOne() {
		try {
			UserDao dao = new UserDao();
			dao.setConnection(reh.getDBC());

			// deleteOne takes a single id from SELECTEDID, while delete below reads an array under
			// userID.
			String userID = reh.get("SELECTEDID");

			dao.delete(userID);
			return getReturn(null);
		} catch (Exception ex) {
			return getReturn(logException(ex));
		}
	}

	public String delete() {
		try {
			UserDao dao = new UserDao();
			dao.setConnection(this.reh.getDBC());

			String[] arr = this.reh.getArr("userID");
			// A missing userID array deletes nothing and still returns the same null-result reply.
			if (arr != null) {
				for (int i = 0; i < arr.length; i++) {
					dao.delete(arr[i]);
				}
			}
			return getReturn(null);
		} catch (Exception ex) {
			return getReturn(logException(ex));
		}
	}
}
