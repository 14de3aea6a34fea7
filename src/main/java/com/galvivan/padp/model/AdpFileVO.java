package com.galvivan.padp.model;

public class AdpFileVO {
    protected String type = "";
    protected String fileName = "";
    protected String ico = "";
    protected String url = "";
    protected long size;
    protected java.util.List subList = new java.util.ArrayList();

    public String getType () {
        return type;
    }

    public void setType (String value) {
        this.type = value;
    }

    public String getFileName () {
        return fileName;
    }

    public void setFileName (String value) {
        this.fileName = value;
    }

    public String getIco () {
        return ico;
    }

    public void setIco (String value) {
        this.ico = value;
    }

    public String getUrl () {
        return url;
    }

    public void setUrl (String value) {
        this.url = value;
    }

    public long getSize () {
        return size;
    }

    public void setSize (long value) {
        this.size = value;
    }

    public java.util.List getSubList () {
        return subList;
    }

    public void setSubList (java.util.List value) {
        this.subList = value;
    }

}
