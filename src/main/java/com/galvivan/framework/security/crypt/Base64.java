/*
 * Converts text to and from MIME Base64. Encoding turns the string into bytes with
 * SysConstants.LOCAL_CODE and decoding turns bytes back with the same charset, so both sides must
 * use it; null input returns null.
 */
package com.galvivan.framework.security.crypt;

import com.galvivan.framework.util.SysConstants;

/**
 * Description : base64转码
 */
public class Base64 {
 /*
  * 编码
  * @param in 需编码字符串
  * @return
  */
  public String BASE64Encode(String in) throws Exception{
	  if(in==null){
		  return null;
	  }
	  // The MIME encoder breaks output into lines of at most 76 characters, and the MIME decoder
	  // skips those line breaks.
	  java.util.Base64.Encoder encoder = java.util.Base64.getMimeEncoder();
	  return encoder.encodeToString(in.getBytes(SysConstants.LOCAL_CODE));
  }
 /*
  * 解码
  * @param in 需解码字符串 
  * @return
  */
  public String BASE64Decode(String in) throws Exception{
	  if(in==null){
		  return null;
	  }
	  java.util.Base64.Decoder decoder = java.util.Base64.getMimeDecoder();
	  byte[] bt = decoder.decode(in);
	  return new String(bt,SysConstants.LOCAL_CODE);
  }

}
