/*
 * A web action that lists, shows, adds, modifies, enables, disables and deletes flow table records
 * scoped to the current user's enterprise. Each list or detail view first loads the type and
 * status code lists through init. Each write action calls pbpmFlowTableBiz and then reruns
 * searchFlowTable, so the page comes back with a refreshed, paged list. search carries the filter
 * and target id bound from the request and pbpmFlowTable carries the form data. action and message
 * tell the page which mode and which result to show.
 */
package com.ixvono.pbpm.action;

import com.ixvono.pbpm.action.base.BaseAction;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.base.PageList;
import com.ixvono.pbpm.bean.PbpmFlowTable;
import com.ixvono.pbpm.biz.PbpmFlowTableBiz;
import com.ixvono.pbpm.biz.PbpmTSysCodeBiz;

import java.util.Date;
import java.util.List;

public class PbpmFlowTableAction extends BaseAction {
	
	private static final String className = PbpmFlowTableAction.class.getName();
	/**
	 * A paging holder that the biz layer fills in place; its current page comes from the
	 * currentPageNumber request parameter.
	 */
	private PageList flowTableList = new PageList();
	private PbpmFlowTable pbpmFlowTable = null;
	private PbpmFlowTable search = null;
	private PbpmFlowTableBiz pbpmFlowTableBiz;
	private PbpmTSysCodeBiz pbpmTSysCodeBiz;
	
	private String message="";
	/**
	 * Page mode: "add" by default, "modify" after a detail view or an update, and "delete" after
	 * delete, disable or enable; searchFlowTable reads it.
	 */
	private String action = "add";
	
	private List flowTableTypeList = null;
	private List flowTableStatusList = null;
	
	String currentPage;
	
	/**
	 * When it equals 1, searchFlowTable limits the search to status 0.
	 */
	Long flag;
	

	public String initFlowTable() {
		init();
		return "success";
	}
	
	/**
	 * Runs before each list and detail view so the page's dropdown lists are filled; the write
	 * actions reach it through searchFlowTable.
	 */
	void init(){
		debug("PbpmFlowTableAction init");
		//流程类型代码表类型
		this.flowTableTypeList = this.pbpmTSysCodeBiz.getPbpmTSysCodeByPsType(812L);
		//流程文件状态代码表
		this.flowTableStatusList = this.pbpmTSysCodeBiz.getPbpmTSysCodeByPsType(811L);
	}

	public String searchFlowTable() {
		init();
		// 分页
		String currentPageNumber = this.getRequest().getParameter("currentPageNumber");
		if (!BaseFunction.checkStrEmpty(currentPageNumber)) {
			// The literal text "null" is skipped like an empty value; any other non-empty text
			// must parse as a long.
			if (!currentPageNumber.equals("null")) {
				flowTableList.setCurrentPageNumber(Long.parseLong(currentPageNumber));
			}
		}
		// 查询方式：直接查询/组合查询
		if(this.search==null){
			search = new PbpmFlowTable();
		}
		
		// After a modify or delete, the id filter is cleared so the refreshed list shows all
		// matching records and not only the one just changed.
		if ("modify".equals(action) || "delete".equals(action)) {
			search.setFtId(null);
		} 
		// 加入当前用户的组织机构ID信息
		String companyId = this.getReh().getUserVO().getEntID();
		// An empty enterprise id leaves the search without a company filter.
		if (!companyId.trim().equals("")){
			search.setCompanyId(Long.parseLong(companyId));
		}
		if(this.flag != null && this.flag.longValue() == 1){
			search.setFtStatus(Long.parseLong("0"));
		}
		this.debug("search.ftStatus:"+ search.getFtStatus());
		this.debug("search.ftCode:"+ search.getFtCode());
		this.debug("search.ftTableType:"+ search.getFtTableType());
		// flowTableList is filled in place, so no return value is needed.
		pbpmFlowTableBiz.findFlowTableList(flowTableList, search);
		
		return "success";
	}

	/**
	 * Unlike searchFlowTable, this method needs search already bound from the request; an ftId
	 * parameter overwrites its id before the lookup.
	 */
	public String searhFlowTableDetail() {
		init();
		
		// 分页
		String currentPageNumber = this.getRequest().getParameter("currentPageNumber");
		if (!BaseFunction.checkStrEmpty(currentPageNumber)) {
				flowTableList.setCurrentPageNumber(Long.parseLong(currentPageNumber));	
		}
		
		String ftId = this.getRequest().getParameter("search.ftId");
		if(!BaseFunction.checkStrEmpty(ftId)){
			search.setFtId(Long.parseLong(ftId));
		}
		pbpmFlowTable = pbpmFlowTableBiz.findFlowTableDetail(flowTableList, search);
		action = "modify";
		return "success";
	}
	
