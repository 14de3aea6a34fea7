/*
 * Wraps one JDBC connection with the bookkeeping a pool needs: a busy flag, the time of the last
 * statement, an open-transaction flag, one shared Statement created on demand, a result cache and
 * a debug trail of executed SQL. doConn opens the connection lazily through a JNDI datasource, a
 * Spring bean or a driver class, while the Connection constructor adopts an already open one and
 * marks the instance as Spring-owned. Reads go through getArr or getFetchDBTable, which consult
 * dbCache before executing, and writes clear the cached results of the table they touch. Paging
 * counts rows first, clamps the page, then rewrites the SQL in the target database's row-limiting
 * syntax. Callers pair beginTran with endTran or rollBack, and a pool uses isFree, setFree and
 * closeConn to decide reuse.
 */
package com.galvivan.framework.database.pool;

import com.teldemex.framework.conf.TeldeMexConstants;
import com.galvivan.application.bos.model.SysLog;
import com.galvivan.framework.base.dao.BaseDao;
import com.galvivan.framework.config.SysConfig;
import com.galvivan.framework.data.Arith;
import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.data.DateUtil;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.database.base.DBJDBCRes;
import com.galvivan.framework.database.base.DBTable;
import com.galvivan.framework.database.base.PomStatement;
import com.galvivan.framework.database.base.PomStatementField;
import com.galvivan.framework.database.base.StatementFieldVO;
import com.galvivan.framework.database.domain.DBStatementVO;
import com.galvivan.framework.database.jdbc.QueryPageInfo;
import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.jdbc.SpringConnection;
import com.galvivan.framework.database.pool.model.DataCache;
import com.galvivan.framework.database.service.DBThreadService;
import com.galvivan.framework.database.service.IndentityService;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.database.util.SqlUtil;
import com.galvivan.framework.exception.BosException;
import com.galvivan.framework.init.ConfigInit;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysException;
import com.galvivan.java.util.PBArrayList;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

/**
 * 数据库连接信息
 */
public class DBConnection {

	// 自定义的ID key
	private long id;
	/**
	 * Set true while a statement runs and by the Connection constructor; cleared by setFree,
	 * endTran, rollBack and the finally blocks of the PomStatement methods. isFree still reports a
	 * busy connection as free once checkTime milliseconds have passed since executeTime.
	 */
	private boolean isBusy = false;
	/**
	 * Null until doConn succeeds or the Connection constructor supplies one; closeConn sets it
	 * back to null, so the next doConn opens a new connection.
	 */
	private Connection connection = null;
	/**
	 * Single plain Statement reused by executeQuery, executeUpdate and execute; built by
	 * createStatement and closed by closeStm from clear and setFree, and after each call in Spring
	 * mode.
	 */
	private Statement stm = null;
	private SysConfig config = null;

	/**
	 * Creation moment formatted by DateUtil with "-" as separator.
	 */
	private String createTime;
	/**
	 * Millisecond timestamp of the last statement start, 0 until first use; isFree and
	 * closeConnByIdle measure elapsed time from it.
	 */
	private long executeTime;
	/**
	 * True between beginTran and endTran or rollBack; while it is set, isFree returns false
	 * whatever the elapsed time.
	 */
	private boolean transation;
	/**
	 * SQLV holds the timestamped, optionally HTML-encoded debug lines; iSQLV holds the raw inputs
	 * so a repeated text is recorded once until clear empties both.
	 */
	private PBArrayList SQLV;
	private Vector<String> iSQLV;

	/**
	 * Built from config in each constructor; supplies dialect SQL such as the identity and
	 * system-time queries, and turns ResultSets into DBTable objects.
	 */
	private DBUtil dbUtil;
	private static CheckData checkData = new CheckData();

	/**
	 * Cached database time string; empty means getSysTime must query again, and clear resets it to
	 * empty.
	 */
	private String sysTime;
	/**
	 * Set by setTableName from the SQL of insertDB and deleteDB on Oracle configs without a
	 * sequence name; getIdentityValue returns null while it is empty.
	 */
	private String tableName;
	private static SqlUtil sqlUtil = new SqlUtil();

	/**
	 * Milliseconds a busy connection may stay untouched before isFree(true) treats it as free;
	 * starts at 100 and is overwritten from config by the constructors and clear.
	 */
	private int checkTime;

	// 是否从spring来
	private boolean isSpring;

	/**
	 * Holds query results keyed by SQL text and page number, with page 0 used for unpaged reads;
	 * write methods clear entries by main table name.
	 */
	private DBCache dbCache;

	@Deprecated
	public QueryParam getDBResultVO(String query) throws Exception {
		// Rows come from getArr, so a cached result for the same SQL text is reused instead of a
		// new query.
		return new QueryParam(getArr(query));
	}

	/**
	 * Returns the last generated key of tableName as text: IndentityService's own counter when it
	 * manages that table, otherwise the first cell of the dialect's identity query. An empty
	 * tableName returns null without touching the database.
	 */
	public String getIdentityValue() throws Exception {
		if (tableName.equals("")) {
			return null;
		}
		String[] arr;
		// BOS自增ID
		if (IndentityService.bosIdentity(tableName)) {
			return "" + IndentityService.next(tableName);
		} else {
			doConn();
			String sql = dbUtil.getIdentity(tableName);
			// getList returns the first row of getArr, or null when getArr yields null, in which
			// case this method also returns null.
			arr = getList(sql);
			if (arr != null) {
				addToSQLV("自增ID=" + arr[0]);
				return arr[0];
			}
		}
		return null;
	}

	@Deprecated
	public String getTableName() {
		return tableName;
	}

	// 是否连接成功
	public boolean isConnection() {
		// An exception from isClosed is treated the same as a closed connection.
		if (null == connection) {
			return false;
		} else {
			try {
				return !connection.isClosed();
			} catch (Exception e) {
				return false;
			}
		}
	}

	@Deprecated
	public Statement createStatement(int resultSetType, int resultSetConcurrency)
			throws Exception {
		// getConnection opens the connection first when it is still null.
		return getConnection().createStatement(resultSetType, resultSetConcurrency);
	}

	@Deprecated
	public PBArrayList getSQLV() {
		return SQLV;
	}

	public void addToSQLV(String input) {
		// Delegates with HTML encoding switched on.
		addToSQLV(input, true);
	}

	/**
	 * Records nothing in runtime mode or for a Spring-owned connection. Duplicates are detected on
	 * the raw input before the timestamp prefix is added, so the same SQL text appears in SQLV
	 * once until clear.
	 */
	public void addToSQLV(String input, boolean html) {

		if (BosConstants.runTimeMode || isSpring) {
			return;
		}
		com.galvivan.java.lang.BDebug.println("add to SQLV" + ":" + input);
		if (iSQLV.contains(input)) {
			return;
		}

		iSQLV.add(input);

		// With html true the text is HTML-encoded for display; either way it is prefixed by DEBUG
		// and the current milliseconds.
		if (html) {
			input = "DEBUG(" + System.currentTimeMillis() + "):"
					+ CheckData.htmlEncode(input);
		} else {
			input = "DEBUG(" + System.currentTimeMillis() + "):" + input;
		}

		SQLV.add(input);
	}

	public boolean isTransation() {
		return transation;
	}

	/**
	 * Resets every field to its default, then takes config, builds dbUtil from it and copies its
	 * check time. No connection is opened here; doConn does that on first use.
	 */
	public DBConnection(SysConfig config) {

		createTime = DateUtil.convertLongToTime(System.currentTimeMillis(), "-");
		executeTime = 0;
		transation = false;
		SQLV = new PBArrayList();
		iSQLV = new Vector<String>();
		dbUtil = null;
		sysTime = "";
		tableName = "";
		checkTime = 100;
		isSpring = false;
		dbCache = new DBCache();

		if (this.config != null && !this.config.getCode().equals(config.getCode())) {
			// 防止得到相同CODE 类型不同造成连接无法关闭
			closeConn();
			clear();
		}
		this.config = config;

		dbUtil = new DBUtil(this.config);
		checkTime = this.config.getCheckTime();
	}

