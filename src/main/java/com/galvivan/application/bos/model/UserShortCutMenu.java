package com.galvivan.application.bos.model;

import com.galvivan.framework.ssd.PObject;

public class UserShortCutMenu extends PObject {
    protected Long userId;
    protected Long functionId;

    public Long getUserId () {
        return userId;
    }

    public void setUserId (Long value) {
        this.userId = value;
    }

    public Long getFunctionId () {
        return functionId;
    }

    public void setFunctionId (Long value) {
        this.functionId = value;
    }

}
