/*
 * Wraps one JDBC connection that is opened lazily, either through a JNDI data source or a driver
 * class named in SysConfig, and runs statements, single-row queries, batches and paged queries on
 * it. Every query and update goes through getPreparedStatement, which opens the connection on
 * demand and binds typed parameters. Unless runtime mode is on, executed statements are recorded
 * in SQLV. A transaction flag shared by beginTran, endTran, rollBack and closeConn keeps
 * auto-commit switching balanced. Updates can first write an audit row to SM_T_SYS_LOG, and paged
 * results are read from and stored in a fetch cache.
 */
package com.galvivan.framework.database.jdbc;

import com.galvivan.framework.config.SysConfig;
import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.data.DateUtil;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.database.base.DBJDBCRes;
import com.galvivan.framework.database.base.DBTable;
import com.galvivan.framework.database.base.StatementFieldVO;
import com.galvivan.framework.database.biz.DBTools;
import com.galvivan.framework.database.biz.FetchDataCacheBiz;
import com.galvivan.framework.database.domain.BatchVO;
import com.galvivan.framework.database.domain.DBStatementVO;
import com.galvivan.framework.database.domain.FetchDataVO;
import com.galvivan.framework.database.service.DataTypeService;
import com.galvivan.framework.database.service.IndentityService;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.init.ConfigInit;
import com.galvivan.framework.login.domain.UserInfo;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.SysException;
import com.galvivan.runtime.base.biz.RowBO;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

/**
 * @功能概述 数据库连接对象
 */
public class JdbcConnection
{
	/**
	 * Stays null until doConn succeeds and is set back to null by closeConn, so isConnection
	 * reflects this field alone.
	 */
	public Connection conn;
	public SysConfig config;
	/**
	 * True between beginTran and endTran or rollBack, while auto-commit is off; it guards each of
	 * those calls against running twice.
	 */
	private boolean transation = false;
	/**
	 * Set by setTableName from a SQL string and read by getIdentityValue, so setTableName must be
	 * called first.
	 */
	private String tableName = "";
	/**
	 * Time at which doConn last tried to connect; it is only printed when the connection is
	 * closed.
	 */
	private long connectTime = 0;
	/**
	 * Per-connection cache of the database time, filled by getSysTime and emptied by closeConn.
	 */
	private String sysTime = "";
	/**
	 * Statements recorded by addSQL, without duplicates as judged by the list's contains check;
	 * clearSQLV replaces it with a fresh list.
	 */
	private ArrayList SQLV = new ArrayList();
	private ArrayList exceptionV = new ArrayList();
	private boolean log = true;//默认记录操作日志
	private String keys[] = new String[6];
	private DBUtil dbUtil = null;
	/**
	 * Passed to the fetch cache on every paged query.
	 */
	private boolean cacheFlag = false;
	/**
	 * isOverTime measures age from this value, not from connectTime, so reconnecting does not
	 * reset it.
	 */
	private long createTime = 0;//连接对象创建的时间戳
	/**
	 * 构造函数
	 */
	public JdbcConnection(SysConfig config)
	{
		// The age clock starts at construction, before any connection exists.
		createTime = (new Date()).getTime();
		// A null config is replaced by the default configuration, so config is never null after
		// construction.
		if (config == null)
		{
			ConfigInit init = new ConfigInit();
			config = ConfigInit.getDefaultConfig();
		}
		this.config = config;
		dbUtil = new DBUtil(this.config);
	}
    
    
    /**
     * Opens the connection if needed, so the result is null only when connecting failed.
     */
    public Connection getConn() {
    	
    	this.doConn();
        return conn;
    }

