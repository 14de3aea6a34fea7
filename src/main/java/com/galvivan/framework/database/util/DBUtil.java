/*
 * Builds SQL fragments and whole statements for the database dialect named by config.getDbType(),
 * and copies JDBC result sets into DBTable objects or string arrays. The dialects handled are
 * mssql, oracle, mysql and db2, and some methods also handle informix or sybase. Each dialect
 * method compares the type case-insensitively on every call, and most return an empty string for a
 * type they do not handle, so callers must allow for "". The result-set readers pass every cell
 * through CheckData.databaseDecode with config.getDbCodeStyle(), attach QueryPageInfo paging data
 * where they compute it, and on any exception log it through SysException and return null.
 */
package com.galvivan.framework.database.util;

import com.galvivan.framework.base.model.ByteObj;
import com.galvivan.framework.base.util.DaoTools;
import com.galvivan.framework.config.SysConfig;
import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.data.DateUtil;
import com.galvivan.framework.database.base.DBTable;
import com.galvivan.framework.database.jdbc.QueryPageInfo;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysException;
import com.galvivan.java.lang.BDebug;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Vector;

/**  
 * <p>Description:dbUtil</p>  
 *  
 */
public class DBUtil {
	/**
	 * Read on every call rather than cached, so replacing it directly or through setConfig
	 * switches the dialect for all later calls; it must be non-null with a non-null dbType before
	 * any method that reads it.
	 */
	public SysConfig config = null;
	private static CheckData check = new CheckData();

	public DBUtil(SysConfig config) {
		this.config = config;
	}
	
	/**
	 * Creates a fresh SysConfig and sets only its dbType; the sequence name and decode style keep
	 * whatever defaults SysConfig gives.
	 */
	public DBUtil(String dbType){
		this.config = new SysConfig();
		this.config.setDbType(dbType);
	}
		/**
		 * Returns the infix string-concatenation operator: "+" for mssql and "||" for oracle and
		 * db2. mysql and any other type give "", because MySQL joins strings with concat()
		 * instead, as columnAdd does.
		 */
		public String getStrUnion() {
		if (config.getDbType().equalsIgnoreCase("mssql"))
			return "+";
		else if (config.getDbType().equalsIgnoreCase("oracle"))
			return "||";
		else if (config.getDbType().equalsIgnoreCase("mysql"))
			return "";
		else if (config.getDbType().equalsIgnoreCase("db2"))
			return "||";
		else
			return "";
	}
	/**
	 * 获取字符串的长度,注意不是字节的个数
	 * 
	 * @param column
	 * @return
	 */
	public String getLength(String column) {
		// Wraps the column in the dialect's character-count function, len, length or char_length;
		// an unknown type gives "".
		if (config.getDbType().equalsIgnoreCase("mssql"))
			return "len(" + column + ")";
		else if (config.getDbType().equalsIgnoreCase("oracle"))
			return "length(" + column + ")";
		else if (config.getDbType().equalsIgnoreCase("mysql"))
			return "char_length(" + column + ")";
		else if (config.getDbType().equalsIgnoreCase("db2"))
			return "length(" + column + ")";
		else
			return "";
	}

	/**
	 * 取得数据库插入记录后,返回此记录的ID的查询语句
	 * 
	 * @param tableName
	 * @return
	 */
	public String getIdentity(String tableName) {
		// Returns a query that reads the key generated by the last insert. It must run on the same
		// connection and after the insert, because @@identity, LAST_INSERT_ID(),
		// identity_val_local() and Oracle currval are all session-scoped.
		if (config.getDbType().equalsIgnoreCase("mssql")) {
			return "select @@identity ";
		} else if (config.getDbType().equalsIgnoreCase("oracle")) {
			// The Oracle sequence is config.getSeqName() when that is set, otherwise SEQ_ plus the
			// table name, so table ORDERS gives " select SEQ_ORDERS.currval from dual ".
			if (config.getSeqName().equals(""))
				tableName = "SEQ_" + tableName;
			else {
				tableName = config.getSeqName();
			}
			return " select " + tableName + ".currval from dual ";
		} else if (config.getDbType().equalsIgnoreCase("mysql")) {
			return " select LAST_INSERT_ID() ";
		} else if (config.getDbType().equalsIgnoreCase("db2")) {
			return "  select identity_val_local() as identity_val from sysibm.sysdummy1 ";
		} else if (config.getDbType().equalsIgnoreCase("informix")) {
			// Informix reads sqlca.sqlerrd1 through dbinfo, selecting from the given table so the
			// statement has a FROM source.
			return "SELECT dbinfo('sqlca.sqlerrd1') FROM " + tableName;
		} else if (config.getDbType().equalsIgnoreCase("sybase")) {
			return "SELECT @@IDENTITY";
		}
		return "";
	}

