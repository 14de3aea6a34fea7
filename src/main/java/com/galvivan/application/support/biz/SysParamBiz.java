/*
 * Holds one static parameter map shared by the whole process, and fills parameters through
 * SysParamDao.setParam on a given connection.
 */
package com.galvivan.application.support.biz;

import com.galvivan.application.support.dao.SysParamDao;
import com.galvivan.framework.base.biz.BaseBiz;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.http.ServletHttpReqRes;

import java.util.HashMap;

public class SysParamBiz extends BaseBiz {
	private static HashMap paramHash = new HashMap();

	public static HashMap getHash() {
		return paramHash;
	}

	/**
	 * Replaces the map rather than emptying it, so a reference taken earlier from getHash keeps
	 * its old contents.
	 */
	public static void clear() {
		paramHash = new HashMap();
	}

	public void setReh(ServletHttpReqRes reh) {
		this.reh = reh;
	}

	public void init(DBConnection dbc) throws Exception {
		SysParamDao dao = new SysParamDao();
		dao.setConnection(dbc);
		dao.setParam();

	}

}
