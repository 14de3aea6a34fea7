/*
 * Hands out database connections from a pool shared by the whole process and keyed by config code,
 * while each factory instance also keeps one connection per code for its own scope. getConnection
 * checks that per-instance cache first, then falls to getDBC. Under a class-wide lock, getDBC
 * reuses a free pooled connection, grows the pool up to the config's maximum, reuses one passing
 * the second isFree check, or else hands out pooled connections in turn using a per-code cursor.
 * clearCurrent closes the scope's connections and empties its cache, while closeIdlePool and
 * closePool walk every pooled connection for every code.
 */
package com.galvivan.framework.database.pool;

import com.galvivan.framework.config.SysConfig;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.init.ConfigInit;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.java.lang.BDebug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.HashMap;
import java.util.Vector;

/**
 * <p>Title: DBConnectionFactory</p>
 */

public class DBConnectionFactory {

    /**
     * Shared by all instances; getConnection(String) uses it to turn a code into a SysConfig.
     */
    private static ConfigInit configInit = new ConfigInit();

    //本次作用域的连接
    private HashMap<String, DBConnection> currentDBHash = new HashMap<String, DBConnection>();

    //序列号，用于跟踪数据库连接
    private static long seq = 0;

    /**
     * Returns the current value and then increments it, so ids run 0, 1, 2 and so on. Once seq has
     * passed BosConstants.maxInt it restarts: after handing out maxInt, seq is maxInt+1, and the
     * next call resets it and returns 0. The method has no lock of its own, and the call in getDBC
     * is made while holding the class lock.
     */
    public static long getSeq() {
        if (seq > BosConstants.maxInt) {
            seq = 0;
        }
        return seq++;
    }

    //连接池
    private static HashMap<String, Vector<DBConnection>> dbHashByCode = new HashMap<String, Vector<DBConnection>>();

    //正在使用的数据库连接编号，用于循环取连接池中的连接
    private static HashMap<String, String> numHash = new HashMap<String, String>();

    /**
     * Stores the cursor as a decimal string in the static numHash, so it is shared by every
     * instance even though it is reached through this.
     */
    private void setCurrentNum(String code, int num) {
        this.numHash.put(code, String.valueOf(num));
    }

    /**
     * A code seen for the first time is given cursor "0" and 0 is returned, so later reads find a
     * stored value.
     */
    private int getCurrentNum(String code) {
        String tmp = this.numHash.get(code);
        if (tmp == null) {
            numHash.put(code, "0");
            return 0;
        } else {
            return Integer.parseInt(tmp);
        }
    }

    //关闭连接池中空闲的连接
    public static void closeIdlePool() {
        // With no codes pooled yet there is nothing to walk.
        if (dbHashByCode.size() < 1) {
            return;
        }
        //检查连接池，释放超时连接
        Object[] ol = dbHashByCode.keySet().toArray();
        for (int i = 0; i < ol.length; i++) {
            Vector dbV = dbHashByCode.get(ol[i]);
            for (int j = 0; j < dbV.size(); j++) {
                DBConnection dbc = (DBConnection) dbV.get(j);
                // Only connections passing isFree(true) are closed here; they stay in their
                // vector, so getDBC can still return them later.
                if (dbc.isFree(true)) {
                    dbc.closeConnByIdle();
                }
            }
        }
    }

    //关闭所有连接
    public static void closePool() {
        // Connections are cleared and then closed with closeConn(true), but the map and vectors
        // are left as they are, so the DBConnection objects remain pooled.
        if (dbHashByCode.size() < 1) {
            return;
        }
        Object[] ol = dbHashByCode.keySet().toArray();
        for (int i = 0; i < ol.length; i++) {
            Vector dbV = dbHashByCode.get(ol[i]);
            for (int j = 0; j < dbV.size(); j++) {
                DBConnection dbc = (DBConnection) dbV.get(j);
                dbc.clear();
                dbc.closeConn(true);
            }
        }
    }

    /**
     * Goes through the SysConfig overload, so the default config's connection is cached per
     * instance like any other.
     */
    public DBConnection getConnection() {

        //get config
        SysConfig config = ConfigInit.getDefaultConfig();
        return getConnection(config);

    }

    /**
     * If the code has no config, the null reaches the overload below, which logs and returns null.
     */
    public DBConnection getConnection(String code) {
        return this.getConnection(configInit.getConfig(code));
    }

    /**
     * The config's code is the key both for this instance's cache and for the shared pool.
     */
    public DBConnection getConnection(SysConfig config) {

        if (config == null) {
            BDebug.println("DBConnectionFactory getConnection by config,but config is null");
            return null;
        }
        //检查本次作用域中是否有连接
        DBConnection dbc = this.currentDBHash.get(config.getCode());
        if (dbc != null) {
            return dbc;
        }

        dbc = getDBC(config, null);
        if (dbc != null) {
            // Only a non-null result is cached, so a later call for the same code tries the pool
            // again.
            this.currentDBHash.put(config.getCode(), dbc);
        }
        return dbc;
    }

    //get spring dbc
    public DBConnection getSpringConnection(Connection conn) {
        // Wraps a connection supplied by the caller; it is neither added to the pool nor cached
        // for the scope.
        return new DBConnection(conn);
    }