	/**
	 * 强制makeequals保持一样的格式,yyyy-mm-dd
	 * 
	 * @param columnname
	 * @return
	 */
	public String getyyyymmdd(String columnname) {
		// Style 120 renders yyyy-mm-dd hh:mi:ss and char(10) keeps only the date part. The other
		// branches produce the same yyyy-mm-dd text, so string comparisons match across databases.
		if (config.getDbType().equalsIgnoreCase("mssql")) {
			return "convert(char(10)," + columnname + ",120)";
		} else if (config.getDbType().equalsIgnoreCase("oracle")) {
			return "to_char( " + columnname + ",'yyyy-mm-dd')";
		} else if (config.getDbType().equalsIgnoreCase("mysql")) {
			return "DATE_FORMAT(" + columnname + ", '%Y-%m-%d')";
		} else if (config.getDbType().equalsIgnoreCase("db2")) {
			return "to_char( " + columnname + ",'yyyy-mm-dd')";
		}
		return "";
	}

	/**
	 * 强制makeequals保持一样的格式yyyy-mm-dd hh24:mi:ss
	 * 
	 * @param columnname
	 * @return
	 */
	public String getyyyymmddhhmiss(String columnname) {
		// char(19) keeps all nineteen characters of style 120, date plus time.
		if (config.getDbType().equalsIgnoreCase("mssql")) {
			return " convert(char(19)," + columnname + ",120)";
		} else
			// yyyy-mm-dd hh24:mi:ss
		if (config.getDbType().equalsIgnoreCase("oracle")) {
			return " to_char(" + columnname + ",'yyyy-mm-dd hh24:mi:ss')";
		} else if (config.getDbType().equalsIgnoreCase("mysql")) {
			return " DATE_FORMAT(" + columnname + ",'%Y-%m-%d %H:%i:%s')";
		} else if (config.getDbType().equalsIgnoreCase("db2")) {
			return " to_char(" + columnname + ",'yyyy-mm-dd hh24:mi:ss')";
		}
		return "";
	}

	/**
	 * 不同的数据库,格式有差异.
	 * 
	 * @param value
	 * @return
	 */
	public String insertyyyymmdd(String value) {
		// Null, blank and a bare pair of quotes all become the unquoted keyword NULL, so the
		// result can go straight into a VALUES list.
		if ((value == null) || value.trim().equals("") || value.trim().equals("''")) {
			return "NULL";
		}
		if (config.getDbType().equalsIgnoreCase("mssql")) {
			// After CheckData.replacedate, the value is wrapped in single quotes unless it already
			// starts with one, so input that is already quoted is not quoted twice.
			value = CheckData.replacedate(value).trim();
			if (value.startsWith("'")) {
			} else {
				value = "'" + value + "'";
			}
			return value;
		} else if (config.getDbType().equalsIgnoreCase("mysql")) {
			value = CheckData.replacedate(value).trim();
			if (value.startsWith("'")) {
			} else {
				value = "'" + value + "'";
			}
			return value;
		} else if (config.getDbType().equalsIgnoreCase("oracle")) {
			// Oracle and db2 pass the value through to_date with a yyyy/mm/dd mask, so the text
			// that replacedate returns has to fit that pattern.
			return "to_date('" + CheckData.replacedate(value).trim() + "','yyyy/mm/dd')";
		} else if (config.getDbType().equalsIgnoreCase("db2")) {
			return "to_date('" + CheckData.replacedate(value).trim() + "','yyyy/mm/dd')";
		}
		return "";
	}

	/**
	 * Follows the same rules as insertyyyymmdd, but the Oracle and db2 mask also carries
	 * hh24:mi:ss, so the value must include a 24-hour time.
	 */
	public String insertymdhms(String value) {
		if ((value == null) || value.trim().equals("") || value.trim().equals("''")) {
			return "NULL";
		}
		if (config.getDbType().equalsIgnoreCase("mssql")) {
			value = CheckData.replacedate(value).trim();
			if (value.startsWith("'")) {
			} else {
				value = "'" + value + "'";
			}
			return value;
		} else if (config.getDbType().equalsIgnoreCase("mysql")) {
			value = CheckData.replacedate(value).trim();
			if (value.startsWith("'")) {
			} else {
				value = "'" + value + "'";
			}
			return value;
		} else if (config.getDbType().equalsIgnoreCase("oracle")) {
			return "to_date('" + CheckData.replacedate(value).trim() + "','yyyy/mm/dd hh24:mi:ss')";
		} else if (config.getDbType().equalsIgnoreCase("db2")) {
			return "to_date('" + CheckData.replacedate(value).trim() + "','yyyy/mm/dd hh24:mi:ss')";
		}
		return "";
	}

	/**
	 * 得到系统当前时间,区分不同数据库,
	 * 
	 * @return
	 */
	public String getsysdateField() {
		// Delegates to the dbType overload with the configured type; the result is an expression
		// to embed in a statement, not a query of its own.
		return getsysdateField(config.getDbType());
	}

