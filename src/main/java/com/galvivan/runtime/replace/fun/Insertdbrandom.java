/*
 * Expands each fun.insertdbrandom(n) marker into an SQL subquery that yields a random n-digit
 * number, written for the connection's database type.
 */
package com.galvivan.runtime.replace.fun;

import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.runtime.replace.biz.BaseFun;
import com.galvivan.runtime.replace.biz.ToolsR;

public class Insertdbrandom extends BaseFun {
	public Insertdbrandom() {
	}

	public String excute(String value, ServletHttpReqRes reh, QueryParam result, boolean htmlEncode) throws Exception{
		dbUtil=new DBUtil(reh.getDBC().getConfig());
		boolean end=false;
		while(!end&&value.indexOf("fun.insertdbrandom(")!=-1){
			// Length of "fun.insertdbrandom(", the marker this class matches.
			int p=19;
			int s=value.indexOf("fun.insertdbrandom(");
			int e=tools.getEndPosition(value.substring(s+p,value.length()));
			end=true;
			if(e!=-1){
				String val=value.substring(s+p,s+p+e);
				if(val.indexOf("fun.")==-1){
					val=tools.getParamKey(val);
					try{
						// A non-numeric argument throws here, and the catch below writes the text
						// "错误" in place of the marker.
						int tmp=Integer.parseInt(val);
						String min="1";
						String max="9";
						// Builds bounds with n digits: for n=3, min is "100" and max is "999"; for
						// n of 1 or less the loop is skipped, which leaves "1" and "9".
						for(int i=1;i<tmp;i++){
							min+="0";
							max+="9";
						}
						String res="";
						// Only oracle and mssql get an expression; any other type keeps res empty,
						// so the marker is replaced by nothing.
						if(reh.getDBC().getConfig().getDbType().equals("oracle"))
							res="(select  trim(trunc(dbms_random.value("+min+","+max+"))) from dual)";
						else if(reh.getDBC().getConfig().getDbType().equals("mssql"))
							res="(SELECT ltrim(cast (RAND()*"+max+" as numeric("+tmp+"))))";
						value=ToolsR.replaceStr(value,res,s,s+p+e);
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
