/*
 * Wraps HttpSession reads and writes so that String values are encrypted with Crypt when stored
 * and decrypted when read, all under one static key. This includes strings nested inside String
 * arrays. Values must be stored through setAttribute to be read back with getAttribute. A plain
 * string stored directly in the session would be passed to decryption as if it were ciphertext.
 */
package com.galvivan.framework.security.http;

import com.galvivan.framework.security.crypt.Crypt;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.servlet.http.HttpSession;

/**
 * Description : 对SESSION中所有字符串进行加密进行传送和存储
 * Comment : 要处理值为各类对象的情况
 */
public class SecureSession {
	private static String randkey = "SESSION_KEY_PLACEHOLDER";


	public static Object getAttribute(HttpSession session, String key)
	{
	  Object value = session.getAttribute(key);
	  value = loopCrypt(value, 0);
	  return value;
	 }

	 public static void setAttribute(HttpSession session, String key, Object value)
	 {
		 value = loopCrypt(value, 1);
	  session.setAttribute(key, value);
	 }


	 private static Object loopCrypt(Object ob, int type)
	 {
	  if(ob==null){
	   return null;
	  }
	  String classname = ob.getClass().getName();
	  // A String[] passes both tests because its class name contains String, so its elements are
	  // processed. A plain Object[] or an Integer fails the name test and is returned as it is.
	  if (classname.indexOf("String") == -1 || !(ob instanceof String || ob instanceof Object[])) {//类名不含String或既非字符串也非数组则原样返回
	   return ob;
	  }
	  else if (!(ob instanceof String)) {//字符串数组则逐个处理
	   // Works on a clone so the caller's array is not changed; each element is replaced by its
	   // processed value.
	   Object[] copy = ((Object[]) ob).clone();
	   for (int i = 0; i < copy.length; i++)
	    copy[i] = loopCrypt(copy[i], type);
	   return copy;
	  }
	  else{
			try{
				if(type==1){//加密

					String temp = (String)ob;
					ByteArrayInputStream in = new ByteArrayInputStream(temp.getBytes());

					Crypt encrypt = new Crypt();
					InputStream out = encrypt.encrypt(in,randkey);
					// The whole result is read in one call, into a buffer sized by available().
					int len = out.available();
					byte[] buf = new byte[len];
					out.read(buf);					
					// ISO-8859-1 maps every byte to exactly one char, so the cipher bytes survive
					// as a String. Decryption reverses this with the same charset.
					ob =  new String(buf,"ISO-8859-1");

					
				}else{//解密

					String temp = (String)ob;

					ByteArrayInputStream in = new ByteArrayInputStream(temp.getBytes("ISO-8859-1"));

					Crypt decrypt = new Crypt();
					InputStream out = decrypt.decrypt(in,randkey);
					int len = out.available();
					byte[] buf = new byte[len];
					out.read(buf);
					ob =  new String(buf);
				}				
			}catch(Exception e){
				// On failure the input string is returned unchanged.
				new SysException(e).log();
			}			
			Debug.println("ob is " + ob);
			return ob;
	  }
	 }

}
