package com.galvivan.application.km.model;

import com.galvivan.framework.ssd.PObject;

public class Info extends PObject {
    protected Long kmId;
    protected String title;
    protected String content;
    protected String keyWord;
    protected Long typeId;
    protected java.util.List subList = new java.util.ArrayList();
    protected java.util.List discussList = new java.util.ArrayList();

    public Long getKmId () {
        return kmId;
    }

    public void setKmId (Long value) {
        this.kmId = value;
    }

    public String getTitle () {
        return title;
    }

    public void setTitle (String value) {
        this.title = value;
    }

    public String getContent () {
        return content;
    }

    public void setContent (String value) {
        this.content = value;
    }

    public String getKeyWord () {
        return keyWord;
    }

    public void setKeyWord (String value) {
        this.keyWord = value;
    }

    public Long getTypeId () {
        return typeId;
    }

    public void setTypeId (Long value) {
        this.typeId = value;
    }

    public java.util.List getSubList () {
        return subList;
    }

    public void setSubList (java.util.List value) {
        this.subList = value;
    }

    public java.util.List getDiscussList () {
        return discussList;
    }

    public void setDiscussList (java.util.List value) {
        this.discussList = value;
    }

}