	public String getsysdateField(String dbType) {
		if (dbType.equalsIgnoreCase("mssql")) {
			return "getdate()";
		} else if (dbType.equalsIgnoreCase("oracle")) {
			return "sysdate";
		} else if (dbType.equalsIgnoreCase("mysql")) {
			return "now()";
		} else if (dbType.equalsIgnoreCase("informix")) {
			return "current";
		} else if (dbType.equalsIgnoreCase("db2")) {
			return "CURRENT TIMESTAMP";
		}else if (dbType.equalsIgnoreCase("sybase")) {
			return "getdate()";
		}
		return "";
	}

	/**
	 * 得到系统当前日期时间,yyyy-mm-dd
	 * 
	 * @return
	 */
	public String getsysdateSQL() {
		return getsysdateSQL(config.getDbType());
	}

	/**
	 * Static, so it can be called without a DBUtil. It returns a complete query whose single
	 * column is the current date and time, as yyyy-mm-dd hh:mi:ss text for mssql, oracle, mysql
	 * and db2.
	 */
	public static String getsysTimeSQL(String dbType) {
		if (dbType.equalsIgnoreCase("mssql")) {
			return "select convert(char(19),getdate(),120)";
		} else if (dbType.equalsIgnoreCase("oracle")) {
			return "select to_char(sysdate,'yyyy-mm-dd hh24:mi:ss') from dual";
		} else if (dbType.equalsIgnoreCase("mysql")) {
			return "select DATE_FORMAT(NOW() ,'%Y-%m-%d %H:%i:%s')";
		} else if (dbType.equalsIgnoreCase("oracle")) {
			return "select to_char(sysdate,'yyyy-mm-dd hh24:mi:ss') from dual";
		} else if (dbType.equalsIgnoreCase("db2")) {
			return "select to_char(CURRENT TIMESTAMP,'yyyy-mm-dd hh24:mi:ss') from SYSIBM.SYSDUMMY1";
		} else if (dbType.equalsIgnoreCase("informix")) {
			return "select current from dual";
		}else if (dbType.equalsIgnoreCase("sybase")) {
			// Sybase style 111 gives yyyy/mm/dd and style 108 gives hh:mi:ss; rtrim strips the
			// padding of the default char length before the space and the time are appended.
			return "select rtrim(convert(char,getdate(),111))+' '+(convert(char,getdate(),108))";
			
		}else
			return "";
	}

	/**
	 * //得到系统当前日期时间区分不同数据,yyyy-mm-dd
	 * 
	 * @return
	 */
	public String getsysdateSQL(String dbType) {
		// Returns a full query giving today's date as yyyy-mm-dd text; sybase is not handled here
		// and gives "".
		if (dbType.equalsIgnoreCase("mssql")) {
			return "select convert(char(10),getdate(),120)";
		} else if (dbType.equalsIgnoreCase("oracle")) {
			return "select to_char( sysdate,'yyyy-mm-dd') from dual ";
		} else if (dbType.equalsIgnoreCase("mysql")) {
			return "select DATE_FORMAT(CURDATE(), '%Y-%m-%d')";
		} else if (dbType.equalsIgnoreCase("db2")) {
			return "select to_char(CURRENT TIMESTAMP,'yyyy-mm-dd') from SYSIBM.SYSDUMMY1";
		} else if (dbType.equalsIgnoreCase("informix")) {
			return "select today from dual";
		}
		return "";
	}

	/**
	 * 进行全文检索的语句对oracle而言
	 * 
	 * @param column
	 * @param keyword
	 * @return
	 */
	public String getSearch(String column, String keyword) {
		// Only Oracle builds a condition; mssql, mysql and any other type fall through to "", so
		// the caller gets no filter text.
		if (config.getDbType().equalsIgnoreCase("mssql")) {

		} else if (config.getDbType().equalsIgnoreCase("oracle")) {
			// A keyword containing a space is wrapped in about(), and any single quote is doubled
			// so the literal stays closed. Column body with keyword data base gives "
			// Contains(body,' about(data base) ')>0 ".
			if (keyword.indexOf(" ") != -1) {
				keyword = " about(" + keyword + ") ";
			}
			return " Contains(" + column + ",'" + keyword.replace("'", "''") + "')>0 ";
		} else if (config.getDbType().equalsIgnoreCase("mysql")) {
		}

		return "";
	}

	/**
	 * 主要用在提取全局文本检索的所需要的数据的时候
	 * 
	 * @param column
	 * @return
	 */
	public String getSearch(String column) {
		if (config.getDbType().equalsIgnoreCase("mssql")) {

		} else if (config.getDbType().equalsIgnoreCase("oracle")) {
			// Oracle only: a fixed Contains test on the literal #, while every other type gives
			// "".
			return " Contains(" + column + ",'#')>0 ";
		} else if (config.getDbType().equalsIgnoreCase("mysql")) {

		}
		return "";
	}

	public String getsysTimeSQL() {
		return getsysTimeSQL(config.getDbType());
	}

