package com.ixvono.pbpm.bean;

import com.ixvono.pbpm.base.PageInfo;
import com.ixvono.pbpm.bean.base.BasePbpmTRole;

import java.util.List;

/**
 * Adds roleList and pageInfo to the base role bean. Both start null, the setters keep the given
 * objects as they are, and the key is an Integer.
 */
public class PbpmTRole extends BasePbpmTRole {
	private static final long serialVersionUID = 1L;

	private List<PbpmTRole> roleList;

	private PageInfo pageInfo;

	/**
	 * @return the pageInfo
	 */
	public PageInfo getPageInfo() {
		return pageInfo;
	}

	/**
	 * @param pageInfo
	 *            the pageInfo to set
	 */
	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}

	/**
	 * @return the roleList
	 */
	public List<PbpmTRole> getRoleList() {
		return roleList;
	}

	/**
	 * @param roleList
	 *            the roleList to set
	 */
	public void setRoleList(List<PbpmTRole> roleList) {
		this.roleList = roleList;
	}

	public PbpmTRole() {
		super();
	}

	public PbpmTRole(Integer roleId) {
		super(roleId);
	}
}
