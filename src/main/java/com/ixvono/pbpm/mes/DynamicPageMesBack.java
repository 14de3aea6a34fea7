/*
 * Returns a message only for "saveSuccess"; any other key yields an empty string.
 */
package com.ixvono.pbpm.mes;

public class DynamicPageMesBack {
	/**
	 * 动态页面的提示返回类
	 * @param key
	 * @return
	 */
	public static String back(String key){
		if(key.equals("saveSuccess")){
			return "动态页面保存成功";
		}
		return "";
	}
}