	//在sql语句内部的该方法返回可以用在多项连接上的一个语句
	public String columnAdd(String[] colname) {
		// Joins column expressions with the dialect's operator. {a,b} gives a+b on mssql, a||b on
		// oracle and db2, and concat(a,b) on mysql. Other types get an empty separator, so the
		// result is ab.
		if (colname == null)
			return "";
		String seperator = "";
		String ret = "";
		int len = 0;
		if (config.getDbType().equalsIgnoreCase("mssql")) {
			seperator = "+";
		} else if (config.getDbType().equalsIgnoreCase("oracle")) {
			seperator = "||";
		} else if (config.getDbType().equalsIgnoreCase("db2")) {
			seperator = "||";
		} else if (config.getDbType().equalsIgnoreCase("mysql")) {
			seperator = ",";
		}
		len = colname.length;
		// Each name is appended with a trailing separator, and the final one is cut by its length
		// just below; for an unknown type that length is zero.
		for (int j = 0; j < len; j++) {
			ret += colname[j] + seperator;
		}
		// 去掉末尾多余的连接符
		ret = ret.substring(0, ret.length() - seperator.length());
		// Only MySQL needs the comma list wrapped in concat() to make a single expression.
		if (config.getDbType().equalsIgnoreCase("mysql")) {
			return "concat(" + ret + ")";
		}
		return ret;
	}

	/**
	 * Gives the year part of a date column: datepart yields a number on mssql, while the to_char
	 * and DATE_FORMAT branches yield text.
	 */
	public String getYear(String colname) {
		if (config.getDbType().equalsIgnoreCase("mssql")) {
			return "datepart(yyyy," + colname + ")";
		} else if (config.getDbType().equalsIgnoreCase("oracle")) {
			return "to_char(" + colname + ",'yyyy')";
		} else if (config.getDbType().equalsIgnoreCase("mysql")) {
			return "DATE_FORMAT(" + colname + ",'%Y')";
		} else if (config.getDbType().equalsIgnoreCase("db2")) {
			return "to_char(" + colname + ",'yyyy')";
		}
		return "";
	}

	/**
	 * Follows the same scheme as getYear: two-digit month text, or a number on mssql.
	 */
	public String getMonth(String colname) {
		if (config.getDbType().equalsIgnoreCase("mssql")) {
			return "datepart(mm," + colname + ")";
		} else if (config.getDbType().equalsIgnoreCase("oracle")) {
			return "to_char(" + colname + ",'mm')";
		} else if (config.getDbType().equalsIgnoreCase("mysql")) {
			return "DATE_FORMAT(" + colname + ",'%m')";
		} else if (config.getDbType().equalsIgnoreCase("db2")) {
			return "to_char(" + colname + ",'mm')";
		}
		return "";
	}

	public String getDay(String colname) {
		if (config.getDbType().equalsIgnoreCase("mssql")) {
			return "datepart(dd," + colname + ")";
		} else if (config.getDbType().equalsIgnoreCase("oracle")) {
			return "to_char(" + colname + ",'dd')";
		} else if (config.getDbType().equalsIgnoreCase("mysql")) {
			return "DATE_FORMAT(" + colname + ",'%d')";
		} else if (config.getDbType().equalsIgnoreCase("db2")) {
			return "to_char(" + colname + ",'dd')";
		}
		return "";
	}

	/**
	 * HH24 and %H use the 24-hour clock, matching datepart(hh) on mssql.
	 */
	public String getHour(String colname) {
		if (config.getDbType().equalsIgnoreCase("mssql")) {
			return "datepart(hh," + colname + ")";
		} else if (config.getDbType().equalsIgnoreCase("oracle")) {
			return "to_char(" + colname + ",'HH24')";
		} else if (config.getDbType().equalsIgnoreCase("mysql")) {
			return "DATE_FORMAT(" + colname + ",'%H')";
		} else if (config.getDbType().equalsIgnoreCase("db2")) {
			return "to_char(" + colname + ",'HH24')";
		}
		return "";
	}

	/**
	 * Minutes are mi in Oracle masks but %i in MySQL, because %m there means the month.
	 */
	public String getMinute(String colname) {
		if (config.getDbType().equalsIgnoreCase("mssql")) {
			return "datepart(mi," + colname + ")";
		} else if (config.getDbType().equalsIgnoreCase("oracle")) {
			return "to_char(" + colname + ",'mi')";
		} else if (config.getDbType().equalsIgnoreCase("mysql")) {
			return "DATE_FORMAT(" + colname + ",'%i')";
		} else if (config.getDbType().equalsIgnoreCase("db2")) {
			return "to_char(" + colname + ",'mi')";
		}
		return "";
	}

	public String getSecond(String colname) {
		if (config.getDbType().equalsIgnoreCase("mssql")) {
			return "datepart(ss," + colname + ")";
		} else if (config.getDbType().equalsIgnoreCase("oracle")) {
			return "to_char(" + colname + ",'ss')";
		} else if (config.getDbType().equalsIgnoreCase("mysql")) {
			return "DATE_FORMAT(" + colname + ",'%s')";
		} else if (config.getDbType().equalsIgnoreCase("db2")) {
			return "to_char(" + colname + ",'ss')";
		}
		return "";
	}

