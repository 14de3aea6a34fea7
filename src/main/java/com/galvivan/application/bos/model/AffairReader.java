/*
 * Holds one affair-reader row: an affair id, a reader id and a read flag, all nullable Longs with
 * plain accessors.
 */
package com.galvivan.application.bos.model;

import com.galvivan.framework.ssd.PObject;

public class AffairReader extends PObject {
    /**
     * The constant's value is the same text as its own name.
     */
    public static final String BOS_R_AFFAIR_READER = "BOS_R_AFFAIR_READER";
    protected Long affairId;
    protected Long readerId;
    /**
     * A Long rather than a boolean, so an unset flag stays null, and unboxing it then throws
     * NullPointerException.
     */
    protected Long isRead;
    
    public Long getAffairId () {
        return affairId;
    }
    
    public void setAffairId (Long value) {
        this.affairId = value;
    }
    
    public Long getReaderId () {
        return readerId;
    }
    
    public void setReaderId (Long value) {
        this.readerId = value;
    }
    
    public Long getIsRead () {
        return isRead;
    }
    
    public void setIsRead (Long value) {
        this.isRead = value;
    }
}
