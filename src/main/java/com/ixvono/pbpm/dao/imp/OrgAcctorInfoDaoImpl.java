/*
 * Runs the given SQL statement through the framework's pooled DBConnection. The connection is
 * opened before the statement runs and closed in finally, whether the statement succeeds or fails.
 * Any error is wrapped in a SQLException that keeps its message and cause.
 */
package com.ixvono.pbpm.dao.imp;

import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.database.pool.DBConnectionFactory;
import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.dao.OrgAcctorInfoDao;

import java.sql.SQLException;

public class OrgAcctorInfoDaoImpl implements OrgAcctorInfoDao {
	private static final String className = OrgAcctorInfoDaoImpl.class.getName();
	private DBConnection dbc = null;

	public String[] getGradeUserID(String sql) throws SQLException {
		Debug.println("----------------invoke " + className + ":getGradeUserID(" + sql + ")");
		dbc = new DBConnectionFactory().getConnection();
		dbc.doConn();
		try {
			dbc.executeDB(sql);
		} catch (Exception e) {
			e.printStackTrace();
			throw new SQLException(e.getMessage(), e);
		} finally {
			dbc.closeConn();
		}

		return null;
	}

}
