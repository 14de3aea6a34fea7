package com.galvivan.application.bos.model;

import com.galvivan.framework.ssd.PObject;

public class JbpmProcessDefinition extends PObject {
    protected Long pdId;
    protected String pdCode;
    protected String pdName;
    protected Long processdefinitionId;
    protected String pdNotes;
    protected String pdGpdFile;
    protected Long pdStatus;
    protected String pdFile;
    protected Long pdType;
    protected Long pdVersion;
    protected Long companyId;
    protected Long orgId;
    protected Long parentId;

    public Long getPdId () {
        return pdId;
    }

    public void setPdId (Long value) {
        this.pdId = value;
    }

    public String getPdCode () {
        return pdCode;
    }

    public void setPdCode (String value) {
        this.pdCode = value;
    }

    public String getPdName () {
        return pdName;
    }

    public void setPdName (String value) {
        this.pdName = value;
    }

    public Long getProcessdefinitionId () {
        return processdefinitionId;
    }

    public void setProcessdefinitionId (Long value) {
        this.processdefinitionId = value;
    }

    public String getPdNotes () {
        return pdNotes;
    }

    public void setPdNotes (String value) {
        this.pdNotes = value;
    }

    public String getPdGpdFile () {
        return pdGpdFile;
    }

    public void setPdGpdFile (String value) {
        this.pdGpdFile = value;
    }

    public Long getPdStatus () {
        return pdStatus;
    }

    public void setPdStatus (Long value) {
        this.pdStatus = value;
    }

    public String getPdFile () {
        return pdFile;
    }

    public void setPdFile (String value) {
        this.pdFile = value;
    }

    public Long getPdType () {
        return pdType;
    }

    public void setPdType (Long value) {
        this.pdType = value;
    }

    public Long getPdVersion () {
        return pdVersion;
    }

    public void setPdVersion (Long value) {
        this.pdVersion = value;
    }

    public Long getCompanyId () {
        return companyId;
    }

    public void setCompanyId (Long value) {
        this.companyId = value;
    }

    public Long getOrgId () {
        return orgId;
    }

    public void setOrgId (Long value) {
        this.orgId = value;
    }

    public Long getParentId () {
        return parentId;
    }

    public void setParentId (Long value) {
        this.parentId = value;
    }

}
