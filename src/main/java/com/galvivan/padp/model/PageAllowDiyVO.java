package com.galvivan.padp.model;

public class PageAllowDiyVO {
    protected String pageCode = "";
    protected String objID = "";
    protected String type = "";

    public String getPageCode () {
        return pageCode;
    }

    public void setPageCode (String value) {
        this.pageCode = value;
    }

    public String getObjID () {
        return objID;
    }

    public void setObjID (String value) {
        this.objID = value;
    }

    public String getType () {
        return type;
    }

    public void setType (String value) {
        this.type = value;
    }

}
