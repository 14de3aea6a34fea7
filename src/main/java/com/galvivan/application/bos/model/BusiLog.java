package com.galvivan.application.bos.model;

import com.galvivan.framework.ssd.PObject;

public class BusiLog extends PObject {
    protected Long logId;
    protected Long logType;
    protected Long userId;
    protected String userName;
    protected String ip;
    protected String content;
    protected java.util.Date logDate;

    public Long getLogId () {
        return logId;
    }

    public void setLogId (Long value) {
        this.logId = value;
    }

    public Long getLogType () {
        return logType;
    }

    public void setLogType (Long value) {
        this.logType = value;
    }

    public Long getUserId () {
        return userId;
    }

    public void setUserId (Long value) {
        this.userId = value;
    }

    public String getUserName () {
        return userName;
    }

    public void setUserName (String value) {
        this.userName = value;
    }

    public String getIp () {
        return ip;
    }

    public void setIp (String value) {
        this.ip = value;
    }

    public String getContent () {
        return content;
    }

    public void setContent (String value) {
        this.content = value;
    }

    public java.util.Date getLogDate () {
        return logDate;
    }

    public void setLogDate (java.util.Date value) {
        this.logDate = value;
    }

}
