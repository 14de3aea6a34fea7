package com.galvivan.application.bos.model;

import com.galvivan.framework.ssd.PObject;

public class SysCode extends PObject {
    protected Long code;
    protected String name;
    protected Long type;

    public Long getCode () {
        return code;
    }

    public void setCode (Long value) {
        this.code = value;
    }

    public String getName () {
        return name;
    }

    public void setName (String value) {
        this.name = value;
    }

    public Long getType () {
        return type;
    }

    public void setType (Long value) {
        this.type = value;
    }

}
