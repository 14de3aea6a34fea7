/*
 * Reads the column layout of a table without reading its rows. It runs a select on all columns of
 * the table, turns each column's metadata into a ColumnAttributesVO in column order, and closes
 * the result set and the connection afterwards.
 */
package com.ixvono.pbpm.dao.imp;

import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.database.pool.DBConnectionFactory;
import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.dao.GetColumnsInfoDao;
import com.ixvono.pbpm.vo.ColumnAttributesVO;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class GetColumnsInfoDaoImpl implements GetColumnsInfoDao{
	private DBConnection dbc = null;
	private static final String className = GetColumnsInfoDaoImpl.class.getName();

	public GetColumnsInfoDaoImpl(){
	}
	/**
	 * The table name is appended straight into the SQL, so it must be a plain table name;
	 * SQLExceptions are printed and rethrown.
	 */
	public List getResultSetMetaData(String tableName)  throws Exception {
    	Debug.println("----------------invoke "+ className +":getResultSetMetaData("+tableName+")");
		ResultSet rs = null;
		List listAll = new ArrayList();
		try {			
			try {
				dbc = new DBConnectionFactory().getConnection();	
				dbc.doConn();			
				StringBuilder strSql = new StringBuilder();
				strSql.append("select * from ");
				strSql.append(tableName);
				String sql = strSql.toString();		
				rs = dbc.queryDB(sql);	
				String tp[]={"TABLE"};
				ResultSetMetaData rsmd = rs.getMetaData();
				int count = rsmd.getColumnCount();
				// JDBC metadata columns are numbered from 1, which is why the loop runs 1 to count
				// inclusive.
				for (int i = 1; i <=count; i++)
				{
					ColumnAttributesVO cvo = new ColumnAttributesVO();
					cvo.setColumnClassName(rsmd.getColumnClassName(i));
					cvo.setColumnName(rsmd.getColumnName(i));
					cvo.setColumnLabel(rsmd.getColumnLabel(i));
					cvo.setAutoIncrement(rsmd.isAutoIncrement(i));
					cvo.setColumnDisplaySize(rsmd.getColumnDisplaySize(i));
					cvo.setColumnTypeName(rsmd.getColumnTypeName(i));
					cvo.setIsNullable(rsmd.isNullable(i));
					listAll.add(cvo);
				}				
			} catch (SQLException ex) {
				ex.printStackTrace();
				throw ex;
			}

		} finally {
		if (rs != null) {
			rs.close();
		}
		if (dbc != null) {
			dbc.closeConn();
		}
		}
		return listAll;
	}
}
