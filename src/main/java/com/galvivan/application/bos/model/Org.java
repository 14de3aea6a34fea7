package com.galvivan.application.bos.model;

import com.galvivan.framework.ssd.PObject;

public class Org extends PObject {
    protected Long orgId;
    protected String orgName;
    protected String orgCode;
    protected Long companyId;
    protected Long parentId;
    protected Long orgType;
    protected java.util.List subList = new java.util.ArrayList();

    public Long getOrgId () {
        return orgId;
    }

    public void setOrgId (Long value) {
        this.orgId = value;
    }

    public String getOrgName () {
        return orgName;
    }

    public void setOrgName (String value) {
        this.orgName = value;
    }

    public String getOrgCode () {
        return orgCode;
    }

    public void setOrgCode (String value) {
        this.orgCode = value;
    }

    public Long getCompanyId () {
        return companyId;
    }

    public void setCompanyId (Long value) {
        this.companyId = value;
    }

    public Long getParentId () {
        return parentId;
    }

    public void setParentId (Long value) {
        this.parentId = value;
    }

    public Long getOrgType () {
        return orgType;
    }

    public void setOrgType (Long value) {
        this.orgType = value;
    }

    public java.util.List getSubList () {
        return subList;
    }

    public void setSubList (java.util.List value) {
        this.subList = value;
    }

}
