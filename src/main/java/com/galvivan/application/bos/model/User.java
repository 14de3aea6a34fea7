package com.galvivan.application.bos.model;

import com.galvivan.framework.ssd.PObject;

public class User extends PObject {
    protected Long userId;
    protected String loginName;
    protected String loginPwd;
    protected String userName;
    protected Long companyId;
    protected Long orgId;
    protected Long parentId;
    protected Long userType;
    protected Long state;
    protected java.util.Date startDate;
    protected java.util.Date endDate;
    protected String mail;
    protected String mobile;
    protected String linkTel;
    protected Long isOnline;
    protected String loginIp;
    protected java.util.Date loginTime;
    protected java.util.Date checkTime;
    protected java.util.Date outTime;
    protected String sessionId;
    protected String sessionCheckCode;
    protected Long faildNum;
    protected Long loginSecurity;
    protected Long extendId;
    protected String answer;

    public Long getUserId () {
        return userId;
    }

    public void setUserId (Long value) {
        this.userId = value;
    }

    public String getLoginName () {
        return loginName;
    }

    public void setLoginName (String value) {
        this.loginName = value;
    }

    public String getLoginPwd () {
        return loginPwd;
    }

    public void setLoginPwd (String value) {
        this.loginPwd = value;
    }

    public String getUserName () {
        return userName;
    }

    public void setUserName (String value) {
        this.userName = value;
    }

    public Long getCompanyId () {
        return companyId;
    }

    public void setCompanyId (Long value) {
        this.companyId = value;
    }

    public Long getOrgId () {
        return orgId;
    }

    public void setOrgId (Long value) {
        this.orgId = value;
    }

    public Long getParentId () {
        return parentId;
    }

    public void setParentId (Long value) {
        this.parentId = value;
    }

    public Long getUserType () {
        return userType;
    }

    public void setUserType (Long value) {
        this.userType = value;
    }

    public Long getState () {
        return state;
    }

    public void setState (Long value) {
        this.state = value;
    }

    public java.util.Date getStartDate () {
        return startDate;
    }

    public void setStartDate (java.util.Date value) {
        this.startDate = value;
    }

    public java.util.Date getEndDate () {
        return endDate;
    }

    public void setEndDate (java.util.Date value) {
        this.endDate = value;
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

    public Long getIsOnline () {
        return isOnline;
    }

    public void setIsOnline (Long value) {
        this.isOnline = value;
    }

    public String getLoginIp () {
        return loginIp;
    }

    public void setLoginIp (String value) {
        this.loginIp = value;
    }

    public java.util.Date getLoginTime () {
        return loginTime;
    }

    public void setLoginTime (java.util.Date value) {
        this.loginTime = value;
    }

    public java.util.Date getCheckTime () {
        return checkTime;
    }

    public void setCheckTime (java.util.Date value) {
        this.checkTime = value;
    }

    public java.util.Date getOutTime () {
        return outTime;
    }

    public void setOutTime (java.util.Date value) {
        this.outTime = value;
    }

    public String getSessionId () {
        return sessionId;
    }

    public void setSessionId (String value) {
        this.sessionId = value;
    }

    public String getSessionCheckCode () {
        return sessionCheckCode;
    }

    public void setSessionCheckCode (String value) {
        this.sessionCheckCode = value;
    }

    public Long getFaildNum () {
        return faildNum;
    }

    public void setFaildNum (Long value) {
        this.faildNum = value;
    }

    public Long getLoginSecurity () {
        return loginSecurity;
    }

    public void setLoginSecurity (Long value) {
        this.loginSecurity = value;
    }

    public Long getExtendId () {
        return extendId;
    }

    public void setExtendId (Long value) {
        this.extendId = value;
    }

    public String getAnswer () {
        return answer;
    }

    public void setAnswer (String value) {
        this.answer = value;
    }

}
