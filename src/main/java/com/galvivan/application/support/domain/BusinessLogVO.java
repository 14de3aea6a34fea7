package com.galvivan.application.support.domain;

import com.galvivan.framework.base.model.BaseVO;

public class BusinessLogVO extends BaseVO {
    protected String content = "";
    protected String IP = "";
    protected String type = "";
    protected String userID = "";
    protected String userName = "";

    public String getContent () {
        return content;
    }

    public void setContent (String value) {
        this.content = value;
    }

    public String getIP () {
        return IP;
    }

    public void setIP (String value) {
        this.IP = value;
    }

    public String getType () {
        return type;
    }

    public void setType (String value) {
        this.type = value;
    }

    public String getUserID () {
        return userID;
    }

    public void setUserID (String value) {
        this.userID = value;
    }

    public String getUserName () {
        return userName;
    }

    public void setUserName (String value) {
        this.userName = value;
    }

}
