/*
 * Links a department id to a provider id, both held as strings, in a PObject with plain accessors
 * and no checks.
 */
package com.galvivan.application.pv.model;

import com.galvivan.framework.ssd.PObject;

public class ProviderDep extends PObject {
    private String depId;
    private String providerId;

    public String getDepId() {
        return depId;
    }

    public void setDepId(String depId) {
        this.depId = depId;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

}
