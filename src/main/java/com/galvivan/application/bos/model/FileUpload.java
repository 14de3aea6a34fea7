package com.galvivan.application.bos.model;

import com.galvivan.framework.ssd.PObject;
import com.galvivan.framework.base.model.ByteObj;

public class FileUpload extends PObject {
    protected Long fileId;
    protected String url;
    protected String fileName;
    protected Long width;
    protected Long height;
    protected java.util.Date uploadTime;
    protected Long uploadUserId;
    protected Long fileSize;
    protected Long saveInDb;
    protected Long uploadEntId;
    protected Long personFolderId;
    protected Long publicFolderId;
    protected Long srcType;
    protected String saveName;
    protected Long businessId;
    protected ByteObj content;
    protected Long isEnc;
    protected Long needLogin;

    public Long getFileId () {
        return fileId;
    }

    public void setFileId (Long value) {
        this.fileId = value;
    }

    public String getUrl () {
        return url;
    }

    public void setUrl (String value) {
        this.url = value;
    }

    public String getFileName () {
        return fileName;
    }

    public void setFileName (String value) {
        this.fileName = value;
    }

    public Long getWidth () {
        return width;
    }

    public void setWidth (Long value) {
        this.width = value;
    }

    public Long getHeight () {
        return height;
    }

    public void setHeight (Long value) {
        this.height = value;
    }

    public java.util.Date getUploadTime () {
        return uploadTime;
    }

    public void setUploadTime (java.util.Date value) {
        this.uploadTime = value;
    }

    public Long getUploadUserId () {
        return uploadUserId;
    }

    public void setUploadUserId (Long value) {
        this.uploadUserId = value;
    }

    public Long getFileSize () {
        return fileSize;
    }

    public void setFileSize (Long value) {
        this.fileSize = value;
    }

    public Long getSaveInDb () {
        return saveInDb;
    }

    public void setSaveInDb (Long value) {
        this.saveInDb = value;
    }

    public Long getUploadEntId () {
        return uploadEntId;
    }

    public void setUploadEntId (Long value) {
        this.uploadEntId = value;
    }

    public Long getPersonFolderId () {
        return personFolderId;
    }

    public void setPersonFolderId (Long value) {
        this.personFolderId = value;
    }

    public Long getPublicFolderId () {
        return publicFolderId;
    }

    public void setPublicFolderId (Long value) {
        this.publicFolderId = value;
    }

    public Long getSrcType () {
        return srcType;
    }

    public void setSrcType (Long value) {
        this.srcType = value;
    }

    public String getSaveName () {
        return saveName;
    }

    public void setSaveName (String value) {
        this.saveName = value;
    }

    public Long getBusinessId () {
        return businessId;
    }

    public void setBusinessId (Long value) {
        this.businessId = value;
    }

    public ByteObj getContent () {
        return content;
    }

    public void setContent (ByteObj value) {
        this.content = value;
    }

    public Long getIsEnc () {
        return isEnc;
    }

    public void setIsEnc (Long value) {
        this.isEnc = value;
    }

    public Long getNeedLogin () {
        return needLogin;
    }

    public void setNeedLogin (Long value) {
        this.needLogin = value;
    }

}
