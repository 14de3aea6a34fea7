package com.galvivan.application.support.domain;

import com.galvivan.framework.base.model.BaseBosVO;

public class EntBankVO extends BaseBosVO {
    protected String bankID = "";
    protected String bankName = "";
    protected String account = "";
    protected String isDefault = "";
    protected String companyID = "";

    public String getBankID () {
        return bankID;
    }

    public void setBankID (String value) {
        this.bankID = value;
    }

    public String getBankName () {
        return bankName;
    }

    public void setBankName (String value) {
        this.bankName = value;
    }

    public String getAccount () {
        return account;
    }

    public void setAccount (String value) {
        this.account = value;
    }

    public String getIsDefault () {
        return isDefault;
    }

    public void setIsDefault (String value) {
        this.isDefault = value;
    }

    public String getCompanyID () {
        return companyID;
    }

    public void setCompanyID (String value) {
        this.companyID = value;
    }

}
