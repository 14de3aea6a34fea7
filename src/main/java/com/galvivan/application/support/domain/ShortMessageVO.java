package com.galvivan.application.support.domain;

import com.galvivan.framework.base.model.BaseVO;

public class ShortMessageVO extends BaseVO {
    protected String id = "";
    protected String to = "";
    protected String content = "";

    public String getId () {
        return id;
    }

    public void setId (String value) {
        this.id = value;
    }

    public String getTo () {
        return to;
    }

    public void setTo (String value) {
        this.to = value;
    }

    public String getContent () {
        return content;
    }

    public void setContent (String value) {
        this.content = value;
    }

}