	/**
	 * Adopts an already open connection: isSpring is set, so addToSQLV records nothing and
	 * closeConn(false) leaves the connection open, and the instance starts busy. With a null
	 * argument it prints and returns, leaving config and dbUtil null, so doConn later returns
	 * false.
	 */
	public DBConnection(Connection conn) {
		createTime = DateUtil.convertLongToTime(System.currentTimeMillis(), "-");
		executeTime = 0;
		transation = false;
		SQLV = new PBArrayList();
		iSQLV = new Vector<String>();
		dbUtil = null;
		sysTime = "";
		tableName = "";
		checkTime = 100;
		isSpring = false;
		dbCache = new DBCache();
		// Set after the reset above, which assigned false.
		isSpring = true;

		if (conn == null) {
			System.out
					.println("new DBConnection by Connection but input param Connection is null");
			return;
		} else {
			isBusy = true;
			this.connection = conn;
		}

		// clear runs while config is still null, so checkTime keeps 100 until the lines below copy
		// it from the default config.
		clear();
		new ConfigInit();
		this.config = ConfigInit.getDefaultConfig();

		dbUtil = new DBUtil(this.config);
		checkTime = this.config.getCheckTime();
	}

	@Deprecated
	public DBUtil getDBUtil() {
		return dbUtil;
	}

	/**
	 * Order matters: an open transaction always blocks reuse; otherwise an idle connection is
	 * free; a busy one is free only when overTime is true and more than checkTime ms passed. With
	 * checkTime 100 and executeTime 1000, a call at 1150 gives 150 > 100 and returns true, while a
	 * call at 1080 returns false.
	 */
	public synchronized boolean isFree(boolean overTime) {
		long nowTime = System.currentTimeMillis();
		// 存在开启事务但是没有关闭的时候 开针对ORACLE 有锁定的危险
		if (transation) {
			// This warning is added on each call while the transaction stays open.
			addToSQLV("与上次执行(" + executeTime + ")间隔为"
					+ (nowTime - executeTime) + "毫秒,大于基准(" + checkTime
					+ "),但是该数据库的事务处理没有关闭,请检查相关程序");
			return false;
		}

		if (!isBusy) {
			return true;
		}

		if (!overTime) { // 不检查
			return false;
		}

		if ((nowTime - executeTime) > checkTime) {

			if (!BosConstants.runTimeMode) {
				addToSQLV("与上次执行(" + executeTime + ")间隔为"
						+ (nowTime - executeTime) + "毫秒,大于基准(" + checkTime
						+ ")毫秒,故被认定为FREE CONNECTION");
			}

			return true;
		} else {
			return false;
		}

	}

	/**
	 * Returns null when the connection is missing and doConn cannot open one.
	 */
	public Connection getConnection() {

		if (connection == null) {
			doConn();
		}
		return connection;
	}

	public SysConfig getConfig() {
		return config;
	}

	/**
	 * Returns false without config. An open connection only gets its shared Statement ensured. A
	 * Spring-owned connection is never reopened, so a closed one yields false. Otherwise the
	 * connection is opened by connect type: "datasource" uses JNDI, "spring" uses the springConn
	 * bean, and any other value treats dbDriver as a driver class and dbUrl as its URL.
	 */
	public synchronized boolean doConn() {
		if (config == null) {
			return false;
		}

		if (this.isSpring) {

			if (this.isConnection()) {
				createStatement();
				return true;
			} else {
				return false;
			}
		} else {
			if (this.isConnection()) {
				com.galvivan.java.lang.BDebug.println("doConn---------connection is not null create statement");
				createStatement();
				return true;
			}
		}

		String username = config.getUserName();
		String password = config.getUserPass();
		String style = config.getConnectType();

		try {
			// dbUrl is looked up twice; the first lookup only prints whether a DataSource was
			// found, and the second one supplies the connection.
			if (style.equals("datasource")) { // 通过JNDI连接
				// Testing the lookup
				Context initContext = new InitialContext();
				initContext.getEnvironment();
				DataSource ds = (DataSource) initContext
						.lookup(config.getDbUrl());
				if (ds == null) {
					System.out.println("-------ds is null--------");
				} else {
					System.out.println("-------ds is not null--------");
				}

				System.out.println("***********");

				System.out.println("datasource jndi="
						+ config.getDbUrl() + " userName="
						+ username + " password=******");

				System.out.println("***********");

				// 通过JNDI来获得Connection
				Context ctx = new InitialContext();
				ds = (DataSource) ctx
						.lookup(config.getDbUrl());

				// An empty user name asks the DataSource for a connection with its own configured
				// credentials.
				if (username == null || username.equals("")) {
					connection = ds.getConnection();
				} else {
					connection = ds.getConnection(username, password);
				}
				Debug.println("---------------------------------------------------");
				Debug.println("---------连接数据库 code=" + config.getCode()
						+ "------type=" + style + "----------");
				Debug.println("----------------------------------------------------");

			} else if (style.equals("spring")) {
				// Configured user name and password are not used here; the connection is borrowed
				// from the DataSource of the springConn bean.
				SpringConnection spring = (SpringConnection) TeldeMexConstants.ac
						.getBean("springConn");

				connection = spring.getDataSource().getConnection();
				Debug.println("---------------------------------------------------");
				Debug.println("------get----spring------connection ---------------");
				Debug.println("---------------------------------------------------");
			} else {
				// User and password are only put when a user name is given, so otherwise the
				// driver receives empty Properties.
				Properties props = new Properties();

				if (username != null && !username.equals("")) {
					props.put("user", username);
					props.put("password", password);
				}

				Debug.println("user:" + username);
				Debug.println("password:******");
				Debug.println("url:" + config.getDbUrl());
				Debug.println("driver:" + config.getDbDriver());

				// The driver class is instantiated reflectively and called directly, without going
				// through DriverManager.
				Driver myDriver = (Driver) Class.forName(config.getDbDriver())
						.newInstance();

				connection = myDriver.connect(config.getDbUrl(), props);
				Debug.println("---------------------------------------------------");
				Debug.println("---------连接数据库 code=" + config.getCode()
						+ "------type=" + style + "----------");
				Debug.println("----------------------------------------------------");

			}

			// Runs for all three connect types so the shared Statement exists before any query
			// method uses stm.
			createStatement();

			return true;

		} catch (Exception e) {

			// Any failure is logged through SysException and reported as false instead of being
			// thrown.
			SysException exception = new SysException(e);
			exception.log();
			return false;
		}
	}

	/**
	 * Connects and marks the connection busy. A second call while a transaction is open returns
	 * without touching autocommit, so nested calls share one transaction. If setAutoCommit fails,
	 * including when no connection could be opened, the flag is reset before rethrowing so isFree
	 * does not keep the connection blocked.
	 */
	public void beginTran() throws Exception {
		this.doConn();
		this.isBusy = true;

		if (transation) {
			return;
		} else {
			transation = true;
		}

		try {
			connection.setAutoCommit(false);
		} catch (Exception ex) {
			transation = false;
			throw ex;
		}
	}

	/**
	 * Without an open transaction this only releases the busy flag. A failed commit is rethrown
	 * with transation and isBusy still true, so a following rollBack still reaches the connection.
	 * A failure to restore autocommit is ignored.
	 */
	public void endTran() throws Exception {
		if (!transation) {
			this.isBusy = false;
			return;
		}
		try {
			connection.commit();
		} catch (Exception ex) {
			throw ex;
		}
		try {
			connection.setAutoCommit(true);
		} catch (Exception ex) {
		}
		transation = false;
		this.isBusy = false;
	}

	/**
	 * Acts only while a transaction is open; if the connection is already closed the rollback call
	 * is skipped but both flags are still cleared.
	 */
	public void rollBack() throws Exception {

		if (!transation) {
			this.isBusy = false;
			return;
		}

		if (this.isConnection()) {
			connection.rollback();
			connection.setAutoCommit(true);
		}
		transation = false;
		this.isBusy = false;

	}

	/**
	 * Resets the debug trail, the cached database time and checkTime, and closes the shared
	 * Statement; the connection itself stays open.
	 */
	public void clear() {
		SQLV.clear();
		iSQLV.clear();
		sysTime = "";
		if (config != null) {
			checkTime = config.getCheckTime();
		}
		closeStm();
	}

	/**
	 * Close errors are ignored; stm is nulled so createStatement builds a fresh one on the next
	 * doConn.
	 */
	private void closeStm() {
		if (stm == null) {
			return;
		}
		try {
			stm.close();
		} catch (Exception ex) {
		}
		stm = null;
	}

