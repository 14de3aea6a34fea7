/*
 * Runs check.numTrim over the whole biz text while a fun.getNumTrim( call is present and its
 * argument holds no other fun. call. The argument is resolved through tools.getParamKey, but the
 * shown code passes only biz to numTrim, not that resolved value.
 */
package com.galvivan.runtime.replace.fun;

import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.runtime.replace.biz.BaseFun;

public class GetNumTrim extends BaseFun {
	
	@Override
	public String excute(String biz, ServletHttpReqRes reh, QueryParam result, boolean htmlEncode) throws Exception {
		dbUtil = new DBUtil(reh.getDBC().getConfig());
		
		boolean isLastBiz = false;
		while (!isLastBiz && biz.indexOf("fun.getNumTrim(") != -1) {
			// 15 is the length of fun.getNumTrim( so the argument text begins after the opening
			// parenthesis.
			int lengthOfplanStartTagIndex = 15;
			int planStartTagIndex = biz.indexOf("fun.getNumTrim(");
			int valueEndTagIndex = tools.getEndPosition(biz.substring(planStartTagIndex+lengthOfplanStartTagIndex, biz.length()));
			
			isLastBiz = true;
			if (valueEndTagIndex != -1) {
				String funParam = biz.substring(planStartTagIndex+lengthOfplanStartTagIndex, planStartTagIndex+lengthOfplanStartTagIndex+valueEndTagIndex);
				
				if(funParam.indexOf("fun.")==-1){
					
					funParam = tools.getParamKey(funParam);
					
					try {
						// numTrim receives the entire text, not the span of this call, so any
						// removal of the call itself is up to numTrim.
						biz = check.numTrim(biz);
					} catch (Exception e) {
						// On failure only this call's span is replaced with 错误.
						biz = tools.replaceStr(biz, "错误", planStartTagIndex, planStartTagIndex+lengthOfplanStartTagIndex+valueEndTagIndex);
					}
					
					isLastBiz = false;
				}
			}
		}
		
		return biz;
	}
}
