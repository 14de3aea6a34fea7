/*
 * Replaces each fun.getSEDate(period,date,flag) call with the start or end date that dateUtil
 * gives for the year, quarter, month or week of the date argument. The comma-split parts are
 * resolved by tools.getParamKey, and the period picks the dateUtil method that returns a start/end
 * pair. Flag S takes the first element of the pair and E the second. Restarts from the string
 * start after each splice.
 */
package com.galvivan.runtime.replace.fun;

import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.runtime.replace.biz.BaseFun;

/**
 * 根据日期获得年、季、月或周的始与终日期
 * ${fun.getSEDate(quarter,$2007-01,S)}
 */

public class GetSEDate extends BaseFun{

    public String excute(String retstr, ServletHttpReqRes reh, QueryParam q,boolean htmlEncoding) throws Exception{
		dbUtil = new DBUtil(reh.getDBC().getConfig());
		boolean bExit = false;
		while(!bExit && retstr.indexOf("fun.getSEDate(") != -1){

			int endPostion;
			int funLen = 14;
			int startPostion = retstr.indexOf("fun.getSEDate(");
			endPostion = tools.getEndPosition(retstr.substring(startPostion + funLen, retstr.length()));
			bExit = true;
			if(endPostion != -1){
				int tsLen = startPostion + funLen + endPostion;
				String key = retstr.substring(startPostion + funLen, tsLen);

				//参数中含有嵌套函数时不处理
				if(key.indexOf("fun.") != -1){
					continue;
				}
				// The split is outside the try, but indexing tmp[2] is inside it, so fewer than
				// three parts produces "错误".
				String[] tmp = myString.split(key,",");
				try{
						tmp[0]=tools.getParamKey(tmp[0]);
						tmp[1]=tools.getParamKey(tmp[1]);
						tmp[2]=tools.getParamKey(tmp[2]);
						String[] startEnd = null;
						// Only an exact lowercase match sets startEnd; for example, "Month" leaves
						// it null and the call becomes "错误".
						if(tmp[0].equals("year"))startEnd = dateUtil.getYearDate(tmp[1]);
						if(tmp[0].equals("quarter")) startEnd= dateUtil.getQuarterDate(tmp[1]);
						if(tmp[0].equals("month")) startEnd= dateUtil.getMonthDate(tmp[1]);
						if(tmp[0].equals("week")) startEnd= dateUtil.getWeekDate(tmp[1]);

						// Kept when startEnd is null or the flag is neither "S" nor "E".
						String tmp1 = "错误";
						if(startEnd != null ){
							if( tmp[2].equals("S")) tmp1 = startEnd[0];
							if( tmp[2].equals("E")) tmp1 = startEnd[1];
						}

						retstr = tools.replaceStr(retstr,tmp1, startPostion,startPostion + funLen + endPostion);
				}catch(Exception e){
						retstr = tools.replaceStr(retstr,"错误", startPostion,startPostion + funLen + endPostion);
				}
				bExit = false;
			}
		}
		return retstr;
	}
}
