/*
 * Runs a DES round trip: it loads a key from a fixed file path, encrypts a short string, decrypts
 * the result and prints the recovered text.
 */
package com.galvivan.framework.sso.simple.test;

import com.galvivan.framework.sso.simple.security.EncryptAlgorithm;
import com.galvivan.framework.sso.simple.security.Encryption;

/**
 * 
 * DES加密算法测试
 * 
 *
 */
public class TestEncyption {

	public static void main(String[] args) {
		 String strFilePath = "e:\\deskey.tex";
		  //加密
		  Encryption e = Encryption.getInstance(EncryptAlgorithm.DES);
		  
		  // Both encrypt and decrypt below rely on the key imported here.
		  e.importSecretKey(strFilePath);
		  byte[] cipherText = e.encrypt("my nane".getBytes());
		  byte[] plainText = e.decrypt(cipherText);
		  System.out.println("the plain text:" + new String(plainText));

	}

}