	public String getWeek(String colname) {
		if (config.getDbType().equalsIgnoreCase("mssql")) {
			return "datepart(dw," + colname + ")";
		} else if (config.getDbType().equalsIgnoreCase("oracle")) {
			return "to_char(" + colname + ",'dw')";
		} else if (config.getDbType().equalsIgnoreCase("mysql")) {
			return "DATE_FORMAT(" + colname + ",'%dw')";
		} else if (config.getDbType().equalsIgnoreCase("db2")) {
			return "to_char(" + colname + ",'dw')";
		}
		return "";
	}

	/**
	 * Delegates to trim, so a numeric column gets the same trim expression as text, with no
	 * explicit cast added.
	 */
	public String numtoStr(String colname) {
		return trim(colname);
	}

	/**
	 * mssql, db2, sybase and informix nest ltrim(rtrim()), while oracle and mysql use trim(); any
	 * other type gives "".
	 */
	public String trim(String colname) {
		if (config.getDbType().equalsIgnoreCase("mssql")) {
			return "ltrim(rtrim(" + colname + "))";
		} else if (config.getDbType().equalsIgnoreCase("oracle")) {
			return "trim(" + colname + ")";
		} else if (config.getDbType().equalsIgnoreCase("db2")) {
			return "ltrim(rtrim(" + colname + "))";
		} else if (config.getDbType().equalsIgnoreCase("mysql")) {
			return "trim(" + colname + ")";
		} else if (config.getDbType().equalsIgnoreCase("sybase")) {
			return "ltrim(rtrim(" + colname + "))";
		} else if (config.getDbType().equalsIgnoreCase("informix")) {
			return "ltrim(rtrim(" + colname + "))";
		}
		return "";
	}

	/**
	 * Unlike trim, ltrim and rtrim ignore the configured type and always emit the same function
	 * call.
	 */
	public String ltrim(String colname) {
		
			return "ltrim(" + colname + ")";

	}

	public String rtrim(String colname) {
		
			return "rtrim(" + colname + ")";
	
	}

	/**
	 * time is in seconds, and a null or empty dateField means the current time from
	 * getsysdateField. Oracle date arithmetic counts in days, so 3600 becomes
	 * sysdate+3600/60/60/24, one twenty-fourth of a day, which is one hour. mssql adds seconds
	 * with dateadd(s,...), and other types return "".
	 */
	public String getDateAddFieldValue(String dateField, long time) {
		if (dateField == null || dateField.equals("")) {
			dateField = this.getsysdateField();
		}
		if (config.getDbType().equalsIgnoreCase("oracle")) {
			return dateField + "+" + time + "/60/60/24";
		} else if (config.getDbType().equalsIgnoreCase("mssql")) {
			return " dateadd(s," + time + "," + dateField + ") ";
		}
		return "";
	}

	/**
	 * Only mssql builds datediff, with comparetype as the datepart, and the result is nextcol
	 * minus firstcol in that unit. Every other type, Oracle included, gives "".
	 */
	public String getDateDiff(String comparetype, String firstcol, String nextcol) {
		if (config.getDbType().equalsIgnoreCase("mssql")) {
			return " datediff(" + comparetype + "," + firstcol + "," + nextcol + ") ";
		} else if (config.getDbType().equalsIgnoreCase("oracle")) {
			return "";
		}
		return "";

	}

	/**
	 * 该函数用来返回一个DBTable结构
	 * 
	 * @param rset
	 *            结果集
	 * @param start
	 *            起始列
	 * @return DBTable 记录内容
	 */
	public DBTable getDBTablePageByPage2(ResultSet rset, int start) {
		// Reads every remaining row without paging. Each row array has colcount - start cells,
		// filled from result-set columns 1 through colcount - start. A start above the column
		// count makes the array size negative, and the catch logs that and returns null.
		DBTable table = new DBTable();
		try {
			ResultSetMetaData meta = rset.getMetaData();
			int colcount = meta.getColumnCount();
			Vector<String[]> tmpV = new Vector<String[]>();
			Debug.println("*****colcount=" + colcount + "*****start=" + start + "***********");
			while (rset.next()) {
				String[] arr = new String[colcount - start];
				for (int j = start; j < colcount; j++) {
					arr[j - start] = CheckData.databaseDecode(rset.getString(j - start + 1), config.getDbCodeStyle());
					Debug.println("arr[" + (j - start) + "]=" + rset.getString(j + 1));
				}
				tmpV.add(arr);
			}
			// With no rows, the table is returned without any result set on it, rather than with
			// an empty array.
			if (tmpV.size() > 0) {
				// Rows are copied by reference from the Vector into a row-major array,
				// result[row][column].
				String[][] result = new String[tmpV.size()][colcount - start];
				for (int i = 0; i < tmpV.size(); i++) {
					result[i] = tmpV.get(i);
				}
				table.setResult(result);
			}
			return table;
		} catch (Exception e) {
			new SysException(e).log();
			return null;
		}
	}