    //获取连接对象
    private DBConnection getDBC(SysConfig config, Connection conn) {
        // Holding the class object's monitor means only one getDBC call, across all instances,
        // reads or changes the pool vectors, the cursors and seq at a time.
        synchronized (DBConnectionFactory.class) {
        DBConnection dbc = null;
        //get vector by code
        Vector dbV = dbHashByCode.get(config.getCode());
        if (dbV == null) {
            dbV = new Vector();
            dbHashByCode.put(config.getCode(), dbV);
        }

        BDebug.println("dbV size=" + dbV.size());

        //在连接池中搜索是否有空闲的连接
        for (int i = 0; i < dbV.size(); i++) {
            dbc = (DBConnection) dbV.get(i);

            // First pass: the lowest index reporting isFree(false) wins, and the cursor is set to
            // one past it. Example: a free connection at index 0 sets the cursor to 1.
            if (dbc.isFree(false)) {
                //set current num
                setCurrentNum(config.getCode(), i + 1);

                dbc.addToSQLV("get from pool(" + dbc.getConfig().getCode() + ":" + dbc.getcreateTime() + ":" + dbc.isConnection() + ") " + (i + 1) + "/" + config.getPoolMaxNum() + " dbc connecton");
                return dbc;
            }
        }

        // The cursor is read only when the first pass found nothing; getCurrentNum creates it as 0
        // if missing.
        int currentNum = getCurrentNum(config.getCode());
        BDebug.println("currentNum=" + currentNum);

        //如果连接池有空间,则新建连接，并保存在连接池中
        if (dbV.size() < config.getPoolMaxNum()) {
            dbc = new DBConnection(config);
            //set id
            dbc.setId(getSeq());

            dbV.add(dbc);

            currentNum = dbV.size();

            //set current num
            setCurrentNum(config.getCode(), currentNum);

            dbc.addToSQLV("new connection(" + dbc.getConfig().getCode() + ":" + dbc.getcreateTime() + ":" + dbc.isConnection() + ") create new dbc connecton");
            return dbc;

        } else {

            //在连接池中搜索是超时的连接,释放时间可能不准确，仅供参考
            for (int i = 0; i < dbV.size(); i++) {
                dbc = (DBConnection) dbV.get(i);

                if (dbc.isFree(true)) {
                    //set current num
                    setCurrentNum(config.getCode(), i + 1);

                    dbc.addToSQLV("get from pool(" + dbc.getConfig().getCode() + ":" + dbc.getcreateTime() + ":" + dbc.isConnection() + ") " + (i + 1) + "/" + config.getPoolMaxNum() + " dbc connecton");
                    return dbc;
                }
            }
            //get from last pool

            if (currentNum >= config.getPoolMaxNum()) {
                dbc.addToSQLV("currentNum(" + currentNum + ")>max(" + config.getPoolMaxNum() + ") now has to recircle,currentNum reset to 0");
                currentNum = 0;
            }
            // This connection failed both isFree checks, so it is returned while not free and may
            // be shared with whoever already holds it.
            dbc = (DBConnection) dbV.get(currentNum);
            dbc.addToSQLV("get from pool(" + dbc.getConfig().getCode() + ":" + dbc.getcreateTime() + ":" + dbc.isConnection() + ") " + (currentNum + 1) + "/" + config.getPoolMaxNum() + " dbc connecton");

            //相应加１
            currentNum = currentNum + 1;

            //set current num
            setCurrentNum(config.getCode(), currentNum);
            return dbc;
        }
        }

    }

    //get test db2 db connection
    public DBConnection getTestDb2Conn() {
        // Builds a fixed config with pool max 2 and check time 5, then uses the normal path, so
        // the connection is pooled and cached under code "test". Each of these test methods uses
        // that same code, so on one instance, calls after the first return whichever connection
        // was cached first.
        SysConfig config = new SysConfig();
        config.setCode("test");
        config.setDbType("db2");
        config.setDbDriver("com.ibm.db2.jcc.DB2Driver");
        config.setDbUrl("jdbc:db2://127.0.0.1:50000/galvivan");
        config.setUserName("db2admin");
        config.setUserPass("YOUR_PASSWORD");
        config.setConnectType("jdbc");
        config.setPoolMaxNum(2);
        config.setCheckTime(5);
        config.setDefault();

        return this.getConnection(config);
    }

    //get test mysql db connection
    public DBConnection getTestMysqlConn() {
        // Same as the db2 variant, apart from the mysql driver, URL and user; the result is pooled
        // and cached under the shared code "test".
        SysConfig config = new SysConfig();
        config.setCode("test");
        config.setDbType("mysql");
        config.setDbDriver("com.mysql.jdbc.Driver");
        config.setDbUrl("jdbc:mysql://127.0.0.1:3306/pbmp?autoReconnect=true&amp;useUnicode=true&amp;characterEncoding=gb2312&amp;mysqlEncoding=gb2312");
        config.setUserName("pbmp");
        config.setUserPass("YOUR_PASSWORD");
        config.setConnectType("jdbc");
        config.setPoolMaxNum(2);
        config.setCheckTime(5);
        config.setDefault();

        return this.getConnection(config);
    }

