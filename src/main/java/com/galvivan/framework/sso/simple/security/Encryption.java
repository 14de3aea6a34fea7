package com.galvivan.framework.sso.simple.security;

import java.io.File;
import java.nio.file.Files;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 对称加密(DES). 密钥文件(如 SYSTEM/KEY/simplesso.tex)的前8个字节即为密钥.
 */
public class Encryption {
	private EncryptAlgorithm algorithm;
	private SecretKeySpec key;

	private Encryption(EncryptAlgorithm algorithm) {
		this.algorithm = algorithm;
	}

	public static Encryption getInstance(EncryptAlgorithm algorithm) {
		return new Encryption(algorithm);
	}

	/**
	 * 读入密钥文件
	 */
	public void importSecretKey(String path) {
		try {
			byte[] b = Files.readAllBytes(new File(path).toPath());
			key = new SecretKeySpec(b, 0, 8, algorithm.toString());
		} catch (Exception e) {
			throw new IllegalStateException("secret key file " + path + ": " + e.getMessage(), e);
		}
	}

	public byte[] encrypt(byte[] in) {
		return doFinal(Cipher.ENCRYPT_MODE, in);
	}

	public byte[] decrypt(byte[] in) {
		return doFinal(Cipher.DECRYPT_MODE, in);
	}

	private byte[] doFinal(int mode, byte[] in) {
		try {
			Cipher cipher = Cipher.getInstance(algorithm.toString());
			cipher.init(mode, key);
			return cipher.doFinal(in);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
