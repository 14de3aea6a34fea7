/*
 * Extends CompanyInfo with a company's service period, online limit, welcome page, address,
 * registration details, contacts, legal-representative, bank and business details. Every String
 * field starts as "" so getters return empty text rather than null until set. onlineLimited starts
 * at 1. The setters assign directly, so passing null replaces the "" default. getState and
 * setState override the inherited pair and read and write the inherited state field without
 * conversion.
 */
package com.galvivan.application.support.domain;

import com.galvivan.framework.login.domain.CompanyInfo;

public class CompanyVO extends CompanyInfo {
	/**
	 * This class does not fix a format for startDate or endDate, because they are held as plain
	 * text.
	 */
	protected String startDate = "";
	protected String endDate = "";
	/**
	 * This is the only int field, and it defaults to 1 rather than 0.
	 */
	protected int onlineLimited = 1;
	protected String welcomePage = "";
	protected String zipCode = "";
	protected String address = "";
	
	protected String entProperty = "";		//	企业性质
	protected String entPropertyName = "";		//	企业性质名称
	protected String industryID = "";			//	行业编码
	protected String industryName = "";			//	行业名称
	protected String businessCode = "";		//	三证合一
	/**
	 * taxNum is kept separately from businessCode, and nothing here keeps the two consistent.
	 */
	protected String taxNum = "";
	protected String registerDate = "";	//	成立日期
	protected String registerMoney = "";	//	注册资金
	protected String entNote = "";			//	备注
	protected String businessScope = "";	//	经营范围
	protected String note = "";				//	重新定义备注
	
	protected String linkMan = "";		//	联系人
	protected String linkTel = "";		//	联系电话
	protected String linkFax = "";		//	传真
	protected String webSite = "";
	
	/**
	 * incorporator and incorporatorCard are stored as given, with no validation.
	 */
	protected String incorporator = "";
	protected String incorporatorCard = "";
	
	/**
	 * bank and bankNum are held as text, so any leading zeros in bankNum are kept.
	 */
	protected String bank = "";
	protected String bankNum = "";
	
	/**
	 * runStartDate and runEndDate are separate from startDate and endDate, and this class does not
	 * relate the two pairs.
	 */
	protected String orgNum = "";
	protected String runStartDate = "";
	protected String runEndDate = "";
	
	/**
	 * employeeNum and yearBusiness are strings, so no numeric range is checked here.
	 */
	protected String employeeNum = "";
	protected String yearBusiness = "";
	
	protected String mainProduct = "";
	
	protected String placeName = "";
	/**
	 * mobile is a separate field from linkTel.
	 */
	protected String mobile = "";
	
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	
	public String getPlaceName() {
		return placeName;
	}
	public void setPlaceName(String placeName) {
		this.placeName = placeName;
	}
	
	public String getBank() {
		return bank;
	}
	public void setBank(String bank) {
		this.bank = bank;
	}
	public String getBankNum() {
		return bankNum;
	}
	public void setBankNum(String bankNum) {
		this.bankNum = bankNum;
	}
	public String getEmployeeNum() {
		return employeeNum;
	}
	public void setEmployeeNum(String employeeNum) {
		this.employeeNum = employeeNum;
	}
	public String getIncorporator() {
		return incorporator;
	}
	public void setIncorporator(String incorporator) {
		this.incorporator = incorporator;
	}
	public String getIncorporatorCard() {
		return incorporatorCard;
	}
	public void setIncorporatorCard(String incorporatorCard) {
		this.incorporatorCard = incorporatorCard;
	}
	public String getMainProduct() {
		return mainProduct;
	}
	public void setMainProduct(String mainProduct) {
		this.mainProduct = mainProduct;
	}
	public String getOrgNum() {
		return orgNum;
	}
	public void setOrgNum(String orgNum) {
		this.orgNum = orgNum;
	}
	public String getRunEndDate() {
		return runEndDate;
	}
	public void setRunEndDate(String runEndDate) {
		this.runEndDate = runEndDate;
	}
	public String getRunStartDate() {
		return runStartDate;
	}
	public void setRunStartDate(String runStartDate) {
		this.runStartDate = runStartDate;
	}
	public String getYearBusiness() {
		return yearBusiness;
	}
	public void setYearBusiness(String yearBusiness) {
		this.yearBusiness = yearBusiness;
	}
	public String getWebSite() {
		return webSite;
	}
	public void setWebSite(String webSite) {
		this.webSite = webSite;
	}
	public String getLinkFax() {
		return linkFax;
	}
	public void setLinkFax(String linkFax) {
		this.linkFax = linkFax;
	}
	public String getLinkTel() {
		return linkTel;
	}
	public void setLinkTel(String linkTel) {
		this.linkTel = linkTel;
	}
	public String getLinkMan() {
		return linkMan;
	}
	public void setLinkMan(String linkMan) {
		this.linkMan = linkMan;
	}
	public String getBusinessCode() {
		return businessCode;
	}
	public void setBusinessCode(String businessCode) {
		this.businessCode = businessCode;
	}
	public String getBusinessScope() {
		return businessScope;
	}
	public void setBusinessScope(String businessScope) {
		this.businessScope = businessScope;
	}
	public String getEntNote() {
		return entNote;
	}
	public void setEntNote(String entNote) {
		this.entNote = entNote;
	}
	public String getEntProperty() {
		return entProperty;
	}
	public void setEntProperty(String entProperty) {
		this.entProperty = entProperty;
	}
	public String getIndustryID() {
		return industryID;
	}
	public void setIndustryID(String industryID) {
		this.industryID = industryID;
	}
	/**
	 * note and entNote are independent fields. getNote returns note, never entNote.
	 */
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getRegisterDate() {
		return registerDate;
	}
	public void setRegisterDate(String registerDate) {
		this.registerDate = registerDate;
	}
	public String getRegisterMoney() {
		return registerMoney;
	}
	public void setRegisterMoney(String registerMoney) {
		this.registerMoney = registerMoney;
	}
	public String getTaxNum() {
		return taxNum;
	}
	public void setTaxNum(String taxNum) {
		this.taxNum = taxNum;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getZipCode() {
		return zipCode;
	}
	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
	public String getWelcomePage() {
		return welcomePage;
	}
	public void setWelcomePage(String welcomePage) {
		this.welcomePage = welcomePage;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public int getOnlineLimited() {
		return onlineLimited;
	}
	public void setOnlineLimited(int onlineLimited) {
		this.onlineLimited = onlineLimited;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	/**
	 * Returns the inherited state field as it is stored.
	 */
	@Override
	public String getState() {
		return state;
	}
	@Override
	public void setState(String state) {
		this.state = state;
	}
	/**
	 * The name is set independently of entProperty, so callers must keep the code and the name in
	 * step.
	 */
	public String getEntPropertyName() {
		return entPropertyName;
	}
	public void setEntPropertyName(String entPropertyName) {
		this.entPropertyName = entPropertyName;
	}
	/**
	 * Like entPropertyName, this name is not derived from industryID and must be set alongside it.
	 */
	public String getIndustryName() {
		return industryName;
	}
	public void setIndustryName(String industryName) {
		this.industryName = industryName;
	}
}
