/*
 * Fills in data from the current query row. A bare fun.getRow() becomes the current row number
 * plus one. Each fun.getRow(n) becomes column n of the row, read through q.getString and
 * HTML-encoded when htmlEncoding is set. Without a query or result the text is returned unchanged.
 * Calls with arguments are handled one at a time, rescanning from the start until none remain or
 * one can't be parsed.
 */
package com.galvivan.runtime.replace.fun;

import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.runtime.replace.biz.BaseFun;

/**
 * 得到当前行
 * ${fun.getRow()}
 */
public class GetRow extends BaseFun{
    public String excute(String retstr, ServletHttpReqRes reh, QueryParam q,boolean htmlEncoding) throws Exception{
		dbUtil = new DBUtil(reh.getDBC().getConfig());
		if(q == null || q.getRet() == null)return retstr;

		// Adds 1 to getCurrentRow, so a current row of 0 prints as "1". This runs before the loop,
		// so the loop only meets calls that have an argument.
		retstr = myString.replace(retstr,"fun.getRow()",(q.getCurrentRow() + 1)+"");

		boolean bExit = false;
		while(!bExit && retstr.indexOf("fun.getRow(") != -1){

			int endPostion;
			int funLen = 11;
			int startPostion = retstr.indexOf("fun.getRow(");
			endPostion = tools.getEndPosition(retstr.substring(startPostion + funLen, retstr.length()));
			bExit = true;
			if(endPostion != -1){
				int tsLen = startPostion + funLen + endPostion;
				String key = retstr.substring(startPostion + funLen, tsLen);

				//参数中含有嵌套函数时不处理
				if(key.indexOf("fun.") != -1){
					continue;
				}
				key = tools.getParamKey(key);
				try{
						String tmp = "";
						if(htmlEncoding == false){
							// A non-numeric argument makes Integer.parseInt throw, and the catch
							// below writes "错误".
							tmp= q.getString(Integer.parseInt(key));
							retstr = tools.replaceStr(retstr,tmp, startPostion,startPostion + funLen + endPostion);
						}else{
							tmp= q.getString(Integer.parseInt(key));
							retstr = tools.replaceStr(retstr,check.htmlEncode(tmp), startPostion,startPostion + funLen + endPostion);
						}
				}catch(Exception e){
						retstr = tools.replaceStr(retstr,"错误", startPostion,startPostion + funLen + endPostion);
				}

				bExit = false;
			}
		}
		return retstr;
	}
}
