package com.galvivan.application.bos.model;

import com.galvivan.framework.ssd.PObject;

public class Delegation extends PObject {
    protected Long delegationId;
    protected Long delegationUserId;
    protected Long delegationedUserId;
    protected java.util.Date startDate;
    protected java.util.Date endDate;

    public Long getDelegationId () {
        return delegationId;
    }

    public void setDelegationId (Long value) {
        this.delegationId = value;
    }

    public Long getDelegationUserId () {
        return delegationUserId;
    }

    public void setDelegationUserId (Long value) {
        this.delegationUserId = value;
    }

    public Long getDelegationedUserId () {
        return delegationedUserId;
    }

    public void setDelegationedUserId (Long value) {
        this.delegationedUserId = value;
    }

    public java.util.Date getStartDate () {
        return startDate;
    }

    public void setStartDate (java.util.Date value) {
        this.startDate = value;
    }

    public java.util.Date getEndDate () {
        return endDate;
    }

    public void setEndDate (java.util.Date value) {
        this.endDate = value;
    }

}
