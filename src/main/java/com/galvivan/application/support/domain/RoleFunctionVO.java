/*
 * Links one function id to one role id; both fields are null until they are set.
 */
package com.galvivan.application.support.domain;

import com.galvivan.framework.base.model.BaseBosVO;

public class RoleFunctionVO extends BaseBosVO {
	private String functionID;
	private String roleID;
	public String getFunctionID() {
		return functionID;
	}
	public void setFunctionID(String functionID) {
		this.functionID = functionID;
	}
	public String getRoleID() {
		return roleID;
	}
	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}
}
