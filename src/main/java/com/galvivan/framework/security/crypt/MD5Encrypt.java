package com.galvivan.framework.security.crypt;

import java.security.MessageDigest;

/**
 * Description : MD5 摘要, 用于口令保存与比对(32位小写十六进制)
 */
public class MD5Encrypt {

	public String MD5Encode(String origin) {
		if (origin == null) {
			return null;
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(origin.getBytes("UTF-8"));
			return Crypt.toHex(digest);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
