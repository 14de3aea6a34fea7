/*
 * Checks a login form: hashes the submitted password with MD5, loads the matching user by login
 * name and hash, then stops at the first failed check with a LoginMesBack message. The checks run
 * in order: no user, outside the start–end date window, too many failures, state not 1, not
 * approved. Passing every check returns SUCCESS, and loginOut ends the session.
 */
package com.ixvono.pbpm.action;

import com.ixvono.pbpm.action.base.BaseAction;
import com.ixvono.pbpm.bean.PbpmTUser;
import com.ixvono.pbpm.biz.PbpmLoginBiz;
import com.ixvono.pbpm.mes.LoginMesBack;
import com.ixvono.pbpm.util.DateUtil;
import com.galvivan.framework.security.crypt.MD5Encrypt;

import java.util.Date;

public class LoginAction extends BaseAction {
	private static final String className = LoginAction.class.getName();
	private PbpmLoginBiz pbpmLoginBiz;
	private PbpmTUser pbpmTUser;
	
	public PbpmLoginBiz getPbpmLoginBiz() {
		return pbpmLoginBiz;
	}
	public void setPbpmLoginBiz(PbpmLoginBiz pbpmLoginBiz) {
		this.pbpmLoginBiz = pbpmLoginBiz;
	}
	public PbpmTUser getPbpmTUser() {
		return pbpmTUser;
	}
	public void setPbpmTUser(PbpmTUser pbpmTUser) {
		this.pbpmTUser = pbpmTUser;
	}
	public String login(){
		//封装对象
		pbpmTUser.setLoginPwd(new MD5Encrypt().MD5Encode(pbpmTUser.getLoginPwd()));  //MD5加密密码
		pbpmTUser=pbpmLoginBiz.getPbpmTUserByLoginNameAndPassword(pbpmTUser);
		//用户名不存在
		if(pbpmTUser==null){
			this.setMessage(LoginMesBack.back("noUser"));
			return ERROR;
		}
		//是否暂停使用
		Date cusDate = DateUtil.getCurrentDate();
		// The date window is checked only when both dates are set; a user with either date null
		// passes this step.
		if(pbpmTUser.getStartDate()!=null && pbpmTUser.getEndDate()!=null){
			if(pbpmTUser.getStartDate().after(cusDate) || pbpmTUser.getEndDate().before(cusDate)){
				this.setMessage(LoginMesBack.back("isStop"));
				return ERROR;
			}
		}
		//超出登陆失败次数
		long faildNum=pbpmTUser.getFaildNum()==null?0:pbpmTUser.getFaildNum();
		// A null count is treated as 0; the limit is strict, so 3 failures still pass and 4 are
		// refused.
		if(faildNum >3){
			this.setMessage(LoginMesBack.back("outFailureNum"));
			return ERROR;
		}
		if(!pbpmTUser.getState().equals(new Long(1))){
			this.setMessage(LoginMesBack.back("userDel"));
			return ERROR;
		}
		//用户是否审核通过
		if(!pbpmTUser.getIsValid().equals(new Long(1))){
			this.setMessage(LoginMesBack.back("userNoValid"));
			return ERROR;
		}
		return SUCCESS;
	}
	/**
	 * 注销
	 * @return
	 */
	public String loginOut(){
		getSession().invalidate(); 
		return SUCCESS;
	}
}
