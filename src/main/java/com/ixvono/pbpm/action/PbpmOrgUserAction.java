/*
 * Lists an organisation's users page by page. Both queries take the organisation id from
 * orgIDForParent when it is present, otherwise from orgId, which defaults to "0". They read the
 * page number from the request and pass both values to the org-user biz. queryOrgUsers leaves its
 * results in pageList, and queryAllUsersToOrg also returns them as ownList.
 */
package com.ixvono.pbpm.action;

import com.ixvono.pbpm.action.base.BaseAction;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.base.PageList;
import com.ixvono.pbpm.bean.PbpmTUser;
import com.ixvono.pbpm.biz.ManagerROrgUserBiz;
import com.ixvono.pbpm.biz.imp.ManagerROrgUserBizImpl;

import java.util.List;

/**
 * 机构用户action类
 *
 */
public class PbpmOrgUserAction extends BaseAction {

    private static final String className=PbpmOrgUserAction.class.getName();

    private static final long serialVersionUID = 1L; // 序列化ID
    
    private PageList pageList = new PageList();
    
    private String orgId = "0";
    
    private String orgIDForParent;
    
    private List<PbpmTUser> ownList;
    
    /**
     * Created directly here; there is no setter, so the page cannot swap it.
     */
    private ManagerROrgUserBiz pbpmROrgUserBiz=new ManagerROrgUserBizImpl();

    /**
     * 查询机构所属用户信息，根据Org的组织id查询组织下的用户
     * 
     * @return 结果页面
     */
    public String queryOrgUsers() {
	// When it is non-null and non-empty, orgIDForParent overrides orgId, and the override stays on
	// the instance for its getter.
	if(!BaseFunction.checkObjectNull(this.orgIDForParent)&&!BaseFunction.checkStrEmpty(this.orgIDForParent)){
	    this.orgId=this.orgIDForParent;
	}
	// 分页
	String currentPageNumber = this.getRequest().getParameter("currentPageNumber");
	// A non-numeric page number makes Long.parseLong throw NumberFormatException.
	if (!BaseFunction.checkStrEmpty(currentPageNumber))
	    pageList.setCurrentPageNumber(Long.parseLong(currentPageNumber));
	pbpmROrgUserBiz.findOuserList(this.orgId, pageList);
	return "success";
    }
    
    /**
     * 查找所有与此orgId真关联操作人员的
     * @return 结果页面
     * 
     */
    public String queryAllUsersToOrg() {
	if(!BaseFunction.checkObjectNull(this.orgIDForParent)&&!BaseFunction.checkStrEmpty(this.orgIDForParent)){
	    this.orgId=this.orgIDForParent;
	}
	// 分页
	String currentPageNumber = this.getRequest().getParameter("currentPageNumber");
	if (!BaseFunction.checkStrEmpty(currentPageNumber))
	    pageList.setCurrentPageNumber(Long.parseLong(currentPageNumber));
	// This call takes the paging holder first, the reverse argument order of findOuserList.
	ownList = this.pbpmROrgUserBiz.findOrgOperaterUsers(pageList, this.orgId);
	return "success";
    }


    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public PageList getPageList() {
        return pageList;
    }

    public void setPageList(PageList pageList) {
        this.pageList = pageList;
    }

    public List<PbpmTUser> getOwnList() {
        return ownList;
    }

    public void setOwnList(List<PbpmTUser> ownList) {
        this.ownList = ownList;
    }

    public String getOrgIDForParent() {
        return orgIDForParent;
    }

    public void setOrgIDForParent(String orgIDForParent) {
        this.orgIDForParent = orgIDForParent;
    }

}
