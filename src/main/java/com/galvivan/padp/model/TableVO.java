package com.galvivan.padp.model;

public class TableVO {
    protected String id = "";
    protected String name = "";
    protected String displayName = "";
    protected String dbType = "";
    protected String fileName = "";
    protected String identityName = "";
    protected String fields = "";
    protected String voClassName = "";
    protected String parent = "";
    protected java.util.List fieldList = new java.util.ArrayList();

    public String getId () {
        return id;
    }

    public void setId (String value) {
        this.id = value;
    }

    public String getName () {
        return name;
    }

    public void setName (String value) {
        this.name = value;
    }

    public String getDisplayName () {
        return displayName;
    }

    public void setDisplayName (String value) {
        this.displayName = value;
    }

    public String getDbType () {
        return dbType;
    }

    public void setDbType (String value) {
        this.dbType = value;
    }

    public String getFileName () {
        return fileName;
    }

    public void setFileName (String value) {
        this.fileName = value;
    }

    public String getIdentityName () {
        return identityName;
    }

    public void setIdentityName (String value) {
        this.identityName = value;
    }

    public String getFields () {
        return fields;
    }

    public void setFields (String value) {
        this.fields = value;
    }

    public String getVoClassName () {
        return voClassName;
    }

    public void setVoClassName (String value) {
        this.voClassName = value;
    }

    public String getParent () {
        return parent;
    }

    public void setParent (String value) {
        this.parent = value;
    }

    public java.util.List getFieldList () {
        return fieldList;
    }

    public void setFieldList (java.util.List value) {
        this.fieldList = value;
    }

}
