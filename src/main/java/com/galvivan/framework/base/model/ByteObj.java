package com.galvivan.framework.base.model;

import com.galvivan.framework.util.BosConstants;

/**
 * 字节数组对象的字符串转换类
 *
 * 
 */
public class ByteObj {
	/**
	 * The array is kept by reference, so later changes by the caller show up in getStr.
	 */
	private byte[] byteArr;

	/**构造函数
	 * @param byteArr
	 */
	public ByteObj(byte[] byteArr) {
		this.byteArr = byteArr;
	}

	/**
	 * @return byteArr
	 */
	public byte[] getByteArr() {
		return byteArr;
	}
	
	/**
	 * 设置字节数组
	 * @param byteArr
	 */
	public void setByteArr(byte[] byteArr) {
		this.byteArr = byteArr;
	}
	/**取得对应的字符串值
	 * @return str 字符串
	 * @throws Exception
	 */
	public String getStr() throws Exception{
		if(byteArr==null) return null;
		// Decodes with the charset named by BosConstants.LOCAL_CODE; an unknown name throws.
		return new String(byteArr, BosConstants.LOCAL_CODE);
	}
	
	/**取得对应的字符串值，如果为空则返回长度为0的字符串
	 * @return str 字符串
	 * @throws Exception
	 */
	public String getStrNullReplace() throws Exception{
		// A null array gives "" instead of null.
		String ret=getStr();
		if(ret==null){
			return "";
		}else{
			return ret;
		}
	}
}
