package com.galvivan.padp.model;

public class PageFileVO {
    protected String objID = "";
    protected String objName = "";
    protected String note = "";
    protected String type = "";
    protected String parentID = "";
    protected java.util.List subList = new java.util.ArrayList();

    public String getObjID () {
        return objID;
    }

    public void setObjID (String value) {
        this.objID = value;
    }

    public String getObjName () {
        return objName;
    }

    public void setObjName (String value) {
        this.objName = value;
    }

    public String getNote () {
        return note;
    }

    public void setNote (String value) {
        this.note = value;
    }

    public String getType () {
        return type;
    }

    public void setType (String value) {
        this.type = value;
    }

    public String getParentID () {
        return parentID;
    }

    public void setParentID (String value) {
        this.parentID = value;
    }

    public java.util.List getSubList () {
        return subList;
    }

    public void setSubList (java.util.List value) {
        this.subList = value;
    }

}
