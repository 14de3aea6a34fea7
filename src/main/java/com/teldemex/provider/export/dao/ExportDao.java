/*
 * Wraps the array a SQL query returns in a RowBO, using the connection that setConnection must set
 * first.
 */
package com.teldemex.provider.export.dao;

import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.runtime.base.biz.RowBO;

public class ExportDao {
	private DBConnection dbc;

	public void setConnection(DBConnection dbc) {
		this.dbc = dbc;
	}

	public RowBO getRow(String sql) throws Exception {
		return new RowBO(dbc.getArr(sql));
	}
}
