/*
 * Holds one company record as mutable fields with a getter and setter each, covering registration,
 * contact, banking, tax, date and approval data. Ids and numeric codes are nullable Longs, dates
 * are java.util.Date references, and most other values, including money and head counts, are plain
 * Strings. No setter validates or converts its input, and no method derives one field from
 * another. Consistency between related fields, such as the two start/end date pairs, is left to
 * callers.
 */
package com.galvivan.application.bos.model;

import com.galvivan.framework.ssd.PObject;

public class Company extends PObject {
    /**
     * The record's own key as a nullable Long; unboxing it while unset throws
     * NullPointerException.
     */
    protected Long companyId;
    protected String domain;
    /**
     * A raw Long code; no allowed values are defined in this class.
     */
    protected Long state;
    /**
     * Set independently of companyId; nothing here stops it from equalling companyId or being
     * null.
     */
    protected Long parentId;
    /**
     * registeLimited and onlineLimited are nullable Long limits with no bounds checks, so zero or
     * negative values are stored as given.
     */
    protected Long registeLimited;
    protected String companyCode;
    /**
     * The field and its accessors getLevleId and setLevleId share this spelling, so renaming one
     * means renaming all three.
     */
    protected Long levleId;
    /**
     * startDate and endDate are stored as given; nothing checks that startDate comes before
     * endDate.
     */
    protected java.util.Date startDate;
    protected java.util.Date endDate;
    protected Long onlineLimited;
    protected String welcomePage;
    /**
     * The doubled semicolon is an empty member declaration and has no effect.
     */
    protected Long memberType;;
    protected String shortName;
    protected String name;
    protected String enName;
    protected Long placeId;
    protected String entTel;
    protected String entAddress;
    protected String entZipcode;
    /**
     * entProperty, industryId, moneyType and placeId hold Long codes or ids whose meanings are not
     * defined in this class.
     */
    protected Long entProperty;
    protected Long industryId;
    protected String entFax;
    protected String entWeb;
    protected String businessCode;
    /**
     * This and the other Date fields hold references, not copies, so a caller that changes a
     * returned Date changes this object too.
     */
    protected java.util.Date registerDate;
    /**
     * A String, so amounts keep whatever text and units the caller set and are never parsed here.
     */
    protected String registerMoney;
    protected Long moneyType;
    protected String taxNum;
    /**
     * A Long flag rather than a boolean, so it can be null as well as any numeric value.
     */
    protected Long isOis;
    protected String incorporator;
    protected String incorporatorCard;
    protected String bank;
    protected String bankNum;
    protected String orgNum;
    /**
     * runStartDate and runEndDate form a second date pair, independent of startDate and endDate;
     * no order between them is checked.
     */
    protected java.util.Date runStartDate;
    protected java.util.Date runEndDate;
    /**
     * employeeNum and yearBusiness are Strings, so non-numeric text is accepted.
     */
    protected String employeeNum;
    protected String yearBusiness;
    protected String mainProduct;
    protected String mainLinkMan;
    protected String mainLinkTel;
    protected String mobile;
    protected String taxCode;
    protected String entNote;

    /**
     * businessScope and note come after the main block but behave like every other field: no
     * default and no checks.
     */
    protected String businessScope;
    protected String note;
    protected String isChange;//是否更改过bankInfo--'Y'or'null'
    /**
     * approveDate and providerId have their accessors placed ahead of the rest; their place in the
     * file has no effect on behavior.
     */
    protected java.util.Date approveDate;
    protected Long providerId;
    
    
    /**
     * From here to setBusinessScope, setters name the parameter after the field and use this. to
     * tell them apart; later setters take a parameter named value.
     */
    public Long getProviderId() {
        return providerId;
    }
   
    public void setProviderId(Long providerId) {
        this.providerId = providerId;
    }
   
    public java.util.Date getApproveDate() {
        return approveDate;
    }
   
    public void setApproveDate(java.util.Date approveDate) {
        this.approveDate = approveDate;
    }
   
    /**
     * Returns the raw marker string; comparing it with 'Y' and handling null are left to the
     * caller.
     */
    public String getIsChange() {
        return isChange;
    }
   
    public void setIsChange(String isChange) {
        this.isChange = isChange;
    }
   
    public String getNote() {
        return note;
    }
   
    public void setNote(String note) {
        this.note = note;
    }
  
    public String getBusinessScope() {
        return businessScope;
    }
   
    public void setBusinessScope(String businessScope) {
        this.businessScope = businessScope;
    }

    public Long getCompanyId () {
        return companyId;
    }
    
    public void setCompanyId (Long value) {
        this.companyId = value;
    }
    
    public String getDomain () {
        return domain;
    }
    
    public void setDomain (String value) {
        this.domain = value;
    }
    
    public Long getState () {
        return state;
    }
    
    public void setState (Long value) {
        this.state = value;
    }
    
    public Long getParentId () {
        return parentId;
    }
    
    public void setParentId (Long value) {
        this.parentId = value;
    }
    
    public Long getRegisteLimited () {
        return registeLimited;
    }
    
    public void setRegisteLimited (Long value) {
        this.registeLimited = value;
    }
    
    public String getCompanyCode () {
        return companyCode;
    }
    
    public void setCompanyCode (String value) {
        this.companyCode = value;
    }
    
    public Long getLevleId () {
        return levleId;
    }
    
    public void setLevleId (Long value) {
        this.levleId = value;
    }
    
    /**
     * Returns the stored Date itself, so a caller that needs to change it should copy it first if
     * this object must stay as is.
     */
    public java.util.Date getStartDate () {
        return startDate;
    }
    
