package com.galvivan.padp.model;

public class FileVO {
    protected String fileName = "";
    protected String fileSize = "";
    protected String isLock = "";
    protected String lockTime = "";
    protected String lockIp = "";
    protected String lockUser = "";

    public String getFileName () {
        return fileName;
    }

    public void setFileName (String value) {
        this.fileName = value;
    }

    public String getFileSize () {
        return fileSize;
    }

    public void setFileSize (String value) {
        this.fileSize = value;
    }

    public String getIsLock () {
        return isLock;
    }

    public void setIsLock (String value) {
        this.isLock = value;
    }

    public String getLockTime () {
        return lockTime;
    }

    public void setLockTime (String value) {
        this.lockTime = value;
    }

    public String getLockIp () {
        return lockIp;
    }

    public void setLockIp (String value) {
        this.lockIp = value;
    }

    public String getLockUser () {
        return lockUser;
    }

    public void setLockUser (String value) {
        this.lockUser = value;
    }

}