    //get test mssql db connection
    public DBConnection getTestMssqlConn() {
        // Same as the db2 variant, apart from the SQL Server driver, URL and user; the result goes
        // to the same "test" pool and cache entry.
        SysConfig config = new SysConfig();
        config.setCode("test");
        config.setDbType("mssql");
        config.setDbDriver("com.microsoft.sqlserver.jdbc.SQLServerDriver");
        config.setDbUrl("jdbc:sqlserver://127.0.0.1:7433;DatabaseName=crc_med");
        config.setUserName("sa");
        config.setUserPass("YOUR_PASSWORD");
        config.setConnectType("jdbc");
        config.setPoolMaxNum(2);
        config.setCheckTime(5);
        config.setDefault();

        return this.getConnection(config);
    }

    //get test oracle db connection
    public DBConnection getTestOracleConn() {
        // Same as the db2 variant, apart from the Oracle driver, URL and user; the result goes to
        // the same "test" pool and cache entry.
        SysConfig config = new SysConfig();
        config.setCode("test");
        config.setDbType("oracle");
        config.setDbDriver("oracle.jdbc.driver.OracleDriver");
        config.setDbUrl("jdbc:oracle:thin:@203.0.113.10:1522:demodb");
        config.setUserName("demo_user");
        config.setUserPass("YOUR_PASSWORD");
        config.setConnectType("jdbc");
        config.setPoolMaxNum(2);
        config.setCheckTime(5);
        config.setDefault();

        return this.getConnection(config);
    }

    //check input,replace
    public static String check(String input) {
        // Parentheses become angle brackets, so "f(x)" comes back as "f<x>".
        input = MyString.replace(input, "(", "<");
        input = MyString.replace(input, ")", ">");
        // An empty result, which happens only when the input itself is empty, is replaced by a
        // fixed placeholder text.
        if (input.equals("")) {
            input = "无数据";
        }
        return input;
    }

    /**
     * Runs one update outside the pool: it builds a config, creates a DBConnection directly,
     * connects it, binds a long text value, executes, and closes.
     */
    public static void main(String args[]) {

        try {
            SysConfig config = new SysConfig();
            config.setCode("test");
            config.setDbType("oracle");
            config.setDbDriver("oracle.jdbc.driver.OracleDriver");
            config.setDbUrl("jdbc:oracle:thin:@203.0.113.10:1522:demodb");
            config.setUserName("demo_user");
            config.setUserPass("YOUR_PASSWORD");
            config.setConnectType("jdbc");
            config.setPoolMaxNum(2);
            config.setCheckTime(5);
            config.setDefault();

            // Built directly, so it gets no id and does not appear in dbHashByCode or any scope
            // cache.
            DBConnection dbc = new DBConnection(config);
            dbc.doConn();
            // The text is bound as parameter 1, so its contents are sent as data and not as part
            // of the SQL.
            PreparedStatement ps = dbc.getConnection().prepareStatement("update med_t_news set news_content=? where news_id=1");
            ps.setString(1, "好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为"
                    + "好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为"
                    + "好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为"
                    + "好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为"
                    + "好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为"
                    + "好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为"
                    + "好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为"
                    + "好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为"
                    + "好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为"
                    + "好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为"
                    + "好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为"
                    + "好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为"
                    + "好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为"
                    + "好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为"
                    + "好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为"
                    + "好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为"
                    + "好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为"
                    + "好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为"
                    + "好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为"
                    + "好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为好的说但纷纷生栋覆屋围殴发热额外人额外认为uriewrew额外人分为");
            ps.execute();
            dbc.closeConn();

        } catch (Exception e) {
            // Any failure from connecting, preparing or executing is printed, and main then
            // returns normally.
            e.printStackTrace();
        }
    }

    /**
     * Returns the live map and not a copy; clearCurrent replaces the field, so a reference taken
     * earlier keeps the old entries.
     */
    public HashMap<String, DBConnection> getCurrentDBHash() {
        return this.currentDBHash;
    }

    /**
     * Connections are closed and, if clear is true, cleared as well, but they stay in the shared
     * pool, where getDBC can hand them out again.
     */
    public void clearCurrent(boolean clear) {
        if (this.currentDBHash.size() == 0) {
            return;
        }

        //检查本次作用域中的连接，直接释放
        Object[] ol = this.currentDBHash.keySet().toArray();
        for (int i = 0; i < ol.length; i++) {
            DBConnection dbc = this.currentDBHash.get(ol[i]);
            dbc.closeConn();
            if (clear) {
                dbc.clear();
            }
        }

        // A new map is assigned instead of clearing the old one, so the next getConnection on this
        // instance goes back to the pool.
        this.currentDBHash = new HashMap<String, DBConnection>();
    }

    /**
     * @return the dbHashByCode
     */
    public static HashMap<String, Vector<DBConnection>> getDbHashByCode() {
        // Returns the static pool map itself, shared by every instance, so changes made through it
        // change the pool.
        return dbHashByCode;
    }

}
