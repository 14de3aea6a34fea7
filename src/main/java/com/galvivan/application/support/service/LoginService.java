/*
 * AJAX login and account checks, each returning a map for the client, usually with its text under
 * ajaxLoginReturnMsg, and turning failures into messages instead of throwing. Methods use the
 * inherited reh for session and database access and build DAOs or a LoginBiz on its connection.
 * Most call reh.clear() in a finally block after the work. The four-argument loginByCa checks the
 * verification code before delegating to LoginBiz, and login forwards to it with no CA id.
 */
package com.galvivan.application.support.service;

import com.galvivan.application.bos.model.User;
import com.galvivan.application.support.biz.LoginBiz;
import com.galvivan.application.support.dao.CompanyDao;
import com.galvivan.application.support.dao.EntBankDao;
import com.galvivan.application.support.dao.UserDao;
import com.galvivan.framework.ajax.AjaxService;
import com.galvivan.framework.security.crypt.MD5Encrypt;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysConstants;

import java.util.HashMap;
import java.util.Map;

public class LoginService extends AjaxService {
	public static final String AJAX_RETURN_PWD = "ajaxReturnPwd";
	public static final String AJAX_RETURN_COUNT = "ajaxReturnCount";
	public static final int USER_ONLINE_COUNT = 60;
	public static final String AJAX_LOGIN_RETURN_MSG = "ajaxLoginReturnMsg";
	/**
	 * Shared by getPwd and simpleRegister, which both hash passwords through it.
	 */
	public static MD5Encrypt md5 = new MD5Encrypt();

	public LoginService() {

	}

	/**
	 * 用户在线性检测
	 */
	public Map onlineCheck(String userId) throws Exception {
		// The reply holds only what setReturnMsg puts in it; a failure in updateAccess is printed
		// and does not change the reply.
		Map<String, String> map = new HashMap<String, String>();

		try {
			if (userId == null || userId.trim().equals("")) {
				setReturnMsg(map);
				return map;
			}

			UserDao userDao = new UserDao();
			userDao.setConnection(reh.getDBC());
			userDao.updateAccess(userId, false);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			reh.clear();
		}
		setReturnMsg(map);
		return map;
	}

	/**
	 * 获取用户类型
	 */
	public Map getUserType(String loginName) throws Exception {
		// userType is "" when no user has this login name, "0" when the user's login security is
		// null, and that value as text otherwise. Returning from inside the try still runs the
		// finally block, so reh.clear() happens on every path.
		Map map = new HashMap();
		String userType = "";
		try {
			UserDao userDao = new UserDao();
			userDao.setConnection(reh.getDBC());

			User tmp = userDao.getUserByLoginName(loginName);
			if (tmp == null) {
				map.put("userType", "");
				return map;
			} else {
				if (tmp.getLoginSecurity() == null) {
					map.put("userType", "0");
					return map;
				} else {
					map.put("userType", tmp.getLoginSecurity() + "");
				}
			}
		} catch (Exception e) {
			reh.clear();
			return map;
		} finally {
			reh.clear();
		}
		return map;
	}

	/**
	 * 获取MD5密码
	 */
	public Map getPwd(String pwd) throws Exception {
		// If hashing fails, the map carries an empty string under AJAX_RETURN_PWD instead of an
		// exception.
		Map map = new HashMap();
		try {
			pwd = md5.MD5Encode(pwd);
			map.put(AJAX_RETURN_PWD, pwd);
			reh.clear();
		} catch (Exception e) {
			reh.clear();
			map.put(AJAX_RETURN_PWD, "");
			return map;
		} finally {
			reh.clear();
		}
		return map;
	}
	
