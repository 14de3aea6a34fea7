/*
 * Replaces each fun.getReh(field) call in the biz text with the value that tools.getFieldRehValue
 * gives for that field and request. Unlike the other fun. handlers shown, it searches from a
 * moving start offset, so each new search begins after the text it has just inserted. Outside
 * runTimeMode it also records a message through reh.addToSQLV when the argument is exactly ID.
 */
package com.galvivan.runtime.replace.fun;

import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.runtime.replace.biz.BaseFun;

/**
 * <p>
 * Note:数据复值
 * </p>
 */
public class GetReh extends BaseFun {
	
	@Override
	public String excute(String biz, ServletHttpReqRes reh, QueryParam result, boolean htmlEncode) throws Exception {
		dbUtil = new DBUtil(reh.getDBC().getConfig());
		
		boolean isLastBiz = false;
		// Offset where the next search begins; it moves past each inserted value so text inside
		// that value is not searched again.
		int start = 0;
		while (!isLastBiz && biz.indexOf("fun.getReh(", start) != -1) {
			// 11 is the length of fun.getReh( so the argument text begins after the opening
			// parenthesis.
			int lengthOfplanStartTagIndex = 11;
			int planStartTagIndex = biz.indexOf("fun.getReh(", start);
			int valueEndTagIndex = tools.getEndPosition(biz.substring(planStartTagIndex+lengthOfplanStartTagIndex, biz.length()));

			isLastBiz = true;
			if (valueEndTagIndex != -1) {
				String funParam = biz.substring(planStartTagIndex+lengthOfplanStartTagIndex, planStartTagIndex+lengthOfplanStartTagIndex+valueEndTagIndex);
				
				funParam = tools.getParamKey(funParam);
				// This check runs before the nested-call test, so an ID argument is reported even
				// if the loop then stops.
				if(!BosConstants.runTimeMode){
					if(funParam.equals("ID"))reh.addToSQLV("fun.getReh(ID)使用属非法，参数不能为全大写字母");
				}
				if(funParam.indexOf("fun.")==-1){

					// Counts the characters after the call's end offset; they stay the same after
					// replacement. For example, with length 30, the call at 5 and an end offset of
					// 3, tail is 30 - 20 = 10, so a result 25 long gives a start of 15.
					int tail = biz.length() - (planStartTagIndex+lengthOfplanStartTagIndex+valueEndTagIndex+1);
					String p = "";
					p = tools.getFieldRehValue(funParam,reh);
					
					// There is no try here, so an exception from getFieldRehValue or replaceStr
					// leaves excute instead of writing 错误.
					if(!htmlEncode){
						biz = tools.replaceStr(biz, p, planStartTagIndex, planStartTagIndex+lengthOfplanStartTagIndex+valueEndTagIndex);
					}else{
						biz = tools.replaceStr(biz, CheckData.htmlEncode(p), planStartTagIndex, planStartTagIndex+lengthOfplanStartTagIndex+valueEndTagIndex);
					}
					start = biz.length() - tail;
					isLastBiz = false;
				}
			}
		}
		
		return biz;
	}
}
