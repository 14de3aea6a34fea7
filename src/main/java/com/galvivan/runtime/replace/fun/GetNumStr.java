/*
 * Replaces each fun.getNumStr(n) call in the biz text with the text that CheckData.getCheckStr
 * returns for n read as an int. Each pass takes the first remaining call and resolves its argument
 * through tools.getParamKey. A call whose argument holds another fun. call stops the loop and is
 * left unreplaced.
 */
package com.galvivan.runtime.replace.fun;

import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.runtime.replace.biz.BaseFun;

/**
 * 对数字类型作描述
 * 
 */
public class GetNumStr extends BaseFun {
	
	@Override
	public String excute(String biz, ServletHttpReqRes reh, QueryParam result, boolean htmlEncode) throws Exception {
		dbUtil = new DBUtil(reh.getDBC().getConfig());
		
		boolean isLastBiz = false;
		while (!isLastBiz && biz.indexOf("fun.getNumStr(") != -1) {
			// 14 is the length of fun.getNumStr( so the argument text begins after the opening
			// parenthesis.
			int lengthOfplanStartTagIndex = 14;
			int planStartTagIndex = biz.indexOf("fun.getNumStr(");
			int valueEndTagIndex = tools.getEndPosition(biz.substring(planStartTagIndex+lengthOfplanStartTagIndex, biz.length()));
			
			// Only a replacement below resets this flag, so an unmatched end or a nested call ends
			// the loop.
			isLastBiz = true;
			if (valueEndTagIndex != -1) {
				String funParam = biz.substring(planStartTagIndex+lengthOfplanStartTagIndex, planStartTagIndex+lengthOfplanStartTagIndex+valueEndTagIndex);
				
				if(funParam.indexOf("fun.")==-1){
					
					funParam = tools.getParamKey(funParam);
					
					try {
						// Integer.parseInt takes only a plain integer, so a resolved value such as
						// 12a or 3.5 throws, and the call becomes 错误.
						biz = tools.replaceStr(biz, CheckData.getCheckStr(Integer.parseInt(funParam)), planStartTagIndex, planStartTagIndex+lengthOfplanStartTagIndex+valueEndTagIndex);
					} catch (Exception e) {
						biz = tools.replaceStr(biz, "错误", planStartTagIndex, planStartTagIndex+lengthOfplanStartTagIndex+valueEndTagIndex);
					}
					
					isLastBiz = false;
				}
			}
		}
		
		return biz;
	}
}
