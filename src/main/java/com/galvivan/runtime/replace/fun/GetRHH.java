/*
 * Replaces each fun.getRHH(x) call in the biz text with the result of MyString.replaceHH applied
 * to x. Each pass takes the first remaining call and resolves the argument through
 * tools.getParamKey before converting it. A call whose argument holds another fun. call stops the
 * loop and is left unreplaced.
 */
package com.galvivan.runtime.replace.fun;

import com.galvivan.framework.data.MyString;
import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.runtime.replace.biz.BaseFun;

/**
 * <p>
 * Note:修改换行
 * </p>
 */
public class GetRHH extends BaseFun {
	
	@Override
	public String excute(String biz, ServletHttpReqRes reh, QueryParam result, boolean htmlEncode) throws Exception {
		dbUtil = new DBUtil(reh.getDBC().getConfig());
		
		boolean isLastBiz = false;
		while (!isLastBiz && biz.indexOf("fun.getRHH(") != -1) {
			// 11 is the length of fun.getRHH( so the argument text begins after the opening
			// parenthesis.
			int lengthOfplanStartTagIndex = 11;
			int planStartTagIndex = biz.indexOf("fun.getRHH(");
			int valueEndTagIndex = tools.getEndPosition(biz.substring(planStartTagIndex+lengthOfplanStartTagIndex, biz.length()));

			// Only a replacement below resets this flag, so an unmatched end or a nested call ends
			// the loop.
			isLastBiz = true;
			if (valueEndTagIndex != -1) {
				String funParam = biz.substring(planStartTagIndex+lengthOfplanStartTagIndex, planStartTagIndex+lengthOfplanStartTagIndex+valueEndTagIndex);
				
				if(funParam.indexOf("fun.")==-1){
					funParam = tools.getParamKey(funParam);
					try {
						// Any exception from replaceHH or replaceStr turns the whole call into 错误
						// instead of ending the run.
						biz = tools.replaceStr(biz, MyString.replaceHH(funParam), planStartTagIndex, planStartTagIndex+lengthOfplanStartTagIndex+valueEndTagIndex);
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
