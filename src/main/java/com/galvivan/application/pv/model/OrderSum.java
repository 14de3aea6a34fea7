/*
 * Carries order totals for one provider and one year, ready for display. The setters take
 * BigDecimal values but store text: amount fields get "元" appended and ratio fields get "%", so
 * the getters return finished strings. A null argument is ignored and leaves any earlier value in
 * place rather than clearing it. The provider name is carried alongside for display.
 */
package com.galvivan.application.pv.model;

import com.galvivan.framework.ssd.PObject;

import java.math.BigDecimal;

public class OrderSum extends PObject {

    protected Long providerId;
    protected Long year;
    /**
     * The seven fields from q1 to qa hold amounts already suffixed with "元"; they are only filled
     * through the BigDecimal setters below.
     */
    protected String q1;
    protected String q2;
    protected String q3;
    protected String q4;
    protected String q12;
    protected String q34;
    protected String qa;
    /**
     * These five fields hold ratios that their setters suffix with "%".
     */
    protected String sbnhb;
    protected String xbnhb;
    protected String sbntb;
    protected String xbntb;
    protected String qntb;
    /**
     * 供应商名称
     */
    protected String providerName;

    public Long getProviderId() {
        return providerId;
    }

    public void setProviderId(Long providerId) {
        this.providerId = providerId;
    }

    public Long getYear() {
        return year;
    }

    public void setYear(Long year) {
        this.year = year;
    }

    public String getQ1() {
        return q1;
    }

    /**
     * The text comes from BigDecimal.toString, so new BigDecimal("1200.50") stores "1200.50元" with
     * its scale kept, while a value such as 1E+3 is stored as "1E+3元".
     */
    public void setQ1(BigDecimal q1) {
        // Null is skipped rather than stored, so setQ1(null) after setQ1(10) still leaves "10元".
        if (q1 != null) {
            this.q1 = q1 + "元";
        }
    }

    public String getQ2() {
        return q2;
    }

    public void setQ2(BigDecimal q2) {
        if (q2 != null) {
            this.q2 = q2 + "元";
        }
    }

    public String getQ3() {
        return q3;
    }

    public void setQ3(BigDecimal q3) {
        if (q3 != null) {
            this.q3 = q3 + "元";
        }

    }

    public String getQ4() {
        return q4;
    }

    public void setQ4(BigDecimal q4) {
        if (q4 != null) {
            this.q4 = q4 + "元";
        }
    }

    public String getQ12() {
        return q12;
    }

    public void setQ12(BigDecimal q12) {
        if (q12 != null) {
            this.q12 = q12 + "元";
        }

    }

    public String getQ34() {
        return q34;
    }

    public void setQ34(BigDecimal q34) {
        if (q34 != null) {
            this.q34 = q34 + "元";
        }
    }

    public String getQa() {
        return qa;
    }

    public void setQa(BigDecimal qa) {
        if (qa != null) {
            this.qa = qa + "元";
        }
    }

    public String getSbnhb() {
        return sbnhb;
    }

    public void setSbnhb(BigDecimal sbnhb) {
        // The number is used as given with no scaling, so setSbnhb(new BigDecimal("12.5")) stores
        // "12.5%".
        if (sbnhb != null) {
            this.sbnhb = sbnhb + "%";
        }
    }

    public String getXbnhb() {
        return xbnhb;
    }

    public void setXbnhb(BigDecimal xbnhb) {
        if (xbnhb != null) {
            this.xbnhb = xbnhb + "%";
        }
    }

    public String getSbntb() {
        return sbntb;
    }

    public void setSbntb(BigDecimal sbntb) {
        if (sbntb != null) {
            this.sbntb = sbntb + "%";
        }
    }

    public String getXbntb() {
        return xbntb;
    }

    public void setXbntb(BigDecimal xbntb) {
        if (xbntb != null) {
            this.xbntb = xbntb + "%";
        }
    }

    public String getQntb() {
        return qntb;
    }

    public void setQntb(BigDecimal qntb) {
        if (qntb != null) {
            this.qntb = qntb + "%";
        }

    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }
}