	/*
	 * 用户选择单位名称,输入登录名获取id号
	 */
	public Map getCompanyIDByName(String companyName) {
		// companyID is preset to "" so the key exists even when the lookup fails or finds nothing;
		// companyName echoes the input.
		Map map = new HashMap();
		map.put("companyID", "");
		map.put("companyName", companyName);
		
		try
		{
			CompanyDao dao = new CompanyDao();
			dao.setConnection(getReh().getDBC());
			String id = dao.getIDByName(companyName);
			if (id == null)
				id = "";
			map.put("companyID", id);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			map.put(AJAX_LOGIN_RETURN_MSG, "对不起，操作失败");
		}
		return map;
	}
	
	
	/*
	 * 注册简单的用户信息
	 */
	public Map simpleRegister(String loginName, String userName, String password, String mail) {
		Map map = new HashMap();
		try
		{
			// The checks run in order and stop at the first failure. The length test counts the
			// untrimmed password, so "  abcd" (length 6) passes.
			if (loginName == null || loginName.trim().equals(""))
			{
				map.put(AJAX_LOGIN_RETURN_MSG, "对不起,没有输入登录名");
				return map;
			}
			if (password == null || password.trim().equals(""))
			{
				map.put(AJAX_LOGIN_RETURN_MSG, "对不起,没有输入密码");
				return map;
			}
			if (password.length() < 6)
			{
				map.put(AJAX_LOGIN_RETURN_MSG, "对不起,密码位数不能小于6位");
				return map;
			}
			
			UserDao dao = new UserDao();
			dao.setConnection(getReh().getDBC());
			
			// Only the MD5 hash of the password is stored, the state is set to 1, and the text
			// returned by dao.add becomes the reply message.
			User user = new User();
			user.setLoginName(loginName);
			user.setUserName(userName);
			user.setLoginPwd(md5.MD5Encode(password));
			user.setMail(mail);
			user.setState(1L);
			
			map.put(AJAX_LOGIN_RETURN_MSG, dao.add(user));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			map.put(AJAX_LOGIN_RETURN_MSG, "对不起，操作失败");
		}
		return map;
	}

	
	/*
	 * 判断是否登录名已存在
	 */
	public Map judgeLoginName(String userID, String loginName) {
		Map map = new HashMap();
		try
		{
			UserDao dao = new UserDao();
			dao.setConnection(getReh().getDBC());
			// The reply is "成功" when isExist reports no clash, a duplicate message when it does,
			// and a failure message if the lookup throws.
			if (dao.isExist(loginName, userID))
				map.put(AJAX_LOGIN_RETURN_MSG, "对不起，登录名重复");
			else
				map.put(AJAX_LOGIN_RETURN_MSG, "成功");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			map.put(AJAX_LOGIN_RETURN_MSG, "对不起，操作失败");
		}
		return map;
	}
	/*
	 * 判断是否注册邮箱重复
	 */
	public Map judgeMail(String userID, String mail) {
		Map map = new HashMap();
		try
		{
			UserDao dao = new UserDao();
			dao.setConnection(getReh().getDBC());
			// Uses the same three-message scheme as judgeLoginName, applied to the mail address.
			if (dao.isMailExist(mail, userID))
				map.put(AJAX_LOGIN_RETURN_MSG, "对不起，注册邮件重复");
			else
				map.put(AJAX_LOGIN_RETURN_MSG, "成功");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			map.put(AJAX_LOGIN_RETURN_MSG, "对不起，操作失败");
		}
		return map;
	}
	
	/*
	 * 判断银行帐号重复
	 */
	public Map judgeBankAccount(String entID, String account)
	{
		Map map = new HashMap();
		try
		{
			EntBankDao dao = new EntBankDao();
			dao.setConnection(getReh().getDBC());
			// Uses the same three-message scheme, applied to the enterprise's bank account.
			if (dao.isBankExist(entID, account))
				map.put(AJAX_LOGIN_RETURN_MSG, "对不起，银行帐号重复");
			else
				map.put(AJAX_LOGIN_RETURN_MSG, "成功");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			map.put(AJAX_LOGIN_RETURN_MSG, "对不起，操作失败");
		}
		return map;
	}

	/**
	 * 系统登录
	 */
	public Map login(String loginName, String pwd, String check) {
		// A null CA id makes this an ordinary name-and-password login that passes the same
		// verification-code check.
		return loginByCa(loginName, pwd, check, null);
	}

