package com.galvivan.framework.login.domain;

/**
 * 用户所属机构
 */
public class OrgInfo implements java.io.Serializable {
	protected Long orgID;
	protected String orgCode = "";
	protected String orgName = "";
	protected Long orgType;
	protected Long companyID;
	protected Long oisID;
	protected Long parentID;
	protected Long siteID;

	public OrgInfo() {
	}

	public Long getOrgID() {
		return orgID;
	}

	public void setOrgID(Long orgID) {
		this.orgID = orgID;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public Long getOrgType() {
		return orgType;
	}

	public void setOrgType(Long orgType) {
		this.orgType = orgType;
	}

	public Long getCompanyID() {
		return companyID;
	}

	public void setCompanyID(Long companyID) {
		this.companyID = companyID;
	}

	public Long getOisID() {
		return oisID;
	}

	public void setOisID(Long oisID) {
		this.oisID = oisID;
	}

	public Long getParentID() {
		return parentID;
	}

	public void setParentID(Long parentID) {
		this.parentID = parentID;
	}

	public Long getSiteID() {
		return siteID;
	}

	public void setSiteID(Long siteID) {
		this.siteID = siteID;
	}
}
