/*
 * Turns a cookie value into a protected string and back. enCode Base64-encodes the text and then
 * DES-encrypts it under cookieKey, and deCode undoes the two steps in reverse order. Null and
 * empty strings are returned unchanged by both methods.
 */
package com.galvivan.framework.security.http;

import com.galvivan.framework.security.crypt.Base64;
import com.galvivan.framework.security.crypt.DES;

/**
 * Description : 对cookie进行加密，以避免信息暴露
 * 首先用BASE64对字符编码，然后用DES密钥算法进行加密
 * Comment : 仅对简单值类型数据进行加密，不能对数组等复杂值进行加密
 */
public class SecureCookie {

	private String cookieKey = "COOKIE_KEY_PLACEHOLDER" ;
	
	private Base64 base64 = new Base64();
	
	/**
	 * 加密字符串
	 * @param in 需加密的字符串
	 * @return 加密后的字符串
	 */
	public String enCode(String in) throws Exception{
		if (in == null) {
			return in;
		}
		if(in.equals("")){
			return in;
		}
		DES des = new DES(cookieKey);
		String value = base64.BASE64Encode(in);
		value = des.encrypt(value);
		return value;
	}
	
	
	/**
	 * 解密字符串
	 * @param in 需解密的字符串
	 * @return 解密后的字符串
	 */
	public String deCode(String in) throws Exception{
		if (in == null) {
			return in;
		}
		if(in.equals("")){
			return in;
		}
		DES des = new DES(cookieKey);
		// Decryption has to come before Base64 decoding, because enCode encoded first and
		// encrypted second.
		String value = des.decrypt(in);
		value = base64.BASE64Decode(value);
		return value;
	}

}