	/**
	 * 该函数用来返回一个DBTable结构
	 * 
	 * @param rset
	 *            结果集
	 * @param page
	 *            当前页
	 * @param line
	 *            一页包含多少行
	 * @param allCount
	 *            总放回的总记录
	 * @param start
	 *            起始列
	 * @return DBTable 分过页的记录内容
	 */
	public DBTable getDBTablePageByPage2(ResultSet rset, long page, int line, long allCount, int start) {
		// The page count is the ceiling of allCount / line: 25 records at 10 per page give 2, then
		// 3 because 25 > 20. line must be positive; zero throws ArithmeticException here, outside
		// the try, so that error is not logged.
		long maxpage = (allCount / line);
		if ((allCount) > (maxpage * line)) {
			maxpage++;
		}
		// An out-of-range page falls back to page 1. startNum and endNum are 1-based record
		// numbers, so page 3 of 25 records at 10 per page gives 21 to 25.
		if (page > maxpage || page < 1) {
			page = 1;
		}
		long startNum = (page - 1) * line + 1;
		long endNum = Math.min(page * line, allCount);
		BDebug.println("共" + allCount + "条记录，取第" + startNum + "到第" + (endNum) + "记录");
		int count = (int) (endNum - startNum + 1);
		DBTable table = new DBTable();
		try {
			ResultSetMetaData meta = rset.getMetaData();
			int colcount = meta.getColumnCount();
			Vector<String[]> tmpV = new Vector<String[]>();
			// No rows are skipped to reach startNum: every row left in rset is stored, and the
			// page figures only go into QueryPageInfo.
			while (rset.next()) {
				String[] arr = new String[colcount - start];
				for (int j = start; j < colcount; j++) {
					arr[j-start] = CheckData.databaseDecode(rset.getString(j-start+1), config.getDbCodeStyle());
					Debug.println("arr["+(j-start)+"]="+rset.getString(j+1));
				}
				tmpV.add(arr);
			}
			if (tmpV.size() > 0) {
				String[][] result = new String[tmpV.size()][colcount - start];
				for (int i = 0; i < tmpV.size(); i++) {
					result[i] = tmpV.get(i);
				}
				table.setResult(result);
			}
			BDebug.println("b时间" + new DateUtil().getSysTime("-"));
			// Unlike the two-argument overload, this one always attaches page info, even when no
			// rows were read.
			QueryPageInfo pageInfo = new QueryPageInfo();
			pageInfo.setCurrentPage(page);
			pageInfo.setMaxPage(maxpage);
			pageInfo.setMaxRecord(allCount);
			pageInfo.setStartRecord(startNum);
			pageInfo.setEndRecord(endNum);
			table.setPageInfo(pageInfo);
			return table;
		} catch (Exception e) {
			new SysException(e).log();
			return null;
		}
	}

	public DBTable getDBTablePageByPage(ResultSet rset, long page, int line) {
		boolean isLast = false;
		long totalCount = 0;
		DBTable table = new DBTable();
		try {
			ResultSetMetaData meta = rset.getMetaData();
			int colcount = meta.getColumnCount();
			if (colcount < 1)
				return null;
			// Storage is column-major, one Vector per column, and is turned into rows at the end;
			// v holds the requested page and bv the first page.
			Vector[] v = new Vector[colcount];
			Vector[] bv = new Vector[colcount];
			int k;
			for (k = 0; k < colcount; k++) {
				v[k] = new Vector();
				bv[k] = new Vector();
			}
			long i = 0;
			for (i = 0; i < line; i++) {
				if (!rset.next()) {
					isLast = true;
					break;
				}
				for (k = 1; k <= colcount; k++) {
					bv[k - 1].addElement(CheckData.databaseDecode(rset.getString(k), config.getDbCodeStyle()));
				}
				totalCount++;
			}
			BDebug.println("addElement时间" + new DateUtil().getSysTime("-"));
			// Fewer rows than one page means the whole result fits on one page, so bv is used and
			// nothing more is read.
			if (totalCount < line) {
				v = bv;
			} else {
				// For page 2 this skips nothing, and for page 1 it is negative so the loop does
				// not run; totalCount still counts each skipped row.
				long forward = line * (page - 2);
				for (i = 0; i < forward; i++) {
					if (!rset.next()) {
						isLast = true;
						break;
					}
					totalCount++;
				}
				BDebug.println("a时间" + new DateUtil().getSysTime("-"));
				if (totalCount < line * (page - 1)) {
					v = bv;
				} else {
					if (page != 1) {
						for (i = 0; i < line; i++) {
							if (!rset.next()) {
								isLast = true;
								break;
							}
							for (k = 1; k <= colcount; k++) {
								v[k - 1].addElement(CheckData.databaseDecode(rset.getString(k), config.getDbCodeStyle()));
							}
							totalCount++;
						}

					} else {// 针对第一页的特殊处理
						v = bv;
					}
					BDebug.println("c时间" + new DateUtil().getSysTime("-"));
					if (v[0] == null || v[0].size() == 0) 	v = bv;
					else {
						if (!isLast) {
							while (rset.next()) {
								totalCount++;
							}
						}
					}
				}

			}
			BDebug.println("b时间" + new DateUtil().getSysTime("-"));
			BDebug.println("Line is " + totalCount);
			// Uses ceiling division again, so 25 rows at 10 per page give maxpage 3; a page above
			// that or below 1 is reported as page 1.
			long maxpage = (totalCount / line);
			if ((totalCount) > (maxpage * line)) {
				maxpage++;
			}
			if (page > maxpage || page < 1) {
				page = 1;
			}
			int len = (int) (totalCount - (page - 1) * line >= line ? line : totalCount - (page - 1) * line);
			QueryPageInfo pageInfo = new QueryPageInfo();
			pageInfo.setCurrentPage(page);
			pageInfo.setMaxPage(maxpage);
			pageInfo.setMaxRecord(totalCount);
			// Start and end are 1-based record numbers within totalCount; for page 3 of 25 at 10
			// per page they are 21 and 25.
			pageInfo.setStartRecord(1 + (page - 1) * line);
			pageInfo.setEndRecord((int) Math.min(page * line, totalCount));

			// With no rows, the table carries neither a result nor page info; otherwise the column
			// vectors are transposed into ret[row][column].
			if (v[0] == null || v[0].size() == 0) {
			} else {
				pageInfo.setRecordNum(v[0].size());
				BDebug.println("得到翻页信息时间" + new DateUtil().getSysTime("-"));
				BDebug.println("总记录=" + pageInfo.getMaxRecord() + "  当前页=" + pageInfo.getCurrentPage() + "  最大页=" + pageInfo.getMaxPage());
				String[][] ret = new String[v[0].size()][colcount];
				for (int ii = 0; ii < v[0].size(); ii++) {
					for (int j = 0; j < colcount; j++) {
						ret[ii][j] = (String) v[j].get(ii);
					}
				}
				BDebug.println("行列转换时间" + new DateUtil().getSysTime("-"));
				table.setResult(ret);
				table.setPageInfo(pageInfo);
			}
			return table;
		} catch (Exception e) {
			new SysException(e).log();
			return null;
		}
	}

