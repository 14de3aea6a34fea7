/*
 * Expands each fun.insertdbrandomstr(n) marker into an SQL subquery yielding a random n-digit
 * value, with the argument resolved by tools.getParamKey and the SQL chosen by the connection's
 * database type.
 */
package com.galvivan.runtime.replace.fun;

import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.runtime.replace.biz.BaseFun;
import com.galvivan.runtime.replace.biz.ToolsR;

public class Insertdbrandomstr extends BaseFun {
	public Insertdbrandomstr() {
	}

	public String excute(String value, ServletHttpReqRes reh, QueryParam result, boolean htmlEncode) throws Exception{
		dbUtil=new DBUtil(reh.getDBC().getConfig());
		boolean end=false;
		while(!end&&value.indexOf("fun.insertdbrandomstr(")!=-1){
			// Length of the marker text, so s+p is the first character of the argument.
			int p=22;
			int s=value.indexOf("fun.insertdbrandomstr(");
			int e=tools.getEndPosition(value.substring(s+p,value.length()));
			end=true;
			if(e!=-1){
				String val=value.substring(s+p,s+p+e);
				if(val.indexOf("fun.")==-1){
					val=tools.getParamKey(val);
					try{
						int tmp=Integer.parseInt(val);
						String min="1";
						String max="9";
						// For n=4 this gives min "1000" and max "9999"; the mssql form uses only
						// max, scaling RAND() by it and casting to numeric(4).
						for(int i=1;i<tmp;i++){
							min+="0";
							max+="9";
						}
						String res="";
						// Database types other than oracle and mssql leave res empty, which erases
						// the marker.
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
