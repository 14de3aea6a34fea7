/*
 * Replaces each fun.getSQL(id) call with the SQL text that BaseSQL.getSQL returns for the resolved
 * id. When the result is null or blank, the call becomes an empty string. Here the argument is
 * resolved before the nested-call check, and there is no try block, so an exception from getSQL
 * propagates out of excute.
 */
package com.galvivan.runtime.replace.fun;

import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.runtime.base.biz.BaseSQL;
import com.galvivan.runtime.replace.biz.BaseFun;

/**
 * 根据SQL编号得到SQL语句
 * ${fun.getSQL(@sqlid)}
 */

public class GetSQL extends BaseFun{

    public String excute(String retstr, ServletHttpReqRes reh, QueryParam q,boolean htmlEncoding) throws Exception{
		dbUtil = new DBUtil(reh.getDBC().getConfig());
		boolean bExit = false;
		while(!bExit && retstr.indexOf("fun.getSQL(") != -1){

			int endPostion;
			int funLen = 11;
			int startPostion = retstr.indexOf("fun.getSQL(");
			endPostion = tools.getEndPosition(retstr.substring(startPostion + funLen, retstr.length()));
			bExit = true;
			if(endPostion != -1){
				int tsLen = startPostion + funLen + endPostion;
				String key = retstr.substring(startPostion + funLen, tsLen);
				// Because resolution comes first, a resolved value containing "fun." also hits the
				// continue and ends the loop.
				key = tools.getParamKey(key);

				//参数中含有嵌套函数时不处理
				if(key.indexOf("fun.") != -1){
					continue;
				}

				String tmp = BaseSQL.getSQL(key);
				// Whitespace-only SQL counts as absent and is replaced by an empty string.
				if(tmp != null && !tmp.trim().equals("")){
				   retstr = tools.replaceStr(retstr,tmp, startPostion,startPostion + funLen + endPostion);
				}else{
					retstr = tools.replaceStr(retstr,"", startPostion,startPostion + funLen + endPostion);
				}
				bExit = false;
			}
		}
		return retstr;
	}


}
