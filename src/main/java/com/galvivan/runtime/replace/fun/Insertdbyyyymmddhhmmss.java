/*
 * Expands each fun.insertdbyyyymmddhhmmss(...) marker into the text dbUtil.insertymdhms returns
 * for its argument after tools.getParamKey resolves it.
 */
package com.galvivan.runtime.replace.fun;

import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.runtime.replace.biz.BaseFun;
import com.galvivan.runtime.replace.biz.ToolsR;

public class Insertdbyyyymmddhhmmss extends BaseFun {
	public Insertdbyyyymmddhhmmss() {
	}

	public String excute(String value, ServletHttpReqRes reh, QueryParam result, boolean htmlEncode) throws Exception{
		dbUtil=new DBUtil(reh.getDBC().getConfig());
		boolean end=false;
		while(!end&&value.indexOf("fun.insertdbyyyymmddhhmmss(")!=-1){
			// Length of the marker text; s+p points at the argument's first character, and e is
			// measured from there.
			int p=27;
			int s=value.indexOf("fun.insertdbyyyymmddhhmmss(");
			int e=tools.getEndPosition(value.substring(s+p,value.length()));
			end=true;
			if(e!=-1){
				String val=value.substring(s+p,s+p+e);
				if(val.indexOf("fun.")==-1){
					val=tools.getParamKey(val);
					try{
						value=ToolsR.replaceStr(value,dbUtil.insertymdhms(val),s,s+p+e);
					}catch(Exception es){
						// Any exception from the conversion is swallowed, the marker becomes the
						// text "错误", and the loop goes on to the next marker.
						value=ToolsR.replaceStr(value,"错误",s,s+p+e);
					}
					end=false;
				}
			}
		}
		return value;
	}
}
