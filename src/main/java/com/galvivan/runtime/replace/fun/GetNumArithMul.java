/*
 * Replaces each fun.getNumArithMul(a,b) call in the biz text with the product that Arith.mul
 * returns. Each pass takes the first remaining call, resolves its two comma-separated arguments
 * through tools.getParamKey and writes the result over the call. A call whose argument text holds
 * another fun. call stops the loop and stays in the text.
 */
package com.galvivan.runtime.replace.fun;

import com.galvivan.framework.data.Arith;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.runtime.replace.biz.BaseFun;

/**
 * <p>
 * Note:计算乘法
 * </p>
 */
public class GetNumArithMul extends BaseFun {
	
	private static Arith arith = new Arith();
	
	@Override
	public String excute(String biz, ServletHttpReqRes reh, QueryParam result, boolean htmlEncode) throws Exception {
		dbUtil = new DBUtil(reh.getDBC().getConfig());
		
		boolean isLastBiz = false;
		while (!isLastBiz && biz.indexOf("fun.getNumArithMul(") != -1) {
			// 19 is the length of fun.getNumArithMul( so the argument text begins after the
			// opening parenthesis.
			int lengthOfplanStartTagIndex = 19;
			int planStartTagIndex = biz.indexOf("fun.getNumArithMul(");
			int valueEndTagIndex = tools.getEndPosition(biz.substring(planStartTagIndex+lengthOfplanStartTagIndex, biz.length()));

			// The flag stays set unless a replacement happens below, so an unmatched end or a
			// nested call ends the loop.
			isLastBiz = true;
			if (valueEndTagIndex != -1) {
				String funParam = biz.substring(planStartTagIndex+lengthOfplanStartTagIndex, planStartTagIndex+lengthOfplanStartTagIndex+valueEndTagIndex);
				
				if(funParam.indexOf("fun.")==-1){
					String[] ps = MyString.split(funParam, ",");
					// ps[0] is resolved outside the try, so a failure here propagates; a missing
					// ps[1], as with an argument list that has no comma, is caught and writes 错误.
					ps[0] = tools.getParamKey(ps[0]);
					try {
						ps[1] = tools.getParamKey(ps[1]);
						biz = tools.replaceStr(biz, arith.mul(ps[0],ps[1])+"", planStartTagIndex, planStartTagIndex+lengthOfplanStartTagIndex+valueEndTagIndex);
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
