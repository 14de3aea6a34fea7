/*
 * Static helpers: one pulls a table name out of a SQL string according to its leading keyword, the
 * other prefixes a JNDI name according to SysConstants.SERVER_INFO. getTableName handles insert,
 * select, update and delete, and returns an empty string for anything else.
 */
package com.galvivan.framework.database.biz;

import com.galvivan.framework.data.MyString;
import com.galvivan.framework.util.SysConstants;

public class DBTools {
    /**
     * The keyword test ignores case, but the indexOf searches for " from " and " where " are
     * case-sensitive.
     */
    public static String getTableName(String sql) throws Exception {
        String tableName = "";
        if (sql.toLowerCase().startsWith("insert")) {
            // Takes the text before the first "(", e.g. "insert into t_user (id) values(?)" gives
            // "t_user"; without "(" the substring call throws.
            tableName = sql.substring(0, sql.indexOf("("));
            tableName = MyString.replace(tableName, "insert ", "");
            tableName = MyString.replace(tableName, "into ", "");
            tableName = MyString.trim(tableName);
        } else if (sql.toLowerCase().startsWith("select")) {
            // Takes the text between " from " and the next " where ", without brackets: "select *
            // from [t_user] where id=1" gives "t_user"; without " where " the substring call
            // throws.
            tableName = sql.substring(sql.indexOf(" from ") + 6, sql.length());
            tableName = tableName.substring(0, tableName.indexOf(" where "));
            if (tableName.indexOf("[") != -1) {
                tableName = MyString.replace(tableName, "[", "");
            }
            if (tableName.indexOf("]") != -1) {
                tableName = MyString.replace(tableName, "]", "");
            }
            tableName = MyString.trim(tableName);
        } else if (sql.toLowerCase().startsWith("update")) {
            // Skips the six-letter keyword and keeps the first word: "update t_user set a=1" gives
            // "t_user"; with no later space the result is "".
            sql = sql.substring(6, sql.length());
            sql = sql.trim();
            int tmpLen = sql.indexOf(" ");
            if (tmpLen != -1) {
                tableName = sql.substring(0, tmpLen);
            } else {
                tableName = "";
            }
        } else if (sql.toLowerCase().startsWith("delete")) {
            sql = sql.substring(6, sql.length());
            sql = sql.trim();
            // An optional "from " is dropped, so "delete from t_user where id=1" and "delete
            // t_user where id=1" both give "t_user".
            if (sql.toLowerCase().startsWith("from ")) {
                sql = sql.substring(5).trim();
            }
            int tmpLen = sql.indexOf(" ");
            if (tmpLen != -1) {
                tableName = sql.substring(0, tmpLen);
            } else {
                tableName = "";
            }
        }
        return tableName;
    }

    /**
     * 数据库jndi name处理
     */
    public static String getDBJndiName(String name) {
        // On tomcat, "jdbc/ds" becomes "java:/comp/env/jdbc/ds"; on jboss it becomes
        // "java:jdbc/ds"; names already carrying the prefix, and other servers, are returned
        // unchanged.
        if (SysConstants.SERVER_INFO.equals("tomcat") && name.indexOf("java:/comp/env/") == -1) {
            name = "java:/comp/env/" + name;
        } else if (SysConstants.SERVER_INFO.equals("jboss") && name.indexOf("java:") == -1) {
            name = "java:" + name;
        }
        return name;
    }
}
