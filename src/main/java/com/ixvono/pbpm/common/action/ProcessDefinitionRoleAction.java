/*
 * Struts action that pages the role list through the injected roleService into pageInfo, with no
 * parent filter.
 */
package com.ixvono.pbpm.common.action;

import com.ixvono.pbpm.action.base.BaseAction;
import com.ixvono.pbpm.base.PageInfo;
import com.ixvono.pbpm.common.RoleService;

import java.sql.SQLException;

public class ProcessDefinitionRoleAction extends BaseAction {
	private static final long serialVersionUID = 1L;
	private PageInfo pageInfo = new PageInfo();
	private RoleService roleService;
	private String currentPage;
	private String pagerMethod;//翻页用
	public String showRoleList() throws SQLException{
		try {
			// With PbpmRoleBizImpl this assigns null when there are no roles, and its wrapped
			// exceptions reach the catch and return ERROR.
			this.pageInfo = roleService.showPbpmRoleListBiz(pageInfo, currentPage, pagerMethod);
		} catch (Exception e) {
			e.printStackTrace();
			return ERROR;
		}
		return SUCCESS;
	}
	
	public String getCurrentPage() {
		return currentPage;
	}
	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}
	public PageInfo getPageInfo() {
		return pageInfo;
	}
	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}
	
	public String getPagerMethod() {
		return pagerMethod;
	}
	public void setPagerMethod(String pagerMethod) {
		this.pagerMethod = pagerMethod;
	}

	public RoleService getRoleService() {
		return roleService;
	}

	public void setRoleService(RoleService roleService) {
		this.roleService = roleService;
	}

}
