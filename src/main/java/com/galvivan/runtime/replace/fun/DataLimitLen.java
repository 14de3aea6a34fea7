/*
 * Handles the dataLimitLen function hook by returning the incoming text unchanged. Its only other
 * effect is to rebuild the inherited dbUtil from the request's database configuration.
 */
package com.galvivan.runtime.replace.fun;

import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.runtime.replace.biz.BaseFun;

public class DataLimitLen extends BaseFun{

	@Override
	public String excute(String htmlFrame, ServletHttpReqRes reh,
			QueryParam result, boolean isHtmlEncode) throws Exception {
		dbUtil=new DBUtil(reh.getDBC().getConfig());
		String resultSql=htmlFrame;
		//IPTabOne.dataLimitLen(S_TMPL_MAILOUT_M.IPTAB_ONE_VALUE|8),-1
		return resultSql;
	}

}
