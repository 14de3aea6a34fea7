/*
 * Reads table and column metadata through a DBConnection, picking catalog SQL by the configured
 * database type string (oracle, mssql, mysql or db2). getAllTable lists the table names in the
 * configured schema or database. getAllField builds FieldVO entries for a table's columns, or for
 * one column, with type, length or precision, key flag and, for some types, nullability. Status
 * text goes into retMsg, which getRetMsg reads after a call. isExistTable hands the check to
 * Import.
 */
package com.galvivan.framework.database.parse;

import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.java.lang.BDebug;
import com.galvivan.padp.model.FieldVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class Export {
	/**
	 * Supplies the configuration (type, user name, database name) and runs every query through
	 * getArr, which yields a string grid or null.
	 */
	private DBConnection dbc = null;

	/**
	 * Starts as a success message and is never reset, so after a failure it keeps the last error
	 * text for later calls.
	 */
	private String retMsg = "成功";

	public Export(DBConnection dbc) {
		this.dbc = dbc;
	}

	// 是否存在的表名
	public boolean isExistTable(String tableName) throws Exception {
		// Delegates to a new Import with the table name and the configured type.
		String dbType = dbc.getConfig().getDbType();
		return new Import().isExist(tableName, dbType);
	}

	/**
	 * Each supported branch runs one catalog query and collects column 0 of every row. It returns
	 * null when getArr gives null. Sybase, informix and any other type throw an exception.
	 */
	public String[] getAllTable() throws Exception {
		String dbType = dbc.getConfig().getDbType();
		String[] ret = null;
		if (dbType.equals("oracle")) {
			// Oracle needs a user name because tables are filtered by owner. The name is compared
			// upper-cased, e.g. "app" becomes 'APP'.
			if (dbc.getConfig().getUserName().equals("")) {
				retMsg = "config.xml文件没有oracle的用户名(USER_NAME)";
				System.out.println(retMsg);
				throw new Exception(retMsg);
			}
			String sql = "select TABLE_NAME from  all_tables where owner ='"
					+ dbc.getConfig().getUserName().toUpperCase() + "'";
			String[][] arr = dbc.getArr(sql);
			if (arr == null) {
				return null;
			}
			ret = new String[arr.length];
			for (int i = 0; i < arr.length; i++) {
				ret[i] = arr[i][0];
			}
			return ret;
		} else if (dbType.equals("mssql")) {
			// sysobjects rows with type 'U' are user tables in the connection's current database.
			String sql = "select  name   from   sysobjects   where   type='U'";
			String[][] arr = dbc.getArr(sql);
			if (arr == null) {
				return null;
			}
			ret = new String[arr.length];
			for (int i = 0; i < arr.length; i++) {
				ret[i] = arr[i][0];
			}
			return ret;
		} else if (dbType.equals("mysql")) {
			if (dbc.getConfig().getDBName().equals("")) {
				retMsg = "config.xml文件没有mysql的库名(DB_NAME)";
				System.out.println(retMsg);
				throw new Exception(retMsg);
			}
			// distinct is needed because information_schema.columns has one row per column, so
			// each table would appear once per column.
			String sql = "select distinct table_name from information_schema.columns where table_schema='"
					+ dbc.getConfig().getDBName() + "'";
			String[][] arr = dbc.getArr(sql);
			if (arr == null) {
				return null;
			}
			ret = new String[arr.length];
			for (int i = 0; i < arr.length; i++) {
				ret[i] = arr[i][0];
			}
			return ret;
		} else if (dbType.equals("db2")) {
			if (dbc.getConfig().getUserName().equals("")) {
				retMsg = "config.xml文件没有mysql的库名(USER_NAME)";
				System.out.println(retMsg);
				throw new Exception(retMsg);
			}
			// The DB2 schema is the configured user name upper-cased, checked against the user
			// name like the oracle branch.
			String sql = "select   tabname   from   syscat.tables where tabschema='"
					+ dbc.getConfig().getUserName().toUpperCase() + "'";
			String[][] arr = dbc.getArr(sql);
			if (arr == null) {
				return null;
			}
			ret = new String[arr.length];
			for (int i = 0; i < arr.length; i++) {
				ret[i] = arr[i][0];
			}
			return ret;
		} else if (dbType.equals("sybase")) {
			throw new Exception("平台目前不支持(" + dbType
					+ ")数据库的导出,请关注版本升级");
		} else if (dbType.equals("informix")) {
			throw new Exception("平台目前不支持(" + dbType
					+ ")数据库的导出,请关注版本升级");
		} else {
			throw new Exception("平台目前不支持(" + dbType + ")数据库的导出,请关注版本升级");
		}
	}

	/**
	 * A null fieldName means all columns. The result is never null: failed queries, a missing
	 * MySQL database name and unsupported types all give an empty or partial list.
	 */
	public List<FieldVO> getAllField(String tableName, String fieldName)
			throws Exception {
		String dbType = dbc.getConfig().getDbType();
		List<FieldVO> fieldList = new ArrayList<FieldVO>();
		// Both names are escaped before being put into SQL literals, so a quote inside a name is
		// doubled rather than closing the literal.
		tableName = toLiteral(tableName, dbType);
		fieldName = toLiteral(fieldName, dbType);
		if (dbType.equals("oracle")) {
			// The oracle col view gives name, type, precision and scale; the table name is
			// upper-cased to match how the catalog stores it.
			String sql = "select cname,coltype,PRECISION,SCALE from col where tname='"
					+ tableName.toUpperCase() + "'";
			if (fieldName != null) {
				sql += " and cname='" + fieldName + "'";
			}
			String[][] arr = dbc.getArr(sql);
			if (arr == null) {
				return fieldList;
			}
			// tmpV remembers names already added, so the first row seen for a column wins and
			// later duplicates are dropped.
			Vector<String> tmpV = new Vector<String>();
			for (int i = 0; i < arr.length; i++) {
				FieldVO vo = new FieldVO();
				vo.setName(arr[i][0]);
				if (!tmpV.contains(vo.getName())) {
					tmpV.add(vo.getName());

					// 类型不能是小写
					arr[i][1] = arr[i][1].toUpperCase();
					vo.setDbtype(arr[i][1]);
					vo.setIdentity("0");
					vo.setIskey("0");
					// A blank or "0" scale keeps the precision alone. Otherwise the length becomes
					// "precision,scale", e.g. 10 and 2 give "10,2".
					if (arr[i][3].equals("") || arr[i][3].equals("0")) {
						vo.setDblen(arr[i][2]);
					} else {// 精度
						vo.setDblen(arr[i][2] + "," + arr[i][3]);
					}
					BDebug.println("add " + vo.getName() + "  " + vo.getDbtype()
							+ "(" + arr[i][1] + ")" + "(" + vo.getDblen() + ")");
					fieldList.add(vo);
				}
			}
			// A second query lists primary-key columns (constraint type 'P'). Fields whose names
			// match case-insensitively get iskey "1"; the rest stay "0".
			sql = "select col.column_name from user_constraints con,  user_cons_columns col where con.constraint_name = col.constraint_name    and con.constraint_type='P'    and col.table_name = '"
					+ tableName.toUpperCase() + "'  ";
			arr = dbc.getArr(sql);
			if (arr == null) {
				return fieldList;
			} else if (fieldList.size() > 0) {
				for (int i = 0; i < arr.length; i++) {
					String tmp = arr[i][0];
					for (int j = 0; j < fieldList.size(); j++) {
						FieldVO vo = fieldList.get(j);
						if (vo.getName().equalsIgnoreCase(tmp)) {
							vo.setIskey("1");
						}
					}
				}
			}

			return fieldList;

		} else if (dbType.equals("mssql")) {
			Vector<String> tmpV = new Vector<String>();
			// Joins each column to its type and keeps type status 0 or 2. Ordering by colid keeps
			// the list in table column order.
			String sql = "SELECT c.name,t.name,c.prec,c.scale,c.isnullable,t.status FROM syscolumns c inner join systypes t on t.xtype=c.xtype WHERE  c.id = object_id('"
					+ tableName.toUpperCase()
					+ "') and (t.status=0  or t.status=2) ";
			if (fieldName != null) {
				sql += " and c.name='" + fieldName + "'";
			}
			sql += " ORDER BY c.colid ";

			String[][] arr = dbc.getArr(sql);
			if (arr == null) {
				return fieldList;
			}
			// The filter drops rows whose type status is "2" and whose type name contains "_" or
			// contains neither "char" nor equals "binary". For example, status "2" with "nvarchar"
			// is kept, while status "2" with "xyz_t" is dropped.
			for (int i = 0; i < arr.length; i++) {
				// 系统字段过滤
				if (!(arr[i][5].equals("2") && (arr[i][1].indexOf("_") != -1 || (arr[i][1]
						.toLowerCase().indexOf("char") == -1 && (!arr[i][1].toLowerCase()
						.equals("binary")))))) {

					FieldVO vo = new FieldVO();
					vo.setName(arr[i][0]);
					if (!tmpV.contains(vo.getName())) {
						tmpV.add(vo.getName());

						// 类型不能是小写
						arr[i][1] = arr[i][1].toUpperCase();
						vo.setDbtype(arr[i][1]);
						vo.setIdentity("0");
						vo.setIskey("0");

						// Same length rule as the oracle branch: scale blank or "0" gives
						// precision only.
						if (arr[i][3].equals("") || arr[i][3].equals("0")) {
							vo.setDblen(arr[i][2]);
						} else {// 精度
							vo.setDblen(arr[i][2] + "," + arr[i][3]);
						}
						BDebug.println("add " + vo.getName() + "  "
								+ vo.getDbtype() + "(" + arr[i][1] + ")" + "("
								+ vo.getDblen() + ")");
						fieldList.add(vo);
					}
				}
			}

			// Finds key columns by matching each column against index_col positions 1 through 16
			// of every index whose status has bit 0x800 set.
			sql = "select COLUMN_NAME = convert(sysname,c.name)  from sysindexes i, syscolumns c, sysobjects o   where o.id = object_id('"
					+ tableName.toUpperCase()
					+ "')  "
					+ "and o.id = c.id   "
					+ "and o.id = i.id "
					+ "and (i.status & 0x800) = 0x800 "
					+ "and (c.name = index_col ('"
					+ tableName.toUpperCase()
					+ "', i.indid,  1) or "
					+ "c.name = index_col ('"
					+ tableName.toUpperCase()
					+ "', i.indid,  2) or "
					+ "c.name = index_col ('"
					+ tableName.toUpperCase()
					+ "', i.indid,  3) or "
					+ "c.name = index_col ('"
					+ tableName.toUpperCase()
					+ "', i.indid,  4) or "
					+ "c.name = index_col ('"
					+ tableName.toUpperCase()
					+ "', i.indid,  5) or "
					+ "c.name = index_col ('"
					+ tableName.toUpperCase()
					+ "', i.indid,  6) or "
					+ "c.name = index_col ('"
					+ tableName.toUpperCase()
					+ "', i.indid,  7) or "
					+ "c.name = index_col ('"
					+ tableName.toUpperCase()
					+ "', i.indid,  8) or "
					+ "c.name = index_col ('"
					+ tableName.toUpperCase()
					+ "', i.indid,  9) or "
					+ "c.name = index_col ('"
					+ tableName.toUpperCase()
					+ "', i.indid, 10) or "
					+ "c.name = index_col ('"
					+ tableName.toUpperCase()
					+ "', i.indid, 11) or "
					+ "c.name = index_col ('"
					+ tableName.toUpperCase()
					+ "', i.indid, 12) or "
					+ "c.name = index_col ('"
					+ tableName.toUpperCase()
					+ "', i.indid, 13) or "
					+ "c.name = index_col ('"
					+ tableName.toUpperCase()
					+ "', i.indid, 14) or "
					+ "c.name = index_col ('"
					+ tableName.toUpperCase()
					+ "', i.indid, 15) or "
					+ "c.name = index_col ('"
					+ tableName.toUpperCase()
					+ "', i.indid, 16) )   ";
			arr = dbc.getArr(sql);
			if (arr == null) {
				return fieldList;
			} else if (fieldList.size() > 0) {
				for (int i = 0; i < arr.length; i++) {
					String tmp = arr[i][0];
					for (int j = 0; j < fieldList.size(); j++) {
						FieldVO vo = fieldList.get(j);
						if (vo.getName().equalsIgnoreCase(tmp)) {
							vo.setIskey("1");
						}
					}
				}
			}

			return fieldList;
		} else if (dbType.equals("mysql")) {
			// Unlike getAllTable, a missing database name only records retMsg and returns the
			// empty list without throwing.
			if (dbc.getConfig().getDBName().equals("")) {
				retMsg = "config.xml文件没有mysql的库名(DB_NAME)";
				return fieldList;
			}
			String sql = "select distinct column_name,data_type,column_type,column_key,is_nullable  from information_schema.columns"
					+ " where table_schema='"
					+ dbc.getConfig().getDBName()
					+ "' and table_name='" + tableName + "'";
			if (fieldName != null) {
				sql += " and column_name='" + fieldName + "'";
			}

			Vector<String> tmpV = new Vector<String>();
			String[][] arr = dbc.getArr(sql);
			if (arr == null) {
				return fieldList;
			}
			for (int i = 0; i < arr.length; i++) {
				FieldVO vo = new FieldVO();
				vo.setName(arr[i][0]);

				// 已存在不再加入
				if (!tmpV.contains(vo.getName())) {
					tmpV.add(vo.getName());

					// 类型不能是小写
					arr[i][1] = arr[i][1].toUpperCase();
					vo.setDbtype(arr[i][1]);

					// 是不是主键
					if (arr[i][3].equalsIgnoreCase("PRI")) {
						vo.setIskey("1");
					} else {
						vo.setIskey("0");
					}
					vo.setIdentity("0");
					// The length is taken from between the parentheses of column_type. For
					// example, "decimal(10,2)" gives "10,2", "int(11)" gives "11", "decimal(10,0)"
					// drops the zero scale to give "10", and a type without parentheses such as
					// "text" gives "".
					if (arr[i][2].indexOf("(") != -1) {
						arr[i][2] = arr[i][2].substring(arr[i][2].indexOf("(")
								+ 1, arr[i][2].indexOf(")"));

						// 精度为0
						if (arr[i][2].endsWith(",0")) {
							arr[i][2] = arr[i][2].substring(0,
									arr[i][2].indexOf(","));
						}
					} else {
						arr[i][2] = "";
					}
					vo.setDblen(arr[i][2]);

					// 是否为空
					if (arr[i][4].equalsIgnoreCase("NO")) {
						vo.setIsnull("0");
					} else {
						vo.setIsnull("1");
					}

					BDebug.println("add " + vo.getName() + "  " + vo.getDbtype()
							+ "(" + vo.getDblen() + ") key:" + vo.getIskey());
					fieldList.add(vo);
				}
			}

			return fieldList;

		} else if (dbType.equals("db2")) {
			// syscat.columns supplies name, type name, length, scale, nulls and default, and the
			// table name is upper-cased.
			String sql = "select  colname,typename,length,scale,nulls,default    from   syscat.columns   where   tabname= '"
					+ tableName.toUpperCase() + "' ";
			if (fieldName != null) {
				sql += " and colname='" + fieldName + "' ";
			}

			String[][] arr = dbc.getArr(sql);
			if (arr == null) {
				return fieldList;
			}
			Vector<String> tmpV = new Vector<String>();
			for (int i = 0; i < arr.length; i++) {
				FieldVO vo = new FieldVO();
				vo.setName(arr[i][0]);
				if (!tmpV.contains(vo.getName())) {
					tmpV.add(vo.getName());

					// 类型不能是小写
					arr[i][1] = arr[i][1].toUpperCase();
					vo.setDbtype(arr[i][1]);

					// 是不是主键
					if (arr[i][3].equalsIgnoreCase("PRI")) {
						vo.setIskey("1");
					} else {
						vo.setIskey("0");
					}
					vo.setIdentity("0");
					// A blank length becomes "". A parenthesised value is trimmed as in the mysql
					// branch, and a plain number such as "20" is kept as it is.
					if (arr[i][2] == null || arr[i][2].trim().equals("")) {
						arr[i][2] = "";
					} else {
						if (arr[i][2].indexOf("(") != -1) {
							arr[i][2] = arr[i][2].substring(
									arr[i][2].indexOf("(") + 1,
									arr[i][2].indexOf(")"));

							// 精度为0
							if (arr[i][2].endsWith(",0")) {
								arr[i][2] = arr[i][2].substring(0,
										arr[i][2].indexOf(","));
							}
						}
					}
					vo.setDblen(arr[i][2]);

					if (arr[i][4].equalsIgnoreCase("NO")) {
						vo.setIsnull("0");
					} else {
						vo.setIsnull("1");
					}

					BDebug.println("add " + vo.getName() + "  " + vo.getDbtype()
							+ "(" + vo.getDblen() + ") key:" + vo.getIskey());
					fieldList.add(vo);
				}
			}
			return fieldList;

		} else if (dbType.equals("sybase")) {
			// These two types only record retMsg and fall through to the empty list. Any other
			// unknown type also returns the empty list, but leaves retMsg unchanged.
			retMsg = "不支持的数据库类型(sybase),请关注版本升级";
		} else if (dbType.equals("informix")) {
			retMsg = "不支持的数据库类型(sybase),请关注版本升级";
		}
		return fieldList;
	}

	public String getRetMsg() {
		return retMsg;
	}

	// 字符串常量内容转义
	private static String toLiteral(String value, String dbType) {
		// Null passes through, so callers can still use null to mean "no column filter". For
		// mysql, backslashes are doubled, e.g. a\b becomes a\\b. Then, for every type, single
		// quotes are doubled, e.g. O'Brien becomes O''Brien.
		if (value == null) {
			return null;
		}
		if ("mysql".equals(dbType)) {
			value = value.replace("\\", "\\\\");
		}
		return value.replace("'", "''");
	}

}
