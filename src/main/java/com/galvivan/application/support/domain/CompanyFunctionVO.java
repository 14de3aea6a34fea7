/*
 * Links one function id to one company id; both fields are null until they are set.
 */
package com.galvivan.application.support.domain;

import com.galvivan.framework.base.model.BaseBosVO;

public class CompanyFunctionVO extends BaseBosVO {
	private String functionID;
	private String companyID;
	public String getFunctionID() {
		return functionID;
	}
	public void setFunctionID(String functionID) {
		this.functionID = functionID;
	}
	public String getCompanyID() {
		return companyID;
	}
	public void setCompanyID(String companyID) {
		this.companyID = companyID;
	}
}
