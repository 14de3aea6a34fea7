package com.galvivan.application.bos.model;

import com.galvivan.framework.ssd.PObject;

public class JbpmProcessDefinition extends PObject {
    protected Long pdId;
    protected String pdCode;
    protected String pdName;
    protected Long processdefinitionId;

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

}