    /**
     * Returns at once when a connection is already held, so repeated calls reuse one connection.
     * Any exception or error during connecting is only logged and leaves conn null, and the method
     * still returns true; only the dbagent style returns false.
     */
    private boolean doConn()
	{
		if (this.conn != null)
		{
			return true;
		}
		this.connectTime = (new Date()).getTime();
		try
		{
			String username = config.getUserName();
			String password = config.getUserPass();
			String style = config.getConnectType();
			com.galvivan.java.lang.BDebug.println("style is " + config.getConnectType());
			com.galvivan.java.lang.BDebug.println("driver is " + config.getDbDriver());
			com.galvivan.java.lang.BDebug.println("url is " + config.getDbUrl());
			com.galvivan.java.lang.BDebug.println("username is " + config.getUserName());
			// The connect type selects the path: dbagent is refused, datasource looks the URL up
			// by JNDI name, and any other value loads the driver class named in the config.
			if (style.equals("dbagent"))
			{				
				com.galvivan.java.lang.BDebug.println("配置文件严重错误！");
				return false;
			}
			else if (style.equals("datasource"))
			{
				Context ctx = new InitialContext();
				DataSource ds = (DataSource) ctx.lookup(config.getDbUrl());
				
				// The data source gets explicit credentials only when a user name is configured;
				// otherwise its own defaults are used.
				if (username != null && !username.equals(""))
				{
					this.conn = ds.getConnection(username, password);
				}
				else
				{
					this.conn = ds.getConnection();
				}
			}
			else
			{
				com.galvivan.java.lang.BDebug.println("user name " + username);
				Properties props = new Properties();
				// Without a user name the driver is given empty properties.
				if (username != null && !username.equals(""))
				{
					props.put("user", username);
					props.put("password", password);
				}
				Driver myDriver = (Driver) Class
						.forName(config.getDbDriver()).newInstance();
				this.conn = myDriver.connect(config.getDbUrl(), props);
				
			}

		}
		catch (Exception e)
		{
			new SysException(e).log();
		}
		catch (Error err)
		{
			err.printStackTrace();
			com.galvivan.java.lang.BDebug.println(err.getMessage());
		}

		return true;
	}

	/**
	 * @Description 是否连接成功
	 * @param
	 * @return boolean
	 */
	public boolean isConnection()
	{
		if (this.conn == null)
			return false;
		return true;
	}

	/**
	 * @Description 开始一个事务
	 * @throws Exception
	 * @return void
	 */
	public void beginTran() throws Exception
	{
		// Nested calls are ignored, so only the outermost beginTran turns auto-commit off.
		if (this.transation)
			return;

		this.transation = true;
		this.conn.setAutoCommit(false);

	}

	/**
	 * @Description 结束事务
	 * @throws Exception
	 * @return void
	 */
	public void endTran() throws Exception
	{
		if (!this.transation)
			return;

		// Auto-commit is restored after the commit so later statements outside a transaction
		// commit on their own.
		this.conn.commit();
		this.conn.setAutoCommit(true);
		this.transation = false;

	}

	/**
	 * @Description 回滚
	 * @throws Exception
	 * @return void
	 */
	public void rollBack() throws Exception
	{
		if (!this.transation)
			return;

		// Like endTran, restores auto-commit and clears the flag, but discards the work instead.
		this.conn.rollback();
		this.conn.setAutoCommit(true);
		this.transation = false;
	}

	/**
	 * @Description 启用cache标识
	 * @param value
	 * @return void
	 */
	public void setCacheFlag(boolean value)
	{
		this.cacheFlag = value;
	}

	/**
	 * @Description 启用log标识
	 * @param value
	 * @return void
	 */
	public void setLog(boolean value)
	{
		this.log = value;
	}


	/**
	 * @Description 为本次操作准备一个tablename
	 * @param sql
	 * @throws Exception
	 * @return void
	 */
	public void setTableName(String sql) throws Exception
	{
		this.tableName = DBTools.getTableName(sql);
	}

	/**
	 * @Description 返回此表的名字
	 * @return String
	 */
	public String getTableName()
	{
		return this.tableName;
	}

	/**
	 * @Description 获得自增ID
	 * @throws Exception
	 * @return String
	 */
	public String getIdentityValue() throws Exception
	{
		String identityValue = null;

		// Tables managed by IndentityService get their next value in-process without touching the
		// database; all others run the dialect-specific identity query from DBUtil and read the
		// first column of the first row.
		if (IndentityService.bosIdentity(this.tableName))
		{
			identityValue = "" + IndentityService.next(this.tableName);
			return identityValue;
		}
		this.doConn();
		String sql = dbUtil.getIdentity(this.tableName);

		DBStatementVO statementVO = new DBStatementVO();
		statementVO.setStatement(sql);

		RowBO retVO = getRow(statementVO);
		identityValue = retVO.getString(0);
		com.galvivan.java.lang.BDebug.println("自增ID=" + identityValue);
		return identityValue;
	}

