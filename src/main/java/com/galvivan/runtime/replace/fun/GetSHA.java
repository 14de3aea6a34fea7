/*
 * Replaces each fun.getSHA(arg) call with the result of Crypt.passEncrypt on the argument, after
 * tools.getParamKey resolves it. If passEncrypt throws, the call is replaced with "错误". Calls are
 * handled left to right by rescanning from the start after each splice. The loop stops at the
 * first call whose end isn't found or whose argument holds another fun. call.
 */
package com.galvivan.runtime.replace.fun;

import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.security.crypt.Crypt;
import com.galvivan.runtime.replace.biz.BaseFun;

/**
 * ${fun.getSHA($1)}
 */
public class GetSHA extends BaseFun{

    public String excute(String retstr, ServletHttpReqRes reh, QueryParam q,boolean htmlEncoding) throws Exception{
		dbUtil = new DBUtil(reh.getDBC().getConfig());
		boolean bExit = false;
		while(!bExit && retstr.indexOf("fun.getSHA(") != -1){

			int endPostion;
			// Length of "fun.getSHA(".
			int funLen = 11;
			int startPostion = retstr.indexOf("fun.getSHA(");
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
						// A new Crypt instance is created for every call expanded.
						retstr = tools.replaceStr(retstr,new Crypt().passEncrypt(key), startPostion,startPostion + funLen + endPostion);
				}catch(Exception e){
						retstr = tools.replaceStr(retstr,"错误", startPostion,startPostion + funLen + endPostion);
				}
				bExit = false;
			}
		}
		return retstr;
	}
}
