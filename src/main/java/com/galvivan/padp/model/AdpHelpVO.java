package com.galvivan.padp.model;

public class AdpHelpVO {
    protected String code = "";
    protected String display = "";
    protected String note = "";

    public String getCode () {
        return code;
    }

    public void setCode (String value) {
        this.code = value;
    }

    public String getDisplay () {
        return display;
    }

    public void setDisplay (String value) {
        this.display = value;
    }

    public String getNote () {
        return note;
    }

    public void setNote (String value) {
        this.note = value;
    }

}
