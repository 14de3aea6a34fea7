/*
 * Holds one bill-number record: a type code, the number as text and as a Long, and an enterprise
 * id, each with plain accessors.
 */
package com.galvivan.application.bos.model;

import com.galvivan.framework.ssd.PObject;

public class BillNum extends PObject {
    protected String typeCode;//单据的类型，例如：询价记录，BillType
    protected String numStr;//单据号
    /**
     * numId and numStr are set independently; nothing here keeps one derived from the other.
     */
    protected Long numId;//单号
    /**
     * A nullable Long; getEntId returns null until setEntId is called.
     */
    protected Long entId;//企业ID,企业号
    
    public String getTypeCode () {
        return typeCode;
    }
    
    public void setTypeCode (String value) {
        this.typeCode = value;
    }
    
    public String getNumStr () {
        return numStr;
    }
    
    public void setNumStr (String value) {
        this.numStr = value;
    }
    
    public Long getNumId () {
        return numId;
    }
    
    public void setNumId (Long value) {
        this.numId = value;
    }
    
    public Long getEntId () {
        return entId;
    }
    
    public void setEntId (Long value) {
        this.entId = value;
    }
}
