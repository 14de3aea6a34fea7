package com.galvivan.application.bos.model;

import com.galvivan.framework.ssd.PObject;

public class Table extends PObject {
    protected Long tableId;
    protected String tableName;
    protected String displayName;
    protected String tableType;
    protected String isImport;
    protected String javaPackage;
    protected String menuLevel;
    protected String subSys;
    protected Long parentId;
    protected String dataPriv;

    public Long getTableId () {
        return tableId;
    }

    public void setTableId (Long value) {
        this.tableId = value;
    }

    public String getTableName () {
        return tableName;
    }

    public void setTableName (String value) {
        this.tableName = value;
    }

    public String getDisplayName () {
        return displayName;
    }

    public void setDisplayName (String value) {
        this.displayName = value;
    }

    public String getTableType () {
        return tableType;
    }

    public void setTableType (String value) {
        this.tableType = value;
    }

    public String getIsImport () {
        return isImport;
    }

    public void setIsImport (String value) {
        this.isImport = value;
    }

    public String getJavaPackage () {
        return javaPackage;
    }

    public void setJavaPackage (String value) {
        this.javaPackage = value;
    }

    public String getMenuLevel () {
        return menuLevel;
    }

    public void setMenuLevel (String value) {
        this.menuLevel = value;
    }

    public String getSubSys () {
        return subSys;
    }

    public void setSubSys (String value) {
        this.subSys = value;
    }

    public Long getParentId () {
        return parentId;
    }

    public void setParentId (Long value) {
        this.parentId = value;
    }

    public String getDataPriv () {
        return dataPriv;
    }

    public void setDataPriv (String value) {
        this.dataPriv = value;
    }

}
