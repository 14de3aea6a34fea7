/*
 * Carries identity details for one table: the table name, the current identity value, the identity
 * column name, an initial value and a busy flag. Until they are set, indentity is -1 and init is
 * 0.
 */
package com.galvivan.framework.database.domain;

import com.galvivan.framework.base.model.BaseVO;

public class TableIndentityVO extends BaseVO {
    private String tableName = "";
    private long indentity = -1;
    private String indentityName = "";
    private long init = 0;
    /**
     * The getter and setter do no locking, so callers that share one instance must coordinate
     * changes to this flag themselves.
     */
    private boolean isBusy = false;

    public boolean isBusy() {
        return isBusy;
    }

    public void setBusy(boolean isBusy) {
        this.isBusy = isBusy;
    }

    public long getInit() {
        return init;
    }

    public void setInit(long init) {
        this.init = init;
    }

    public String getIndentityName() {
        return indentityName;
    }

    public void setIndentityName(String indentityName) {
        this.indentityName = indentityName;
    }

    public long getIndentity() {
        return indentity;
    }

    public void setIndentity(long indentity) {
        this.indentity = indentity;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
}
