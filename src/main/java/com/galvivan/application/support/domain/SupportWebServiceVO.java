package com.galvivan.application.support.domain;

import com.galvivan.framework.base.model.BaseVO;

public class SupportWebServiceVO extends BaseVO {
    protected String code = "";
    protected String className = "";
    protected String method = "";
    protected String note = "";

    public String getCode () {
        return code;
    }

    public void setCode (String value) {
        this.code = value;
    }

    public String getClassName () {
        return className;
    }

    public void setClassName (String value) {
        this.className = value;
    }

    public String getMethod () {
        return method;
    }

    public void setMethod (String value) {
        this.method = value;
    }

    public String getNote () {
        return note;
    }

    public void setNote (String value) {
        this.note = value;
    }

}
