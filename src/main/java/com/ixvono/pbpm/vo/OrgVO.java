package com.ixvono.pbpm.vo;

import com.ixvono.pbpm.base.PageInfo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Organisation record together with its paging context.
 */
public class OrgVO {

	private Long orgID;
	private String orgCode;
	private String orgName;
	private String orgDesc;
	private BigDecimal orgType;
	private BigDecimal companyID;
	private Long parentID;
	private BigDecimal isValid;
	private BigDecimal createUserID;
	private Date createDate;
	private BigDecimal updateUserID;
	private Date updateDate;
	private BigDecimal siteID;
	private BigDecimal oisID;
	private List<OrgVO> orgList;
	private PageInfo pageInfo;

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

	public String getOrgDesc() {
		return orgDesc;
	}

	public void setOrgDesc(String orgDesc) {
		this.orgDesc = orgDesc;
	}

	public BigDecimal getOrgType() {
		return orgType;
	}

	public void setOrgType(BigDecimal orgType) {
		this.orgType = orgType;
	}

	public BigDecimal getCompanyID() {
		return companyID;
	}

	public void setCompanyID(BigDecimal companyID) {
		this.companyID = companyID;
	}

	public Long getParentID() {
		return parentID;
	}

	public void setParentID(Long parentID) {
		this.parentID = parentID;
	}

	public BigDecimal getIsValid() {
		return isValid;
	}

	public void setIsValid(BigDecimal isValid) {
		this.isValid = isValid;
	}

	public BigDecimal getCreateUserID() {
		return createUserID;
	}

	public void setCreateUserID(BigDecimal createUserID) {
		this.createUserID = createUserID;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public BigDecimal getUpdateUserID() {
		return updateUserID;
	}

	public void setUpdateUserID(BigDecimal updateUserID) {
		this.updateUserID = updateUserID;
	}

	public Date getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}

	public BigDecimal getSiteID() {
		return siteID;
	}

	public void setSiteID(BigDecimal siteID) {
		this.siteID = siteID;
	}

	public BigDecimal getOisID() {
		return oisID;
	}

	public void setOisID(BigDecimal oisID) {
		this.oisID = oisID;
	}

	public List<OrgVO> getOrgList() {
		return orgList;
	}

	public void setOrgList(List<OrgVO> orgList) {
		this.orgList = orgList;
	}

	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}
}