	/**
	 * 该函数用来返回一个DBTable结构
	 * 
	 * @param rset
	 *            结果集
	 * @param start
	 *            起始记录
	 * @param end
	 *            结束记录
	 * @return DBTable 分过页的记录内容
	 */
	public DBTable getDBTablePageByPage(ResultSet rset, long start, long end) {
		boolean isLast = false;
		DBTable table = new DBTable();
		try {
			ResultSetMetaData meta = rset.getMetaData();
			int colcount = meta.getColumnCount();
			if (colcount < 1)
				return null;
			Vector v = new Vector();

			BDebug.println("显示第" + start + "到" + end + "条的数据");
			String[][] ret = null;
			String[] tmp;
			// i is the 1-based position of the current row, and start and end are both inclusive,
			// so start 11 and end 20 keep rows 11 to 20. Every row of the result set is still
			// read, and rows outside the range are dropped.
			long i = 1;
			boolean flag = true;
			while (rset.next() && flag) {
				if (i >= start && i <= end) {
					tmp = new String[colcount];
					for (int k1 = 1; k1 <= colcount; k1++) {
						tmp[k1 - 1] = CheckData.databaseDecode(rset.getString(k1), config.getDbCodeStyle());					}
					v.add(tmp);
				}
				i++;
			}
			BDebug.println("-----------得到结果集合---------------------");
			// An empty range yields a zero-length array rather than null, and no page info is
			// attached.
			ret = new String[v.size()][colcount];
			for (int ii = 0; ii < v.size(); ii++) {
				ret[ii] = (String[]) v.get(ii);
			}
			BDebug.println("**********************************");
			table.setResult(ret);
			return table;
		} catch (Exception e) {
			new SysException(e).log();
			return null;
		}
	}

	/**
	 * 返回一个String[][]数组,列名为索引值
	 * 
	 * @param rset
	 * @return
	 */
	public String[][] getQueryResultStrArrayByName(ResultSet rset) {
		// Reads all rows; a result with no columns returns null, as does any exception once it has
		// been logged.
		try {
			ResultSetMetaData meta = rset.getMetaData();
			int colcount = meta.getColumnCount();
			if (colcount < 1)
				return null;
			Vector[] v = new Vector[colcount];
			int k;
			for (k = 0; k < colcount; k++) {
				v[k] = new Vector();
			}
			while (rset.next()) {
				for (k = 1; k <= colcount; k++) {
					v[k - 1].addElement(CheckData.databaseDecode(rset.getString(k), config.getDbCodeStyle()));
				}
			}
			// 当表为空的时候,返回null
			if (v[0] == null || v[0].size() == 0) {
				return null;
			} else {
				// Unlike the DBTable readers, the array is column-major, ret[column][row], built
				// by copyInto from each column Vector, so ret[0] holds every value of the first
				// column.
				String[][] ret = new String[colcount][v[0].size()];
				for (k = 0; k < colcount; k++) {
					v[k].copyInto(ret[k]);
				}
				return ret;
			}
		} catch (Exception e) {
			new SysException(e).log();
			return null;
		}
	}

