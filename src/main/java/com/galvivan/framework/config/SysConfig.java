/*
 * Holds one database connection profile: driver, URL, host, port, credentials, type, sequence name
 * and pool limits. Plain setters and getters store these values with no checks. It also keeps the
 * logged-in user and client IP per request thread through ThreadLocals, so concurrent requests
 * sharing one instance do not overwrite each other. Several getters read static values from
 * SysConstants or BosConstants, so those return the same value for every instance. getSQLUnionChar
 * chooses the SQL string concatenation operator from the stored database type.
 */
package com.galvivan.framework.config;

import com.galvivan.framework.base.model.BaseVO;
import com.galvivan.framework.login.domain.AppUserInfo;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.SysConstants;

import java.util.HashMap;

public class SysConfig extends BaseVO {
	/**
	 * Overloaded with the no-argument setDefault below, which only sets the flag to true; this one
	 * can also clear it.
	 */
	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	protected boolean mssqlFetchSuport = false;
	protected boolean isDefault = false;

	/**
	 * Stays null until setCode is called, as CONNECTTYPE does, unlike the string fields that start
	 * out empty.
	 */
	protected String CODE;

	protected String NAME = ""; // 中文名称

	protected boolean longConnect = true; // 是否长链接
	/**
	 * The pool tuning values from here down are only stored here and returned by their getters.
	 */
	protected int poolMaxNum = 50; // 连接池最大连接数
	protected int checkTime = 100;
	protected int maxIdle = 30;
	protected int checkIdleThreadSleep = 30;

	protected String CONNECTTYPE;

	protected String USER_NAME = "";

	protected String USER_PASS = "";

	protected String DB_NAME = "";

	protected String DB_DRIVER = "";

	protected String DBTYPE = "";

	protected String DB_URL = "";

	protected String SEQ_NAME = "";

	protected String DB_CODE_STYLE = "";

	protected boolean gotoSupport = false;

	protected String DB_HOST = "127.0.0.1";

	protected int DB_PORT = 1433;

	/**
	 * Default concatenation operator; getSQLUnionChar overwrites this field with the pipe form
	 * once the type is oracle.
	 */
	protected String SQL_CHAR_UNION = "+";

	// 登录用户和IP随请求线程保存，各请求互不覆盖
	protected ThreadLocal<AppUserInfo> loginVO = new ThreadLocal<AppUserInfo>() {
		// A thread that reads before any set gets a fresh empty AppUserInfo of its own, so
		// getLoginVO returns null only after null is set explicitly.
		protected AppUserInfo initialValue() {
			return new AppUserInfo();
		}
	};

	protected ThreadLocal<String> ip = new ThreadLocal<String>() {
		// A thread that never calls setIP reads an empty string instead of null.
		protected String initialValue() {
			return "";
		}
	};

	protected boolean sqlLog = true;

	

	/**
	 * Raw map held by reference; getUnlogTableList returns this same instance, so changes callers
	 * make show up here.
	 */
	private HashMap unlogTableList = new HashMap();

	public SysConfig() {
		super();

	}

	public void setCode(String value) {
		this.CODE = value;
	}

	public void setName(String value) {
		this.NAME = value;
	}

	public void setDefault() {
		this.isDefault = true;
	}

	public void setConnectType(String value) {
		this.CONNECTTYPE = value;
	}

	public void setUserName(String user_name) {

		this.USER_NAME = user_name;

	}

	public void setUserPass(String user_pass) {

		this.USER_PASS = user_pass;

	}

	public void setDbDriver(String db_driver) {

		this.DB_DRIVER = db_driver;

	}

	public void setDbType(String db_type) {

		this.DBTYPE = db_type;

	}

	public void setDbUrl(String dburl) {

		this.DB_URL = dburl;

	}

	public void setSeqName(String seq_name) {

		this.SEQ_NAME = seq_name;

	}

	public void setDbCodeStyle(String db_code_style) {

		this.DB_CODE_STYLE = db_code_style;

	}

	public void setLoginVO(AppUserInfo value) {
		// Sets the value for the calling thread only; on reused threads it remains until set
		// again.
		this.loginVO.set(value);
	}

	public void setIP(String value) {
		this.ip.set(value);
	}

	public void setGotoSuppot(boolean value) {
		this.gotoSupport = value;
	}

	public boolean getIsDefault() {
		return isDefault;
	}

	public String getCode() {
		return CODE;
	}

	public String getName() {
		return NAME;
	}

