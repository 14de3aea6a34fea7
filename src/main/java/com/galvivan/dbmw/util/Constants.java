/*
 * Holds the command names that DBThread compares with a request root's "type" attribute, together
 * with thread timing and pool-size settings.
 */
package com.galvivan.dbmw.util;

/**
 * 常量
 *
 */
public class Constants {

    /**
     * 命令打开数据库连接
     */
    public static final String DB_OPEN = "openDB";
    /**
     * 命令关闭数据库连接
     */
    public static final String DB_CLOSE = "closeDB";
    /**
     * 命令提交数据库事务
     */
    public static final String DB_COMMIT = "commitDB";
    /**
     * 命令回滚数据库事务
     */
    public static final String DB_ROLLBACK = "rollbackDB";
    /**
     * 命令直接释放SOCKET分配的资源
     */
    public static final String SOCKET_SETFREE = "free";
    /**
     * 命令执行SQL
     */
    public static final String DB_SQL = "sql";
    /**
     * Appears in the shown code only in DBThread's exit log message.
     */
    public static int THEAD_OVER_TASK_SLEEP = 5 * 60 * 1000;
    /**
     * Passed to Thread.sleep, in milliseconds, after a receive returns no document.
     */
    public static int THEAD_NO_TASK_SLEEP = 1;
    /**
     * 最小线程数
     */
    public static int THEAD_POOL_MIN_NUM = 5;
    /**
     * 最大线程数
     */
    public static int THEAD_POOL_MAX_NUM = 50;
}
