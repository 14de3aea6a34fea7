package com.galvivan.application.bos.model;

import com.galvivan.framework.ssd.PObject;

public class SysLog extends PObject {
    protected Long logId;
    protected String ip;
    protected Long userId;
    protected String userName;
    protected Long dbActionType;
    protected String logSql;
    protected java.util.Date logDate;
    protected Long executeTime;
    protected String dbCode;

    public Long getLogId () {
        return logId;
    }

    public void setLogId (Long value) {
        this.logId = value;
    }

    public String getIp () {
        return ip;
    }

    public void setIp (String value) {
        this.ip = value;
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

    public Long getDbActionType () {
        return dbActionType;
    }

    public void setDbActionType (Long value) {
        this.dbActionType = value;
    }

    public String getLogSql () {
        return logSql;
    }

    public void setLogSql (String value) {
        this.logSql = value;
    }

    public java.util.Date getLogDate () {
        return logDate;
    }

    public void setLogDate (java.util.Date value) {
        this.logDate = value;
    }

    public Long getExecuteTime () {
        return executeTime;
    }

    public void setExecuteTime (Long value) {
        this.executeTime = value;
    }

    public String getDbCode () {
        return dbCode;
    }

    public void setDbCode (String value) {
        this.dbCode = value;
    }

}
