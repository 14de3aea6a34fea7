/*
 * Pairs a set id with a record id as one row; both fields are nullable Longs with plain accessors.
 */
package com.galvivan.application.bos.model;

import com.galvivan.framework.ssd.PObject;

public class DataPriRecord extends PObject {
    protected Long setId;
    protected Long recordId;
    
    public Long getSetId () {
        return setId;
    }
    
    public void setSetId (Long value) {
        this.setId = value;
    }
    
    public Long getRecordId () {
        return recordId;
    }
    
    public void setRecordId (Long value) {
        this.recordId = value;
    }
}