	/**
	 * @Description 执行sql语句并记录日志
	 * @param statementVO
	 * @throws Exception
	 * @return void
	 */
	public void execute(DBStatementVO statementVO) throws Exception
	{
		execute(statementVO, true);
	}

	/**
	 * @Description 关闭连接函数
	 * @return void
	 */
	public synchronized void closeConn(boolean flag)
	{
		// Returns without doing anything when no connection is open.
		if (!isConnection())
		{
			return;
		}
		com.galvivan.java.lang.BDebug
				.println("---------------------------------------------------");
		com.galvivan.java.lang.BDebug.println("---------关闭数据库("
				+ this.connectTime + ")  code=" + config.getCode()+"--------------------------------------------");
		com.galvivan.java.lang.BDebug
				.println("----------------------------------------------------");
		// Clearing the cached time makes the next connection query the database again.
		this.sysTime = "";
		// With flag true an open transaction is committed before closing; with flag false it is
		// closed without commit or rollback. A failed commit is only logged, and closing still
		// goes ahead.
		if (this.transation && flag)
		{
			try
			{
				this.endTran();
			}
			catch (Exception e)
			{
				new SysException(e).log();
			}
		}

		try
		{
			// Errors from close are ignored so that conn is always nulled afterwards.
			conn.close();
			com.galvivan.java.lang.BDebug.println("connection close");
		}
		catch (Exception e)
		{
		}
		conn = null;

	}

	/**
	 * @Description 返回配置信息
	 * @return SysConfig
	 */
	public SysConfig getConfig()
	{
		return config;
	}

	/**
	 * @Description 返回sql语句
	 * @return ArrayList
	 */
	public ArrayList getSQLV()
	{
		return SQLV;
	}

	/**
	 * @Description 清空SQL语句
	 * @return void
	 */
	public void clearSQLV()
	{
		// Both lists are replaced rather than cleared, so any list already returned by getSQLV
		// keeps its old contents.
		SQLV = new ArrayList();
		exceptionV = new ArrayList();
	}

	/**
	 * @Description 返回字段的数据类型
	 * @param type
	 * @return String
	 */
	public String getDataType(String type)
	{
		// Maps a generic type name to the concrete column type for the configured database type.
		return DataTypeService.getRealDbType(type, config.getDbType());
	}

	/**
	 * @Description 执行sql语句
	 * @param statementVO
	 * @param logFlag
	 * @throws Exception
	 * @return void
	 */
	public void execute(DBStatementVO statementVO, boolean logFlag)
			throws Exception
	{
		String query = statementVO.getStatement();
		// An empty statement is a no-op: nothing is logged, prepared or recorded.
		if (query.equals(""))
		{
			return;
		}

		if (logFlag)
		{
			// The audit row is written before the statement runs, so it exists even when the
			// statement then fails; logging failures are swallowed in insertLog.
			insertLog(statementVO);
		}

		PreparedStatement pstmt = getPreparedStatement(statementVO);
		try
		{
			addSQL(statementVO);
			pstmt.executeUpdate();
		}
		catch (Exception e)
		{
			throw e;
		}
		finally
		{
			// The statement is closed whether the update succeeds or throws.
			pstmt.close();
		}
	}

	/**
	 * @Description 批量执行语句
	 * @param batchVO
	 * @throws Exception
	 * @return void
	 */
	public void executeBatch(BatchVO batchVO) throws Exception
	{
		com.galvivan.java.lang.BDebug.println("共执行" + batchVO.getExecSQLV().size()
				+ "条SQL语句");
		// An empty batch returns before a connection is opened or a Statement created.
		if (batchVO.getExecSQLV().size() < 1)
		{
			return;
		}
		Statement stmt = getConn().createStatement();
		try
		{
		// Only Oracle uses a real JDBC batch; MSSQL and MySQL run each SQL string one at a time on
		// the same Statement. Any other database type creates and closes the Statement without
		// executing anything. Each entry supplies its text through getSQL rather than
		// getStatement.
		if (config.getDbType().equals("oracle"))
		{
			for (int i = 0; i < batchVO.getExecSQLV().size(); i++)
			{
				DBStatementVO statementVO = (DBStatementVO) batchVO
						.getExecSQLV().get(i);
				String sql = statementVO.getSQL();
				stmt.addBatch(sql);
				com.galvivan.java.lang.BDebug.println("BATCH SQL:" + sql);
			}
			stmt.executeBatch();
			return;
		}
		else if (config.getDbType().equals("mssql"))
		{
			for (int i = 0; i < batchVO.getExecSQLV().size(); i++)
			{
				DBStatementVO statementVO = (DBStatementVO) batchVO
						.getExecSQLV().get(i);
				String sql = statementVO.getSQL();
				com.galvivan.java.lang.BDebug.println("BATCH SQL:" + sql);
				stmt.execute(sql);
			}
			return;
		}
		else if (config.getDbType().equals("mysql"))
		{
			for (int i = 0; i < batchVO.getExecSQLV().size(); i++)
			{
				DBStatementVO statementVO = (DBStatementVO) batchVO
						.getExecSQLV().get(i);
				String sql = statementVO.getSQL();
				com.galvivan.java.lang.BDebug.println("BATCH SQL:" + sql);
				stmt.execute(sql);
			}
			return;
		}
		}
		finally
		{
			stmt.close();
		}
	}

