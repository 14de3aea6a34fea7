package com.galvivan.application.support.domain;

import com.galvivan.framework.base.model.BaseVO;

public class IPVO extends BaseVO {
    protected long start;
    protected long end;
    protected String country;
    protected String address;

    public long getStart () {
        return start;
    }

    public void setStart (long value) {
        this.start = value;
    }

    public long getEnd () {
        return end;
    }

    public void setEnd (long value) {
        this.end = value;
    }

    public String getCountry () {
        return country;
    }

    public void setCountry (String value) {
        this.country = value;
    }

    public String getAddress () {
        return address;
    }

    public void setAddress (String value) {
        this.address = value;
    }

}
