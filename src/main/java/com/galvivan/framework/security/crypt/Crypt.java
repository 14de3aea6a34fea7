package com.galvivan.framework.security.crypt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Description : 流加密/解密(DES, 密钥为字符串, null 时用内置密钥) 及口令摘要(SHA-1)
 */
public class Crypt {
	private static final String DEFAULT_KEY = Crypt.class.getName();

	public InputStream encrypt(InputStream in, String key) throws IOException {
		return doFinal(Cipher.ENCRYPT_MODE, in, key);
	}

	public InputStream decrypt(InputStream in, String key) throws IOException {
		return doFinal(Cipher.DECRYPT_MODE, in, key);
	}

	/**
	 * 口令摘要: SHA-1, 40位小写十六进制
	 */
	public String passEncrypt(String pass) throws Exception {
		return toHex(MessageDigest.getInstance("SHA-1").digest(pass.getBytes("UTF-8")));
	}

	private InputStream doFinal(int mode, InputStream in, String key) throws IOException {
		if (key == null) {
			key = DEFAULT_KEY;
		}
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		byte[] buf = new byte[2048];
		for (int n; (n = in.read(buf)) != -1;) {
			bout.write(buf, 0, n);
		}
		in.close();
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(mode, desKey(key));
			return new ByteArrayInputStream(cipher.doFinal(bout.toByteArray()));
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	/** 字符串密钥 -> DES 密钥(取其 MD5 的前8字节) */
	static SecretKeySpec desKey(String key) throws Exception {
		byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
		return new SecretKeySpec(md5, 0, 8, "DES");
	}

	static String toHex(byte[] b) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			String hex = Integer.toHexString(b[i] & 0xff);
			if (hex.length() == 1)
				sb.append('0');
			sb.append(hex);
		}
		return sb.toString();
	}
}