	/**
	 * @Description 判断连接是否超时
	 * @param minute
	 * @return boolean
	 */
	public boolean isOverTime(int minute)
	{
		long nowTime = (new Date()).getTime();
		// For example, minute = 30 gives 30 × 60000 = 1,800,000 ms; the long literal keeps the
		// product from overflowing int for large minute values.
		if ((nowTime - this.createTime) > (minute * 60000L))
		{
			return true;
		}
		return false;
	}

	/**
	 * @Description 记录JDBC中要执行的SQL语句
	 * @param statementVO
	 * @return void
	 */
	private void addSQL(DBStatementVO statementVO)
	{
		// In runtime mode nothing is recorded, so SQLV stays empty.
		if (BosConstants.runTimeMode)
		{
			return;
		}
		// Duplicates are detected with the list's contains check, which relies on DBStatementVO
		// equality.
		if (SQLV.contains(statementVO))
		{
			return;
		}
		SQLV.add(statementVO);
	}

	/**
	 * @Description 返回一行查询结果
	 * @param statementVO
	 * @throws Exception
	 * @return RowBO
	 */
	public RowBO getRow(DBStatementVO statementVO) throws Exception
	{
		// The result is a RowBO over a null array both for an empty statement and for a query that
		// returns no rows.
		String[][] ret = (String[][]) null;
		//增加RowBO类, 在此用String[][]实现
		if (statementVO.getStatement().equals(""))
		{
			return new RowBO(ret);
		}
		PreparedStatement pstmt = getPreparedStatement(statementVO);
		try
		{
			ResultSet rs = pstmt.executeQuery();

			int cols = rs.getMetaData().getColumnCount();

			ArrayList tmpV = new ArrayList();
			while (rs.next())
			{
				// Every column is read as a string through 1-based JDBC indexes, whatever its SQL
				// type.
				String arr[] = new String[cols];
				for (int i = 0; i < cols; i++)
				{
					arr[i] = rs.getString(i + 1);
				}
				tmpV.add(arr); // 将其转化为记录数组
			}
			if (tmpV.size() > 0)
			{
				// Rows are first gathered in a list because the row count is unknown until the
				// result set has been fully read.
				ret = new String[tmpV.size()][];
				for (int i = 0; i < tmpV.size(); i++)
				{
					ret[i] = (String[]) tmpV.get(i);
				}
			}
		}
		catch (Exception e)
		{
			throw e;
		}
		finally
		{
			pstmt.close();
		}
		return new RowBO(ret);
	}

