package com.galvivan.application.bos.model;

import com.galvivan.framework.ssd.PObject;

public class Ca extends PObject {
    protected String caId;
    protected Long userId;

    public String getCaId () {
        return caId;
    }

    public void setCaId (String value) {
        this.caId = value;
    }

    public Long getUserId () {
        return userId;
    }

    public void setUserId (Long value) {
        this.userId = value;
    }

}
