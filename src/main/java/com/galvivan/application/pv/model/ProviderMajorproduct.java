/*
 * Pairs a major-product id with a provider id, both as strings, in a PObject with plain getters
 * and setters and no validation.
 */
package com.galvivan.application.pv.model;

import com.galvivan.framework.ssd.PObject;

public class ProviderMajorproduct extends PObject {
    private String majorProductId;
    private String providerId;

    public String getMajorProductId() {
        return majorProductId;
    }

    public void setMajorProductId(String majorProductId) {
        this.majorProductId = majorProductId;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

}
