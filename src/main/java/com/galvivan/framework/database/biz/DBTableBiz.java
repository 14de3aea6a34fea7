/*
 * Reads schema metadata through the JdbcConnection given at construction: the table names, and
 * rows of column name, type name and length for one table. Both queries use SQL Server system
 * tables and are built only when the configured database type is "mssql". For other types
 * getAllTable logs and returns null, and getTableFields passes an empty statement to getRow.
 */
package com.galvivan.framework.database.biz;

import com.galvivan.framework.database.base.DBTable;
import com.galvivan.framework.database.domain.DBStatementVO;
import com.galvivan.framework.database.jdbc.JdbcConnection;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysException;
import com.galvivan.runtime.base.biz.RowBO;

public class DBTableBiz {
    private JdbcConnection dbc;

    public DBTableBiz(JdbcConnection dbc) {
        this.dbc = dbc;
    }

    /**
     * Returns element 0 of getRet() from the row result; any exception during the query is logged
     * through SysException and turns into null.
     */
    public String[] getAllTable() {
        DBStatementVO statementVO = new DBStatementVO();
        String sql = "";
        if (dbc.getConfig().getDbType().equals("mssql")) {
            sql = "select name from sysobjects where xtype='U' order by name asc";
        }
        // An empty statement means no supported database type matched, so the method returns
        // before any query runs.
        if (sql.equals("")) {
            Debug.println("数据库类型 " + dbc.getConfig().getDbType() + " 不符合 ");
            return null;
        }
        statementVO.setStatement(sql);
        try {
            return dbc.getRow(statementVO).getRet()[0];
        } catch (Exception e) {
            new SysException(e).log();
            return null;
        }
    }

    /**
     * Synchronized on this instance, so concurrent calls on one object run one at a time;
     * exceptions from getRow reach the caller.
     */
    public synchronized RowBO getTableFields(String tableName) throws Exception {
        DBTable table = new DBTable();
        String sql = "";
        if (dbc.getConfig().getDbType().equals("mssql")) {
            // 单引号转义，防止表名破坏sql
            String safeName = tableName == null ? null : tableName.replace("'", "''");
            sql = "select A.name,C.name,A.length from syscolumns A,sysobjects B,systypes C " +
                    " where A.id=B.id and B.name='" + safeName + "' and  A.xtype=C.xtype";
        }
        DBStatementVO statementVO = new DBStatementVO();
        statementVO.setStatement(sql);
        return dbc.getRow(statementVO);
    }
}
