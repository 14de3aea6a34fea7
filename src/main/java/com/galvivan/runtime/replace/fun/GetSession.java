/*
 * Replaces each fun.getSession(name) call with the String stored under the resolved name in
 * reh.getSessionHash(). The call becomes an empty string when the entry is missing or is not a
 * String. The name is resolved by tools.getParamKey before the nested-call check. The loop rescans
 * from the start after each splice until no call remains or one can't be parsed.
 */
package com.galvivan.runtime.replace.fun;

import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.runtime.replace.biz.BaseFun;

/**
 * 得到session值
 * ${fun.getSession(@paraname)}
 */

public class GetSession extends BaseFun{

    public String excute(String retstr, ServletHttpReqRes reh, QueryParam q,boolean htmlEncoding) throws Exception{
		dbUtil = new DBUtil(reh.getDBC().getConfig());
		boolean bExit = false;
		while(!bExit && retstr.indexOf("fun.getSession(") != -1){

			int endPostion;
			int funLen = 15;
			int startPostion = retstr.indexOf("fun.getSession(");
			endPostion = tools.getEndPosition(retstr.substring(startPostion + funLen, retstr.length()));
			bExit = true;
			if(endPostion != -1){
				int tsLen = startPostion + funLen + endPostion;
				String key = retstr.substring(startPostion + funLen, tsLen);
				key = tools.getParamKey(key);

				//参数中含有嵌套函数时不处理
				if(key.indexOf("fun.") != -1){
					continue;
				}

				Object ob = reh.getSessionHash().get(key);
				if(ob == null) {
					// Repeats the same lookup on a null result; a non-String value found here is
					// set back to null.
					ob = reh.getSessionHash().get(key);
					if(ob != null && !(ob instanceof String)) ob = null;
				}

				// Any non-String value, including one from the first lookup, becomes an empty
				// string.
				if(ob instanceof String){
				   retstr = tools.replaceStr(retstr,(String)ob, startPostion,startPostion + funLen + endPostion);
				}else{
				   retstr = tools.replaceStr(retstr,"", startPostion,startPostion + funLen + endPostion);
				}
				bExit = false;
			}
		}
		return retstr;
	}
}
