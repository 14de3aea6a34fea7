/*
 * Replaces each fun.getSQLArrStr('sql','sep') call with the first column of every row returned by
 * reh.getDBC().getArr, joined by the separator. The argument loses one quote at each end and is
 * then split on "','". Anything other than exactly two parts yields an empty string. A query error
 * is printed and rethrown, which aborts the whole substitution. Calls are processed from the
 * string start until none remain or one can't be parsed.
 */
package com.galvivan.runtime.replace.fun;

import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.runtime.replace.biz.BaseFun;

/**
 * 根据输入的SQL得到结果
 * ${fun.getSQLArrStr('select * from cass_group limit 3','-----')}
 */

public class GetSQLArrStr extends BaseFun{
    public String excute(String retstr, ServletHttpReqRes reh, QueryParam q,boolean htmlEncoding) throws Exception{

		dbUtil = new DBUtil(reh.getDBC().getConfig());
		boolean bExit = false;
		while(!bExit && retstr.indexOf("fun.getSQLArrStr(") != -1){
		     if(!bExit && retstr.indexOf("fun.getSQLArrStr(") != -1){

				int endPostion;
				int funLen = 17;
				int startPostion = retstr.indexOf("fun.getSQLArrStr(");
				endPostion = tools.getEndPosition(retstr.substring(startPostion + funLen, retstr.length()));
				bExit = true;

				if(endPostion != -1){
					int tsLen = startPostion + funLen + endPostion;
					String key = retstr.substring(startPostion + funLen, tsLen);

					//将SQL中的'号去掉
					if ( key.startsWith("\'") ){ key = key.substring(1, key.length()); }
					if ( key.endsWith("\'") ){ key= key.substring(0, key.length() - 1); }

					//参数中含有嵌套函数时不处理
					if(key.indexOf("fun.") != -1){
						// bExit is already true, so this ends the loop.
						continue;
					}

					String s = "";

					debug.println("key=" + key );
					// The split point is the quote-comma-quote sequence, so SQL text that itself
					// contains ',' gives more than two parts and an empty result.
					String[] tmp = myString.split(key,"','");
					if (tmp != null && tmp.length == 2){
						tmp[0]=tools.getParamKey(tmp[0]);
						tmp[1]=tools.getParamKey(tmp[1]);

						try{
							   String[][] vec =reh.getDBC().getArr(tmp[0]);
							   // A null result is treated as no rows, giving an empty string.
							   if(vec == null){ vec = new String[0][]; }
							   for(int i=0;i<vec.length;i++){
								   String[] a = vec[i];
								   s += a[0] + tmp[1] ;
							   }
							   // Trims the separator appended after the last row; for example,
							   // rows a and b with "-" build "a-b-" and end as "a-b".
							   if(vec.length > 0){ s = s.substring(0,s.length() - tmp[1].length() ); }
						}catch(Exception e){ e.printStackTrace(); throw e; }
					}

				   debug.println("---------------SQLStr="+s+"-----------------------------------");
				   retstr = tools.replaceStr(retstr,s, startPostion,startPostion + funLen + endPostion);
				   bExit = false;
			   }
		   }
		}
		return retstr;
	}

}
