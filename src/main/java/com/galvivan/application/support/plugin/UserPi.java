/*
 * Runs the follow-up hooks configured in SysConstants.synchConfig after a user's password is
 * changed or a user is added, deleted or updated. Each method reads its own list of ClassMethodVO
 * entries and skips entries with an empty class or method name. For each remaining entry it loads
 * the class by name, creates an instance with its no-argument constructor, hands it reh through
 * BaseBiz.setReh, and calls the named method by reflection. The argument is either a UserVO read
 * through UserDao or a plain user ID string. Any exception ends the remaining hooks and becomes
 * the result through logException and getReturn.
 */
package com.galvivan.application.support.plugin;

import com.galvivan.application.support.dao.UserDao;
import com.galvivan.application.support.domain.UserVO;
import com.galvivan.framework.base.biz.BaseBiz;
import com.galvivan.framework.base.plugin.BasePi;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.runtime.module.model.ClassMethodVO;

import java.lang.reflect.Method;

public class UserPi extends BasePi {
	/**
	 *  修改密码后，调用接口
	 *
	 */
	public String changePwd() {
		String ret = null;
		try {
			// An empty hook list returns getReturn(null) before any database lookup is made.
			if (SysConstants.synchConfig.getPasswordChange().size() < 1)
				return getReturn(ret);
			// The user ID comes from the "userID" request value, or from the logged-in user's info
			// when that value is missing or blank.
			String userID = reh.get("userID");
			if (userID == null || userID.equals("")) {
				userID = reh.getUserInfo().getUserID();
			}
			
			if (userID == null || userID.equals("")) {
				return "对不起，不存在该用户";
			}
			
			UserDao dao = new UserDao();
			dao.setConnection(reh.getDBC());
			// The user is resolved in two steps: the ID gives the login name, and the login name
			// gives the full UserVO passed to each hook.
			String loginName = dao.getUserLoginNameByID(userID);
			if (loginName == null || loginName.equals("")) {
				return getReturn("对不起，不存在该用户");
			}
			UserVO userVO = dao.getUser(loginName,null);
			if (userVO == null) {
				return getReturn("对不起，不存在该用户");
			}

			for (int i = 0; i < SysConstants.synchConfig.getPasswordChange()
					.size(); i++) {
				ClassMethodVO vo = (ClassMethodVO) SysConstants.synchConfig
						.getPasswordChange().get(i);
				if (vo.getClassName().equals("") || vo.getMethod().equals("")) {
					continue;
				}
				debug("invoke " + vo.getClassName() + ":" + vo.getMethod());
				Class[] paramTypes = new Class[1];
				// getMethod matches only a public method with exactly one parameter declared as
				// UserInfo, and invoke then needs the UserVO argument to be an instance of that
				// type.
				paramTypes[0] = Class
						.forName("com.galvivan.framework.login.domain.UserInfo");
				Class targetClass = Class.forName(vo.getClassName());
				Method mymethod = targetClass
						.getMethod(vo.getMethod(), paramTypes);
				Object[] args = { userVO };
				// newInstance needs an accessible no-argument constructor, and the cast below
				// throws ClassCastException unless the class extends BaseBiz; both failures land
				// in the catch.
				Object instance = targetClass.newInstance();
				((BaseBiz) instance).setReh(reh);
				String retMsg = (String) mymethod.invoke(instance, args);
				// The first result rejected by judgeSuccess is returned at once, so later hooks
				// are skipped while earlier ones have already run.
				if (!judgeSuccess(retMsg)) {
					return getReturn(retMsg);
				}
			}

		} catch (Exception e) {
			ret = logException(e);
		}
		return getReturn(ret);

	}
	
