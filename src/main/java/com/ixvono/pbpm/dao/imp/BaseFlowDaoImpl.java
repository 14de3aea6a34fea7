package com.ixvono.pbpm.dao.imp;

import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.init.ConfigInit;
import com.ixvono.pbpm.dao.BaseFlowDao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * JDBC base of the workflow DAOs that run the SQL of baseSQL.xml. Each DAO gets a connection of its
 * own to the default database on first use (the DAOs close the Connection they are handed, so it is
 * not one of the pool's); the last statement and result set stay open for the caller to read until
 * close() is called.
 */
public class BaseFlowDaoImpl implements BaseFlowDao {

	private DBConnection dbc;
	private Statement statement;
	private ResultSet resultSet;

	public Connection getConnection() {
		if (dbc == null) {
			dbc = new DBConnection(ConfigInit.getDefaultConfig());
		}
		return dbc.getConnection();
	}

	public ResultSet getResultSetUseStatement(String sql) throws SQLException {
		closeStatement();
		statement = getConnection().createStatement();
		resultSet = statement.executeQuery(sql);
		return resultSet;
	}

	public String getFirstColumnAndFirstRow(String sql) throws SQLException {
		ResultSet rs = getResultSetUseStatement(sql);
		return rs.next() ? rs.getString(1) : null;
	}

	public void executeUsePreparedStatement(String sql) throws SQLException {
		closeStatement();
		PreparedStatement pst = getConnection().prepareStatement(sql);
		statement = pst;
		pst.executeUpdate();
	}

	private void closeStatement() {
		try {
			if (resultSet != null) resultSet.close();
		} catch (SQLException e) {
		}
		try {
			if (statement != null) statement.close();
		} catch (SQLException e) {
		}
		resultSet = null;
		statement = null;
	}

	public void close() {
		closeStatement();
		if (dbc != null) {
			dbc.closeConn(true);
			dbc = null;
		}
	}
}