	/**
	 * Releases the connection for reuse. An open transaction is reported, then the flag is cleared
	 * without calling commit or rollback on the connection.
	 */
	public void setFree() {
		isBusy = false;
		if (transation) { // 开启了事务
			addToSQLV("严重错误:数据库事务处理没有提交");
			System.out.println("\n\n\n严重错误:数据库事务处理没有处理-----------\n\n\n");
		}
		transation = false;

		// The shared Statement is closed only while the connection is open.
		if (this.isConnection()) {
			
			// 游标
			closeStm();
			com.galvivan.java.lang.BDebug.println("---------------------------------------------------");
			com.galvivan.java.lang.BDebug.println("------释放数据库  code=" + config.getCode() + "----------");
			com.galvivan.java.lang.BDebug.println("----------------------------------------------------");
		}

	}

	public String getcreateTime() {
		return createTime;
	}

	/**
	 * Closes only after maxIdle ms without a statement. With maxIdle 60000 and 30000 ms since
	 * executeTime the method returns at once; after 70000 ms it clears and force-closes, bypassing
	 * the long-connect and Spring checks.
	 */
	public synchronized void closeConnByIdle() {
		long nowTime = System.currentTimeMillis();

		if ((nowTime - executeTime) < config.getMaxIdle()) {
			return;
		}
		clear();
		closeConn(true);
	}

	public synchronized void closeConn() {
		closeConn(false);
	}

	/**
	 * Always calls setFree first. Without enforce the connection stays open for long-connect
	 * configs, Spring-owned connections and the "spring" connect type; with enforce any open
	 * connection is closed. Close errors are ignored and the field is nulled so doConn reconnects
	 * next time.
	 */
	public synchronized void closeConn(boolean enforce) {

		setFree();

		if (!this.isConnection()) {
			return;
		}
		Debug.println("数据库连接(" + config.getCode() + ") isLongConnect:"
				+ config.isLongConnect());
		if (!enforce) {
			if (config.isLongConnect()) { // 不关闭连接
				return;
			} else {
				// 后来从spring
				if (isSpring) {
					return;
				}

				if (config.getConnectType().equals("spring")) {
					return;
				}
			}
		}

		com.galvivan.java.lang.BDebug.println("---------------------------------------------------");
		com.galvivan.java.lang.BDebug.println("-----关闭数据库  code=" + config.getCode() + "----");
		com.galvivan.java.lang.BDebug.println("----------------------------------------------------");
		try {

			connection.close();
			com.galvivan.java.lang.BDebug.println("connection close");
		} catch (Exception e) {

		}

		connection = null;

	}

	/*
	 * 查询语句
	 */

	@Deprecated
	public synchronized String[] getList(String query) throws Exception {
		// Returns the first row of getArr, or null when getArr returns null.
		doConn();
		String[][] ret = getArr(query);

		if (ret == null) {
			return null;
		}

		return ret[0];
	}

	@Deprecated
	public synchronized String getList0(String query) throws Exception {
		// Returns the first cell of the first row, or null when getArr returns null.
		doConn();
		String[][] ret = getArr(query);

		if (ret == null) {
			return null;
		}

		return ret[0][0];
	}

	@Deprecated
	public synchronized String[][] getArr(String query) throws Exception {
		doConn();
		String[][] ret = null;

		// Unpaged results are cached under the SQL text with page 0; a cache entry without data
		// makes this method return null.
		DataCache cache = dbCache.getCache(query, 0);
		DBTable table;

		if (cache != null) {
			addToSQLV("从缓冲中获取---" + query);
			if (cache.getData() != null) {
				ret = cache.getData().getResult();
			}
		} else {
			// A miss runs the query through getDBJDBCRes and stores the table under the same key.
			table = getDBJDBCRes(query).getDBTable();
			// 添加到缓冲
			dbCache.setData(query, 0, table);
			ret = table.getResult();
		}

		return ret;
	}

	public synchronized String getList0(PomStatement statement) throws Exception {
		// Returns the first cell, or null when the table or its rows are null.
		DBTable table = getArr(statement);
		if (table == null) {
			return null;
		}
		if (table.getResult() == null) {
			return null;
		}

		return table.getResult()[0][0];
	}

	public synchronized String[] getList(PomStatement statement) throws Exception {
		// Returns the first row, or null when the table or its rows are null.
		DBTable table = getArr(statement);
		if (table == null) {
			return null;
		}
		if (table.getResult() == null) {
			return null;
		}

		return table.getResult()[0];
	}

	/**
	 * Looks up dbCache by poms.getSqlLog() with page 0 and returns the cached table on a hit. On a
	 * miss it prepares through poms.getStatement(this, false), converts rows with
	 * poms.getByteCol(), logs slow queries, replaces nulls and caches only a table that has rows.
	 * The prepared statement is closed and isBusy cleared in finally.
	 */
	public synchronized DBTable getArr(PomStatement poms) throws Exception {
		doConn();
		PreparedStatement statement = null;
		DBTable table;
		try {
			this.isBusy = true;
			DBJDBCRes res = new DBJDBCRes();
			DataCache cache = dbCache.getCache(poms.getSqlLog(), 0);

			if (cache != null) {
				addToSQLV("从缓冲中获取---" + poms.getSqlLog());
				return cache.getData();

			} else {
				statement = poms.getStatement(this, false);

				long start = System.currentTimeMillis();
				ResultSet rset = statement.executeQuery();
				table = dbUtil.getDBTableByName(rset, poms.getByteCol());
				long end = System.currentTimeMillis();
				addToSQLV("从数据库中获取---" + poms.getSqlLog() + "  时间:" + (end - start)
						+ "毫秒");
				// Queries slower than MONITOR_DBSELECT milliseconds are queued as SysLog entries
				// through sqlLog.
				if ((end - start) > BosConstants.MONITOR_DBSELECT) {
					sqlLog(poms.getSqlLog(), poms.getCurrentUserId(), poms.getCurrentUserName(), end - start);
				}

				if (table == null) {
					com.galvivan.java.lang.BDebug.println("rset is null");
				}

				try {
					rset.close();
				} catch (Exception e) {
				}

				if (table != null) {
					com.galvivan.java.lang.BDebug.println("DBTable is not null");
					if (table.getResult() == null) {
						com.galvivan.java.lang.BDebug.println("table.getResult() is null");
					} else {
						com.galvivan.java.lang.BDebug.println("table.getResult() is not null");
					}

					// Nulls are replaced before caching, so cache hits return the same replaced
					// values.
					table.setResult(CheckData.replaceNull(table.getResult()));

				} else {
					com.galvivan.java.lang.BDebug.println("DBTable is null");
				}

				res.setSQLCODE("0");

				res.setDBTable(table);

				if (table != null && table.getResult() != null) {
					// 添加到缓冲
					dbCache.setData(poms.getSqlLog(), 0, table);
				}

			}

		} catch (Exception e) {
			this.isBusy = false;
			throw e;

		} finally {
			this.isBusy = false;
			if (statement != null) {
				statement.close();
			}
		}

		return table;

	}

	@Deprecated
	public synchronized DBJDBCRes getDBJDBCRes(String query) throws Exception {

		DBTable table;
		DBJDBCRes res = new DBJDBCRes();

		try {
			doConn();
			query = checkData.databaseEncode(query, config.getDbCodeStyle());

			com.galvivan.java.lang.BDebug.println("SQL:\n" + query);

			addToSQLV(query);
			ResultSet rset = executeQuery(query);
			table = dbUtil.getDBTableByName(rset);

			if (table == null) {
				com.galvivan.java.lang.BDebug.println("rset is null");
			}

			try {
				rset.close();

				if (isSpring) {
					closeStm();
				}
			} catch (Exception e) {
			}

			if (table != null) {
				com.galvivan.java.lang.BDebug.println("DBTable is not null");
				if (table.getResult() == null) {
					com.galvivan.java.lang.BDebug.println("table.getResult() is null");
				} else {
					com.galvivan.java.lang.BDebug.println("table.getResult() is not null");
				}
				table.setResult(CheckData.replaceNull(table.getResult()));
			} else {
				com.galvivan.java.lang.BDebug.println("DBTable is null");
			}

			res.setSQLCODE("0");

			res.setDBTable(table);

		} catch (Exception e) {
			throw e;
		} finally {

			if (isSpring) {
				closeStm();
			}
		}
		return res;
	}
	/**
	 * 根据statement获得某一页记录集
	 * 
	 * @param poms
	 * @param page
	 * @param pageSize
	 * @return
	 * @throws Exception
	 */

