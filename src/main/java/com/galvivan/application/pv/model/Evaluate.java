/*
 * Holds one evaluation record as a PObject subclass. It carries an id, a year and month stored as
 * strings, a numeric type, a validity flag and a state, a materiel id, free-text comments and an
 * attached file reference, each read and written through a plain getter and setter with no checks.
 */
package com.galvivan.application.pv.model;

import com.galvivan.framework.ssd.PObject;

public class Evaluate extends PObject {
    private Long evaluateId;
    /**
     * Year and month are separate strings, so no range or format is enforced here; callers decide
     * their text form.
     */
    private String evaluateYear;
    private String evaluateMonth;
    private Long evaluateType;
    private Long isValid;
    private Long state;
    private Long materielId;
    private String comments;
    private String evaluateFile;

    public String getEvaluateFile() {
        return evaluateFile;
    }

    public void setEvaluateFile(String evaluateFile) {
        this.evaluateFile = evaluateFile;
    }

    public Long getEvaluateId() {
        return evaluateId;
    }

    public void setEvaluateId(Long evaluateId) {
        this.evaluateId = evaluateId;
    }

    public String getEvaluateYear() {
        return evaluateYear;
    }

    public void setEvaluateYear(String evaluateYear) {
        this.evaluateYear = evaluateYear;
    }

    public String getEvaluateMonth() {
        return evaluateMonth;
    }

    public void setEvaluateMonth(String evaluateMonth) {
        this.evaluateMonth = evaluateMonth;
    }

    public Long getEvaluateType() {
        return evaluateType;
    }

    public void setEvaluateType(Long evaluateType) {
        this.evaluateType = evaluateType;
    }

    /**
     * Overrides the inherited accessor so the validity flag is read from and written to this
     * class's own field.
     */
    @Override
    public Long getIsValid() {
        return isValid;
    }

    @Override
    public void setIsValid(Long isValid) {
        this.isValid = isValid;
    }

    /**
     * 获取 数据状态
     */
    public Long getState() {
        return state;
    }

    /**
     * 设置 数据状态
     *
     * @param state 数据状态
     */
    public void setState(Long state) {
        this.state = state;
    }

    public Long getMaterielId() {
        return materielId;
    }

    public void setMaterielId(Long materielId) {
        this.materielId = materielId;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

}
