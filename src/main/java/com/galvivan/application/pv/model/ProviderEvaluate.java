/*
 * Records one provider's result for an evaluation: the evaluation and provider ids, the value
 * given, a note and a provider file reference. All of these are strings with plain accessors.
 */
package com.galvivan.application.pv.model;

import com.galvivan.framework.ssd.PObject;

public class ProviderEvaluate extends PObject {
    private String evaluateId;
    private String providerId;
    /**
     * The value is held as text, so any numeric comparison or sum must parse it first.
     */
    private String evaluateValue;
    private String note;
    private String providerFile;

    public String getEvaluateId() {
        return evaluateId;
    }

    public void setEvaluateId(String evaluateId) {
        this.evaluateId = evaluateId;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getEvaluateValue() {
        return evaluateValue;
    }

    public void setEvaluateValue(String evaluateValue) {
        this.evaluateValue = evaluateValue;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getProviderFile() {
        return providerFile;
    }

    public void setProviderFile(String providerFile) {
        this.providerFile = providerFile;
    }

}
