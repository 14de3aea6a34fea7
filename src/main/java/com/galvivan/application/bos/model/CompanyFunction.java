/*
 * Links a company id to a function id as one row; both are nullable Longs with plain getters and
 * setters.
 */
package com.galvivan.application.bos.model;

import com.galvivan.framework.ssd.PObject;

public class CompanyFunction extends PObject {
    protected Long companyId;
    protected Long functionId;
    
    public Long getCompanyId () {
        return companyId;
    }
    
    public void setCompanyId (Long value) {
        this.companyId = value;
    }
    
    public Long getFunctionId () {
        return functionId;
    }
    
    public void setFunctionId (Long value) {
        this.functionId = value;
    }
}