	/**
	 *  新增用户后，调用接口
	 */
	public String add() {
		String ret = null;
		try {
			if (SysConstants.synchConfig.getUserAdd().size() < 1)
				return getReturn(ret);
			// The new user's ID is read from the raw parameter map under "bosTUserID", not from
			// reh.get.
			String userID = (String) reh.getParamHash().get("bosTUserID");
			UserDao dao = new UserDao();
			dao.setConnection(reh.getDBC());
			UserVO userVO = dao.getInfo(userID);
			if (userVO == null) {
				return getReturn("对不起，新增用户失败");
			}

			for (int i = 0; i < SysConstants.synchConfig.getUserAdd().size(); i++) {
				ClassMethodVO vo = (ClassMethodVO) SysConstants.synchConfig
						.getUserAdd().get(i);
				if (vo.getClassName().equals("") || vo.getMethod().equals("")) {
					continue;
				}
				debug("invoke " + vo.getClassName() + ":" + vo.getMethod());
				Class[] paramTypes = new Class[1];
				paramTypes[0] = Class
						.forName("com.galvivan.framework.login.domain.UserInfo");
				Class targetClass = Class.forName(vo.getClassName());
				Method mymethod = targetClass
						.getMethod(vo.getMethod(), paramTypes);
				Object[] args = { userVO };
				Object instance = targetClass.newInstance();
				((BaseBiz) instance).setReh(reh);
				String retMsg = (String) mymethod.invoke(instance, args);
				if (!judgeSuccess(retMsg)) {
					return getReturn(retMsg);
				}
			}
		} catch (Exception e) {
			ret = logException(e);
		}
		return getReturn(ret);

	}

	
	/**
	 *  删除用户后，调用接口
	 */
	public String delete() {
		// With no selected IDs the method returns getReturn(null) without reading the hook
		// configuration.
		String[] userIDs = reh.getArr("userID");
		if(userIDs==null||userIDs.length<1) return getReturn(null);
		
		String ret = null;
		try {
			if (SysConstants.synchConfig.getUserDelete().size() < 1)
				return getReturn(ret);
			for (int i = 0; i < SysConstants.synchConfig.getUserDelete().size(); i++) {
				ClassMethodVO vo = (ClassMethodVO) SysConstants.synchConfig
						.getUserDelete().get(i);
				if (vo.getClassName().equals("") || vo.getMethod().equals("")) {
					continue;
				}
				debug("invoke " + vo.getClassName() + ":" + vo.getMethod());
				Class[] paramTypes = new Class[1];
				paramTypes[0] = Class.forName("java.lang.String");
				Class targetClass = Class.forName(vo.getClassName());
				Method mymethod = targetClass
						.getMethod(vo.getMethod(), paramTypes);
				// A single hook instance is reused for every ID. With hooks A, B and IDs u1, u2
				// the calls run A(u1), A(u2), B(u1), B(u2), and a failure at A(u2) stops B from
				// running.
				Object instance = targetClass.newInstance();
				((BaseBiz) instance).setReh(reh);
				for(int m=0;m<userIDs.length;m++){
					Object[] args = { userIDs[m]};
				String retMsg = (String) mymethod.invoke(instance, args);
				if (!judgeSuccess(retMsg)) {
					return getReturn(retMsg);
				}
				}
			}
		} catch (Exception e) {
			ret = logException(e);
		}
		return getReturn(ret);

	}
	
	public String deleteOne() {
		// Only the single "SELECTEDID" value is passed. Hook results are not examined, so only an
		// exception stops the remaining hooks.
		String userID = reh.get("SELECTEDID");
		String ret = null;
		try {
			if (SysConstants.synchConfig.getUserDelete().size() < 1)
				return getReturn(ret);
			for (int i = 0; i < SysConstants.synchConfig.getUserDelete().size(); i++) {
				ClassMethodVO vo = (ClassMethodVO) SysConstants.synchConfig
						.getUserDelete().get(i);
				if (vo.getClassName().equals("") || vo.getMethod().equals("")) {
					continue;
				}
				debug("invoke " + vo.getClassName() + ":" + vo.getMethod());
				Class[] paramTypes = new Class[1];
				paramTypes[0] = Class.forName("java.lang.String");
				Class targetClass = Class.forName(vo.getClassName());
				Method mymethod = targetClass
						.getMethod(vo.getMethod(), paramTypes);
				Object[] args = { userID};
				Object instance = targetClass.newInstance();
				((BaseBiz) instance).setReh(reh);
				String retMsg = (String) mymethod.invoke(instance, args);
			}
		} catch (Exception e) {
			ret = logException(e);
		}
		return getReturn(ret);

	}
	
	

	
	/**
	 *  修改用户信息后，调用接口
	 */
	public String update() {
		String ret = null;
		try {
			String userID = reh.get("userID");
			UserDao dao = new UserDao();
			dao.setConnection(reh.getDBC());
			// The user is loaded before the hook list is checked, so the database lookup happens
			// even when no update hooks are configured.
			UserVO userVO = dao.getInfo(userID);
			if (userVO == null) {
				return getReturn("对不起，新增用户失败");
			}
			if (SysConstants.synchConfig.getUserUpdate().size() < 1)
				return getReturn(ret);
			for (int i = 0; i < SysConstants.synchConfig.getUserUpdate().size(); i++) {
				ClassMethodVO vo = (ClassMethodVO) SysConstants.synchConfig
						.getUserUpdate().get(i);
				if (vo.getClassName().equals("") || vo.getMethod().equals("")) {
					continue;
				}
				debug("invoke " + vo.getClassName() + ":" + vo.getMethod());
				Class[] paramTypes = new Class[1];
				paramTypes[0] = Class
						.forName("com.galvivan.framework.login.domain.UserInfo");
				Class targetClass = Class.forName(vo.getClassName());
				Method mymethod = targetClass
						.getMethod(vo.getMethod(), paramTypes);
				Object[] args = { userVO };
				Object instance = targetClass.newInstance();
				((BaseBiz) instance).setReh(reh);
				// The hook's return value is discarded, so every configured hook runs unless one
				// throws.
				mymethod.invoke(instance, args);

			}
		} catch (Exception e) {
			ret = logException(e);
		}
		return getReturn(ret);

	}
}
