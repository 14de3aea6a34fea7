package com.galvivan.padp.model;

public class ObjVO {
    protected String name = "";
    protected String seq = "";
    protected String value = "";

    public String getName () {
        return name;
    }

    public void setName (String value) {
        this.name = value;
    }

    public String getSeq () {
        return seq;
    }

    public void setSeq (String value) {
        this.seq = value;
    }

    public String getValue () {
        return value;
    }

    public void setValue (String value) {
        this.value = value;
    }

}
