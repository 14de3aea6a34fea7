/*
 * Holds one row of a summary export as plain strings, with one getter and one setter per field and
 * no logic, so any parsing, rounding or formatting is up to the code that fills or reads it.
 */
package com.teldemex.provider.excleOutPut.model;

/**
 * 区划汇总导出
 */
public class ProviderSummaryOutPut {
    private String providerName;
    /**
     * q12, q34 and qa, and below them sbnhb, xbnhb, sbntb, xbntb and qntb, each have a d-suffixed
     * and an x-suffixed companion declared further down; the three fields of a group are
     * independent strings, and nothing here keeps them consistent.
     */
    private String q12;
    private String q34;
    private String qa;
    private String sbnhb;
    private String xbnhb;
    private String sbntb;
    private String xbntb;
    private String qntb;
    /**
     * year, orderKey and orderType are stored just like the output columns, as unchecked strings;
     * a null or empty value passes through the accessors unchanged.
     */
    private String year;
    private String orderKey;
    private String orderType;
    private String depId; //供应商所属区县
    /**
     * The d and x companions are declared in the same order as their base fields, but their
     * accessors are split: the d ones come first, and the x ones come after the ordering
     * accessors, so adding a new pair means editing both blocks.
     */
    private String q12d ;
    private String q12x ;
    private String q34d ;
    private String q34x ;
    private String qad ; // 汇总
    private String qax ;
    private String sbnhbd; //1-6月累计同比上年 增长
    private String sbnhbx;
    private String xbnhbd;
    private String xbnhbx;
    private String sbntbd; //1-6月累计同比去年同期 增长
    private String sbntbx;
    private String xbntbd;
    private String xbntbx;
    private String qntbd; //全年同比上年增长
    private String qntbx;
    /**
     * Every accessor returns or stores the reference exactly as given, with no trimming,
     * defaulting or null check, so a column that was never set reads back as null.
     */
    public String getQ12d() {
        return q12d;
    }

    public void setQ12d(String q12d) {
        this.q12d = q12d;
    }

    public String getQ34d() {
        return q34d;
    }

    public void setQ34d(String q34d) {
        this.q34d = q34d;
    }

    public String getQad() {
        return qad;
    }

    public void setQad(String qad) {
        this.qad = qad;
    }

    public String getSbnhbd() {
        return sbnhbd;
    }

    public void setSbnhbd(String sbnhbd) {
        this.sbnhbd = sbnhbd;
    }

    public String getXbnhbd() {
        return xbnhbd;
    }

    public void setXbnhbd(String xbnhbd) {
        this.xbnhbd = xbnhbd;
    }

    public String getSbntbd() {
        return sbntbd;
    }

    public void setSbntbd(String sbntbd) {
        this.sbntbd = sbntbd;
    }

    public String getXbntbd() {
        return xbntbd;
    }

    public void setXbntbd(String xbntbd) {
        this.xbntbd = xbntbd;
    }

    public String getQntbd() {
        return qntbd;
    }

    public void setQntbd(String qntbd) {
        this.qntbd = qntbd;
    }



    /**
     * Accessors for the base columns, then year and the two ordering fields, in the same order as
     * the fields are declared.
     */
    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public String getQ12() {
        return q12;
    }

    public void setQ12(String q12) {
        this.q12 = q12;
    }

    public String getQ34() {
        return q34;
    }

    public void setQ34(String q34) {
        this.q34 = q34;
    }

    public String getQa() {
        return qa;
    }

    public void setQa(String qa) {
        this.qa = qa;
    }

    public String getSbnhb() {
        return sbnhb;
    }

    public void setSbnhb(String sbnhb) {
        this.sbnhb = sbnhb;
    }

    public String getXbnhb() {
        return xbnhb;
    }

    public void setXbnhb(String xbnhb) {
        this.xbnhb = xbnhb;
    }

    public String getSbntb() {
        return sbntb;
    }

    public void setSbntb(String sbntb) {
        this.sbntb = sbntb;
    }

    public String getXbntb() {
        return xbntb;
    }

    public void setXbntb(String xbntb) {
        this.xbntb = xbntb;
    }

    public String getQntb() {
        return qntb;
    }

    public void setQntb(String qntb) {
        this.qntb = qntb;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * Accessors for the x companions, in the same order as their d counterparts in the first
     * block.
     */
    public String getQ12x() {
        return q12x;
    }

    public void setQ12x(String q12x) {
        this.q12x = q12x;
    }

    public String getQ34x() {
        return q34x;
    }

    public void setQ34x(String q34x) {
        this.q34x = q34x;
    }

    public String getQax() {
        return qax;
    }

    public void setQax(String qax) {
        this.qax = qax;
    }

    public String getSbnhbx() {
        return sbnhbx;
    }

    public void setSbnhbx(String sbnhbx) {
        this.sbnhbx = sbnhbx;
    }

    public String getXbnhbx() {
        return xbnhbx;
    }

    public void setXbnhbx(String xbnhbx) {
        this.xbnhbx = xbnhbx;
    }

    public String getSbntbx() {
        return sbntbx;
    }

    public void setSbntbx(String sbntbx) {
        this.sbntbx = sbntbx;
    }

    public String getXbntbx() {
        return xbntbx;
    }

    public void setXbntbx(String xbntbx) {
        this.xbntbx = xbntbx;
    }

    public String getQntbx() {
        return qntbx;
    }

    public void setQntbx(String qntbx) {
        this.qntbx = qntbx;
    }

    /**
     * The depId accessors sit last, although the field is declared among the others.
     */
    public String getDepId() {
        return depId;
    }

    public void setDepId(String depId) {
        this.depId = depId;
    }
}