	/**
	 * Reads a static constant, so this value is the same for every instance no matter which
	 * profile it is.
	 */
	public String getPublicPath() {
		return SysConstants.PUBLIC_PATH;
	}

	public String getConnectType() {
		return CONNECTTYPE;
	}

	public String getUserName() {
		return USER_NAME;
	}

	public String getUserPass() {
		return USER_PASS;
	}

	public String getDbDriver() {
		return DB_DRIVER;
	}

	public String getDbType() {
		return DBTYPE;
	}

	public String getDbUrl() {
		return DB_URL;
	}

	public String getSeqName() {
		return SEQ_NAME;
	}

	public String getDbCodeStyle() {
		return DB_CODE_STYLE;
	}

	public String getDBHost() {
		return DB_HOST;
	}

	public void setDBHost(String value) {
		this.DB_HOST = value;
	}

	public int getDBPort() {
		return DB_PORT;
	}

	public void setDBPort(int value) {
		this.DB_PORT = value;
	}

	public boolean getRuntimeMode() {
		return SysConstants.runTimeMode;
	}

	public boolean getGotoSupport() {
		return this.gotoSupport;
	}

	public String getVersion() {
		String tmp = "";
		// VERSION_FOR 2 appends a test-edition suffix and 3 a simulation-edition suffix; any other
		// value leaves the result empty.
		if (SysConstants.VERSION_FOR == 2)
			tmp = "-测试版";
		else if (SysConstants.VERSION_FOR == 3)
			tmp = "-模拟版";
		return tmp;
	}

	public String getCopyRigthComName() {
		return SysConstants.COPYRIGHT_COMPANY_NAME;
	}

	public String getSQLUnionChar() {
		// Exact, case-sensitive match: "oracle" stores "||" in the field and returns it, while
		// "Oracle" or "mssql" return whatever the field holds, "+" by default. Once stored, "||"
		// stays in the field even if the type changes later.
		if (getDbType().equals("oracle"))
			this.SQL_CHAR_UNION = "||";
		return SQL_CHAR_UNION;
	}

	public AppUserInfo getLoginVO() {
		return loginVO.get();
	}

	public String getIP() {
		return ip.get();
	}

	/**
	 * @return Returns the unlogTableList.
	 */
	public HashMap getUnlogTableList() {
		return unlogTableList;
	}

	/**
	 * @param unlogTableList
	 *            The unlogTableList to set.
	 */
	public void setUnlogTableList(HashMap unlogTableList) {
		this.unlogTableList = unlogTableList;
	}

	/**
	 * @param sqlLog
	 *            The sqlLog to set.
	 */
	public void setSqlLog(boolean sqlLog) {
		this.sqlLog = sqlLog;
	}

	/**
	 * @return Returns the isSqlLog
	 */
	public boolean isSqlLog() {
		// Reads the same field as getSqlLog below, so the two always agree.
		return sqlLog;
	}

	/**
	 * 是否输出系统日志
	 */
	public boolean getSqlLog() {
		return this.sqlLog;
	}

	public String getDBName() {
		return DB_NAME;
	}

	public void setDBName(String dbName) {
		this.DB_NAME = dbName;
	}

	public int getPoolMaxNum() {
		return poolMaxNum;
	}

	public void setPoolMaxNum(int poolMaxNum) {
		this.poolMaxNum = poolMaxNum;
	}

	public boolean isLongConnect() {
		return longConnect;
	}

	public void setLongConnect(boolean longConnect) {
		this.longConnect = longConnect;
	}

	public String getSystemName() {
		// Reads a static constant, so it is the same for every instance.
		return BosConstants.SYSTEM_NAME;
	}

	public int getCheckTime() {
		return checkTime;
	}

	public void setCheckTime(int checkTime) {
		this.checkTime = checkTime;
	}

	public int getMaxIdle() {
		return maxIdle;
	}

	public void setMaxIdle(int maxIdle) {
		this.maxIdle = maxIdle;
	}

	public int getCheckIdleThreadSleep() {
		return checkIdleThreadSleep;
	}

	public void setCheckIdleThreadSleep(int checkIdleThreadSleep) {
		this.checkIdleThreadSleep = checkIdleThreadSleep;
	}

	public boolean isMssqlFetchSuport() {
		return mssqlFetchSuport;
	}

	public void setMssqlFetchSuport(boolean mssqlFetchSuport) {
		this.mssqlFetchSuport = mssqlFetchSuport;
	}

}
