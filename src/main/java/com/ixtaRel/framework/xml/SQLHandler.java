package com.ixtaRel.framework.xml;

import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.runtime.base.biz.BaseSQL;
import com.ixtaRel.framework.assemble.RequestHashNew;
import com.ixtaRel.framework.util.SysConstants;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * The Handler ETExcel creates (request header handler=com.ixtaRel.framework.xml.SQLHandler): runs the
 * named SQL of SYSTEM/CONFIG/baseSQL.xml given by request value "sqlCode" (its fun.* parts filled from
 * the request) and returns page "currentPage" (SysConstants.PageSize rows) column-major, with the
 * column names, the column types ("Number" or "String") and the page info.
 */
public class SQLHandler extends DefaultHandler
{
	public String[][] getDatas(RequestHashNew reh) throws Exception
	{
		return getDatas(reh, reh);
	}

	public String[][] getDatas(RequestHashNew reh, RequestHashNew rehNew) throws Exception
	{
		String sql = BaseSQL.getSQL(reh.get("sqlCode"), rehNew);
		int pageSize = SysConstants.PageSize;
		long page = reh.get("currentPage").matches("[0-9]+") ? Math.max(1, Long.parseLong(reh.get("currentPage"))) : 1;
		DBConnection dbc = reh.getDBC();
		dbc.doConn();
		Statement st = null;
		try
		{
			st = dbc.getConnection().createStatement();
			ResultSet rs = st.executeQuery(sql);
			ResultSetMetaData meta = rs.getMetaData();
			int cols = meta.getColumnCount();
			columnNames = new String[cols];
			columnTypes = new String[cols];
			for (int i = 0; i < cols; i++)
			{
				columnNames[i] = meta.getColumnLabel(i + 1);
				switch (meta.getColumnType(i + 1))
				{
				case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER: case Types.BIGINT:
				case Types.FLOAT: case Types.REAL: case Types.DOUBLE: case Types.NUMERIC: case Types.DECIMAL:
					columnTypes[i] = "Number";
					break;
				default:
					columnTypes[i] = "String";
				}
			}
			List rows = new ArrayList();
			long count = 0;
			while (rs.next())
			{
				count++;
				if (count > (page - 1) * pageSize && count <= page * pageSize)
				{
					String[] row = new String[cols];
					for (int i = 0; i < cols; i++)
					{
						String value = rs.getString(i + 1);
						row[i] = value == null ? "" : value;
					}
					rows.add(row);
				}
			}
			rs.close();
			pageInfo = new String[] { page + "", Math.max(1, (count + pageSize - 1) / pageSize) + "" };
			String[][] datas = new String[cols][rows.size()];
			for (int r = 0; r < rows.size(); r++)
			{
				for (int i = 0; i < cols; i++)
				{
					datas[i][r] = ((String[]) rows.get(r))[i];
				}
			}
			return datas;
		} finally
		{
			if (st != null)
				st.close();
			dbc.closeConn();
		}
	}
}
