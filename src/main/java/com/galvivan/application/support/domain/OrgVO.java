package com.galvivan.application.support.domain;

import com.galvivan.framework.base.model.BaseBosVO;

public class OrgVO extends BaseBosVO {
    protected String orgID = "";
    protected String orgName = "";
    protected String orgCode = "";
    protected String companyID = "";
    protected String parentID = "";

    public String getOrgID () {
        return orgID;
    }

    public void setOrgID (String value) {
        this.orgID = value;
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

    public String getCompanyID () {
        return companyID;
    }

    public void setCompanyID (String value) {
        this.companyID = value;
    }

    public String getParentID () {
        return parentID;
    }

    public void setParentID (String value) {
        this.parentID = value;
    }

}