    public void setStartDate (java.util.Date value) {
        this.startDate = value;
    }
    
    public java.util.Date getEndDate () {
        return endDate;
    }
    
    public void setEndDate (java.util.Date value) {
        this.endDate = value;
    }
    
    public Long getOnlineLimited () {
        return onlineLimited;
    }
    
    public void setOnlineLimited (Long value) {
        this.onlineLimited = value;
    }
    
    public String getWelcomePage () {
        return welcomePage;
    }
    
    public void setWelcomePage (String value) {
        this.welcomePage = value;
    }
    
    public Long getMemberType () {
        return memberType;
    }
    
    public void setMemberType (Long value) {
        this.memberType = value;
    }
    
    public String getShortName () {
        return shortName;
    }
    
    public void setShortName (String value) {
        this.shortName = value;
    }
    
    public String getName () {
        return name;
    }
    
    public void setName (String value) {
        this.name = value;
    }
    
    public String getEnName () {
        return enName;
    }
    
    public void setEnName (String value) {
        this.enName = value;
    }
    
    public Long getPlaceId () {
        return placeId;
    }
    
    public void setPlaceId (Long value) {
        this.placeId = value;
    }
    
    public String getEntTel () {
        return entTel;
    }
    
    public void setEntTel (String value) {
        this.entTel = value;
    }
    
    public String getEntAddress () {
        return entAddress;
    }
    
    public void setEntAddress (String value) {
        this.entAddress = value;
    }
    
    public String getEntZipcode () {
        return entZipcode;
    }
    
    public void setEntZipcode (String value) {
        this.entZipcode = value;
    }
    
    public Long getEntProperty () {
        return entProperty;
    }
    
    public void setEntProperty (Long value) {
        this.entProperty = value;
    }
    
    public Long getIndustryId () {
        return industryId;
    }
    
    public void setIndustryId (Long value) {
        this.industryId = value;
    }
    
    public String getEntFax () {
        return entFax;
    }
    
    public void setEntFax (String value) {
        this.entFax = value;
    }
    
    public String getEntWeb () {
        return entWeb;
    }
    
    public void setEntWeb (String value) {
        this.entWeb = value;
    }
    
    public String getBusinessCode () {
        return businessCode;
    }
    
    public void setBusinessCode (String value) {
        this.businessCode = value;
    }
    
    public java.util.Date getRegisterDate () {
        return registerDate;
    }
    
    /**
     * Stores the given reference directly; a later change to the caller's Date shows through
     * getRegisterDate.
     */
    public void setRegisterDate (java.util.Date value) {
        this.registerDate = value;
    }
    
    public String getRegisterMoney () {
        return registerMoney;
    }
    
    public void setRegisterMoney (String value) {
        this.registerMoney = value;
    }
    
    public Long getMoneyType () {
        return moneyType;
    }
    
    public void setMoneyType (Long value) {
        this.moneyType = value;
    }
    
    public String getTaxNum () {
        return taxNum;
    }
    
    public void setTaxNum (String value) {
        this.taxNum = value;
    }
    
    public Long getIsOis () {
        return isOis;
    }
    
    public void setIsOis (Long value) {
        this.isOis = value;
    }
    
    public String getIncorporator () {
        return incorporator;
    }
    
    public void setIncorporator (String value) {
        this.incorporator = value;
    }
    
    public String getIncorporatorCard () {
        return incorporatorCard;
    }
    
    public void setIncorporatorCard (String value) {
        this.incorporatorCard = value;
    }
    
    public String getBank () {
        return bank;
    }
    
    public void setBank (String value) {
        this.bank = value;
    }
    
    public String getBankNum () {
        return bankNum;
    }
    
    public void setBankNum (String value) {
        this.bankNum = value;
    }
    
    public String getOrgNum () {
        return orgNum;
    }
    
    public void setOrgNum (String value) {
        this.orgNum = value;
    }
    
    public java.util.Date getRunStartDate () {
        return runStartDate;
    }
    
    public void setRunStartDate (java.util.Date value) {
        this.runStartDate = value;
    }
    
    public java.util.Date getRunEndDate () {
        return runEndDate;
    }
    
    public void setRunEndDate (java.util.Date value) {
        this.runEndDate = value;
    }
    
    public String getEmployeeNum () {
        return employeeNum;
    }
    
    public void setEmployeeNum (String value) {
        this.employeeNum = value;
    }
    
    public String getYearBusiness () {
        return yearBusiness;
    }
    
    public void setYearBusiness (String value) {
        this.yearBusiness = value;
    }
    
    public String getMainProduct () {
        return mainProduct;
    }
    
    public void setMainProduct (String value) {
        this.mainProduct = value;
    }
    
    public String getMainLinkMan () {
        return mainLinkMan;
    }
    
    public void setMainLinkMan (String value) {
        this.mainLinkMan = value;
    }
    
    public String getMainLinkTel () {
        return mainLinkTel;
    }
    
    public void setMainLinkTel (String value) {
        this.mainLinkTel = value;
    }
    
    public String getMobile () {
        return mobile;
    }
    
    public void setMobile (String value) {
        this.mobile = value;
    }
    
    public String getTaxCode () {
        return taxCode;
    }
    
    public void setTaxCode (String value) {
        this.taxCode = value;
    }
    
    /**
     * entNote and note are separate String fields; setting one leaves the other unchanged.
     */
    public String getEntNote () {
        return entNote;
    }
    
    public void setEntNote (String value) {
        this.entNote = value;
    }
}
