/*
 * Holds a single evaluateId string behind a plain getter and setter, with no other state or logic.
 */
package com.teldemex.provider.excleOutPut.model;

/**
 * 绩效考核导出excel
 */
public class ProviderEvaluateResultOutput {
    private String evaluateId;

    public String getEvaluateId() {
        return evaluateId;
    }

    public void setEvaluateId(String evaluateId) {
        this.evaluateId = evaluateId;
    }
}
