package com.galvivan.application.bos.model;

import com.galvivan.framework.ssd.PObject;

public class PrivFunction extends PObject {
    protected Long functionId;
    protected String functionCode;
    protected String functionName;
    protected Long functionType;
    protected Long parentId;
    protected String url;
    protected Long isShort;
    protected String funCondition;
    protected String welcome;
    protected Long state;
    protected Long menuOrder;

    public Long getFunctionId () {
        return functionId;
    }

    public void setFunctionId (Long value) {
        this.functionId = value;
    }

    public String getFunctionCode () {
        return functionCode;
    }

    public void setFunctionCode (String value) {
        this.functionCode = value;
    }

    public String getFunctionName () {
        return functionName;
    }

    public void setFunctionName (String value) {
        this.functionName = value;
    }

    public Long getFunctionType () {
        return functionType;
    }

    public void setFunctionType (Long value) {
        this.functionType = value;
    }

    public Long getParentId () {
        return parentId;
    }

    public void setParentId (Long value) {
        this.parentId = value;
    }

    public String getUrl () {
        return url;
    }

    public void setUrl (String value) {
        this.url = value;
    }

    public Long getIsShort () {
        return isShort;
    }

    public void setIsShort (Long value) {
        this.isShort = value;
    }

    public String getFunCondition () {
        return funCondition;
    }

    public void setFunCondition (String value) {
        this.funCondition = value;
    }

    public String getWelcome () {
        return welcome;
    }

    public void setWelcome (String value) {
        this.welcome = value;
    }

    public Long getState () {
        return state;
    }

    public void setState (Long value) {
        this.state = value;
    }

    public Long getMenuOrder () {
        return menuOrder;
    }

    public void setMenuOrder (Long value) {
        this.menuOrder = value;
    }

}
