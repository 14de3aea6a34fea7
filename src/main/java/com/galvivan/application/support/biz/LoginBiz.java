/*
 * Authenticates users against the user, company and role tables and records the outcome in the
 * HTTP session, the online-user table and the business log. Every login path (password, cookie,
 * user ID, login name, CA certificate, client) ends in either login, which runs the check code,
 * judgeUser's account and company checks, permission loading and session setup, or, for
 * loginClient, a bare account check. The outcome is built up in the shared userVO field, whose
 * loginMsg carries either "成功" or the refusal text. The judge flag, cleared by most entry points,
 * decides whether the concurrent-login limit is enforced. logout undoes the session, online and
 * single-sign-on state, and both paths may call a configurable hook class by reflection.
 */
package com.galvivan.application.support.biz;

import com.galvivan.application.bos.model.Ca;
import com.galvivan.application.bos.model.SearchSave;
import com.galvivan.application.bos.model.User;
import com.galvivan.application.support.dao.BusinessLogDao;
import com.galvivan.application.support.dao.CompanyDao;
import com.galvivan.application.support.dao.RoleDao;
import com.galvivan.application.support.dao.UserDao;
import com.galvivan.application.support.domain.BusinessLogVO;
import com.galvivan.application.support.domain.CompanyVO;
import com.galvivan.application.support.domain.OrgVO;
import com.galvivan.application.support.domain.UserVO;
import com.galvivan.framework.base.biz.BaseBiz;
import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.database.pool.DBConnectionFactory;
import com.galvivan.framework.database.service.DBThreadService;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.IpTool;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.init.ConfigInit;
import com.galvivan.framework.login.domain.OrgInfo;
import com.galvivan.framework.login.domain.UserInfo;
import com.galvivan.framework.security.crypt.MD5Encrypt;
import com.galvivan.framework.sso.simple.biz.SimpleSSO;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.framework.util.SysException;
import com.galvivan.java.util.PBArrayList;
import com.galvivan.runtime.base.biz.BaseErrorMsg;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;

import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.List;

/**
 * Carries the login state of one request. The fields are overwritten by each call, so an instance
 * should not be shared between requests.
 */
public class LoginBiz extends BaseBiz {
  /**
   * Only the request constructor sets this; the no-argument constructor leaves it null.
   */
  private ReplaceBiz replaceBO;

  /**
   * Result of the latest lookup; judgeUser replaces it with the row from userDao, and later steps
   * add roles, org, company and permissions to it.
   */
  private UserVO userVO = new UserVO();

  private UserDao userDao = new UserDao();

  /**
   * Never assigned in this class, so getUserInfo returns null unless a subclass sets it.
   */
  private UserInfo userInfo = null;

  /**
   * When true, getUser refuses a second concurrent login. Every public login entry point except a
   * direct call to login, and loginByCa without a certificate, sets it to false first.
   */
  private boolean judge = true;

  /**
   * Connection shared by userDao, the permission lookup and initLogin.
   */
  private DBConnection dbc;

  /**
   * Standalone use without a web request: opens its own connection from the default configuration
   * instead of the request's connection.
   */
  public LoginBiz() {
    reh = new ServletHttpReqRes();
    DBConnectionFactory factory = new DBConnectionFactory();
    // Runs ConfigInit's constructor so that the default configuration can be read on the next
    // line.
    new ConfigInit();
    dbc = factory.getConnection(ConfigInit.getDefaultConfig());
    userDao.setConnection(dbc);
    initLogin();
  }

  /**
   * Uses the request's own connection, so all DAO work shares the request's database session.
   */
  public LoginBiz(ServletHttpReqRes reh) {
    this.reh = reh;
    replaceBO = new ReplaceBiz(reh);
    dbc = reh.getDBC();
    userDao.setConnection(dbc);
    initLogin();
  }

  public UserInfo getUserInfo() {
    return userInfo;
  }

  /**
   * Returns an empty string both when the lookup fails and, as passed through, when the DAO finds
   * nothing.
   */
  public String getUserID(String loginName) {
    try {
      return userDao.getUserIDByLoginName(loginName);
    } catch (Exception e) {
      logException(e);
    }
    return "";
  }

  /**
   * Logs out a named account only after its name and password check out, so a caller must prove
   * the credentials before ending that user's online state.
   */
  public String logout(String loginName, String password) {
    try {
      String login = userDao.getUserLoginNameByCheck(loginName, password);
      if (login == null || login.trim().equals("")) {
        return "对不起,用户名或密码不正确";
      }
      userDao.logoutByLoginName(loginName);
    } catch (Exception e) {
      e.printStackTrace();
      return "对不起,发生异常";
    }
    return "成功";
  }