	/**
	 * @Description 查询某页数据
	 * @param statementVO
	 * @param page
	 * @param pageSize
	 * @throws Exception
	 * @return DBJDBCRes
	 */
	private synchronized DBJDBCRes getDBJDBCRes(DBStatementVO statementVO,
			long page, int pageSize) throws Exception
	{

		DBJDBCRes res = new DBJDBCRes();
		DBTable table = new DBTable();
		res.setDBTable(table);

		// Looks up the statement text and page in the fetch cache first; a hit returns the cached
		// table without running any SQL.
		FetchDataCacheBiz fetchDataBiz = new FetchDataCacheBiz();
		FetchDataVO fetchDataVO = fetchDataBiz.getData(statementVO
				.getStatement(), page, this.cacheFlag);
		if (fetchDataVO != null)
		{
			res.setDBTable(fetchDataVO.getTable());
			return res;
		}

		com.galvivan.java.lang.BDebug.println("开始时间"
				+ (new DateUtil()).getSysTime("-"));
		// Stays -1 except on Oracle, where a count query is run first; the later paging and table
		// building depend on whether it is still -1.
		long totalCount = -1;
		//首先取得总记录数
		if (config.getDbType().equals("oracle"))
		{
			// The statement is cloned so that rewriting its text into the count and page queries
			// leaves the caller's statement and its bound fields unchanged.
			DBStatementVO tmpStatementVO = (DBStatementVO) statementVO.clone();
			String tmpSQL = MyString.replace(tmpStatementVO.getStatement(),
					"\n", " ");
			int tmp = MyString.count(tmpSQL, " from ");
			String countSql = "";
			// A plain query with exactly one " from " and no early " distinct " keeps its
			// from-clause under count(*). For example, "select a,b from t where x=1" becomes
			// "select count(*)  from t where x=1". Every other query is wrapped as a subquery.
			if (tmp == 1 && tmpSQL.trim().startsWith("select ")
					&& (tmpSQL.indexOf(" distinct ") == -1 || tmpSQL
							.indexOf(" distinct ") > 10))
			{
				countSql = "select count(*) "
						+ tmpSQL.substring(tmpSQL.indexOf(" from "), tmpSQL
								.length());
			}
			else
			{
				countSql = "select count(*) from ( "
						+ tmpStatementVO.getStatement() + " )";
			}

			tmpStatementVO.setStatement(countSql);
			addSQL(tmpStatementVO);
			RowBO retVO = getRow(tmpStatementVO);
			String t1 = retVO.getString(0);
			totalCount = Long.parseLong(t1);
		}
		DBStatementVO tmpStatementVO = (DBStatementVO) statementVO.clone();
		com.galvivan.java.lang.BDebug.println("取第" + page + "页信息，每页" + pageSize + "条信息");
		// Clamps page into 1..maxpage only when rows exist. For example, totalCount = 25 and
		// pageSize = 10 give maxpage = 2, raised to 3 because 25 > 20; a requested page 5 becomes
		// 3.
		if (totalCount > 0)
		{
			long maxpage = totalCount / pageSize;
			if (totalCount > maxpage * pageSize)
			{
				maxpage = maxpage + 1;
			}
			if (page > maxpage)
			{
				page = maxpage;
			}
			if (page < 1)
			{
				page = 1;
			}
		}
		// Without a positive count only page 0 is corrected to 1; negative pages pass through
		// unchanged.
		if (page == 0)
		{
			page = 1;
		}
		// For page 3 and pageSize 10 this gives rows 21 through 30, both inclusive.
		long startRow = (page - 1) * pageSize + 1;
		long endRow = page * pageSize;

		com.galvivan.java.lang.BDebug.println("取第" + page + "页信息，每页" + pageSize
				+ "条信息(" + startRow + "," + endRow + ")");
		String pageSql = "";
		//构造sql
		if (config.getDbType().equals("oracle"))
		{
			// Oracle paging numbers rows with rownum inside a nested query, cuts at endRow in the
			// middle level and at startRow in the outer one. Other databases run the full query
			// and leave paging to DBUtil while reading the result set.
			pageSql = "select * from (select rownum r,a.* from ( "
					+ tmpStatementVO.getStatement() + " ) a "
					+ "where rownum<=" + endRow + " " + ") b "
					+ "where r>=" + startRow;
			com.galvivan.java.lang.BDebug.println("oracle 翻页的SQL=" + pageSql);
		}
		else
		{
			pageSql = tmpStatementVO.getStatement();
		}
		tmpStatementVO.setStatement(pageSql);
		addSQL(tmpStatementVO);
		PreparedStatement pstmt = getPreparedStatement(tmpStatementVO);
		ResultSet rset = null;
		try
		{
		
		rset = pstmt.executeQuery();

		com.galvivan.java.lang.BDebug.println("得到rset"
				+ (new DateUtil()).getSysTime("-"));

		//取数据
		if (config.getDbType().equals("oracle"))
		{
			// The last argument differs between the Oracle path (1), where the result set already
			// holds only the page, and the counted non-Oracle path (0).
			table = dbUtil.getDBTablePageByPage2(rset, page, pageSize,
					totalCount, 1);
		}
		else
		{
			if (totalCount == -1)
			{
				table = dbUtil.getDBTablePageByPage(rset, page, pageSize);
			}
			else
			{
				table = dbUtil.getDBTablePageByPage2(rset, page, pageSize,
						totalCount, 0);
			}
		}
		com.galvivan.java.lang.BDebug.println("处理翻页处理完毕"
				+ (new DateUtil()).getSysTime("-"));

		}
		finally
		{
			// Result set and statement are closed even when reading fails; both helpers ignore
			// close errors.
			closeResultSet(rset);
			closeStatement(pstmt);
		}

		if (table != null)
		{
			// Null values in the result are replaced through CheckData before the table is cached
			// and returned.
			table.setResult(CheckData.replaceNull(table.getResult()));
		}
		com.galvivan.java.lang.BDebug.println("替换空值"
				+ (new DateUtil()).getSysTime("-"));

		res.setSQLCODE("" + 0);
		res.setDBTable(table);
		fetchDataVO = new FetchDataVO();
		// The cache entry is keyed by the caller's original statement text, not by the rewritten
		// paging SQL.
		fetchDataVO.setSql(statementVO.getStatement());
		fetchDataVO.setTable(table);
		fetchDataBiz.addData(fetchDataVO);

		return res;
	}

