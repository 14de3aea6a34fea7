/*
 * Replaces each fun.getRehUnite(name) call in the biz text with all of the values that reh.getArr
 * returns for that name, joined by commas. The name is resolved through tools.getParamKey, and the
 * joined text is HTML-encoded when htmlEncode is set. Each pass takes the first remaining call,
 * and a call whose argument holds another fun. call stops the loop.
 */
package com.galvivan.runtime.replace.fun;

import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.runtime.replace.biz.BaseFun;

/**
 * <p>
 * Note:名称相同的字段值合成一条字符串。按逗号分隔，字段名字的大小写,请按数据库约定的大小写确定
 * </p>
 */
public class GetRehUnite extends BaseFun {
	
	@Override
	public String excute(String biz, ServletHttpReqRes reh, QueryParam result, boolean htmlEncode) throws Exception {
		dbUtil = new DBUtil(reh.getDBC().getConfig());
		
		boolean isLastBiz = false;
		while (!isLastBiz && biz.indexOf("fun.getRehUnite(") != -1) {
			// 16 is the length of fun.getRehUnite( so the argument text begins after the opening
			// parenthesis.
			int lengthOfplanStartTagIndex = 16;
			int planStartTagIndex = biz.indexOf("fun.getRehUnite(");
			int valueEndTagIndex = tools.getEndPosition(biz.substring(planStartTagIndex+lengthOfplanStartTagIndex, biz.length()));

			isLastBiz = true;
			if (valueEndTagIndex != -1) {
				String funParam = biz.substring(planStartTagIndex+lengthOfplanStartTagIndex, planStartTagIndex+lengthOfplanStartTagIndex+valueEndTagIndex);
				
				funParam = tools.getParamKey(funParam);
				
				if(funParam.indexOf("fun.")==-1){
					// Stays empty when getArr returns null or an empty array, so the call is
					// removed from the text.
					String s = "";
					String rs[] = reh.getArr(funParam);
					if(rs!=null && rs.length>0){
						for(int i=0;i<rs.length;i++){
							// String concatenation writes a null element as the text null.
							s += rs[i]+",";
						}
						// Drops the trailing comma, so the values a and b give a,b, first built as
						// a,b, with a trailing comma.
						s = s.substring(0, s.length()-1);
					}
					if(!htmlEncode){
						biz = tools.replaceStr(biz, s, planStartTagIndex, planStartTagIndex+lengthOfplanStartTagIndex+valueEndTagIndex);
					}else{
						biz = tools.replaceStr(biz, CheckData.htmlEncode(s), planStartTagIndex, planStartTagIndex+lengthOfplanStartTagIndex+valueEndTagIndex);
					}
					isLastBiz = false;
				}
			}
		}
		
		return biz;
	}
}
