package com.galvivan.application.km.model;

import com.galvivan.framework.ssd.PObject;

public class Type extends PObject {
    protected Long typeId;
    protected String typeName;
    protected Long parentId;

    public Long getTypeId () {
        return typeId;
    }

    public void setTypeId (Long value) {
        this.typeId = value;
    }

    public String getTypeName () {
        return typeName;
    }

    public void setTypeName (String value) {
        this.typeName = value;
    }

    public Long getParentId () {
        return parentId;
    }

    public void setParentId (Long value) {
        this.parentId = value;
    }

}