	public synchronized DBTable getFetchDBTable(PomStatement poms, long page, int pageSize)
			throws Exception {

		PreparedStatement statement = null;

		DBTable table = new DBTable();

		this.isBusy = true;

		try {

			doConn();

			// The original SQL is read and encoded before setSql overwrites it; every page SQL
			// below is built from this saved copy.
			String sql = CheckData.databaseEncode(poms.getSql(),
					config.getDbCodeStyle());

			sql = sql.trim();

			// 正在采用数据库是否打开
			if (!this.isConnection()) {
				doConn();
			}

			String pageSql;
			ResultSet rset = null;
			ResultSet rset2 = null;

			com.galvivan.java.lang.BDebug.println("开始时间" + new DateUtil().getSysTime("-"));

			long totalCount = -1;
			long start, end;

			// 解析SQL结构 得到Count(*)
			Debug.println("sql=" + sql);

			String countSql = sqlUtil.getSqlCountSql(poms, config
					.getDbType());

			// poms now carries the count SQL, and getStatement(this, true) binds its parameters
			// for it.
			poms.setSql(countSql);

			Debug.println("countSql=" + countSql);

			statement = poms.getStatement(this, true);

			Debug.println("countSqlx=" + poms.getSqlLog());

			start = System.currentTimeMillis();

			rset2 = statement.executeQuery();

			end = System.currentTimeMillis();

			addToSQLV("get allCountSql:" + poms.getSqlLog()
					+ " executeTime:" + (end - start));

			// A count query that returns no row leaves totalCount at -1, which is raised to 0
			// below.
			if (rset2 != null && rset2.next()) {
				totalCount = rset2.getLong(1);
			}
			
			try {
				rset2.close();

			} catch (Exception e) {
			}
			
			try{
				
				if(statement!=null){
					statement.close();
				}
			}catch (Exception e) {
			}
			
			if (totalCount < 0) {
				totalCount = 0;
			}

			pageSql = sql;

			Debug.println("totalCount=" + totalCount + " ");
			// Ceiling division; a pageSize of 0 throws ArithmeticException here.
			long maxpage = totalCount / pageSize;
			Debug.println("maxpage=" + maxpage + " ");
			if (totalCount > (maxpage * pageSize)) {
				maxpage = maxpage + 1;
			}

			// 修改页码不匹配的问题
			if (page > maxpage) {
				page = maxpage;
			}
			// With no rows maxpage is 0, so page drops to 0 and then rises to 1, giving startRow 1
			// and an endRow cut to 0.
			if (page < 1) {
				page = 1;
			}

			long startRow = (page - 1) * pageSize + 1;
			long endRow = page * pageSize;

			// 修改页码不匹配的问题
			if (endRow > totalCount) {
				endRow = totalCount;
			}

			QueryPageInfo pageInfo = new QueryPageInfo();

			// 设置页信息
			pageInfo.setCurrentPage(page);
			pageInfo.setMaxPage(maxpage);
			pageInfo.setMaxRecord(totalCount);
			pageInfo.setStartRecord(startRow);
			pageInfo.setEndRecord(endRow);
			
			// Oracle wraps the SQL in two selects: rownum limits the inner one to endRow and the
			// alias r filters from startRow. For page 3 of size 10 the query ends with rownum<=30
			// and r>=21.
			if (config.getDbType().equals("oracle")) {
				com.galvivan.java.lang.BDebug.println("取第" + page + "页信息，每页" + pageSize
						+ "条信息(" + startRow + "," + endRow + ")");

				if (!poms.getGroupBy().trim().equals("")) {
					pageSql += " " + poms.getGroupBy();
				}
				if (!poms.getOrderBy().trim().equals("")) {
					pageSql += " " + poms.getOrderBy();
				}

				pageSql = "select * from (select a.*,rownum r from ( "
						+ pageSql + " ) a " + "where rownum<=" + endRow + " "
						+ ") b " + "where r>=" + startRow;

				com.galvivan.java.lang.BDebug.println("SQL:\n" + pageSql);

				poms.setSql(pageSql);
				statement = poms.getStatement(this, true);

				// Page results are cached under the final page SQL text and the clamped page
				// number.
				DataCache cache = dbCache.getCache(poms.getSqlLog(), pageInfo
						.getCurrentPage());

				if (cache == null) {
					start = System.currentTimeMillis();
					rset = statement.executeQuery();
					// Flag 1 is passed by the dialects whose SQL adds a row-number column (Oracle,
					// DB2, SQL Server), 0 by the LIMIT, TOP and SKIP dialects.
					table = dbUtil.getDBTablePageByPage2(rset, 1);
					table.setPageInfo(pageInfo);
					end = System.currentTimeMillis();
					addToSQLV("从数据库中获取---" + poms.getSqlLog() + "  executeTime:"
							+ (end - start));
					if ((end - start) > BosConstants.MONITOR_DBSELECT) {
						sqlLog(poms.getSqlLog(), poms.getCurrentUserId(), poms.getCurrentUserName(), end - start);
					}

				} else {

					// A cache hit copies the cached rows into the new table and attaches the
					// freshly computed page info.
					table.setResult(cache.getData().getResult());

					table.setPageInfo(pageInfo);

					addToSQLV("从缓冲中获取---" + poms.getSqlLog());

				}

			} else if (config.getDbType().equals("db2")) {

				if (!poms.getGroupBy().trim().equals("")) {
					pageSql += " " + poms.getGroupBy();
				}
				if (!poms.getOrderBy().trim().equals("")) {
					pageSql += " " + poms.getOrderBy();
				}

				com.galvivan.java.lang.BDebug.println("取第" + page + "页信息，每页" + pageSize
						+ "条信息(" + startRow + "," + endRow + ")");

				String orderBy = poms.getOrderBy();

				pageSql = "select * from (select query__.*,rownumber() over("
						+ orderBy + ") as rownum__   from    (" + pageSql
						+ ") query__) wrapped__ where rownum__ between "
						+ startRow + " and " + endRow + " ";

				com.galvivan.java.lang.BDebug.println("SQL:\n" + pageSql);

				poms.setSql(pageSql);
				statement = poms.getStatement(this, true);

				DataCache cache = dbCache.getCache(poms.getSqlLog(), pageInfo.getCurrentPage());

				if (cache == null) {
					start = System.currentTimeMillis();
					rset = statement.executeQuery();
					table = dbUtil.getDBTablePageByPage2(rset, 1);

					table.setPageInfo(pageInfo);

					end = System.currentTimeMillis();

					addToSQLV("从数据库中获取---" + poms.getSqlLog() + "  executeTime:"
							+ (end - start));

					if ((end - start) > BosConstants.MONITOR_DBSELECT) {
						sqlLog(poms.getSqlLog(), poms.getCurrentUserId(), poms.getCurrentUserName(), end - start);
					}

				} else {

					table.setResult(cache.getData().getResult());
					table.setPageInfo(pageInfo);
					addToSQLV("从缓冲中获取---" + poms.getSqlLog());
				}
			} else if (config.getDbType().equals("mysql")) {

				if (!poms.getGroupBy().trim().equals("")) {
					pageSql += " " + poms.getGroupBy();
				}
				if (!poms.getOrderBy().trim().equals("")) {
					pageSql += " " + poms.getOrderBy();
				}
				// tmp is the row count of the requested page: with 23 rows, page 3 and size 10, 30
				// > 23 gives 23 - 20 = 3, so the SQL ends with limit 20,3.
				int tmp = pageSize;
				if ((page * pageSize) > totalCount) { // 确保不超过记录
					tmp = (int) (totalCount - ((page - 1) * pageSize));
				}
				if (tmp < 0) {
					tmp = 0;
				}

				com.galvivan.java.lang.BDebug.println("MYSQL 取第" + page + "页信息，每页" + pageSize
						+ "条信息(" + startRow + "," + endRow + ")");

				pageSql += " limit " + (startRow - 1) + "," + tmp;

				poms.setSql(pageSql);
				statement = poms.getStatement(this, true);

				DataCache cache = dbCache.getCache(poms.getSqlLog(), pageInfo
						.getCurrentPage());

				if (cache == null) {

					start = System.currentTimeMillis();

					rset = statement.executeQuery();
					table = dbUtil.getDBTablePageByPage2(rset, 0);
					table.setPageInfo(pageInfo);
					end = System.currentTimeMillis();
					addToSQLV("从数据库中获取---" + poms.getSqlLog() + "  时间:"
							+ (end - start));
					if ((end - start) > BosConstants.MONITOR_DBSELECT) {
						sqlLog(poms.getSqlLog(), poms.getCurrentUserId(), poms.getCurrentUserName(), end - start);
					}
				} else {
					table.setResult(cache.getData().getResult());
					table.setPageInfo(pageInfo);
					addToSQLV("从缓冲中获取---" + poms.getSqlLog());
				}
			} else if (config.getDbType().equals("sybase")) {

				if (!poms.getGroupBy().trim().equals("")) {
					pageSql += " " + poms.getGroupBy();
				}
				if (!poms.getOrderBy().trim().equals("")) {
					pageSql += " " + poms.getOrderBy();
				} else {
					// Without an order by, SqlUtil's first select field is used in descending
					// order.
					String tmpKey[] = SqlUtil.getSelectFieldsSql(pageSql);
					if (tmpKey != null) {
						pageSql += " order by " + tmpKey[0] + " desc";
					}
				}
				int tmp = pageSize;
				if ((page * pageSize) > totalCount) { // 确保不超过记录
					tmp = (int) (totalCount - ((page - 1) * pageSize));
				}

				// TOP and START AT are placed after the first six characters and character seven
				// is dropped, so "select a from t" becomes "select TOP 3 START AT 21 a from t" for
				// 3 rows from row 21.
				pageSql = pageSql.substring(0, 6) + " TOP " + tmp
						+ " START AT " + startRow + " "
						+ pageSql.substring(7, pageSql.length());

				poms.setSql(pageSql);
				statement = poms.getStatement(this, true);

				DataCache cache = dbCache.getCache(poms.getSqlLog(), pageInfo.getCurrentPage());

				if (cache == null) {

					start = System.currentTimeMillis();
					rset = statement.executeQuery();
					table = dbUtil.getDBTablePageByPage2(rset, 0);
					table.setPageInfo(pageInfo);

					end = System.currentTimeMillis();

					addToSQLV("从数据库中获取---" + poms.getSqlLog() + "  时间:"
							+ (end - start));

					if ((end - start) > BosConstants.MONITOR_DBSELECT) {
						sqlLog(poms.getSqlLog(), poms.getCurrentUserId(), poms.getCurrentUserName(), end - start);
					}

				} else {

					table.setResult(cache.getData().getResult());
					table.setPageInfo(pageInfo);
					addToSQLV("从缓冲中获取---" + poms.getSqlLog());
				}
			} else if (config.getDbType().equals("informix")) {

				int tmp = pageSize;
				if ((page * pageSize) > totalCount) { // 确保不超过记录
					tmp = (int) (totalCount - ((page - 1) * pageSize));
				}

				if (!poms.getGroupBy().trim().equals("")) {
					pageSql += " " + poms.getGroupBy();
				}
				if (!poms.getOrderBy().trim().equals("")) {
					pageSql += " " + poms.getOrderBy();
				} else {
					String tmpKey[] = SqlUtil.getSelectFieldsSql(pageSql);
					if (tmpKey != null) {
						pageSql += " order by " + tmpKey[0] + " desc";
					}
				}

				// Same splice as above: for 3 rows from row 21, "select a from t" becomes "select
				// SKIP 20 FIRST 3 a from t".
				pageSql = pageSql.substring(0, 6) + " SKIP " + (startRow - 1)
						+ " FIRST " + tmp + " "
						+ pageSql.substring(7, pageSql.length());

				poms.setSql(pageSql);
				statement = poms.getStatement(this, true);

				DataCache cache = dbCache.getCache(poms.getSqlLog(), pageInfo
						.getCurrentPage());

				if (cache == null) {

					start = System.currentTimeMillis();
					rset = statement.executeQuery();
					table = dbUtil.getDBTablePageByPage2(rset, 0);
					table.setPageInfo(pageInfo);

					end = System.currentTimeMillis();

					addToSQLV("从数据库中获取---" + poms.getSqlLog() + "  时间:"
							+ (end - start));

					if ((end - start) > BosConstants.MONITOR_DBSELECT) {
						sqlLog(poms.getSqlLog(), poms.getCurrentUserId(), poms.getCurrentUserName(), end - start);
					}

				} else {

					table.setResult(cache.getData().getResult());
					table.setPageInfo(pageInfo);
					addToSQLV("从缓冲中获取---" + poms.getSqlLog());
				}
			} else if (config.getDbType().equals("mssql")
					&& config.isMssqlFetchSuport()) {
				com.galvivan.java.lang.BDebug.println("取第" + page + "页信息，每页" + pageSize
						+ "条信息(" + startRow + "," + endRow + ")");

				String orderBy = poms.getOrderBy();

				// 未指定排序时按第一个查询字段倒序
				if (orderBy == null || orderBy.trim().equals("")) {
					// Without an order by, the first select field is used descending, with any
					// table prefix removed, so "t.id" gives "order by id desc".
					String tmpKey[] = SqlUtil.getSelectFieldsSql(pageSql);
					if (tmpKey != null) {

						if (tmpKey[0].indexOf(".") != -1) {
							tmpKey[0] = tmpKey[0].substring(tmpKey[0]
									.lastIndexOf(".") + 1, tmpKey[0].length());
						}
						orderBy = "order by " + tmpKey[0] + " desc";
					}
				}

				if (!poms.getGroupBy().trim().equals("")) {
					pageSql += " " + poms.getGroupBy();
				}

				pageSql = MyString.replaceHH(pageSql);

				// The query is split at SqlUtil's from position and rejoined with a space, then
				// placed in the TMP_T CTE; ROW_NUMBER over the order by picks rows startRow to
				// endRow. The order by is used only in OVER, not in the CTE.
				int fromPosition = SqlUtil.getSelectFormPosition(pageSql);

				pageSql = "With TMP_T AS (" + pageSql.substring(0, fromPosition)
						+ " " + pageSql.substring(fromPosition,
								pageSql.length()) + " ) "
						+ "select * from (select *,ROW_NUMBER() OVER ("
						+ orderBy + ") as RowNumber " + "from TMP_T ) a "
						+ "Where a.RowNumber Between " + startRow + " and "
						+ endRow + " ";

				com.galvivan.java.lang.BDebug.println("SQL:\n" + pageSql);

				poms.setSql(pageSql);
				statement = poms.getStatement(this, true);

				DataCache cache = dbCache.getCache(poms.getSqlLog(), pageInfo
						.getCurrentPage());

				if (cache == null) {
					start = System.currentTimeMillis();
					rset = statement.executeQuery();
					table = dbUtil.getDBTablePageByPage2(rset, 1);

					table.setPageInfo(pageInfo);

					end = System.currentTimeMillis();

					addToSQLV("从数据库中获取---" + poms.getSqlLog() + "  executeTime:"
							+ (end - start));

					if ((end - start) > BosConstants.MONITOR_DBSELECT) {
						sqlLog(poms.getSqlLog(), poms.getCurrentUserId(), poms.getCurrentUserName(), end - start);
					}

				} else {

					table.setResult(cache.getData().getResult());
					table.setPageInfo(pageInfo);
					addToSQLV("从缓冲中获取---" + poms.getSqlLog());
				}

			} else { // 正常情况
				if (!poms.getGroupBy().trim().equals("")) {
					pageSql += " " + poms.getGroupBy();
				}
				if (!poms.getOrderBy().trim().equals("")) {
					pageSql += " " + poms.getOrderBy();
				}

				com.galvivan.java.lang.BDebug.println("SQLx:\n" + pageSql);

				poms.setSql(pageSql);
				statement = poms.getStatement(this, true);

				DataCache cache = dbCache.getCache(poms.getSqlLog(), pageInfo
						.getCurrentPage());

				if (cache == null) {
					start = System.currentTimeMillis();
					rset = statement.executeQuery();
					table = dbUtil.getDBTablePageByPage(rset, pageInfo
							.getStartRecord(), pageInfo.getEndRecord());
					table.setPageInfo(pageInfo);

					end = System.currentTimeMillis();
					addToSQLV("从数据库中获取---" + poms.getSqlLog() + "  executeTime:"
							+ (end - start));
					if ((end - start) > BosConstants.MONITOR_DBSELECT) {
						sqlLog(poms.getSqlLog(), poms.getCurrentUserId(), poms.getCurrentUserName(), end - start);
					}
				} else {

					table.setResult(cache.getData().getResult());
					table.setPageInfo(pageInfo);

					addToSQLV("从缓冲中获取---" + poms.getSqlLog());
				}

			}

			com.galvivan.java.lang.BDebug.println("取第" + page + "页信息，每页" + pageSize + "条信息");

			com.galvivan.java.lang.BDebug.println("得到rset" + new DateUtil().getSysTime("-"));
			com.galvivan.java.lang.BDebug.println("处理翻页处理完毕" + new DateUtil().getSysTime("-"));

			try {
				if (rset != null) {
					rset.close();
				}
			} catch (Exception e) {
			}

			if (table != null) {

				table.setResult(CheckData.replaceNull(table.getResult()));
			}

			if (!BosConstants.runTimeMode) {
				if (table != null && table.getResult() != null) {
					com.galvivan.java.lang.BDebug.println("结果集为 "
							+ table.getResult().length
							+ "行"
							);
				}
			}

			com.galvivan.java.lang.BDebug.println("替换空值" + new DateUtil().getSysTime("-"));

			// Only a table with rows is cached, keyed by the last page SQL and the page number.
			if (table.getResult() != null) {
				dbCache.setData(poms.getSqlLog(), pageInfo.getCurrentPage(),
						table);
			}

		} catch (Exception e) {
			this.isBusy = false;
			throw e;
		} finally {
			// Closes the page statement; the count statement was closed right after the count was
			// read.
			this.isBusy = false;
			if (statement != null) {
				statement.close();
			}

			if (isSpring) {
				closeStm();
			}
		}
		return table;
	}

