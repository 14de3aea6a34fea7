/*
 * Checks an admin login form. validateInfo requires a name, a password and a check code, and it
 * compares the check code with the one kept in the session, setting loginMessage on each failure.
 * login then accepts only the fixed admin name and password. A wrong name or password returns
 * "login" without setting a message.
 */
package com.ixvono.pbpm.action;

import com.ixvono.pbpm.action.base.BaseAction;
import com.ixvono.pbpm.base.BaseFunction;

public class PbpmLoginAction extends BaseAction {

	private static final String className = PbpmLoginAction.class.getName();
	
	private String loginName;
	
	private String passward;
	
	private String checkCode;
	
	private String loginMessage;

	

	public String getLoginMessage() {
		return loginMessage;
	}

	public void setLoginMessage(String loginMessage) {
		this.loginMessage = loginMessage;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getPassward() {
		return passward;
	}

	public void setPassward(String passward) {
		this.passward = passward;
	}

	public String login(){
		if(this.validateInfo()==false){
			return "login";
		}else{
			// getLoginName cannot be null here, because validateInfo has already rejected an empty
			// name.
			if(this.getLoginName().equals("admin")&&"<ADMIN_PASSWORD>".equals(this.getPassward())){
				return "success";
			}else{
				return "login";
			}
		}
	}
	
	//后台验证用户信息的数据的合法性
	private boolean validateInfo(){
		if(BaseFunction.checkStrEmpty(this.getLoginName())){
			this.setLoginMessage("用户名为空!");
			return false;
		}
		if(BaseFunction.checkStrEmpty(this.getPassward())){
			this.setLoginMessage("密码为空!");
			return false;
		}
		if(BaseFunction.checkStrEmpty(this.getCheckCode())){
			this.setLoginMessage("验证码为空!");
			return false;
		}
		String sessionCheckCode = BaseFunction.transitionObjectToStringAndTrim(this.getRequest().getSession().getAttribute("validate_code"));
		// The session code is removed before the comparison, so each generated code can be checked
		// only once and a retry needs a new code.
		this.getRequest().getSession().removeAttribute("validate_code");
		// Both sides are trimmed before they are compared.
		if(!BaseFunction.equalsStringTrim(this.getCheckCode(),sessionCheckCode))
		{
			this.setLoginMessage("验证码不匹配!");
			return false;
		}
		return true;
	}

	public String getCheckCode() {
		return checkCode;
	}

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}
}
