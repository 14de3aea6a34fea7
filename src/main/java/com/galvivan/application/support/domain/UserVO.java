package com.galvivan.application.support.domain;

import com.galvivan.framework.login.domain.AppUserInfo;

public class UserVO extends AppUserInfo {
    protected String state = "";
    protected String isValid = "";
    protected String startDate = "";
    protected String endDate = "";
    protected String createUserID = "";
    protected String createDate = "";
    protected String updateUserID = "";
    protected String updateDate = "";
    protected String oisID = "";
    protected String siteID = "";
    protected String isOnline = "";
    protected String loginMsg = "";
    protected String mail = "";
    protected String mobile = "";
    protected String linkTel = "";

    public String getState () {
        return state;
    }

    public void setState (String value) {
        this.state = value;
    }

    public String getIsValid () {
        return isValid;
    }

    public void setIsValid (String value) {
        this.isValid = value;
    }

    public String getStartDate () {
        return startDate;
    }

    public void setStartDate (String value) {
        this.startDate = value;
    }

    public String getEndDate () {
        return endDate;
    }

    public void setEndDate (String value) {
        this.endDate = value;
    }

    public String getCreateUserID () {
        return createUserID;
    }

    public void setCreateUserID (String value) {
        this.createUserID = value;
    }

    public String getCreateDate () {
        return createDate;
    }

    public void setCreateDate (String value) {
        this.createDate = value;
    }

    public String getUpdateUserID () {
        return updateUserID;
    }

    public void setUpdateUserID (String value) {
        this.updateUserID = value;
    }

    public String getUpdateDate () {
        return updateDate;
    }

    public void setUpdateDate (String value) {
        this.updateDate = value;
    }

    public String getOisID () {
        return oisID;
    }

    public void setOisID (String value) {
        this.oisID = value;
    }

    public String getSiteID () {
        return siteID;
    }

    public void setSiteID (String value) {
        this.siteID = value;
    }

    public String getIsOnline () {
        return isOnline;
    }

    public void setIsOnline (String value) {
        this.isOnline = value;
    }

    public String getLoginMsg () {
        return loginMsg;
    }

    public void setLoginMsg (String value) {
        this.loginMsg = value;
    }

    public String getMail () {
        return mail;
    }

    public void setMail (String value) {
        this.mail = value;
    }

    public String getMobile () {
        return mobile;
    }

    public void setMobile (String value) {
        this.mobile = value;
    }

    public String getLinkTel () {
        return linkTel;
    }

    public void setLinkTel (String value) {
        this.linkTel = value;
    }

}