	/**
	 * Only Oracle gets a count query and a rownum wrapper; other types run the SQL as given and
	 * leave paging to dbUtil with totalCount still -1.
	 */
	@Deprecated
	public synchronized DBJDBCRes getDBJDBCRes(String sql, long page,
			int pageSize) throws Exception {

		DBTable table;
		DBJDBCRes res = new DBJDBCRes();

		try {

			doConn();
			sql = checkData.databaseEncode(sql, config.getDbCodeStyle());

			// 正在采用数据库是否打开
			if (!this.isConnection()) {
				doConn();
			}
			table = new DBTable();

			res.setDBTable(table);

			String pageSql;
			ResultSet rset2 = null;

			com.galvivan.java.lang.BDebug.println("SQL:\n" + sql);

			com.galvivan.java.lang.BDebug.println("开始时间" + new DateUtil().getSysTime("-"));

			long totalCount = -1;

			// 解析SQL结构 得到Count(*)
			if (config.getDbType().equals("oracle")) {

				String countSql;
				String tmpSQL = MyString.replace(sql, "\n", " ");

				int tmp = MyString.count(tmpSQL, " from ");

				// A single " from " in a statement starting with "select " lets the select list be
				// replaced: "select a,b from t where x=1" becomes "select count(*)  from t where
				// x=1". A " distinct " within the first ten characters, as in "select distinct a
				// from t", forces the subquery form instead.
				if (tmp == 1
						&& tmpSQL.trim().startsWith("select ")
						&& (tmpSQL.indexOf(" distinct ") == -1 || tmpSQL
								.indexOf(" distinct ") > 10)) {

					// 获得第一个select

					countSql = "select count(*) "
							+ tmpSQL.substring(tmpSQL.indexOf(" from "),
									tmpSQL.length());
				} else {
					countSql = "select count(*) from ( " + sql + " )";
				}

				addToSQLV(countSql);

				rset2 = executeQuery(countSql);

				if (rset2 != null && rset2.next()) {
					totalCount = rset2.getLong(1);
				}

				try {
					rset2.close();

				} catch (Exception e) {
				}
			}

			com.galvivan.java.lang.BDebug.println("取第" + page + "页信息，每页" + pageSize + "条信息");

			// Clamping needs a positive count; otherwise only a page of 0 is raised to 1 below.
			if (totalCount > 0) {
				long maxpage = totalCount / pageSize;
				if (totalCount > (maxpage * pageSize)) {
					maxpage++;
				}

				// 修改页码不匹配的问题
				if (page > maxpage) {
					page = maxpage;
				}

				if (page < 1) {
					page = 1;
				}
			}

			if (page == 0) {
				page = 1;
			}

			long startRow = (page - 1) * pageSize + 1;
			long endRow = page * pageSize;

			com.galvivan.java.lang.BDebug.println("取第" + page + "页信息，每页" + pageSize + "条信息("
					+ startRow + "," + endRow + ")");

			pageSql = "";
			if (config.getDbType().equals("oracle")) {
				pageSql = "select * from (select a.*,rownum r from ( " + sql
						+ " ) a " + "where rownum<=" + endRow + " " + ") b "
						+ "where r>=" + startRow;
				com.galvivan.java.lang.BDebug.println("oracle 翻页的SQL=" + pageSql);
			} else {
				pageSql = sql;
			}

			addToSQLV(pageSql);

			ResultSet rset = executeQuery(pageSql);

			com.galvivan.java.lang.BDebug.println("得到rset" + new DateUtil().getSysTime("-"));

			if (config.getDbType().equals("oracle")) {
				table = dbUtil.getDBTablePageByPage2(rset, page, pageSize,
						totalCount, 1);
			} else {
				if (totalCount == -1) {
					table = dbUtil.getDBTablePageByPage(rset, page, pageSize);
				} else {
					table = dbUtil.getDBTablePageByPage2(rset, page, pageSize,
							totalCount, 0);
				}
			}
			com.galvivan.java.lang.BDebug.println("处理翻页处理完毕" + new DateUtil().getSysTime("-"));

			try {
				rset.close();
			} catch (Exception e) {
			}

			if (table != null) {
				table.setResult(CheckData.replaceNull(table.getResult()));
			}

			if (!BosConstants.runTimeMode) {
				if (table != null && table.getResult() != null) {
					com.galvivan.java.lang.BDebug.println("结果集为 "
							+ table.getResult().length
							+ "行"
							+ table.getResult()[0].length + "列");
				}
			}

			com.galvivan.java.lang.BDebug.println("替换空值" + new DateUtil().getSysTime("-"));

			res.setSQLCODE("0");
			res.setDBTable(table);

		} catch (Exception e) {

			throw e;
		} finally {

			if (isSpring) {
				closeStm();
			}
		}
		return res;
	}

