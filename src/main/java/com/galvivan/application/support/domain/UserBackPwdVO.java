package com.galvivan.application.support.domain;

import com.galvivan.framework.base.model.BaseVO;

public class UserBackPwdVO extends BaseVO {
    protected String mail = "";
    protected String checkCode = "";
    protected String loginName = "";
    protected String createDate = "";

    public String getMail () {
        return mail;
    }

    public void setMail (String value) {
        this.mail = value;
    }

    public String getCheckCode () {
        return checkCode;
    }

    public void setCheckCode (String value) {
        this.checkCode = value;
    }

    public String getLoginName () {
        return loginName;
    }

    public void setLoginName (String value) {
        this.loginName = value;
    }

    public String getCreateDate () {
        return createDate;
    }

    public void setCreateDate (String value) {
        this.createDate = value;
    }

}
