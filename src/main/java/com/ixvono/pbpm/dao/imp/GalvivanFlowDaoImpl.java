/*
 * Runs SQL text supplied by callers against process-definition and form-template data.
 * Single-value lookups and plain statements go through helpers inherited from BaseFlowDaoImpl, and
 * three of those wrappers log a failure at debug level before rethrowing it. The two table-content
 * methods instead take their own connection and turn auto-commit off. They work only on the first
 * row of the result, then in nested finally blocks commit and close the result set, statement and
 * connection.
 */
package com.ixvono.pbpm.dao.imp;

import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.dao.GalvivanFlowDao;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class GalvivanFlowDaoImpl extends BaseFlowDaoImpl implements GalvivanFlowDao{
	
	//通过反射获得类名
	private static final String className=GalvivanFlowDaoImpl.class.getName();
	Logger log = Logger.getLogger(getClass());
	/**
	 * 根据SQL获得流程的定义的文件名
	 */
	public String getFlowDefinitionFileName(String sql) throws SQLException {
		Debug.println("----------------invoke "+className+":getFlowDefinitionFileName("+sql+")");
		try {
			// An SQLException is logged and rethrown, so a failed lookup is not taken for a
			// missing row (null).
			return getFirstColumnAndFirstRow(sql) ;
		} catch (SQLException e) {
			log.debug("获取第一行第一列数据异常:",e.getCause());
			throw e;
		}
	}

	public void saveProcessDefinitionFileInfo(String sql)
			throws SQLException {
		Debug.println("----------------invoke "+className+":saveProcessDefinitionFileInfo("+sql+")");
		try {
			executeUsePreparedStatement( sql);
		} catch (SQLException e) {
			log.debug("保存流程定义文件信息异常:",e.getCause());
			throw e;
		}
		
	}

	public String getProcessDefintionId(String sql) throws SQLException {
		Debug.println("----------------invoke "+className+":getProcessDefintionId("+sql+")");
		try {
			// A query failure is logged and rethrown to the caller.
			return getFirstColumnAndFirstRow(sql) ;
		} catch (SQLException e) {
			log.debug("获取第一行第一列数据异常:",e.getCause());
			throw e;
		}
	}

	public void runProcessDefinition(String sql) throws SQLException {
		Debug.println("----------------invoke "+className+":runProcessDefinition("+sql+")");
		// Unlike the neighbouring wrappers, a failure here is neither caught nor logged; it
		// reaches the caller directly.
		executeUsePreparedStatement( sql);
	}

	public void saveTableContent(String sql, String tableContent) throws SQLException {
		Debug.println("----------------invoke "+className+
				":saveTableContent("+sql+","+tableContent+")");
		Connection con=getConnection();
		PreparedStatement pst = null;
		ResultSet rs = null;
		try {
			con.setAutoCommit(false);
			// Forward-only and updatable, so the fetched row can be changed in place through the
			// result set instead of by a separate UPDATE statement.
			pst = con.prepareStatement(sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE);
			rs = pst.executeQuery();
			if (rs.next()) {
				// Only the first row is written, and the SQL must select FT_TABLE_CONTENT and the
				// key FT_ID. An empty result writes nothing but still reaches the commit.
				rs.updateString("FT_TABLE_CONTENT", tableContent);//表单模板列
				rs.updateRow();
			}
		} catch (SQLException e) {
			throw e;
		}finally{
			try {
				// The commit runs whether the try block succeeded or threw, and the inner finally
				// blocks still close the result set, statement and connection if the commit itself
				// fails.
				con.commit();
			} finally {
				try {
					if (rs != null) rs.close();
					if (pst != null) pst.close();
				} finally {
					con.close();
				}
			}
		}
	}

	public String findTableContent(String sql) throws SQLException {
		Debug.println("----------------invoke "+className+
				":findTableContent("+sql+")");
		String data=null;
		Connection con=getConnection();
		PreparedStatement pst = null;
		ResultSet rs = null;
		try {
			con.setAutoCommit(false);
			pst = con.prepareStatement(sql);
			rs = pst.executeQuery();
			if (rs.next()) {
				Clob clob = rs.getClob("FT_TABLE_CONTENT");//表单模板列
				// A null CLOB leaves data null, as does an empty result, so callers must handle a
				// null return.
				if(!BaseFunction.checkObjectNull(clob)){//判断CLOB字段是否为空
					Reader inStream = clob.getCharacterStream();
					// The buffer is sized to the CLOB length in characters, and the loop keeps
					// reading because one read may return fewer characters than asked. For a
					// length of 10, a read of 6 then a read of 4 fill it, and a stream that ends
					// early yields only off characters.
					char[] c = new char[(int) clob.length()];
					try {
						try {
							int off = 0, n;
							while (off < c.length && (n = inStream.read(c, off, c.length - off)) != -1) {
								off += n;
							}
							data = new String(c, 0, off);
						} finally {
							inStream.close();
						}
					} catch (IOException e) {
						log.info("读取COLB字段异常：",e.getCause());
						// Wrapped so the read failure fits the method's declared SQLException,
						// with the IOException kept as its cause.
						throw new SQLException("读取CLOB字段异常", e);
					}
				}
			}
		} catch (SQLException e) {
			throw e;
		}finally{
			try {
				con.commit();
			} finally {
				try {
					if (rs != null) rs.close();
					if (pst != null) pst.close();
				} finally {
					con.close();
				}
			}
		}
		return data;
	}
	
}
