/*
 * Expands each fun.getdbyyyymmddhhmmss(...) marker in a template string into the text
 * dbUtil.getyyyymmddhhmiss builds from the marker's argument, after tools.getParamKey resolves
 * that argument; if the call fails, the text "错误" is written instead.
 */
package com.galvivan.runtime.replace.fun;

import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.runtime.replace.biz.BaseFun;
import com.galvivan.runtime.replace.biz.ToolsR;

public class Getdbyyyymmddhhmmss extends BaseFun {
	public Getdbyyyymmddhhmmss() {
	}

	public String excute(String value, ServletHttpReqRes reh, QueryParam result, boolean htmlEncode) throws Exception{
		dbUtil=new DBUtil(reh.getDBC().getConfig());
		boolean end=false;
		while(!end&&value.indexOf("fun.getdbyyyymmddhhmmss(")!=-1){
			int p=24;
			int s=value.indexOf("fun.getdbyyyymmddhhmmss(");
			int e=tools.getEndPosition(value.substring(s+p,value.length()));
			// Each pass looks only at the first marker, and end stays true unless that marker was
			// replaced, so an unclosed or nested marker stops expansion of every later one.
			end=true;
			if(e!=-1){
				String val=value.substring(s+p,s+p+e);
				if(val.indexOf("fun.")==-1){
					val=tools.getParamKey(val);
					try{
						value=ToolsR.replaceStr(value,dbUtil.getyyyymmddhhmiss(val),s,s+p+e);
					}catch(Exception es){
						value=ToolsR.replaceStr(value,"错误",s,s+p+e);
					}
					end=false;
				}
			}
		}
		return value;
	}
}
