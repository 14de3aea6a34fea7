package com.galvivan.application.bos.model;

import com.galvivan.framework.ssd.PObject;

public class PlaceInfo extends PObject {
    protected Long placeId;
    protected String placeName;

    public Long getPlaceId () {
        return placeId;
    }

    public void setPlaceId (Long value) {
        this.placeId = value;
    }

    public String getPlaceName () {
        return placeName;
    }

    public void setPlaceName (String value) {
        this.placeName = value;
    }

}
