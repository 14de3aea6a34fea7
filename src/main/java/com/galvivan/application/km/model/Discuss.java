package com.galvivan.application.km.model;

import com.galvivan.framework.ssd.PObject;

public class Discuss extends PObject {
    protected Long kmId;
    protected String content;

    public Long getKmId () {
        return kmId;
    }

    public void setKmId (Long value) {
        this.kmId = value;
    }

    public String getContent () {
        return content;
    }

    public void setContent (String value) {
        this.content = value;
    }

}
