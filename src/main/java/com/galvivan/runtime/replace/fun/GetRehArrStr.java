/*
 * Replaces each fun.getRehArrStr(name) call in the biz text with the string that reh.getArrStr
 * returns for that name, HTML-encoded when htmlEncode is set. The argument is resolved through
 * tools.getParamKey before the nested-call test. Each pass takes the first remaining call, and a
 * call whose argument holds another fun. call stops the loop.
 */
package com.galvivan.runtime.replace.fun;

import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.runtime.replace.biz.BaseFun;

/**
 * <p>
 * Note:多行数据复值
 * </p>
 */
public class GetRehArrStr extends BaseFun {
	
	@Override
	public String excute(String biz, ServletHttpReqRes reh, QueryParam result, boolean htmlEncode) throws Exception {
		dbUtil = new DBUtil(reh.getDBC().getConfig());
		
		boolean isLastBiz = false;
		while (!isLastBiz && biz.indexOf("fun.getRehArrStr(") != -1) {
			// 17 is the length of fun.getRehArrStr( so the argument text begins after the opening
			// parenthesis.
			int lengthOfplanStartTagIndex = 17;
			int planStartTagIndex = biz.indexOf("fun.getRehArrStr(");
			int valueEndTagIndex = tools.getEndPosition(biz.substring(planStartTagIndex+lengthOfplanStartTagIndex, biz.length()));

			// Only a replacement below resets this flag, so an unmatched end or a nested call ends
			// the loop.
			isLastBiz = true;
			if (valueEndTagIndex != -1) {
				String funParam = biz.substring(planStartTagIndex+lengthOfplanStartTagIndex, planStartTagIndex+lengthOfplanStartTagIndex+valueEndTagIndex);
				
				funParam = tools.getParamKey(funParam);
				
				if(funParam.indexOf("fun.")==-1){
					// No try wraps this, so an exception from getArrStr or from encoding leaves
					// excute and writes no 错误 marker.
					String p = reh.getArrStr(funParam);
					if(!htmlEncode){
						biz = tools.replaceStr(biz, p, planStartTagIndex, planStartTagIndex+lengthOfplanStartTagIndex+valueEndTagIndex);
					}else{
						biz = tools.replaceStr(biz, CheckData.htmlEncode(p), planStartTagIndex, planStartTagIndex+lengthOfplanStartTagIndex+valueEndTagIndex);
					}
					isLastBiz = false;
				}
			}
		}
		
		return biz;
	}
}
