/*
 * Struts action behind the org picker. showOrgList fills pageInfo with one page of the orgs under
 * a parent, and displayTreeForOrgSelect builds the org tree whose links lead to the list action.
 * Both delegate to the injected orgService, so it must be set before either runs. Both return
 * "success" on the normal path; showOrgList turns any failure into ERROR, while the tree method
 * only prints the failure.
 */
package com.ixvono.pbpm.common.action;

import com.ixvono.pbpm.action.base.BaseAction;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.base.PageInfo;
import com.ixvono.pbpm.common.OrgService;
import com.ixvono.pbpm.vo.TreeVO;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;

public class ProcessDefinitionOrgAction extends BaseAction {
	private static final long serialVersionUID = 1L;
	private String currentPage;
	private PageInfo pageInfo = new PageInfo();
	/**
	 * Defaults to "0", which showOrgList parses and sends as the parent when the request has no
	 * orgIDForParent.
	 */
	private String parentID="0";
	private OrgService orgService;
	private String thisAction;
	private String pagerMethod;//翻页用
	private TreeVO orgTreeVO;
	@SuppressWarnings("unused")
	public String showOrgList(){
		// Read from the raw request rather than a bound property; a null or empty value leaves
		// parentID as it was, "0" on a fresh action.
		String newOrgId = getRequest().getParameter("orgIDForParent");
		if(!BaseFunction.checkObjectNull(newOrgId)&&!BaseFunction.checkStrEmpty(newOrgId)){
			parentID = newOrgId;
		}
		try {
			// Long.parseLong throws on a non-numeric parentID such as "abc"; that and any service
			// failure land in the catch, which returns ERROR and leaves pageInfo unchanged.
			this.pageInfo = orgService.showPbpmOrgListBiz(pageInfo, currentPage, Long.parseLong(parentID), pagerMethod);
		} catch (Exception e) {
			e.printStackTrace();
			return ERROR;
		}
		return "success";
	}
	
	public String displayTreeForOrgSelect(){
        try {
        	HttpServletRequest request = ServletActionContext.getRequest();
        	String contextPath = request.getContextPath();
            // With context path "/app" this is "/app/struts/pbpm/processOrgList".
            thisAction = contextPath+"/struts/pbpm/processOrgList";
            orgTreeVO = orgService.dispalyTree(thisAction);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "success";
	}
	
	public String getCurrentPage() {
		return currentPage;
	}
	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

	public OrgService getOrgService() {
		return orgService;
	}

	public void setOrgService(OrgService orgService) {
		this.orgService = orgService;
	}

	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}

	public String getParentID() {
		return parentID;
	}

	public void setParentID(String parentID) {
		this.parentID = parentID;
	}

	public String getPagerMethod() {
		return pagerMethod;
	}

	public void setPagerMethod(String pagerMethod) {
		this.pagerMethod = pagerMethod;
	}

	public TreeVO getOrgTreeVO() {
		return orgTreeVO;
	}

	public void setOrgTreeVO(TreeVO orgTreeVO) {
		this.orgTreeVO = orgTreeVO;
	}

	public String getThisAction() {
		return thisAction;
	}

	public void setThisAction(String thisAction) {
		this.thisAction = thisAction;
	}

}
