/*
 * Serves a read-only, paged list of role states for one user. queryRelevantRoles reads userId and
 * currentPageNumber from the request and builds a PbpmRUserRole filter from them. It then stores
 * the result of biz.findNowRolesState in ownRoleStates for the view.
 */
package com.ixvono.pbpm.action;

import com.ixvono.pbpm.action.base.BaseAction;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.base.PageList;
import com.ixvono.pbpm.bean.PbpmRUserRole;
import com.ixvono.pbpm.biz.ManagerRUserRoleBiz;
import com.ixvono.pbpm.biz.imp.ManagerRUserRoleBizImpl;

import java.util.List;

/**
 * 查看人员已具有的角色
 *
 */
public class ManagerRUserRoleAction extends BaseAction {
	private static final String className=ManagerRUserRoleAction.class.getName();
	private static final long serialVersionUID = 1L;
	private PageList page=new PageList();//分页对象
	private List ownRolesList;
	private PbpmRUserRole search;//查询条件实体bean
	private List ownRoleStates;
	/**
	 * Created directly rather than supplied, though setBiz can replace it before the action runs.
	 */
	private ManagerRUserRoleBiz biz=new ManagerRUserRoleBizImpl();
	/**
	 * 查询该人员已具有的角色状态（只读）
	 * @return
	 */
	public String queryRelevantRoles(){
		String currentPageNumber=this.getRequest().getParameter("currentPageNumber");
		String userId=this.getRequest().getParameter("userId");
		// A missing or empty userId becomes "0"; a non-numeric value makes Integer.parseInt throw
		// NumberFormatException.
		if(BaseFunction.checkStrEmpty(userId))userId="0";
		// Without a page number, the PageList keeps its own default page.
		if(!BaseFunction.checkStrEmpty(currentPageNumber))page.setCurrentPageNumber(Long.parseLong(currentPageNumber));
		search=new PbpmRUserRole();
		search.setUserId(Integer.parseInt(userId));//用户编号
		ownRoleStates=biz.findNowRolesState(page, search);
		return SUCCESS;
	}
	public ManagerRUserRoleBiz getBiz() {
		return biz;
	}
	public void setBiz(ManagerRUserRoleBiz biz) {
		this.biz = biz;
	}
	public List getOwnRolesList() {
		return ownRolesList;
	}
	public void setOwnRolesList(List ownRolesList) {
		this.ownRolesList = ownRolesList;
	}
	public PageList getPage() {
		return page;
	}
	public void setPage(PageList page) {
		this.page = page;
	}
	public PbpmRUserRole getSearch() {
		return search;
	}
	public void setSearch(PbpmRUserRole search) {
		this.search = search;
	}
	public List getOwnRoleStates() {
		return ownRoleStates;
	}
	public void setOwnRoleStates(List ownRoleStates) {
		this.ownRoleStates = ownRoleStates;
	}
}
