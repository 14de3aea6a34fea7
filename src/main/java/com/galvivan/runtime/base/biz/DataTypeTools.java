/*
 * Converts strings to Date, Integer or Long. Null or blank input, and any parse failure, return
 * null, and failures are logged.
 */
package com.galvivan.runtime.base.biz;

import com.galvivan.framework.data.DateUtil;
import com.galvivan.java.lang.BDebug;

import java.util.Date;

// 将字符串转换为标准对象的工具
public class DataTypeTools {
	public DataTypeTools(){}
	
	public Date strToDate(String ins){
		if(ins==null||ins.trim().equals("")){
			return null;
		}
		try{
			// Parsing is delegated to DateUtil with "-" as the separator.
			Date ret = DateUtil.parseStringToDate(ins, "-");
			return ret;
		}catch(Exception e){
			BDebug.println(ins+" change to date error");
			return null;
		}
	}
	
	public Integer strToInt(String ins){
		if(ins==null||ins.trim().equals("")){
			return null;
		}
		try{
			// Integer.valueOf does not trim, so " 12" or "3000000000" throw and give null.
			Integer ret = Integer.valueOf(ins);
			return ret;
		}catch(Exception e){
			BDebug.println(ins+" change to Int error");
			return null;
		}
		
	}
	
	public Long strToLong(String ins){
		if(ins==null||ins.trim().equals("")){
			return null;
		}
		try{
			// Out-of-range or padded input such as " 5" also ends in null.
			Long ret = Long.valueOf(ins);
			return ret;
		}catch(Exception e){
			BDebug.println(ins+" change to Long error");
			return null;
		}
		
	}
}