	/**
	 * 返回一个DBTable结构,列名为真实的列名,不是索引值
	 * 
	 * @param rset
	 * @param byteCol
	 * @return
	 */
	public DBTable getDBTableByName(ResultSet rset, Vector<String> byteCol) {
		if (rset == null)
			return null;
		try {
			ResultSetMetaData meta = rset.getMetaData();
			int colcount = meta.getColumnCount();
			if (colcount < 1)
				return null;
			DBTable table = new DBTable();
			QueryPageInfo pageInfo = new QueryPageInfo();
			Vector<String> names = new Vector();

			// Column names come from getColumnName and are stored on the table through setCols, in
			// result-set order.
			String[] keys = new String[colcount];

			for (int i = 1; i <= colcount; i++) {
				keys[i - 1] = meta.getColumnName(i);
			}
			table.setCols(keys);
			Vector[] v = new Vector[colcount];
			int k;
			for (k = 0; k < colcount; k++) {
				v[k] = new Vector();
			}

			long m = 0;

			while (rset.next()) {
				for (k = 1; k <= colcount; k++) {
					// Each column name is converted by DaoTools.getFieldJavaName and matched
					// against byteCol. byteCol must therefore list the converted names, and it
					// must be non-null once any row is read.
					String tmp = DaoTools.getFieldJavaName(keys[k - 1], true);
					if (byteCol.contains(tmp)) {
						Debug.println("--------------" + keys[k - 1] + " is bb ");
						byte[] bt = rset.getBytes(k);
						// Binary columns are read as raw bytes into the table's byte hash under
						// name_row, with m as the 0-based row number. Column photo on the third
						// row gives key photo_2, and the cell itself gets an empty string.
						table.getByteHash().put(tmp + "_" + m, new ByteObj(bt));
						v[k - 1].addElement("");
					} else {
						v[k - 1].addElement(CheckData.databaseDecode(rset.getString(k), config.getDbCodeStyle()));
					}
				}
				m++;
			}
			// 当表为空的时候,返回不含数据的table
			if (v[0] == null || v[0].size() == 0) {
				BDebug.println("rset has no data");
				// An empty result still returns the table, with column names but no result or page
				// info.
				return table;
			} else {
				String[][] ret = new String[v[0].size()][colcount];
				for (int i = 0; i < v[0].size(); i++) {
					for (int j = 0; j < colcount; j++) {
						// Values are trimmed, and a null cell stays null in ret.
						if (((String) v[j].get(i)) != null)
							ret[i][j] = ((String) v[j].get(i)).trim();
					}
				}
				// Page info here carries only the row count, used as both the maximum record and
				// the record number.
				pageInfo.setMaxRecord(v[0].size());
				pageInfo.setRecordNum(v[0].size());
				table.setPageInfo(pageInfo);
				table.setResult(ret);
				return table;
			}

		} catch (Exception e) {
			new SysException(e).log();
			return null;
		}
	}

	/**
	 * 返回一个DBTable结构
	 * 
	 * @param rset
	 * @return
	 */
	public DBTable getDBTableByName(ResultSet rset) {
		// Works like the byteCol overload but without byte handling and without setting column
		// names; a null result set or one with no columns gives null.
		if (rset == null)
			return null;
		try {
			ResultSetMetaData meta = rset.getMetaData();
			int colcount = meta.getColumnCount();
			if (colcount < 1)
				return null;
			DBTable table = new DBTable();
			QueryPageInfo pageInfo = new QueryPageInfo();
			Vector names = new Vector();

			Vector[] v = new Vector[colcount];
			int k;
			for (k = 0; k < colcount; k++) {
				v[k] = new Vector();
			}

			while (rset.next()) {
				for (k = 1; k <= colcount; k++) {
					v[k - 1].addElement(CheckData.databaseDecode(rset.getString(k), config.getDbCodeStyle()));
				}
			}
			// 当表为空的时候,返回不含数据的table
			if (v[0] == null || v[0].size() == 0) {
				BDebug.println("rset has no data");
				return table;
			} else {
				String[][] ret = new String[v[0].size()][colcount];
				for (int i = 0; i < v[0].size(); i++) {
					for (int j = 0; j < colcount; j++) {
						if (((String) v[j].get(i)) != null)
							ret[i][j] = ((String) v[j].get(i)).trim();
					}
				}
				pageInfo.setMaxRecord(v[0].size());
				pageInfo.setRecordNum(v[0].size());
				table.setPageInfo(pageInfo);
				table.setResult(ret);
				return table;
			}

		} catch (Exception e) {
			new SysException(e).log();
			return null;
		}
	}

	/**
	 * Replaces the shared configuration, which takes effect on the next call of any method that
	 * reads config.
	 */
	public void setConfig(SysConfig config) {
		this.config = config;
	}

	public SysConfig getConfig() {
		return config;
	}
}
