/*
 * Replaces a fun.getBill(type|len|entID) call in the text with a bill number. The number is built
 * from the type prefix, the database's current date without separators, and a sequence number that
 * BillNumDao produces for that type, date, length and entID.
 */
package com.galvivan.runtime.replace.fun;

import com.galvivan.application.support.dao.BillNumDao;
import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.runtime.replace.biz.BaseFun;

public class GetBill extends BaseFun{

	@Override
	public String excute(String htmlFrame, ServletHttpReqRes reh,
			QueryParam result, boolean isHtmlEncode) throws Exception {
		dbUtil=new DBUtil(reh.getDBC().getConfig());
		String resultSql=htmlFrame;
		
		boolean fun_flag=false;
		
		while(!fun_flag&&resultSql.indexOf("fun.getBill(")!=-1){
			debug.println("fun.getBill-------input:"+resultSql);
			int m_CharLen="fun.getBill(".length();
			int m_Start=resultSql.indexOf("fun.getBill(");
			int m_End=tools.getEndPosition(resultSql.substring(m_Start+m_CharLen,resultSql.length()));
			
			// 只处理第一个 fun.getBill
			fun_flag=true;
			debug.println("fun.getBill-------input:"+resultSql+"   to:"+m_End);
			if(m_End!=-1){
				String m_Key=resultSql.substring(m_Start+m_CharLen,m_Start+m_CharLen+m_End);
				// The argument is not checked for nested fun. calls. Each field is resolved
				// separately with tools.getParamKey, and any field count other than three leaves
				// the call unreplaced.
				String[] tmps=myString.split(m_Key, "|");
				
				if(tmps.length==3){
					String type=tools.getParamKey(tmps[0]);
					String len=tools.getParamKey(tmps[1]);
					String entID=tools.getParamKey(tmps[2]);
					BillNumDao dao=new BillNumDao();
					dao.setConnection(reh.getDBC());
					debug.println("fun.getBill type:"+type+"   len:"+len+" str: entID:"+entID);
					try{
						// The date part comes from reh.getDBC().getSysDate() with
						// BosConstants.DATE_DISPLAY_SEPARATOR removed, and it sits between the
						// type and the number.
						String str=myString.replace(reh.getDBC().getSysDate(), BosConstants.DATE_DISPLAY_SEPARATOR, "");
						String num=dao.getBillNum(type, str, Integer.parseInt(len),entID);
						String tmp=type+  str+num;
						resultSql=tools.replaceStr(resultSql,tmp,m_Start,m_Start+m_CharLen+m_End);
					}catch(Exception ex){
						ex.printStackTrace();
						throw ex;
					}
				}
			}
		}
		return  resultSql;
	}

}
