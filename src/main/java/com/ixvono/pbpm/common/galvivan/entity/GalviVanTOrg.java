package com.ixvono.pbpm.common.galvivan.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Organisation of the platform (bos_t_org) as the org service reads it.
 */
public class GalviVanTOrg implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long orgID;
	private String orgName;
	private BigDecimal parentID;
	private BigDecimal isValid;

	public Long getOrgID() {
		return orgID;
	}

	public void setOrgID(Long orgID) {
		this.orgID = orgID;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public BigDecimal getParentID() {
		return parentID;
	}

	public void setParentID(BigDecimal parentID) {
		this.parentID = parentID;
	}

	public BigDecimal getIsValid() {
		return isValid;
	}

	public void setIsValid(BigDecimal isValid) {
		this.isValid = isValid;
	}
}
