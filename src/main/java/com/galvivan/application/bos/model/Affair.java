package com.galvivan.application.bos.model;

import com.galvivan.framework.ssd.PObject;

public class Affair extends PObject {
    protected Long affairId;
    protected java.util.List readerList = new java.util.ArrayList();

    public Long getAffairId () {
        return affairId;
    }

    public void setAffairId (Long value) {
        this.affairId = value;
    }

    public java.util.List getReaderList () {
        return readerList;
    }

    public void setReaderList (java.util.List value) {
        this.readerList = value;
    }

}