	/**
	 * @Description 取系统时间
	 * @throws Exception
	 * @return String
	 */
	public String getSysTime() throws Exception
	{

		// Only the first call per connection queries the database; later calls return the cached
		// string until closeConn clears it.
		if (this.sysTime != null && !this.sysTime.equals(""))
		{
			return sysTime;
		}
		String sql = dbUtil.getsysTimeSQL();
		DBStatementVO statementVO = new DBStatementVO();
		statementVO.setStatement(sql);
		RowBO retVO = getRow(statementVO);
		sysTime = retVO.getString(0);
		return sysTime;
	}

	/**
	 * @Description 取系统日期
	 * @throws Exception
	 * @return String
	 */
	public String getSysDate() throws Exception
	{
		// Returns the leading ten characters of the cached time string, or the empty or null value
		// itself when no time was obtained.
		getSysTime();
		if (this.sysTime != null && !this.sysTime.equals(""))
		{
			return this.sysTime.substring(0, 10);
		}
		return sysTime;
	}

	/**
	 * @Description 返回一个PreparedStatement
	 * @param statementVO
	 * @throws Exception
	 * @return PreparedStatement
	 */
	private PreparedStatement getPreparedStatement(DBStatementVO statementVO)
			throws Exception
	{
		// Every query and update path goes through here, so the connection is opened lazily on
		// first use.
		this.doConn();
		PreparedStatement pstmt = conn.prepareStatement(CheckData
				.databaseEncode(statementVO.getStatement(), config
						.getDbCodeStyle()));
		try
		{
		// Parameters are bound in list order to 1-based positions: an empty type uses setObject,
		// "C" uses setString, and "N" parses the string value as a long. Other type codes are not
		// bound here.
		for (int i = 0; i < statementVO.getFieldV().size(); i++)
		{
			StatementFieldVO field = (StatementFieldVO) statementVO
					.getFieldV().get(i);
			if (field.getDataType().equals(""))
			{
				pstmt.setObject(i + 1, field.getValue());
			}
			else if (field.getDataType().equals("C"))
			{
				pstmt.setString(i + 1, field.getValueStr());
			}
			else
			{
				if (field.getDataType().equals("N"))
				{
					pstmt.setLong(i + 1, Long.parseLong(field.getValueStr()));
				}
			}
		}

		}
		catch (Exception e)
		{
			// On a binding failure, such as a non-numeric "N" value, the statement is closed
			// before the exception is passed on, so callers only receive fully bound statements.
			closeStatement(pstmt);
			throw e;
		}
		return pstmt;
	}

