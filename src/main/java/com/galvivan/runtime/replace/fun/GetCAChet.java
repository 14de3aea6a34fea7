/*
 * Replaces each fun.GetCAChet(...) call, matched with its capital G, with the ENT_CACHET column
 * from base_ent_t for the enterprise id given by the resolved argument. Calls run leftmost first.
 * A failed lookup substitutes 错误, and processing continues with the next call.
 */
package com.galvivan.runtime.replace.fun;

import com.galvivan.framework.database.jdbc.MakeUp;
import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.runtime.replace.biz.BaseFun;

public class GetCAChet extends BaseFun{

	@Override
	public String excute(String htmlFrame, ServletHttpReqRes reh,
			QueryParam result, boolean isHtmlEncode) throws Exception {
		dbUtil=new DBUtil(reh.getDBC().getConfig());
		String resultSql=htmlFrame;
		boolean flag=false;
		
		while(!flag&&resultSql.indexOf("fun.GetCAChet(")!=-1){
			int m_CharLen="fun.GetCAChet(".length();
			int m_Start=resultSql.indexOf("fun.GetCAChet(");
			int m_End=tools.getEndPosition(resultSql.substring(m_Start+m_CharLen,resultSql.length()));
			
			flag=true;
			if(m_End!=-1){
				String m_Key=resultSql.substring(m_Start+m_CharLen,m_Start+m_CharLen+m_End);
				if(m_Key.indexOf("fun.")==-1){
					//计算键
					m_Key=tools.getParamKey(m_Key);
					try{
						String sql="select ENT_CACHET from base_ent_t where ent_id=@";
						// MakeUp.makeUp receives the key and the query template with its @
						// placeholder. The string that getList0 returns for the finished query
						// replaces the call.
						sql=MakeUp.makeUp(m_Key,sql);
						String tmp=reh.getDBC().getList0(sql);
						resultSql=tools.replaceStr(resultSql,tmp,m_Start,m_Start+m_CharLen+m_End);
					}catch(Exception ex){
						resultSql=tools.replaceStr(resultSql,"错误",m_Start,m_Start+m_CharLen+m_End);
					}

					//重新置位
					flag=false;
				}
			}
		}
		return resultSql;
	}
}