	/**
	 * Encodes the SQL, records the table name on Oracle configs without a sequence name, clears
	 * that table's cached results and returns the update count from the shared Statement.
	 */
	@Deprecated
	public synchronized int deleteDB(String query) throws Exception {
		doConn();

		query = CheckData.databaseEncode(query, config.getDbCodeStyle());

		// 防止ORACLE用类定义索引
		if (config.getDbType().equals("oracle")
				&& config.getSeqName().equals("")) {
			setTableName(query);
		}

		com.galvivan.java.lang.BDebug.println(config.getDbCodeStyle() + "编码后sql="
				+ query);

		boolean success = false;
		com.galvivan.java.lang.BDebug.println("code=" + config.getCode() + " Start deleteDB: "
				+ query);
		dbCache.clearMainTableNameCache(SqlUtil.getTableName(query));
		addToSQLV(query);
		return executeUpdate(query);
	}

	@Deprecated
	public synchronized void executeDB(String query) throws Exception {
		com.galvivan.java.lang.BDebug.println("code=" + config.getCode() + " Start executeDB: "
				+ query);
		addToSQLV(query);

		execute(query);
	}

	@Deprecated
	public synchronized ResultSet queryDB(String query) throws Exception {
		com.galvivan.java.lang.BDebug.println("code=" + config.getCode() + " Start queryDB: "
				+ query);
		addToSQLV(query);
		return executeQuery(query);
	}

	/*
	 * 插入新一条记录
	 */
	@Deprecated
	public synchronized int insertDB(String query) throws Exception {
		doConn();

		query = CheckData.databaseEncode(query, config.getDbCodeStyle());

		// 防止ORACLE用类定义索引
		if (config.getDbType().equals("oracle")
				&& config.getSeqName().equals("")) {
			setTableName(query);
		}
		// 清除该表相关的缓冲
		dbCache.clearMainTableNameCache(SqlUtil.getTableName(query));

		com.galvivan.java.lang.BDebug.println("code=" + config.getCode() + " INSERT SQL:" + query);
		addToSQLV(query);
		return executeUpdate(query);

	}