	/**
	 * @Description 关闭结果集
	 * @param res
	 * @return void
	 */
	private void closeResultSet(ResultSet res)
	{
		if (res == null)
		{
			return;
		}
		try
		{
			res.close();
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * @Description 关闭Statement，PreparedStatement 对象
	 * @param pstmt
	 * @return void
	 */
	private void closeStatement(PreparedStatement pstmt)
	{
		if (pstmt == null)
		{
			return;
		}
		try
		{
			pstmt.close();
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Standalone check that connects through the Oracle OCI driver directly, bypassing doConn, and
	 * prints two columns for each row of one parameterised query.
	 */
	public static void main(String args[])
	{
		try
		{
			JdbcConnection dbc = new JdbcConnection(null);

			Properties props = new Properties();
			props.put("user", "galvivan");
			props.put("password", "<password>");
			Driver myDriver = (Driver) Class.forName(
					"oracle.jdbc.driver.OracleDriver").newInstance();
			dbc.conn = myDriver.connect("jdbc:oracle:oci8:@gif", props);

			String sql = "select user_id,user_name from base_user_t where ent_id=?";
			PreparedStatement pstmt = dbc.conn.prepareStatement(sql);
			pstmt.setLong(1, 1);
			ResultSet rset = pstmt.executeQuery();
			while (rset.next())
			{
				com.galvivan.java.lang.BDebug.println(rset.getString(1));
				com.galvivan.java.lang.BDebug.println(rset.getString(2));
			}
		}
		catch (Exception e)
		{
			new SysException(e).log();
		}
	}

	private void insertLog(DBStatementVO statementVO)
	{
		// Skipped when logging is turned off or the statement's action type is 0, so plain reads
		// are never audited.
		if (!this.log)
		{
			return;
		}

		int dbActionType = statementVO.getActionType();
		if (dbActionType == 0)
		{
			return;
		}
		try
		{
			DBStatementVO tmpVO = new DBStatementVO();
			UserInfo vo = this.config.getLoginVO();
			// Without a logged-in user with a non-blank id, the row is attributed to id "0" and
			// the fixed system user name.
			String userID = "0";
			String userName = "系统";
			if (vo != null && vo.getUserID() != null
					&& !vo.getUserID().trim().equals(""))
			{
				userID = vo.getUserID();
				userName = vo.getUserName();
			}

			// Fields are added in the same order as the columns in the insert: ip, user_id,
			// user_name, db_action_type, sql and log_date.
			StatementFieldVO field = null;
			field = new StatementFieldVO();
			field.setDataType("C");
			field.setValueObj(config.getIP());
			tmpVO.getFieldV().add(field);

			field = new StatementFieldVO();
			field.setDataType("N");
			if (userID != null && !userID.trim().equals(""))
			{
				field.setValueObj(Long.parseLong(userID));
			}
			else
			{
				field.setValueObj(null);
			}
			tmpVO.getFieldV().add(field);

			field = new StatementFieldVO();
			field.setDataType("C");
			field.setValueObj(userName);
			tmpVO.getFieldV().add(field);

			field = new StatementFieldVO();
			field.setDataType("N");
			if (userID != null && !userID.trim().equals(""))
			{
				field.setValueObj(Long.parseLong("" + dbActionType));
			}
			else
			{
				field.setValueObj(null);
			}
			tmpVO.getFieldV().add(field);

			field = new StatementFieldVO();
			field.setDataType("C");
			field.setValueObj(statementVO.getSQL());
			tmpVO.getFieldV().add(field);

			// The log_date field is left with no type or value set, so it is bound through
			// setObject.
			field = new StatementFieldVO();
			tmpVO.getFieldV().add(field);

			// When IndentityService manages the log table, a seventh log_id column and field carry
			// its next value; otherwise the database must supply the key.
			if (!IndentityService.bosIdentity("SM_T_SYS_LOG"))
			{
				tmpVO.setStatement("insert into SM_T_SYS_LOG("
						+ "ip,user_id,user_name,db_action_type,sql,log_date) values(?,?,?,?,?,?)");
			}
			else
			{
				tmpVO
						.setStatement("insert into SM_T_SYS_LOG("
								+ "ip,user_id,user_name,db_action_type,sql,log_date,log_id) values(?,?,?,?,?,?,?)");
				field = new StatementFieldVO();
				field.setDataType("N");
				field.setValueObj(IndentityService.next("SM_T_SYS_LOG"));
				tmpVO.getFieldV().add(field);
			}
			// Runs with logging off so that writing the audit row does not log itself again.
			execute(tmpVO, false);
		}
		catch (Exception e)
		{
			// Failures are logged and not rethrown, so a broken audit log never stops the caller's
			// statement.
			new SysException(e).log();
		}
	}

}
