package com.galvivan.application.bos.model;

import com.galvivan.framework.ssd.PObject;

public class MemberIndustry extends PObject {
    protected Long industryId;
    protected String industryName;

    public Long getIndustryId () {
        return industryId;
    }

    public void setIndustryId (Long value) {
        this.industryId = value;
    }

    public String getIndustryName () {
        return industryName;
    }

    public void setIndustryName (String value) {
        this.industryName = value;
    }

}