	/*
	 * 更新记录
	 */
	@Deprecated
	public synchronized int updateDB(String query) throws Exception {
		doConn();
		query = CheckData.databaseEncode(query, config.getDbCodeStyle());

		com.galvivan.java.lang.BDebug.println(config.getDbCodeStyle() + "编码后sql=" + query);

		boolean success = false;
		com.galvivan.java.lang.BDebug.println("code=" + config.getCode() + " Start update: "
				+ query);
		addToSQLV(query);
		dbCache.clearMainTableNameCache(SqlUtil.getTableName(query));
		return executeUpdate(query);
	}

	/**
	 * 插入新一条记录
	 * @param query
	 * @param isLog
	 * @return
	 * @throws Exception
	 */
	@Deprecated
	public synchronized int insertDB(String query, boolean isLog) throws Exception {
		doConn();
		String sql = CheckData.databaseEncode(query, config.getDbCodeStyle());

		// 防止ORACLE用类定义索引
		if (config.getDbType().equals("oracle")
				&& config.getSeqName().equals("")) {
			setTableName(sql);
		}

		// 清除该表相关的缓冲
		dbCache.clearMainTableNameCache(SqlUtil.getTableName(sql));

		com.galvivan.java.lang.BDebug.println("code=" + config.getCode() + " INSERT SQL:" + sql);
		addToSQLV(sql);
		return executeUpdate(sql);

	}

