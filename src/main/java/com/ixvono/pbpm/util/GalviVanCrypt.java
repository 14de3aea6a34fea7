/*
 * Scrambles text reversibly. doGalviVanCrypt reverses each full ten-character block and is its own
 * inverse. doEncoder applies it and then XMLUtil's string encoding; doDecoder undoes these in
 * reverse order. Empty input gives "" from each method.
 */
package com.ixvono.pbpm.util;

import com.galvivan.framework.xml.biz.XMLUtil;
import com.ixvono.pbpm.base.BaseFunction;

/**
 * 加密解密类
 */
public class GalviVanCrypt {
	private XMLUtil xu = new XMLUtil();
	/**
	 * 加密用
	 */
	public  String doEncoder(String content){
		if(BaseFunction.checkStrEmpty(content)){
			return "";
		}
		content = xu.doEncodeStr(doGalviVanCrypt(content));
		return content;
	}
	/**
	 * 解密用
	 */
	public String doDecoder(String content){
		if(BaseFunction.checkStrEmpty(content)){
			return "";
		}
		content = doGalviVanCrypt(xu.doDecodeStr(content));
		return content;
	}
	/**
	 * PowerBOS加密解密算法（10个字符切割，然后逆序）
	 */
	public String doGalviVanCrypt(String content){
		if(BaseFunction.checkStrEmpty(content)){
			return "";
		}
		StringBuilder sb = new StringBuilder(content);
		StringBuilder result = new StringBuilder();
		// The test is strictly greater than 10, so the final block of up to ten characters stays
		// unreversed: "abcdefghijkl" becomes "jihgfedcbakl", and a ten-character string comes back
		// unchanged.
		while(sb.length() > 10){
			result.append(new StringBuilder(sb.substring(0,10)).reverse());
			sb.delete(0,10);
		}
		result.append(sb);
		return result.toString();
	}
}
