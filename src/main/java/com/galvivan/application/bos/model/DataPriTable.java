/*
 * Holds one data-privilege row that names a table, a privilege type code, a user id and a
 * privilege set id, each with plain accessors.
 */
package com.galvivan.application.bos.model;

import com.galvivan.framework.ssd.PObject;

public class DataPriTable extends PObject {
    protected String tableName;
    /**
     * privType is a Long code with no values defined here; tableName is free text, so nothing here
     * checks that it names a real table.
     */
    protected Long privType;
    protected Long userId;
    protected Long privSetId;
    
    public String getTableName () {
        return tableName;
    }
    
    public void setTableName (String value) {
        this.tableName = value;
    }
    
    public Long getPrivType () {
        return privType;
    }
    
    public void setPrivType (Long value) {
        this.privType = value;
    }
    
    public Long getUserId () {
        return userId;
    }
    
    public void setUserId (Long value) {
        this.userId = value;
    }
    
    public Long getPrivSetId () {
        return privSetId;
    }
    
    public void setPrivSetId (Long value) {
        this.privSetId = value;
    }
}
