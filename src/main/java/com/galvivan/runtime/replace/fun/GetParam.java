/*
 * Replaces each fun.getParam(key) call in the biz text with the value stored under that key in the
 * map from SysParamBiz.getHash(). The key is resolved through tools.getParamKey, and the value is
 * HTML-encoded when htmlEncode is set. Each pass takes the first remaining call, and a call whose
 * argument holds another fun. call stops the loop and stays in place.
 */
package com.galvivan.runtime.replace.fun;

import com.galvivan.application.support.biz.SysParamBiz;
import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.runtime.replace.biz.BaseFun;

/**
 * 获取后台参数值
 * 
 */
public class GetParam extends BaseFun {
	
	@Override
	public String excute(String biz, ServletHttpReqRes reh, QueryParam result, boolean htmlEncode) throws Exception {
		dbUtil = new DBUtil(reh.getDBC().getConfig());
		
		boolean isLastBiz = false;
		while (!isLastBiz && biz.indexOf("fun.getParam(") != -1) {
			// 13 is the length of fun.getParam( so the argument text begins after the opening
			// parenthesis.
			int lengthOfplanStartTagIndex = 13;
			int planStartTagIndex = biz.indexOf("fun.getParam(");
			int valueEndTagIndex = tools.getEndPosition(biz.substring(planStartTagIndex+lengthOfplanStartTagIndex, biz.length()));

			// Only a replacement below resets this flag, so an unmatched end or a nested call ends
			// the loop.
			isLastBiz = true;
			if (valueEndTagIndex != -1) {
				String funParam = biz.substring(planStartTagIndex+lengthOfplanStartTagIndex, planStartTagIndex+lengthOfplanStartTagIndex+valueEndTagIndex);
				
				if(funParam.indexOf("fun.")==-1){
					
					funParam = tools.getParamKey(funParam);
					
					String p = (String) SysParamBiz.getHash().get(funParam);
					// A key that is missing from the map gives null, which becomes an empty
					// string, so the call is removed rather than shown as null.
					if (p == null) {
						p = "";
					}
					try {
						// The htmlEncode flag from the caller decides whether the value goes into
						// the text as it is or through CheckData.htmlEncode.
						if(!htmlEncode){
							biz = tools.replaceStr(biz,p, planStartTagIndex, planStartTagIndex+lengthOfplanStartTagIndex+valueEndTagIndex);
						}else{
							biz = tools.replaceStr(biz, CheckData.htmlEncode(p), planStartTagIndex, planStartTagIndex+lengthOfplanStartTagIndex+valueEndTagIndex);
						}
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
