/*
 * Converts between a Param and one text record of the form key$|$type$|$overTime$|$zip$|$value;
 * makeUp writes the record and parse reads it back.
 */
package com.galvivan.cluster.memcache;

import com.galvivan.cluster.memcache.model.Param;
import com.galvivan.framework.util.Debug;

public class Parse {
	
	public Parse(){
		
	}
	
	
	/**
	 * Peels off four fields, each ending at the next separator, and keeps the rest as the value,
	 * which may itself contain the separator. Example: "a$|$1$|$60$|$0$|$x$|$y" gives key a, type
	 * 1, overTime 60, zip 0, value "x$|$y". A missing separator makes indexOf return -1 and
	 * substring throw, and a non-numeric type, overTime or zip throws NumberFormatException.
	 */
	public Param parse(String str)throws Exception{
		if(str == null)throw new Exception("字符串为空,无法解析");
		Debug.println("Parse " + str);
		Param param = new Param();
		
		int index = str.indexOf(Constants.UNION);
		param.setKey(str.substring(0, index));
		str = str.substring(index + Constants.UNION.length(), str.length());
		
		index = str.indexOf(Constants.UNION);
		param.setType(Integer.parseInt(str.substring(0, index)));
		str = str.substring(index + Constants.UNION.length(), str.length());
		
		index = str.indexOf(Constants.UNION);
		param.setOverTime(Integer.parseInt(str.substring(0, index)));
		str = str.substring(index + Constants.UNION.length(), str.length());
		
		index = str.indexOf(Constants.UNION);
		param.setZip(Integer.parseInt(str.substring(0, index)));
		str = str.substring(index + Constants.UNION.length(), str.length());

		param.setValue(str);
		
		Debug.println(param.getKey() + "=" +param.getValue());
		
		return param;
		
	}
	
	/**
	 * 拼成 键$|$类型$|$过期时间$|$压缩标志$|$值
	 */
	public String makeUp(Param param)throws Exception{
		if(param == null)throw new Exception("不合法的参数");
		// A null key or value is written as nothing, so parse hands it back as an empty string
		// rather than null.
		String str = "";
		if(param.getKey() != null)
			str = param.getKey();
		
		str += Constants.UNION + param.getType() + Constants.UNION + param.getOverTime() + Constants.UNION + param.getZip() + Constants.UNION;
		if(param.getValue() != null)
			str += param.getValue();
		return str;
		
	}

}
