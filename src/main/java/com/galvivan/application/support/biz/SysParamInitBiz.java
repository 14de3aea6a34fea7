/*
 * Stores the request wrapper in the inherited reh field. init accepts a connection and does
 * nothing with it.
 */
package com.galvivan.application.support.biz;

import com.galvivan.framework.base.biz.BaseBiz;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.http.ServletHttpReqRes;

public class SysParamInitBiz extends BaseBiz {
	public void setReh(ServletHttpReqRes reh) {
		this.reh = reh;
	}

	public void init(DBConnection dbc) throws Exception {
	}
}
