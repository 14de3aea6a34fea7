package com.galvivan.application.bos.model;

import com.galvivan.framework.ssd.PObject;

public class MemberProperty extends PObject {
    protected Long propertyId;
    protected String propertyName;

    public Long getPropertyId () {
        return propertyId;
    }

    public void setPropertyId (Long value) {
        this.propertyId = value;
    }

    public String getPropertyName () {
        return propertyName;
    }

    public void setPropertyName (String value) {
        this.propertyName = value;
    }

}
