/*
 * Turns a login result key into a user-facing message. Unknown keys fall through to a generic
 * unexpected-error message, and a null key throws NullPointerException.
 */
package com.ixvono.pbpm.mes;

public class LoginMesBack {
	/**
	 * 登录消息返回
	 * @param key
	 * @return
	 */
	public static String back(String key) {
		if(key.equals("checkCodeError")){
			return "验证码出错";
		}else if(key.equals("noUser")){
			return "用户不存在或者密码错误";
		}else if(key.equals("isStop")){
			return "此用户已过期，请与管理员联系";
		}else if(key.equals("outFailureNum")){
			return "此用户已被禁用，请与管理员联系";
		}else if(key.equals("userDel")){
			return "此用户已被停用，请与管理员联系";
		}else if(key.equals("userNoValid")){
			return "此用户已被删除，请与管理员联系";
		}else{
			return "发生不可预料的错误";
		}
	}

}
