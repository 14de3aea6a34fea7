/*
 * Holds one entry's display data: a function id, an inco string, an enter page and a type code,
 * each with plain accessors.
 */
package com.galvivan.application.bos.model;

import com.galvivan.framework.ssd.PObject;

public class BusinessApply extends PObject {
    protected Long functionId;//function_id是function表的id
    protected String inco;
    protected String enterPage;
    /**
     * A raw Long code with no allowed values defined here; it stays null until setType is called.
     */
    protected Long type;
    
    public Long getFunctionId () {
        return functionId;
    }
    
    public void setFunctionId (Long value) {
        this.functionId = value;
    }
    
    public String getInco () {
        return inco;
    }
    
    public void setInco (String value) {
        this.inco = value;
    }
    
    public String getEnterPage () {
        return enterPage;
    }
    
    public void setEnterPage (String value) {
        this.enterPage = value;
    }
    
    public Long getType () {
        return type;
    }
    
    public void setType (Long value) {
        this.type = value;
    }
}