	@Deprecated
	public void setTableName(String sql) {

		try {
			new MyString();
			tableName = SqlUtil.getTableName(sql);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Deprecated
	private Statement getStatement() {
		executeTime = System.currentTimeMillis();
		this.isBusy = true;
		return stm;
	}

	/**
	 * Keeps an existing Statement. On failure the error is printed and stm stays null, so the next
	 * stm call fails with a NullPointerException.
	 */
	private void createStatement() {
		try {
			if (!this.isConnection()) {
				Debug.println("createStatement-------------connnection is null");
				return;
			}
			if (stm != null) {
				return;
			}
			stm = connection.createStatement();
			Debug.println("createStatement---------------------------------------statement create");

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Throws BosException when no open connection is available after doConn. The ResultSet is
	 * returned open, and callers close it.
	 */
	private synchronized ResultSet executeQuery(String query) throws Exception {

		try {

			doConn();
			ResultSet rset = null;
			if (!this.isConnection()) {
				throw new BosException("connection is null");
			}
			executeTime = System.currentTimeMillis();
			this.isBusy = true;

			rset = stm.executeQuery(query);

			return rset;

		} catch (Exception e) {
			throw e;

		}
	}

	/**
	 * Stamps executeTime and marks busy before running; in Spring mode the shared Statement is
	 * closed afterwards even on failure.
	 */
	private synchronized int executeUpdate(String sql) throws Exception {

		try {
			int ret = 0;
			doConn();
			executeTime = System.currentTimeMillis();
			this.isBusy = true;
			ret = stm.executeUpdate(sql);

			return ret;

		} catch (Exception e) {
			throw e;
		}finally{
			if (isSpring) {
				closeStm();
			}
		}

	}

	/**
	 * On failure the SQL and stack trace are printed before the exception is rethrown.
	 */
	private synchronized void execute(String sql) throws Exception {

		try {
			doConn();
			executeTime = System.currentTimeMillis();
			this.isBusy = true;
			stm.execute(sql);
		} catch (Exception ex) {
			System.out.println(sql);
			ex.printStackTrace();
			throw ex;
		} finally {
			if (isSpring) {
				closeStm();
			}
		}
	}

	@Deprecated
	public void executeDB(DBStatementVO statementVO) throws Exception {
		execute(statementVO, true);
	}

	/**
	 * Empty statement text is a no-op. Statements starting with insert, delete or update run
	 * through executeUpdate, others through execute, and results are discarded. No doConn call is
	 * made, so the connection must already be open; the prepared statement is closed in finally
	 * and close errors are printed.
	 */
	@Deprecated
	private void execute(DBStatementVO statementVO, boolean logFlag1)
			throws Exception {
		String query;
		PreparedStatement pstmt = null;
		String type;

		try {

			query = statementVO.getStatement();
			if (query.equals("")) {
				return;
			}

			executeTime = System.currentTimeMillis();
			this.isBusy = true;

			pstmt = getPreparedStatement(statementVO);

			type = statementVO.getStatement().toLowerCase().trim();

			if (type.startsWith("insert")) { // 插入操作
				pstmt.executeUpdate();
			} else if (type.startsWith("delete")) { // 删除操作
				pstmt.executeUpdate();
			} else if (type.startsWith("update")) { // 更新操作
				pstmt.executeUpdate();
			} else {
				pstmt.execute();
			}

		} catch (Exception ex) {
			try {
				ex.printStackTrace();
				throw ex;
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}

		} finally {
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * No doConn call and no encoding happen here, so the connection must already be open and the
	 * SQL ready to run.
	 */
	@Deprecated
	public PreparedStatement getPreparedStatement(String sql,
			int resultSetType, int resultSetConcurrency) throws SQLException {
		executeTime = System.currentTimeMillis();
		this.isBusy = true;

		// 忽略传入的游标参数, 固定使用可滚动只读游标
		return connection.prepareStatement(sql,
				ResultSet.TYPE_SCROLL_INSENSITIVE,
				ResultSet.CONCUR_READ_ONLY);

	}

	@Deprecated
	private PreparedStatement getPreparedStatement(String sql)
			throws SQLException {
		Debug.println("getPreparedStatement SQL=" + sql);
		this.doConn();
		executeTime = System.currentTimeMillis();
		this.isBusy = true;

		PreparedStatement pstmt = connection.prepareStatement(CheckData
				.databaseEncode(sql, config.getDbCodeStyle()));
		return pstmt;
	}

	/**
	 * Runs the callable statement built by poms, then copies each output parameter back into its
	 * field's object through DaoTools. Parameters are read by position i + 1, matching the field
	 * list order; fields of data type BB receive "" instead of a read value. The statement is
	 * closed and isBusy cleared in finally.
	 */
	public void executeProcedure(PomStatement poms) throws Exception {
		this.isBusy = true;
		CallableStatement proc = poms.getCallStatement(this);

		try {
			proc.execute();

			// 处理输出参数
			for (int i = 0; i < poms.getFieldList().size(); i++) {
				PomStatementField field = poms
						.getFieldList().get(i);
				if (!field.isInput()) {
					String value = "";
					if(!field.getField().getDataType().equals("BB")){
						value = proc.getString(i + 1);
					}
					poms.getDaoTools().setMethod(this,
							field.getObj().getClass(), field.getField(),
							field.getObj(), value);
				}
			}

		} catch (Exception e) {
			this.isBusy = false;
			throw e;
		} finally {
			this.isBusy = false;
			proc.close();
		}

	}

	/**
	 * Clears cached results for the table named in poms.getSql() and logs every update through
	 * sqlLog, whatever its duration, unlike reads, which log only slow queries.
	 */
	public void executeUpdate(PomStatement poms) throws Exception {
		PreparedStatement statement = poms.getStatement(this, false);
		this.isBusy = true;
		try {
			long start = System.currentTimeMillis();
			statement.executeUpdate();
			long end = System.currentTimeMillis();
			dbCache.clearMainTableNameCache(SqlUtil.getTableName(poms.getSql()));
			sqlLog(poms.getSqlLog(), poms.getCurrentUserId(), poms.getCurrentUserName(), end-start);
			addToSQLV(poms.getSqlLog() + "  时间:" + (end - start) + "毫秒");
		} catch (Exception e) {
			this.isBusy = false;
			throw e;
		} finally {
			this.isBusy = false;
			statement.close();
		}

	}

	/**
	 * Builds a SysLog row and queues it through DBThreadService instead of writing it here. A null
	 * userId is logged as user 0 named "系统". The executeTime parameter hides the field of the same
	 * name.
	 */
	public void sqlLog(String sql, Long userId, String userName, long executeTime) throws Exception {

		if (sql == null || sql.trim().equals("")) {
			return;
		}

		// 日志表自身的操作不能记录，否则导致无限插日志
		String tableName = SqlUtil.getTableName(sql);
		if (tableName.equalsIgnoreCase("bos_t_sys_log")
				|| tableName.equalsIgnoreCase("BOS_T_SEARCH_SAVE")) {
			return;
		}

		// 业务日志表同样不记录
		if (tableName.equalsIgnoreCase("BOS_T_BUSI_LOG")) {
			return;
		}

		SysLog log = new SysLog();
		log.setCreateDate(new Date());
		if (userId == null) {
			log.setCreateUserId(0L);
			log.setUserId(0L);
			log.setUserName("系统");
		} else {
			log.setCreateUserId(userId);
			log.setUserId(userId);
			log.setUserName(userName);
		}

		// Action type from the lowercased, trimmed prefix: insert 1, update 2, delete 3, exec 5,
		// anything else 4. "  UPDATE t set a=1" gives 2, but "insert\ninto t" gives 4 because the
		// prefixes include a trailing space.
		Long actionType = 4L;
		String tmp = sql.toLowerCase().trim();
		if (tmp.startsWith("insert ")) {
			actionType = 1L;
		} else if (tmp.startsWith("update ")) {
			actionType = 2L;
		} else if (tmp.startsWith("delete ")) {
			actionType = 3L;
		} else if (tmp.startsWith("exec")) {
			actionType = 5L;
		}

		log.setDbActionType(actionType);

		// 执行时间(毫秒)
		log.setExecuteTime(executeTime);
		// IP地址
		log.setIp(config.getIP());
		// 日志SQL
		log.setLogSql(sql);
		// 状态
		log.setIsValid(1L);
		log.setIsValid(1L);
		// 数据库编码
		log.setDbCode(config.getCode());

		log.setLogDate(new Date());

		DBThreadService.addSQLLog(log);

	}

	/*
	 * 执行存储过程 输入参数为统一的使用字符串
	 */

	@Deprecated
	public List executeProcedure(DBStatementVO statementVO) throws Exception {

		StatementFieldVO field;

		List retList = new ArrayList();

		executeTime = System.currentTimeMillis();

		CallableStatement statement = getConnection().prepareCall(
				statementVO.getStatement());

		addToSQLV(statementVO.getStatement());

		try {

			for (int i = 0; i < statementVO.getFieldV().size(); i++) {
				field = (StatementFieldVO) statementVO.getFieldV().get(i);
				Object ob = field.getValue();
				// 0为输入类型
				if (field.getParamType() == 0) {
					if (field.getDataType().equals("N")) {
						// 数字
						statement.setObject(i + 1, ob, Types.NUMERIC);
					} else if (field.getDataType().equals("D")) {
						statement.setObject(i + 1, ob, Types.DATE);
					} else if (field.getDataType().equals("DT")) {
						statement.setObject(i + 1, ob, Types.TIMESTAMP);
					} else {
						statement.setObject(i + 1, ob, Types.VARCHAR);
					}
				} else { // 输出类型
					if (field.getDataType().equals("N")) {
						statement.registerOutParameter(i + 1, Types.NUMERIC);
					} else if (field.getDataType().equals("D")) {
						statement.registerOutParameter(i + 1, Types.DATE);
					} else if (field.getDataType().equals("DT")) {
						statement.registerOutParameter(i + 1, Types.TIMESTAMP);
					} else {
						// 字符串
						statement.registerOutParameter(i + 1, Types.VARCHAR);
					}
				}
			}

			statement.execute();

			for (int i = 0; i < statementVO.getFieldV().size(); i++) {
				field = (StatementFieldVO) statementVO.getFieldV().get(i);
				if (field.getParamType() == 0) { // 输入参数
					continue;
				}
				StatementFieldVO vo = new StatementFieldVO();
				vo.setName(field.getName());

				if (field.getDataType().equals("N")) {

					String tmp = null;
					BigDecimal tmp2 = statement.getBigDecimal(i + 1);

					if (tmp2 != null) {
						tmp = tmp2.toString();
					}
					if (tmp != null) {
						vo.setValueObj(tmp);
					}
				} else if (field.getDataType().equals("D")) {
					java.util.Date tmp = statement.getDate(i + 1);
					if (tmp != null) {
						vo.setValueObj(tmp);
					}
				} else if (field.getDataType().equals("DT")) {
					java.util.Date tmp = statement.getTimestamp(i + 1);
					if (tmp != null) {
						vo.setValueObj(tmp);
					}
				} else {

					String tmp = statement.getString(i + 1);
					if (tmp != null) {
						vo.setValueObj(tmp);
					}
				}
				retList.add(vo);
			}

			return retList;

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {

			statement.close();

		}

	}

	/**
	 * Binds by type code: D and DT via setObject, C and E as strings, N as a double from
	 * Arith.add("0", value), any other code via setObject. Parameters are bound by list position,
	 * so the field list must follow the placeholder order.
	 */
	private PreparedStatement getPreparedStatement(DBStatementVO statementVO)
			throws Exception {

		StatementFieldVO field;

		if (!BosConstants.runTimeMode) {
			addToSQLV("PreparedSQL:" + statementVO.getSQL());
		}

		// Uses the connection field directly, so it must already be open.
		PreparedStatement pstmt = connection.prepareStatement(CheckData
				.databaseEncode(statementVO.getStatement(), config
						.getDbCodeStyle()));

		for (int i = 0; i < statementVO.getFieldV().size(); i++) {
			field = (StatementFieldVO) statementVO.getFieldV().get(i);

			if (field.getDataType().equals("D")) {

				pstmt.setObject(i + 1, field.getValue());

			} else if (field.getDataType().equals("DT")) {

				pstmt.setObject(i + 1, field.getValue());

			} else if (field.getDataType().equals("C")
					|| field.getDataType().equals("E")) {

				pstmt.setString(i + 1, field.getValueStr());

			} else {
				if (field.getDataType().equals("N")) {
					pstmt.setDouble(i + 1, Arith.add("0", field.getValueStr()));
				} else {
					pstmt.setObject(i + 1, field.getValue());
				}
			}

		}

		return pstmt;
	}

	/**
	 * Returns the cached value until clear empties it. The first cell of the dialect's time query
	 * comes through getArr, so dbCache can answer it. The separator is then normalized: with "-"
	 * configured, a value written with "/" between date parts is rewritten with "-", and the
	 * reverse for "/".
	 */
	public String getSysTime() throws Exception {
		if (sysTime != null && !sysTime.equals("")) {
			return sysTime;
		}

		String sql = dbUtil.getsysTimeSQL();
		sysTime = getArr(sql)[0][0];

		if (BosConstants.DATE_DISPLAY_SEPARATOR.equals("-")) {
			sysTime = MyString.replace(sysTime, "/", BosConstants.DATE_DISPLAY_SEPARATOR);
		} else if (BosConstants.DATE_DISPLAY_SEPARATOR.equals("/")) {
			sysTime = MyString.replace(sysTime, "-", BosConstants.DATE_DISPLAY_SEPARATOR);

		}

		return sysTime;
	}

	/**
	 * Returns the first ten characters of sysTime, querying it first when empty; an empty result
	 * is returned as it is, and a value shorter than ten characters throws
	 * StringIndexOutOfBoundsException.
	 */
	public String getSysDate() throws Exception {
		if (sysTime == null || sysTime.trim().equals("")) {
			getSysTime();
		}

		if (sysTime == null || sysTime.equals("")) {
			return sysTime;
		}

		return sysTime.substring(0, 10);
	}

	/**
	 * Manual run: builds the test Oracle connection, installs its config as the default, hands it
	 * to a BaseDao and closes it.
	 */
	public static void main(String[] args) {
		new ConfigInit();

		DBConnection dbc = new DBConnectionFactory().getTestOracleConn();

		ConfigInit.setDefaultConfig(dbc.getConfig());
		BosConstants.PUBLIC_PATH = "E:\\workspace\\PowerBOS平台2.1\\webapp";

		try {
			BaseDao baseDao = new BaseDao();
			baseDao.setConnection(dbc);

			dbc.closeConn();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public long getExecuteTime() {
		return executeTime;
	}

	public int getCheckTime() {
		return checkTime;
	}

	/**
	 * clear overwrites this value with the config's check time.
	 */
	public void setCheckTime(int checkTime) {
		this.checkTime = checkTime;
	}

	public long getId() {
		return id;
	}

	/**
	 * Carries an id set by the caller; no method here reads it.
	 */
	public void setId(long id) {
		this.id = id;
	}

}
