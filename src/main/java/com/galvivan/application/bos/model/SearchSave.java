package com.galvivan.application.bos.model;

import com.galvivan.framework.ssd.PObject;

public class SearchSave extends PObject {
    protected Long userId;
    protected String pageCode;
    protected String tmpCode;
    protected String fieldName;
    protected String saveValue;

    public Long getUserId () {
        return userId;
    }

    public void setUserId (Long value) {
        this.userId = value;
    }

    public String getPageCode () {
        return pageCode;
    }

    public void setPageCode (String value) {
        this.pageCode = value;
    }

    public String getTmpCode () {
        return tmpCode;
    }

    public void setTmpCode (String value) {
        this.tmpCode = value;
    }

    public String getFieldName () {
        return fieldName;
    }

    public void setFieldName (String value) {
        this.fieldName = value;
    }

    public String getSaveValue () {
        return saveValue;
    }

    public void setSaveValue (String value) {
        this.saveValue = value;
    }

}
