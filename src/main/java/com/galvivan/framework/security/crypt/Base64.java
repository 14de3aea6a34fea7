package com.galvivan.framework.security.crypt;

import com.galvivan.framework.util.SysConstants;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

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
	  BASE64Encoder encoder = new BASE64Encoder();
	  return encoder.encode(in.getBytes(SysConstants.LOCAL_CODE));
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
	  BASE64Decoder decoder = new BASE64Decoder(); 
	  byte[] bt = decoder.decodeBuffer(in);
	  return new String(bt,SysConstants.LOCAL_CODE);
  }

}