	public String addFlowTable() {
		//加入当前用户的组织机构ID信息
		String companyId = this.getReh().getUserVO().getEntID();
		if (!companyId.trim().equals(""))
			pbpmFlowTable.setCompanyId(Long.parseLong(companyId));
		// New records always get the current date, valid flag 1 and table type 0, whatever the
		// form sent.
		pbpmFlowTable.setCreateDate(new Date());
		pbpmFlowTable.setIsValid(1L);
        //流程文件类型为0:标准流程文档
		pbpmFlowTable.setFtTableType(0L);
		pbpmFlowTableBiz.addFlowTable(pbpmFlowTable);
		searchFlowTable();
		return "success";
	}

	public void setPbpmTSysCodeBiz(PbpmTSysCodeBiz pbpmTSysCodeBiz) {
		this.pbpmTSysCodeBiz = pbpmTSysCodeBiz;
	}

	public String removeFlowTable() {
		// The biz layer returns the message text that the reloaded page shows.
		message = pbpmFlowTableBiz.deleteFlowTable(search);
		action = "delete";
		searchFlowTable();
		return "success";
	}
	
	public String disableFlowTable() {
		message = pbpmFlowTableBiz.disableFlowTable(search.getFtId());
		action = "delete";
		searchFlowTable();
		return "success";
	}
	
	public String enableFlowTable() {
		message = pbpmFlowTableBiz.enableFlowTable(search.getFtId());
		action = "delete";
		searchFlowTable();
		return "success";
	}
	
	public String modifyFlowTable() {
		// Loads the stored record by search and copies only the listed form fields onto it, so
		// other stored fields keep their values. The content is trimmed, so it must not be null.
		// The type taken from the form is then set to 0.
		PbpmFlowTable pbpmFlowTableOld = pbpmFlowTableBiz.findFlowTableDetail(flowTableList, search);// 原有的流程文件
		String ftTableContent = pbpmFlowTable.getFtTableContent().trim();
		pbpmFlowTableOld.setFtCode(pbpmFlowTable.getFtCode());
		pbpmFlowTableOld.setFtName(pbpmFlowTable.getFtName());
		pbpmFlowTableOld.setFtTableUrl(pbpmFlowTable.getFtTableUrl());
		pbpmFlowTableOld.setFtTableContent(ftTableContent);
		pbpmFlowTableOld.setUpdateDate(new Date());
		pbpmFlowTableOld.setFtStatus(pbpmFlowTable.getFtStatus());
		pbpmFlowTableOld.setFtTableType(pbpmFlowTable.getFtTableType());
        //流程文件类型为0:标准流程文档
		pbpmFlowTableOld.setFtTableType(0L);
		message = pbpmFlowTableBiz.modifyFlowTable(pbpmFlowTableOld);
		action = "modify";
		searchFlowTable();
		return "success";
	}


	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public PageList getFlowTableList() {
		return flowTableList;
	}

	public void setFlowTableList(PageList flowTableList) {
		this.flowTableList = flowTableList;
	}

	public PbpmFlowTableBiz getPbpmFlowTableBiz() {
		return pbpmFlowTableBiz;
	}

	public void setPbpmFlowTableBiz(PbpmFlowTableBiz pbpmFlowTableBiz) {
		this.pbpmFlowTableBiz = pbpmFlowTableBiz;
	}

	public PbpmFlowTable getPbpmFlowTable() {
		return pbpmFlowTable;
	}

	public void setPbpmFlowTable(PbpmFlowTable pbpmFlowTable) {
		this.pbpmFlowTable = pbpmFlowTable;
	}

	public List getFlowTableStatusList() {
		return flowTableStatusList;
	}

	public void setFlowTableStatusList(List flowTableStatusList) {
		this.flowTableStatusList = flowTableStatusList;
	}

	public List getFlowTableTypeList() {
		return flowTableTypeList;
	}

	public void setFlowTableTypeList(List flowTableTypeList) {
		this.flowTableTypeList = flowTableTypeList;
	}

	public PbpmFlowTable getSearch() {
		return search;
	}

	public void setSearch(PbpmFlowTable search) {
		this.search = search;
	}

	public void setFlag(Long flag) {
		this.flag = flag;
	}

	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

}
