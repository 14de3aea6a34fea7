/*
 * Holds the login validation messages for an empty login name, password or check code and for a
 * check code that does not match.
 */
package com.ixvono.pbpm.conf;

public class PbpmValueConstants {

	public final static String LOGIN_MESSAGE_VALIDATE_LOGIN_NAME_IS_NULL = "用户名为空!";
	public final static String LOGIN_MESSAGE_VALIDATE_PASSWORD_IS_NULL = "密码为空!";
	public final static String LOGIN_MESSAGE_VALIDATE_CHECKCODE_IS_NULL = "验证码为空!";
	public final static String LOGIN_MESSAGE_VALIDATE_CHECKCODE_IS_UNVALID = "验证码不匹配!";
}
