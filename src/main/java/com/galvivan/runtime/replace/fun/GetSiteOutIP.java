/*
 * Replaces each fun.getSiteOutIP(site) call with the entry for the resolved site name in the
 * static map BosConstants.websiteOutIPHash. If the map has no entry for that name, the call
 * becomes an empty string. Calls are spliced in one at a time, rescanning from the start each
 * time. The loop stops when none remain, an end can't be found, or the argument contains another
 * fun. call.
 */
package com.galvivan.runtime.replace.fun;

import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.runtime.replace.biz.BaseFun;

import java.util.HashMap;

/**
 * 根据站点得到外网IP
 * ${fun.getSiteOutIP(@paraname)}
 */

public class GetSiteOutIP extends BaseFun{

    public String excute(String retstr, ServletHttpReqRes reh, QueryParam q,boolean htmlEncoding) throws Exception{
		dbUtil = new DBUtil(reh.getDBC().getConfig());
		boolean bExit = false;
		while(!bExit && retstr.indexOf("fun.getSiteOutIP(") != -1){

			int endPostion;
			int funLen = 17;
			int startPostion = retstr.indexOf("fun.getSiteOutIP(");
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
				// Read from the shared static map on every call; nothing is cached in this class.
				HashMap websiteOutIPHash =BosConstants.websiteOutIPHash;
				Object ob = websiteOutIPHash.get(key);
				if(ob != null){
				   // The value is cast to String with no catch, so a non-String entry throws out
				   // of excute.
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