	/**
	 * CA方式登录
	 */
	public Map loginByCa(String loginName, String passPwd, String checkCode,
			String caId) {
		// The outer try catches anything the check throws. getSession(false) returns null when no
		// session exists, and a null checkCode fails in the debug line; in either case the reply
		// becomes the login-failure message.
		Map map = new HashMap();

		try {
			String ret = "成功";
			/** 登录验证 */
			if (SysConstants.LOGIN_WITH_CHECK) {
				String auth = (String) reh.getReq().getSession(false).getAttribute("SESSION_LOGIN_AUTH");
				Debug.println("------------输入check=" + checkCode + "---系统auth="
						+ auth + "-------------"
						+ (checkCode.equalsIgnoreCase(auth)));

				// The code stored in the session under SESSION_LOGIN_AUTH must exist; without it
				// the request is refused before any comparison.
				if (auth == null) {
					Debug.println("auth is null");
					map
							.put(AJAX_LOGIN_RETURN_MSG,
									"对不起，非法用户访问！");
					return map;
				}
				// Level 3 compares case-insensitively, so "9mvb" matches "9mVB"; any other level
				// needs an exact match.
				if (BosConstants.LOGIN_CHECK_LEVEL == 3) {

					if (!checkCode.equalsIgnoreCase(auth)) {
						Debug.println("对不起，验证码不正确！");
						map.put(AJAX_LOGIN_RETURN_MSG, "对不起，验证码不正确！");
						return map;
					}
				} else {
					if (!checkCode.equals(auth)) {
						Debug.println("对不起，验证码不正确！");
						map.put(AJAX_LOGIN_RETURN_MSG, "对不起，验证码不正确！");
						return map;
					}
				}
			}
		
		Debug.println("----------loginByCa 1---------");
		try {
			LoginBiz login = new LoginBiz(reh);
			ret = login.loginByCa(loginName, passPwd, caId, checkCode);
			Debug.println("------ login by ca ok userID="
					+ reh.getUserInfo().getUserID());

			
			reh.clear();
		} catch (Exception e) {
			ret = "对不起，登录失败！";
			reh.clear();
		} finally {
			// This finally block adds oisID and oisName even when login failed. If reh.getOIS()
			// returned null here, the outer catch would replace the whole reply with the failure
			// message.
			map.put("oisID", reh.getOIS().getId());
			map.put("oisName", reh.getOIS().getOisName());
			reh.clear();
		}
		// ret holds whatever text LoginBiz returned, or the failure text if the call threw.
		map.put("ajaxLoginReturnMsg", ret);
		} catch (Exception e) {
			map.put("ajaxLoginReturnMsg", "对不起，登录失败！");
		}
		return map;
	}

	/**
	 * CA方式登录
	 */
	public Map loginByCa(String caID) {
		// Logs in by CA id alone, with no verification-code check; the map's only entry is the
		// LoginBiz result or a failure message.
		Map map = new HashMap();

		try {
			String ret = "成功";

			Debug.println("----------login 1---------");
			try {
				LoginBiz login = new LoginBiz(reh);
				ret = login.loginByCa(caID);
				Debug.println("------ login by ca ok userID="
						+ reh.getUserInfo().getUserID());

				
				reh.clear();
			} catch (Exception e) {
				ret = "对不起，登录失败！";
				reh.clear();
			} finally {
				reh.clear();
			}
			map.put("ajaxLoginReturnMsg", ret);
		} catch (Exception e) {
			map.put("ajaxLoginReturnMsg", "对不起，登录失败！");
		}
		return map;
	}

	/**
	 * 安全退出
	 */
	public Map SafeLogout(String loginName, String password) {
		Map map = new HashMap();
		try {
			// Logout runs only when a session exists. Its message is set first, and
			// setReturnMsg(map) is then called on every path, including after an exception.
			if (getSession() != null) {
				LoginBiz login = new LoginBiz(reh);
				String msg = login.logout(loginName, password);
				setReturnMsg(map, msg);
			}
			
			
			
		} catch (Exception e) {
			setReturnMsg(map, "安全退出发生异常");
			e.printStackTrace();
		}
		setReturnMsg(map);
		return map;
	}
	
	/**
     * 退出系统
	 */
	public Map logout()
	{
		//无条件退出
		Map map = new HashMap();
		// The reply is always "成功", whether or not a session existed and whether or not the logout
		// threw.
		String ret = "成功";
		try {
			if (getSession() != null) {
				LoginBiz login = new LoginBiz(reh);
				login.logout();
			}
			
			reh.clear();
		} catch (Exception e) {
			reh.clear();
		} finally {
			reh.clear();
		}
		map.put("ajaxLoginReturnMsg", ret);
		return map;
	}

	public static void main(String[] args) {
		System.out.println(":" + ("9mvb".equalsIgnoreCase("9mVB")));
	}
}
