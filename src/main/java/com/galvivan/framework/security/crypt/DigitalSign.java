/*
 * Creates RSA key pairs and signs or checks byte streams with MD5withRSA. keyPair returns the
 * encoded private key (PKCS#8) at index 0 and the public key (X.509) at index 1. sign needs the
 * first of these and verifyFile the second, because each rebuilds its key with the matching spec.
 * Both read their streams fully into memory through getbytes before updating the Signature.
 */
package com.galvivan.framework.security.crypt;

import com.galvivan.framework.util.SysException;
import com.galvivan.java.lang.BDebug;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class DigitalSign {

	private static final String CLASSPATH = "com.ixtaRel.framework.security.crypt";

	private static final String designer = "chl";

	/**
	 * Copies the stream in chunks of up to 1024 bytes until read returns -1. An empty stream gives
	 * a zero-length array, and the stream is left open.
	 */
	public byte[] getbytes(InputStream in) throws Exception {
		byte buf[] = new byte[1024];
		ByteArrayOutputStream tmpbyte = new ByteArrayOutputStream();
		int len = -1;
		while ((len = in.read(buf)) != -1) {
			tmpbyte.write(buf, 0, len);
		}
		buf = tmpbyte.toByteArray();

		return buf;
	}

	/**
	 * When generation fails, including a null keySeed, the error is logged and both entries of the
	 * returned array stay null, so callers must check them.
	 */
	public byte[][] keyPair(String keySeed) {

		byte key[][] = new byte[2][];
		String[] keys = null;

		try {

			// KeyPairGenerator is an abstract class providing functionality
			// of a key pair generator, e.g. DSA or RSA key pairs.
			// To create a KeyPairGenerator object for a certain type of key pair,
			// Use the static getInstance() method of this class

			KeyPairGenerator keyGen = KeyPairGenerator.getInstance("RSA");
			// keySeed only supplements the random source's own seeding, so the key pair cannot be rebuilt from it
			SecureRandom random = new SecureRandom();

			// getBytes uses the platform default charset, so the same seed text can yield
			// different seed bytes on different platforms.
			random.setSeed(keySeed.getBytes());

			// A 2048-bit modulus makes each signature from this pair 256 bytes long.
			keyGen.initialize(2048, random);

			KeyPair pair = keyGen.generateKeyPair();
			PrivateKey priv = pair.getPrivate();
			PublicKey publ = pair.getPublic();

			key[0] = priv.getEncoded();
			key[1] = publ.getEncoded();
		} catch (Exception e) {
			BDebug.println(e.getMessage());
			new SysException(e).log();
		}

		return key;
	}

	public InputStream sign(InputStream data, byte[] privatekey) {

		byte[] sig = null;

		try {
			PKCS8EncodedKeySpec pubKeySpec = new PKCS8EncodedKeySpec(privatekey);

			/** @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
			* * * @@@ 注意：这里取出 来的是PKCS8EncodedKeySpec对象，要将它再转换成
			* 系统的密钥Key对象-->PrivateKey@@@
			* @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@*/

			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			PrivateKey priKey = keyFactory.generatePrivate(pubKeySpec);

			Signature rsa = Signature.getInstance("MD5withRSA");
			rsa.initSign(priKey);

			byte[] signfile = getbytes(data);
			rsa.update(signfile);
			sig = rsa.sign();

		} catch (Exception e) {
			new SysException(e).log();
			// Unlike verifyFile, a failure here is rethrown after logging, so callers never
			// receive a stream built from a null signature.
			throw new IllegalStateException(e);
		}

		return new ByteArrayInputStream(sig);
	}

	public boolean verifyFile(InputStream datain, InputStream signin, byte[] publickey) {

		boolean verifies = false;

		try {
			X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(publickey);

			/** @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
			 * @@@ 注意：这里只是一个将二进制字节信息转换成系统的密钥对象的方法@@@@ 
			 * 这点特别要注意：不要将它与PKCS8编码的key规范弄混淆，
			 * 这个和PKCS8是完全两个东西 @@@
			 * @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@*/

			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			PublicKey pubKey = keyFactory.generatePublic(pubKeySpec);

			Signature sig = Signature.getInstance("MD5withRSA");
			sig.initVerify(pubKey);

			byte[] signfile = getbytes(datain);

			sig.update(signfile);

			byte[] signindata = getbytes(signin);

			// Returns false when the signature does not match. Errors such as a malformed key or
			// unreadable stream are caught above, so they also end as false.
			verifies = sig.verify(signindata);

			BDebug.println("签名验证为 : " + verifies);

		} catch (Exception e) {
			new SysException(e).log();
		}

		return verifies;
	}

}