  /**
   * Ends the current session's login. The configured logout hook runs before the database logout
   * when a user is known; otherwise it runs after the session is cleared, and logoutHookDone stops
   * it from running twice.
   */
  public void logout() {
    // Defaults used for the log entry fields when no user is logged in.
    String userID = "0";
    String userName = "系统";
    boolean logoutHookDone = false;
    try {
      UserInfo userInfo = null;
      if (reh != null) {
        Debug.println("***********对不起，登出请求REH为空**************");
        userInfo = reh.getUserInfo();
      }
      // A user counts as logged in only with a non-empty user ID; otherwise only the session
      // cleanup below runs.
      if (userInfo != null && !userInfo.getUserID().equals("")) {
        // The hook is a public method of the configured class that takes one ServletHttpReqRes; a
        // fresh instance is made by its no-argument constructor, and any failure is only printed.
        if (!SysConstants.appEx.getLogoutClass().equals("") && !SysConstants.appEx.getLogoutMethod().equals("")) {
          logoutHookDone = true;
          try {
            java.lang.reflect.Method mymethod;
            Class[] para1 = new Class[1];
            para1[0] = Class.forName("com.galvivan.framework.http.ServletHttpReqRes");
            Class myclass1 = Class.forName(SysConstants.appEx.getLogoutClass());
            mymethod = myclass1.getMethod(SysConstants.appEx.getLogoutMethod(), para1);
            Debug.println("登出后调用:" + SysConstants.appEx.getLogoutClass() + "." + SysConstants.appEx.getLogoutMethod());
            Object[] args1 = new Object[] { reh };
            mymethod.invoke(myclass1.newInstance(), args1);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        userID = userInfo.getUserID();
        userName = userInfo.getUserName();
        // Marks this user offline in the user table before the session-level state is cleared.
        userDao.logout(userID, true);
        // the session's user, which this request has queued as online, goes offline with it
        new com.galvivan.cluster.memcache.client.Client().logout(reh.getSession().getId());
        // Drops the request's ois setting, which judgeUser may have set at login.
        reh.clearOis();
        // 登出写登出日志
        DBUtil dbUtil = new DBUtil(reh.getDBC().getConfig());
        BusinessLogVO logVO = new BusinessLogVO();
        // Type "1" marks a logout entry; login writes "0" and judgeLock writes "-1".
        logVO.setContent(userInfo.getUserName() + "于" + reh.getDBC().getSysTime() + "登出系统");
        logVO.setIP(new IpTool().getIpAddr(reh.getReq()));
        logVO.setType("1");
        logVO.setUserID(userID);
        logVO.setUserName(userName);

        BusinessLogDao logDao = new BusinessLogDao();
        logDao.setConnection(reh.getDBC());
        logDao.add(logVO);
        logDao = null;
        System.out.println("********************BosConstants.userLogOutClear(" + userInfo.getUserLongID() + ")="
            + BosConstants.userLogOutClear + "******************");
        // Saved searches of the user are deleted only when the logout-clear setting is 2.
        if (BosConstants.userLogOutClear == 2) {
          SearchSave search = new SearchSave();
          search.setUserId(userInfo.getUserLongID());
          DBThreadService.deletePObject(search, "BOS_T_SEARCH_SAVE");
        }
        System.out.println("**************************************");
      } else {
        Debug.println("user info is null");
      }
    } catch (Exception e) {
      new SysException(e).log();
    }

    // Every session attribute whose name begins with "SESSION_" is removed; the two explicit
    // removals below cover the user object and check code by name.
    Enumeration en = reh.getReq().getSession().getAttributeNames();
    while (en.hasMoreElements()) {
      Object o = en.nextElement();
      if (o instanceof String) {
        String tmp = (String) o;
        if (tmp.startsWith("SESSION_")) {
          reh.getReq().getSession(false).removeAttribute(tmp);
        }
      }
    }
    reh.getReq().getSession(false).removeAttribute("SESSION_USER");
    reh.getReq().getSession(false).removeAttribute("SESSION_LOGIN_AUTH");
    // With cookie-based single sign-on on, the shared cookie is cleared too, so other applications
    // also see the logout.
    if (SysConstants.loginCookie) {
      Debug.println("--------支持单点登录-----------");
      SimpleSSO sso = new SimpleSSO(reh.getReq(), reh.getRes());
      sso.logout();
    }
    // Runs the hook here only when it was not already run above and both class and method are
    // configured.
    if (logoutHookDone || SysConstants.appEx.getLogoutClass().equals("") || SysConstants.appEx.getLogoutMethod().equals("")) {
      return;
    }
    try {
      java.lang.reflect.Method mymethod;
      Class[] para1 = new Class[1];
      para1[0] = Class.forName("com.galvivan.framework.http.ServletHttpReqRes");
      Class myclass1 = Class.forName(SysConstants.appEx.getLogoutClass());
      mymethod = myclass1.getMethod(SysConstants.appEx.getLogoutMethod(), para1);
      Object[] args1 = new Object[] { reh };
      mymethod.invoke(myclass1.newInstance(), args1);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Logs in from the single-sign-on cookie without a password; false when cookie login is off, no
   * name is found, or login returns anything other than "成功".
   */
  public boolean loginByCookie() {
    judge = false;
    if (!SysConstants.loginCookie)
      return false;

    SimpleSSO sso = new SimpleSSO(reh.getReq(), reh.getRes());
    String loginName = sso.getLoginName();
    Debug.println("--------cookie loginName=" + loginName + "--------");
    String ret = "";
    if (loginName == null || loginName.equals(""))
      return false;
    else {
      // A null password makes getUser look the user up by name alone, and a null check code skips
      // the check-code comparison in loginCheckCode.
      ret = login(loginName, null, null);
      if (ret.equals("成功"))

        return true;
      else
        return false;
    }
  }

  public UserVO getUserVO() {
    return userVO;
  }

  /**
   * Looks the user up on a separate connection, then in finally points userDao back at the
   * instance connection and closes the temporary one. userVO holds the result; check is not used.
   */
  public void loginByWay(String loginName, String passwd, String check) {
    DBConnection dbc = new DBConnectionFactory().getConnection();
    try {
      userDao.setConnection(dbc);
      userVO = userDao.getUser(loginName, passwd);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      userDao.setConnection(this.dbc);
      dbc.closeConn();
    }
  }

  /**
   * Checks a client's account by user ID without touching the session, online table or
   * permissions; it returns the first refusal text or "成功".
   */
  public String loginClient(String userID, String loginName, String passwd) {
    if (!SysConstants.license) {
      return "对不起，本系统许可不正确，请联系开发厂商！";
    }
    judge = false;
    try {
      userVO = userDao.getInfo(userID);
      if (userVO.getUserID().equals("")) {
        // judgeLock counts a failure against loginName even though the lookup here was by user ID.
        userVO.setLoginMsg(judgeLock(loginName));
        return "对不起，该用户不存在";
      }
      if (judge(userVO, reh.getDBC().getSysDate())) {
        CompanyDao companyDao = new CompanyDao();
        companyDao.setConnection(reh.getDBC());
        CompanyVO companyVO = companyDao.getInfo(userVO.getEntID());
        // A missing company or one with an empty ID is not a refusal here; only a company that
        // exists and fails judgeCompany is.
        if (companyVO != null && !companyVO.getCompanyID().equals("")
            && !judgeCompany(companyVO, reh.getDBC().getSysDate()))
          return userVO.getLoginMsg();
        return "成功";
      }
      return userVO.getLoginMsg();
    } catch (Exception e) {
      return new SysException(e).getMessage();
    }
  }

  /**
   * Resolves the login name from the ID and runs the passwordless login path.
   */
  public String loginByID(String userID) {
    try {
      judge = false;
      String loginName = userDao.getUserLoginNameByID(userID);
      return login(loginName, null, null);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "发生异常";
  }

  public String loginByLoginName(String loginName) {
    try {
      judge = false;
      return login(loginName, null, null);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "发生异常";
  }

  /**
   * A certificate ID must map to a registered login name; on success the certificate ID is stored
   * on the request's user object.
   */
  public String loginByCa(String caID) {
    try {
      judge = false;
      String loginName = userDao.getLoginNameByCa(caID);
      if (loginName == null || loginName.equals("")) {
        return "对不起,您的CA证书没有在本系统注册";
      }
      String msg = login(loginName, null, null);
      if (msg.equals("成功")) {
        reh.getUserVO().setCaID(caID);
      }
      return msg;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "发生异常";
  }

  /**
   * The password is verified up front by the DAO, and then login runs with a null password so the
   * session and cookie steps treat it as a passwordless login.
   */
  public String loginByPass(String loginName, String password) {
    judge = false;
    try {
      loginName = userDao.getUserLoginNameByCheck(loginName, password);
      if (loginName == null || loginName.equals("")) {
        return "对不起，登录名或密码不正确";
      }
      return login(loginName, null, null);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "发生异常";
  }

  /**
   * Combines login name, password and CA certificate according to the account's loginSecurity: 0
   * allows the certificate alone, 2 needs certificate, name and password together, and without a
   * certificate any account above 0 is refused. A null loginSecurity counts as 0.
   */
  public String loginByCa(String loginName, String passPwd, String caId, String checkCode) {

    try {
      String galvivanSessionCheckCode = CheckData.getCheckStr(4);
      // The check code is compared here and again inside login; both read the same session value,
      // so both give the same result.
      String ret = loginCheckCode(checkCode, galvivanSessionCheckCode);
      if (!ret.equals("成功"))
        return ret;

      User tmp;
      if (caId != null && !caId.trim().equals("")) {
        judge = false;
        tmp = userDao.getUserByCa(caId);
        // An unregistered certificate falls back to name and password, and is then accepted only
        // for accounts that do not require a certificate.
        if (tmp == null) {
          tmp = userDao.getUserByLoginName(loginName);
          if (tmp == null)
            return BaseErrorMsg.getErrorMsg("loginNameOrPasswdNotMatch");
          if (tmp.getLoginSecurity() == null)
            tmp.setLoginSecurity(new Long(0));
          // Stored passwords are compared as MD5 digests of the typed password.
          if (!tmp.getLoginPwd().equals(new MD5Encrypt().MD5Encode(passPwd)))
            return BaseErrorMsg.getErrorMsg("loginNameOrPasswdNotMatch");
          if (tmp.getLoginSecurity() > 0)
            return BaseErrorMsg.getErrorMsg("loginCANotMatch");
          loginName = tmp.getLoginName();
          passPwd = null;
        } else {
          if (tmp.getLoginSecurity() == null)
            tmp.setLoginSecurity(new Long(0));
          if (tmp.getLoginSecurity() == 2) {
            if (!tmp.getLoginName().equals(loginName))
              return BaseErrorMsg.getErrorMsg("loginCANotMatch");
            if (!tmp.getLoginPwd().equals(new MD5Encrypt().MD5Encode(passPwd)))
              return BaseErrorMsg.getErrorMsg("loginNameOrPasswdNotMatch");
          } else if (tmp.getLoginSecurity() == 0) {
            // For level 0 a blank login name is accepted and taken from the certificate's user; a
            // given name must match it.
            if (!loginName.equals("") && !tmp.getLoginName().equals(loginName)) {
              return BaseErrorMsg.getErrorMsg("loginCANotMatch");
            }
          }
          // Levels other than 0 and 2 take the certificate alone. Clearing passPwd makes login
          // skip the password check and the single-sign-on cookie.
          loginName = tmp.getLoginName();
          passPwd = null;
        }
      } else {
        tmp = userDao.getUserByLoginName(loginName);
        if (tmp == null)
          return BaseErrorMsg.getErrorMsg("loginNameOrPasswdNotMatch");
        if (tmp.getLoginSecurity() == null)
          tmp.setLoginSecurity(new Long(0));
        // A wrong password here goes through judgeLock, so it adds to the failure count and can
        // lock the account, unlike the certificate branches above.
        if (!tmp.getLoginPwd().equals(new MD5Encrypt().MD5Encode(passPwd)))
          return judgeLock(loginName);
        if (tmp.getLoginSecurity() > 0) {
          if (caId == null || caId.trim().equals("")) {
            return BaseErrorMsg.getErrorMsg("loginMustWithCa");
          } else {
            Ca ca = userDao.getUserCaByCa(caId);
            if (ca == null) {
              return BaseErrorMsg.getErrorMsg("CANotRegister");
            }
            // The certificate must belong to the same user ID as the account found by name.
            if (ca.getUserId().longValue() != tmp.getUserId().longValue())
              return BaseErrorMsg.getErrorMsg("loginCANotMatch");
          }
        }
      }
      String msg = login(loginName, passPwd, checkCode);
      if (msg.equals("成功")) {
        reh.getUserVO().setCaID(caId);
      }
      return msg;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "发生异常";
  }

  /**
   * Returns "成功" or the first refusal. Removing SESSION_USER first means a failed attempt also
   * drops any earlier login in this session.
   */
  private String loginCheckCode(String checkCode, String galvivanSessionCheckCode) {
    if (reh.getSession() != null) {
      reh.getSession().removeAttribute("SESSION_USER");
    }

    if (!SysConstants.license) {
      return "对不起，本系统许可不正确，请联系开发厂商！";
    }

    boolean z = SysConstants.VERSION_TRY;
    // A null check code skips the comparison, which is how the internal passwordless paths get
    // through. Otherwise the code must match SESSION_LOGIN_AUTH, case-insensitively only at check
    // level 3, and a session without a stored code is refused.
    if ((SysConstants.LOGIN_WITH_CHECK) && (checkCode != null)) {
      String auth = (String) reh.getReq().getSession(false).getAttribute("SESSION_LOGIN_AUTH");
      if (auth != null) {
        if (BosConstants.LOGIN_CHECK_LEVEL == 3) {
          if (!checkCode.equalsIgnoreCase(auth))
            return "对不起，验证码不正确！";
        } else if (!checkCode.equals(auth))
          return "对不起，验证码不正确！";
      } else {
        return "对不起，非法用户访问！";
      }
    }
    return "成功";
  }

  /**
   * Main login sequence: check code, account checks and permissions through getUser, org list,
   * login log, session attributes, optional single-sign-on cookie, optional hook, then
   * online-table registration. A hook failure is printed and login still returns "成功".
   */
  public String login(String loginName, String passPwd, String checkCode) {
    // This four-character token identifies the login: it is kept as SESSION_GALVIVAN_ID and passed
    // to the online table by addToMonitor.
    String galvivanSessionCheckCode = CheckData.getCheckStr(4);
    String ret = loginCheckCode(checkCode, galvivanSessionCheckCode);
    if (!ret.equals("成功"))
      return ret;

    Debug.println("登录名=" + loginName + " 密码=" + (passPwd == null ? "null" : "******") + " oisId=" + reh.getOISID());
    // A null passPwd makes the lookup by name only, so every caller passing null must have
    // verified the user already.
    String str = getUser(loginName, passPwd, reh.getReq().getRemoteAddr(), reh.getOISID(), galvivanSessionCheckCode);
    if (str.equals("成功")) {
      userVO.setOrgList(getOrgInfo(loginName));
    } else {
      return str;
    }
    debug("-------userID=" + userVO.getUserID() + "-----");

    // 登录写登录日志
    BusinessLogVO logVO = new BusinessLogVO();
    // A failing system-time read leaves the log content unset instead of stopping the login.
    try {
      logVO.setContent(userVO.getUserName() + "于" + reh.getDBC().getSysTime() + "登入系统");
    } catch (Exception e) {
    }
    logVO.setIP(reh.getReq().getRemoteAddr());
    logVO.setType("0");
    logVO.setUserID(userVO.getUserID());
    logVO.setUserName(userVO.getUserName());

    BusinessLogDao logDao = new BusinessLogDao();
    logDao.setConnection(reh.getDBC());
    logDao.add(logVO);

    // Stores the finished userVO and its org info. The consumed check code is removed so it cannot
    // be reused.
    reh.getReq().getSession(false).removeAttribute("SESSION_USER");
    reh.getReq().getSession(false).setAttribute("SESSION_USER", userVO);
    reh.getReq().getSession(false).removeAttribute("SESSION_LOGIN_AUTH");
    reh.getReq().getSession(false).removeAttribute("SESSION_USER_ORG");
    reh.getReq().getSession(false).setAttribute("SESSION_USER_ORG", userVO.getOrgInfo());

    reh.getReq().getSession(false).removeAttribute("USER_ORG_ID");
    String userOrgID = "";
    OrgInfo org = userVO.getOrgInfo();
    // With no org info, USER_ORG_ID is stored as an empty string, not left out.
    if (org != null)
      userOrgID = org.getOrgID().toString();
    reh.getReq().getSession(false).setAttribute("USER_ORG_ID", userOrgID);

    // The cookie is written only for logins that came with a password.
    if ((passPwd != null) && (SysConstants.loginCookie)) {
      Debug.println("--------支持单点登录-----------");
      SimpleSSO sso = new SimpleSSO(reh.getReq(), reh.getRes());
      sso.login(loginName);
    }

    // Without a fully configured login hook, the session token and online entry are set and login
    // ends here.
    if (SysConstants.appEx.getLoginClass().equals("") || SysConstants.appEx.getLoginMethod().equals("")) {
      if (reh.getReq() != null)
        reh.getReq().getSession().setAttribute("SESSION_GALVIVAN_ID", galvivanSessionCheckCode);
      addToMonitor(galvivanSessionCheckCode);
      return "成功";
    }

    try {
      java.lang.reflect.Method mymethod;
      Class[] para1 = new Class[1];
      para1[0] = Class.forName("com.galvivan.framework.http.ServletHttpReqRes");
      Class myclass1 = Class.forName(SysConstants.appEx.getLoginClass());
      mymethod = myclass1.getMethod(SysConstants.appEx.getLoginMethod(), para1);
      Debug.println("登陆后调用:" + SysConstants.appEx.getLoginClass() + "." + SysConstants.appEx.getLoginMethod());
      Object[] args1 = new Object[] { reh };
      mymethod.invoke(myclass1.newInstance(), args1);
    } catch (Exception e) {
      e.printStackTrace();
    }

    // The hook runs before the token and online entry are recorded.
    if (reh.getReq() != null)
      reh.getReq().getSession().setAttribute("SESSION_GALVIVAN_ID", galvivanSessionCheckCode);
    addToMonitor(galvivanSessionCheckCode);
    return "成功";
  }

  /**
   * Records user ID, remote address, session ID and the login token in the online table; failures
   * are only printed, so login still succeeds.
   */
  private void addToMonitor(String galvivanSessionCheckCode) {
    try {
      userDao.login(userVO.getUserID(), reh.getReq().getRemoteAddr(), reh.getSession().getId(),
          galvivanSessionCheckCode);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns null when the lookup throws, and that null is stored as the user's org list.
   */
  private List getOrgInfo(String loginName) {
    try {
      return userDao.getOrgInfo(loginName);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  private String getUser(String loginName, String ip, String oisID, String galvivanSessionCheckCode) {
    return getUser(loginName, null, ip, oisID, galvivanSessionCheckCode);
  }

  /**
   * 判断是否登录成功，包括同时登录数、帐号锁定等判断
   *
   * @param	loginName	String			登录名
   * @param	loginPwd	String			登录密码
   * @param ip			String			登录IP地址
   * @param	oisID		String			登录客户
   * @return	String 						登录结果 成功或不成功
   */
  private String getUser(String loginName, String loginPwd, String ip, String oisID, String galvivanSessionCheckCode) {
    // Returns "成功" or the refusal text; any exception becomes the SysException message rather than
    // propagating.
    try {

      // 有可能因为程序异常退出等无法正常退出帐号的状态，超过时间后将修改为已经退出状态
      userDao.clearOffLine();
      judgeUser(dbc, loginName, loginPwd);
      String msg = userVO.getLoginMsg();
      if (!msg.equals("成功"))
        return msg;
      // 超过同时登录的判断
      if (judge) {
        // Only with loginWithSameCount set to 2 is an account already marked online ("1") refused;
        // otherwise another login is allowed.
        if ((userVO.getIsOnline().equals("1")) && (SysConstants.loginWithSameCount == 2)) {
          msg = "对不起，该帐号已于" + userVO.getLoginTime() + "登录本系统";
          return msg;
        }
      }
      if (userVO.getEntID().trim().equals("0") && !(userVO.getOisID() == null)) {
        if (userVO.getOisID().trim().equals("")) {
        } else {
        }
      }
      // 取权限
      setPer(userVO);
      debug("***-------登录成功 userID=" + userVO.getUserID() + "  userName=" + userVO.getUserName() + "-------");

      // Outside runtime mode the session records the developer as "name[loginName]".
      if (!SysConstants.runTimeMode && reh != null) {
        reh.getReq().getSession(false).setAttribute("SESSION_DEVELOPER",
            userVO.getUserName() + "[" + userVO.getLoginName() + "]");
      }
      return "成功";
    } catch (Exception e) {
      return new SysException(e, reh).getMessage();
    }
  }

  /*
   * @return true 身份合法帐号可以登录 false 不能登录
   */
  private boolean judge(UserVO userVO, String sysDate) {
    if (userVO.getState().equals("0")) {
      this.userVO.setLoginMsg("对不起，该用户没有被启用");
      return false;
    } else if (userVO.getState().equals("-1")) {
      this.userVO.setLoginMsg("对不起，该用户已被管理员停用");
      return false;
    } else if (userVO.getIsValid().equals("0")) {
      this.userVO.setLoginMsg("对不起，该用户已被管理员删除");
      return false;
    }

    Debug.println("-----startDate=" + userVO.getStartDate() + "   endDate=" + userVO.getEndDate()
        + "-------------------");
    // Dates are compared as strings, which works only when they share sysDate's fixed-width
    // format; an empty date means no limit on that side.
    if ((!userVO.getStartDate().equals("")) && (userVO.getStartDate().compareTo(sysDate) > 0)) {
      this.userVO.setLoginMsg("对不起，该用户将于" + userVO.getStartDate() + "启用，暂不能登录");
      return false;
    } else if ((!userVO.getEndDate().equals("")) && (userVO.getEndDate().compareTo(sysDate) < 0)) {
      this.userVO.setLoginMsg("对不起，该用户已于" + userVO.getEndDate() + "停用");
      return false;
    }
    return true;
  }

  /**
   * Same rules as judge applied to the user's company, with the refusal text written to the userVO
   * field.
   */
  private boolean judgeCompany(CompanyVO companyVO, String sysDate) {
    if (companyVO.getState().equals("0")) {
      userVO.setLoginMsg("对不起，该用户所在单位没有被启用");
      return false;
    } else if (companyVO.getState().equals("-1")) {
      userVO.setLoginMsg("对不起，该用户所在单位已被管理员停用");
      return false;
    } else if (companyVO.getIsValid().equals("0")) {
      userVO.setLoginMsg("对不起，该用户所在单位已被管理员删除");
      return false;
    }
    if ((!companyVO.getStartDate().equals("")) && (companyVO.getStartDate().compareTo(sysDate) > 0)) {
      userVO.setLoginMsg("对不起，该用户所在属[" + companyVO.getCompanyName() + "]将于" + companyVO.getStartDate() + "启用，暂不能登录");
      return false;
    } else if ((!companyVO.getEndDate().equals("")) && (companyVO.getEndDate().compareTo(sysDate) < 0)) {
      userVO.setLoginMsg("对不起，该用户所属[" + companyVO.getCompanyName() + "]已于" + companyVO.getEndDate() + "停用");
      return false;
    }
    return true;
  }

  /**
   * 公共调用方法
   */
  public UserVO judgeUser(DBConnection dbc, String loginName, String loginPwd) throws Exception {
    userDao.setConnection(dbc);
    userVO = userDao.getUser(loginName, loginPwd);
    // An empty user ID means no match for name and password, so the failure is counted by
    // judgeLock.
    if (userVO.getUserID().equals("")) {
      userVO.setLoginMsg(judgeLock(loginName));
      return userVO;
    }
    /* 角色 */
    String[] roleArr = userDao.getRoleCode(userVO.getUserID());
    // getRoleCode returns the role ID at index 0 and the role code at index 1.
    userVO.setRoleId(roleArr[0]);
    userVO.setRoleCode(roleArr[1]);

    if (!judge(userVO, dbc.getSysDate())) {
      return userVO;
    }

    debug("-------登录成功 userID=" + userVO.getUserID() + "  userName=" + userVO.getUserName() + "-----");
    // 判断是否系统管理员
    String minID = userDao.getMinUserID(null);
    if (minID.equals(userVO.getUserID())) {
      userVO.setSysAdmin(true);
    }

    if (!userVO.getOrgID().equals("")) {
      OrgVO orgVO = userDao.getOrgVO(userVO.getOrgID());
      if (orgVO != null) {
        userVO.setOrgCode(orgVO.getOrgCode());
        userVO.setOrgName(orgVO.getOrgName());
        userVO.setParentOrgId(orgVO.getParentID());
      }
    }

    if (!userVO.getEntID().equals("")) {
      Debug.println("companyId=" + userVO.getEntID());
      minID = userDao.getMinUserID(userVO.getEntID());
      if (minID.equals(userVO.getUserID())) {
        userVO.setAdmin(true);
      }
      CompanyDao companyDao = new CompanyDao();
      companyDao.setConnection(dbc);
      CompanyVO companyVO = companyDao.getInfo(userVO.getEntID());
      // A user pointing at a missing company is refused, unlike loginClient, which lets this case
      // through.
      if (companyVO == null) {
        userVO.setLoginMsg("对不起，该用户所属单位不存在，请联系管理员！");
        return userVO;
      }
      if (!judgeCompany(companyVO, dbc.getSysDate())) {
        return userVO;
      }
      userVO.setParentEntID(companyVO.getParentID());
      userVO.setDoamin(companyVO.getDomain());
      userVO.setEntName(companyVO.getCompanyName());
      userVO.setSubCompanyNum(companyDao.getSubCompanyNum(userVO.getEntID()));
      userVO.setEntCode(companyVO.getCompanyCode());
      userVO.setOisID(companyVO.getOisID());
    }
    Debug.println("userID=" + userVO.getUserID() + "   userName=" + userVO.getUserName());

    // An ois ID of "1" clears the request's ois setting; any other value becomes the request's ois
    // ID.
    if (!userVO.getOisID().equals("1")) {
      if (reh != null) {
        reh.setOISID(userVO.getOisID());
      }
    } else {
      if (reh != null) {
        reh.clearOis();
      }
    }
    userVO.setLoginMsg("成功");
    return userVO;
  }

  /**
   * 判断是否要锁定。
   */
  private String judgeLock(String loginName) throws Exception {
    String ret = "对不起,用户名或密码不正确,请重新输入!";
    String[] info = userDao.getFaildByLoginName(loginName);
    // info[0] is the user ID and info[1] the stored failure count; an empty count is treated as 0.
    if (info == null || info[0] == null || info[0].equals("")) {
      return ret;
    }
    if (info[1] == null || info[1].equals("")) {
      info[1] = "0";
    }
    int count = Integer.parseInt(info[1]);
    debug("登录失败" + (count + 1) + "次");
    // 写入失败的业务日志 (like judgeUser's other request steps, only with a request: a socket login has none)
    if (reh != null) {
      BusinessLogVO logVO = new BusinessLogVO();
      logVO.setContent("登录名为 " + loginName + " 的用户于" + reh.getDBC().getSysTime() + "登录失败");
      logVO.setIP(reh.getReq().getRemoteAddr());
      logVO.setType("-1");
      logVO.setUserID(info[0]);
      logVO.setUserName(loginName);
      BusinessLogDao logDao = new BusinessLogDao();
      logDao.setConnection(reh.getDBC());
      Debug.println("加入登录失败业务日志:" + logVO.getContent());
      logDao.add(logVO);
    }

    // Once the account is locked the count is no longer increased.
    if (count > BosConstants.LOGON_FAILD_LOCK_NUM) {
      userDao.lock(info[0]);
      return "对不起，该帐号因多次登录失败被锁定帐户";
    }
    userDao.updateLoginFaildNum(info[0], (count + 1));
    return ret;
  }

  /**
   * Collects the subsystem prefixes of the current user's permissions, the text before the first
   * underscore, each only once; "CRM_VIEW" and "CRM_EDIT" give one "CRM". It returns null when no
   * user is logged in.
   */
  public PBArrayList getSubSysV() {
    PBArrayList v = new PBArrayList();
    try {
      UserInfo userVO = reh.getUserInfo();
      if (userVO == null)
        return null;
      PBArrayList per = userVO.getPermission();
      for (int i = 0; i < per.size(); i++) {
        String tmp = (String) per.get(i);
        int len = tmp.indexOf("_");
        if (len > -1) {
          tmp = tmp.substring(0, len);
          if (!v.contains(tmp))
            v.add(tmp);
        }
      }
      return v;
    } catch (Exception e) {
      new SysException(e).log();
    }
    return v;
  }

  /**
   * Appends to per the upper-cased prefix of each permission that has an underscore, once each;
   * "crm_edit" adds "CRM". The prefixes are gathered into v first so the loop does not read its
   * own additions.
   */
  private void addedSubSysV(PBArrayList per) {
    PBArrayList v = new PBArrayList();
    for (int i = 0; i < per.size(); i++) {
      String tmp = (String) per.get(i);
      tmp = tmp.toUpperCase();
      int len = tmp.indexOf("_");
      if (len != -1) {
        tmp = tmp.substring(0, len);
        if (!v.contains(tmp))
          v.add(tmp);
      }
    }
    for (int i = 0; i < v.size(); i++) {
      per.add(v.get(i));
    }
  }

  /**
   * Stores the permissions on the userVO field, or returns a refusal text when the list is empty
   * or null.
   */
  private String setPer(UserVO vo) throws Exception {
    Debug.println("-------得到权限: userId=" + vo.getUserID() + "  companyId=" + vo.getEntID() + "  oisId=" + vo.getOisID());
    PBArrayList per = getUserPer(vo);
    if (per == null || per.size() == 0) {
      return "用户暂时没有分配权限,不能登录!";
    }
    userVO.setPermission(per);
    for (int i = 0; i < per.size(); i++) {
      Debug.println("&&&&&&&&&&&&&&权限：" + (String) per.get(i));
    }
    return "成功";
  }

  /**
   * The system administrator gets the full list, a company administrator the company's list for
   * its ois ID, and anyone else their own list. A lookup failure returns the empty list made here.
   */
  private PBArrayList getUserPer(UserVO vo) {
    PBArrayList v = new PBArrayList();
    RoleDao roleDao = new RoleDao();
    roleDao.setConnection(dbc);
    try {
      if (vo.isSysAdmin()) {
        // 取模块。系统管理员可以使用这些
        v = roleDao.getUserPer(null, null);
      } else if (vo.isAdmin()) {
        v = roleDao.getCompanyPer(vo.getEntID(), vo.getOisID());
      } else
        v = roleDao.getUserPer(userVO.getUserID(), userVO.getEntID());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return v;
  }

  /**
   * Prints a sample float formatted with thousands grouping and at most three decimals.
   */
  public static void main(String[] args) {
    new ServletHttpReqRes();
    float b = 1.1233335E09F;
    DecimalFormat dFormat = new DecimalFormat();
    dFormat.applyPattern("#,###.###");
    System.out.println(dFormat.format(b));
  }

  /**
   * Caches the lowest company ID and lowest user ID in static constants. Every later instance
   * skips this once SYS_ADMIN_ENT_ID is non-empty, and the two lookups fail independently.
   */
  public void initLogin() {
    if (!SysConstants.SYS_ADMIN_ENT_ID.equals("")) {
      return;
    }
    try {
      CompanyDao cdao = new CompanyDao();
      cdao.setConnection(dbc);
      SysConstants.SYS_ADMIN_ENT_ID = cdao.getMinID();
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      UserDao udao = new UserDao();
      udao.setConnection(dbc);
      SysConstants.SYS_ADMIN_USER_ID = udao.getMinUserID(null);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

}
