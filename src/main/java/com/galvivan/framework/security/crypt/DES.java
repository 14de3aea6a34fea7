package com.galvivan.framework.security.crypt;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Description : DES 字符串加密/解密, 密文为十六进制字符串
 */
public class DES {
	private SecretKeySpec key;

	public DES(String key) throws Exception {
		this.key = Crypt.desKey(key);
	}

	public String encrypt(String in) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return Crypt.toHex(cipher.doFinal(in.getBytes("UTF-8")));
	}

	public String decrypt(String in) throws Exception {
		byte[] b = new byte[in.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(in.substring(2 * i, 2 * i + 2), 16);
		}
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key);
		return new String(cipher.doFinal(b), "UTF-8");
	}
}
