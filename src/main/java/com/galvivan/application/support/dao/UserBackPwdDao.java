/*
 * Keeps password-recovery check codes in BOS_T_BAK_USER_PWD. Each row ties a mail to a login name,
 * a check code and a creation date. getVO looks a row up by mail, and getMail finds the mail from
 * a login name plus check code. delete removes the row for a mail.
 */
package com.galvivan.application.support.dao;

import com.galvivan.application.support.domain.UserBackPwdVO;
import com.galvivan.framework.base.dao.BaseDao;

public class UserBackPwdDao extends BaseDao {
	public String add(UserBackPwdVO vo) throws Exception {
		// Any earlier row for this mail is removed first, so after add only the newest check code
		// for the mail is stored.
		String sql = "delete BOS_T_BAK_USER_PWD where mail='#'";
		dbc.deleteDB(makeUp.makeUp(vo.getMail(), sql));
		sql = "insert into BOS_T_BAK_USER_PWD(MAIL,check_code,LOGIN_NAME,CREATE_DATE) values('#','#','#',"+util.getsysdateField()+")";
		String[] key = {vo.getMail(),vo.getCheckCode(),vo.getLoginName()};
		dbc.insertDB(makeUp.makeUp(key, sql));
		return getReturn(null);
	}
	
	public UserBackPwdVO getVO(String mail) throws Exception {
		// The creation date comes back formatted by util.getyyyymmdd. list[0..2] follow the column
		// order of this select.
		String sql = "select check_code,LOGIN_NAME,"+util.getyyyymmdd("CREATE_DATE")+" from BOS_T_BAK_USER_PWD where mail='#'";
		String[] list = dbc.getList(makeUp.makeUp(mail, sql));
		// Returns null when no row exists for the mail, so callers must check for null before
		// using the VO.
		if (list == null || list.length < 1)
			return null;
		UserBackPwdVO vo = new UserBackPwdVO();
		vo.setMail(mail);
		vo.setCheckCode(list[0]);
		vo.setLoginName(list[1]);
		vo.setCreateDate(list[2]);
		return vo;
	}
	
	public String delete(String mail) throws Exception {
		String sql = "delete BOS_T_BAK_USER_PWD where mail='#'";
		dbc.deleteDB(makeUp.makeUp(mail, sql));
		return getReturn(null);
	}
	
	public String getMail(String loginName,String checkCode) throws Exception {
		String sql = "select mail from BOS_T_BAK_USER_PWD where LOGIN_NAME='#' and check_code='#'";
		String[] key = {loginName,checkCode};
		return dbc.getList0(makeUp.makeUp(key, sql));
	}
}
