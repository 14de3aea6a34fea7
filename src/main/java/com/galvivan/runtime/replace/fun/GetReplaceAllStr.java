/*
 * Expands each fun.getReplaceAllStr(...) call in the template text. The argument is split on "&&"
 * into three parts, and each part is resolved by tools.getParamKey. The parts go to
 * myString.replace, and its result is spliced over the call text. After each splice the scan
 * restarts at the start of the string. It ends when no call remains, when the call's end can't be
 * found, or when the argument holds another fun. call.
 */
package com.galvivan.runtime.replace.fun;

import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.runtime.replace.biz.BaseFun;

public class GetReplaceAllStr extends BaseFun{

    public String excute(String retstr, ServletHttpReqRes reh, QueryParam q,boolean htmlEncoding) throws Exception{
		dbUtil = new DBUtil(reh.getDBC().getConfig());
		boolean bExit = false;
		while(!bExit && retstr.indexOf("fun.getReplaceAllStr(") != -1){
			debug.println("\n"+retstr+"\n");
			int endPostion;
			// 21 is the length of "fun.getReplaceAllStr(", so startPostion + funLen is the first
			// argument character.
			int funLen = 21;
			int startPostion = retstr.indexOf("fun.getReplaceAllStr(");
			endPostion = tools.getEndPosition(retstr.substring(startPostion + funLen, retstr.length()));
			// Set before each attempt; only a finished splice below resets it, so an unfound end
			// or the continue ends the loop.
			bExit = true;
			if(endPostion != -1){
				int tsLen = startPostion + funLen + endPostion;
				String key = retstr.substring(startPostion + funLen, tsLen);

				//参数中含有嵌套函数时不处理
				if(key.indexOf("fun.") != -1){
					// bExit is already true here, so this leaves the whole loop, and this and any
					// later calls stay unexpanded.
					continue;
				}
				try{
				// With fewer than three parts, reading tmp[2] throws, and the catch writes "错误" in
				// place of the call.
				String[] tmp = myString.split(key,"&&");
				tmp[0]=tools.getParamKey(tmp[0]);
				tmp[1]=tools.getParamKey(tmp[1]);
				tmp[2]=tools.getParamKey(tmp[2]);
				debug.println("tmp0="+tmp[0]+"*");
				debug.println("tmp1="+tmp[1]+"*");
				debug.println("tmp2="+tmp[2]+"*");
				debug.println("count="+myString.count(tmp[0],"\n")+"*");
						String str = "";
						if(!tmp[1].equals("")){
							str = myString.replace(tmp[0],tmp[1],tmp[2]);
						}else{
							// An empty second part makes a newline the second argument to
							// myString.replace.
							str = myString.replace(tmp[0],"\n",tmp[2]);
						}
						debug.println("替换后*="+str);
						retstr = tools.replaceStr(retstr,str, startPostion,startPostion + funLen + endPostion);
				}catch(Exception e){
						retstr = tools.replaceStr(retstr,"错误", startPostion,startPostion + funLen + endPostion);
				}
				bExit = false;
			}
		}
		return retstr;
	}
}
