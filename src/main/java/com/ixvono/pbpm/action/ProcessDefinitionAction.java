/*
 * Serves the process definition pages for the logged-in user's company: paged search, detail view,
 * add, modify, delete and a summary of counts. Each action method reads request parameters and the
 * bound fields search and processDefinition, calls ProcessDefinitionBiz, and then mostly calls
 * searchProcessDefinition. That way the view always gets a refreshed page of results plus the
 * lookup lists that init() loads. The fields live for one request and carry both the form input
 * and the view output. The methods return SUCCESS except where noted.
 */
package com.ixvono.pbpm.action;

import com.galvivan.framework.init.BaseTree;
import com.ixvono.pbpm.action.base.BaseAction;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.base.PageList;
import com.ixvono.pbpm.bean.PbpmProcessDefinition;
import com.ixvono.pbpm.biz.PbpmTOrgBiz;
import com.ixvono.pbpm.biz.PbpmTSysCodeBiz;
import com.ixvono.pbpm.biz.ProcessDefinitionBiz;
import com.ixvono.pbpm.biz.ProcessDefinitionService;
import com.ixvono.pbpm.dao.ProcessDefinitionDao;

import java.util.Date;
import java.util.List;

/**
 * 流程定义 action
 *
 */
public class ProcessDefinitionAction extends BaseAction {

	private static final String className = ProcessDefinitionAction.class.getName();
	private static final long serialVersionUID = 944611319502429114L;
	/**
	 * Paging state for the result list; its current page comes from the currentPageNumber request
	 * parameter and it is handed to the business layer together with search.
	 */
	private PageList processDefinitionList = new PageList();
	/**
	 * Form input for add and modify; searhProcessDefinitionDetail replaces it with the loaded
	 * record.
	 */
	private PbpmProcessDefinition processDefinition=null;
	/**
	 * Search criteria, also used as the key for detail, modify and delete; created on demand when
	 * the request does not bind one.
	 */
	private PbpmProcessDefinition search=null;

	private ProcessDefinitionBiz processDefinitionBiz;
	private PbpmTSysCodeBiz pbpmTSysCodeBiz;
	private PbpmTOrgBiz pbpmTOrgBiz;
	private ProcessDefinitionDao processDefinitionDao;
	/**
	 * Package-private and injected only through its setter; delete uses it to remove the start
	 * task that matches the definition name.
	 */
	ProcessDefinitionService processDefinitionService;
	
	
	
	/**
	 * 返回信息
	 */
	private String message = "";
	/**
	 * 要进行的操作
	 * add,modify
	 */
	private String action="add";
	
	/**
	 * 系统代码类型为 流程定义类型
	 */
	private List processDefinitionTypeList = null;
	/**
	 * 系统代码类型为 组织级别
	 */
	private List processDefinitionOrgList = null;
	/**
	 * 系统代码 ：流程定义类型
	 */
	public static final long PROCESSDEFINITIONTYPE = 1233;
	
	
	//流程定义状态列表
	/**
	 * 系统代码类型为 流程定义状态
	 */
	private  List processDefinitionStatusList = null;
	
	
	//流程定义、实例、事项列表
	/**
	 * 根节点代码
	 */
	private static final long PBPMTSYSCODENUMBER = 0L;
	/**
	 * Summary counts; findProcessDefinitionStatistics fills them from columns 0 to 7 of the first
	 * statistics row, in declaration order.
	 */
	private int countProcess ;
	private int prepareProcess;
	private int newProcess;
	private int startProcess;
	private int runProcess;
	private int stopProcess;
	private int gpdFileProcess;
	private int fileProcess;
	private List processList = null;
	
	//系统代码表次级类型
	/**
	 * pbpm 系统代码表次级类型
	 */
	private static int PBPM_T_SYSCODE=7;

	/**
	 * 查找流程定义列表
	 * */
	public String searchProcessDefinition(){
		// Lazy creation lets a first visit with no criteria still run the query.
		if(search==null){
			search = new PbpmProcessDefinition();
		}
		// A blank entity id adds no company filter; a non-blank one must parse as a long, or
		// Long.parseLong throws.
		String companyId = this.getReh().getUserVO().getEntID();
		if(!companyId.trim().equals("")){
			search.setCompanyId(Long.parseLong(companyId));
		}
		debug("searchProcessDefinition方法");
		// With an empty parameter the PageList keeps its existing page number.
		String currentPageNumber = this.getRequest().getParameter("currentPageNumber");
		if(BaseFunction.checkStrEmpty(currentPageNumber)){
			
		}else{
			processDefinitionList.setCurrentPageNumber(Long.parseLong(currentPageNumber));
		}
		
		processDefinitionBiz.findProcessDefinitionList(processDefinitionList,search);
		debug(processDefinitionList.getCurrentPageNumber() + "");
		// Runs after the query so that the type, status and org lists are ready whenever the list
		// page is shown.
		init();
		return SUCCESS;
	}

	/**
	 * Loads the lookup lists the list and edit pages need: definition types (code 1233),
	 * definition statuses (code 810) and the company organisation tree.
	 */
	void init() {
		// 初始化系统 代码表
		processDefinitionTypeList = pbpmTSysCodeBiz.getPbpmTSysCodeByPsType(PROCESSDEFINITIONTYPE);
		// 810：流程定义状态
		processDefinitionStatusList = pbpmTSysCodeBiz.getPbpmTSysCodeByPsType(810L);
		// The organisation levels come from the shared tree helper, queried under the key
		// "get_all_company_org" with the current request context.
		BaseTree baseTree = new BaseTree();
		processDefinitionOrgList = baseTree.getTreeLevelList(this.getReh(), "get_all_company_org");
	}

	/**
	 * 查找流程定义详细信息
	 */
	public String searhProcessDefinitionDetail(){
		String currentPageNumber = this.getRequest().getParameter("currentPageNumber");
		if(BaseFunction.checkStrEmpty(currentPageNumber)){
			
		}else{
			processDefinitionList.setCurrentPageNumber(Long.parseLong(currentPageNumber));
		}
		
		if(search==null){
			search = new PbpmProcessDefinition();
		}
		// pdId selects the record; when it is absent, search keeps whatever id was bound earlier.
		String pdId = this.getRequest().getParameter("pdId");
		if(BaseFunction.checkStrEmpty(pdId)){
			
		}else{
			search.setPdId(Long.parseLong(pdId));
		}
		
		processDefinition = processDefinitionBiz.findProcessDefinitionDetail(processDefinitionList,search);
		// The same search object, still carrying pdId, goes to the list query, so the list
		// reflects that criterion too.
		searchProcessDefinition();
		// Set last so the form opens in edit mode; searchProcessDefinition does not touch this
		// field.
		action="modify";
		return SUCCESS;
	}
	
	
	/**
	 * 增加流程定义
	 */
	public String addProcessDefinition(){
		// Requires processDefinition to be bound from the form; a null one throws here.
		debug("add method!");
		String companyId = this.getReh().getUserVO().getEntID();
		if(!companyId.trim().equals("")){
			processDefinition.setCompanyId(Long.parseLong(companyId));
		}
		// Every new record starts with version 0, parent 0, the current time as creation date and
		// status 1.
		processDefinition.setPdVersion(0L);
		processDefinition.setParentId(0L);
		processDefinition.setPdVersion(0L);
		processDefinition.setCreateDate(new Date());
		processDefinition.setPdStatus(1L);
		processDefinitionBiz.addProcessDefinition(processDefinition);
		searchProcessDefinition();
		return SUCCESS;
	}
	
	
	/**
	 * 删除流程定义
	 */
	public String removeProcessDefinition(){
		// Clears status and type on the bound form object, if one was posted, before the list is
		// refreshed.
		if(processDefinition!=null){
			processDefinition.setPdStatus(null);
			processDefinition.setPdType(null);
		}
		// The record to delete is chosen by search; the business layer's reply string is passed to
		// the page as message.
		message=processDefinitionBiz.deleteProcessDefinition(search);
		// The start task is removed only when the criteria carry a name.
		if(search!=null&&search.getPdName()!=null)
			processDefinitionService.deleteProcessDefinitionStartTask(search.getPdName());
		searchProcessDefinition();	
		
		
		return SUCCESS;
	}
	/**
	 * 修改流程定义
	 */
	public String modifyProcessDefinition(){
		// Reloads the stored record by search and copies over only code, name and type; every
		// other stored field keeps its value.
		PbpmProcessDefinition processDefinitionOld = processDefinitionBiz.findProcessDefinitionDetail(processDefinitionList,search);
		processDefinitionOld.setPdCode(processDefinition.getPdCode());
		processDefinitionOld.setPdName(processDefinition.getPdName());
		processDefinitionOld.setPdType(processDefinition.getPdType());
		processDefinitionOld.setUpdateDate(new Date());
		message=processDefinitionBiz.modifyProcessDefinition(processDefinitionOld);
		searchProcessDefinition();
		return SUCCESS;
	}
	
	
	/**
	 * 根据系统代码查找流程定义
	 */
	public String searchProcessDefinitionByPbpmTSysCode(){
		System.out.println("search");
		// Filters by status code type 810 under the root code 0, and fills the shared PageList.
		processDefinitionBiz.findProcessDefinitionByPbpmTSysCodeId(search, 810L, PBPMTSYSCODENUMBER, processDefinitionList);
		
		init();
		return SUCCESS;
	}
	
	/**
	 * 统计流程定义、实例、 事项
	 */
	public String findProcessDefinitionStatistics(){
		System.out.println("流程定义统计！");
		// When no row comes back, the counts keep their int default of 0.
		processList = processDefinitionBiz.findProcessDefinitionStatistics();
		if(BaseFunction.checkObjectNull(processList)||processList.isEmpty()){
			return SUCCESS;
		}
		// The first row must be an Object[] of at least eight Integer values; any other type
		// throws ClassCastException.
		Object[] obj = (Object[])processList.get(0);
		this.countProcess = (Integer)obj[0];
		this.prepareProcess= (Integer)obj[1];
		this.newProcess= (Integer)obj[2];
		this.startProcess= (Integer)obj[3];
		this.runProcess= (Integer)obj[4];
		this.stopProcess= (Integer)obj[5];
		this.gpdFileProcess= (Integer)obj[6];
		this.fileProcess= (Integer)obj[7];
		return SUCCESS;
	}
	/**
	 * The getters and setters below let the request binding fill input fields and let the view
	 * read the results.
	 */
	public PageList getProcessDefinitionList() {
		return processDefinitionList;
	}

	public void setProcessDefinitionList(PageList processDefinitionList) {
		this.processDefinitionList = processDefinitionList;
	}


	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public PbpmProcessDefinition getProcessDefinition() {
		return processDefinition;
	}

	public void setProcessDefinition(PbpmProcessDefinition processDefinition) {
		this.processDefinition = processDefinition;
	}

	public ProcessDefinitionBiz getProcessDefinitionBiz() {
		return processDefinitionBiz;
	}

	public void setProcessDefinitionBiz(
			ProcessDefinitionBiz processDefinitionBiz) {
		this.processDefinitionBiz = processDefinitionBiz;
	}

	/**
	 * Exposed for binding; no action method in this class uses the DAO directly.
	 */
	public ProcessDefinitionDao getProcessDefinitionDao() {
		return processDefinitionDao;
	}

	public void setProcessDefinitionDao(ProcessDefinitionDao processDefinitionDao) {
		this.processDefinitionDao = processDefinitionDao;
	}

	public List getProcessDefinitionTypeList() {
		return processDefinitionTypeList;
	}

	public void setProcessDefinitionTypeList(List processDefinitionTypeList) {
		this.processDefinitionTypeList = processDefinitionTypeList;
	}


	public List getProcessDefinitionStatusList() {
		return processDefinitionStatusList;
	}

	public void setProcessDefinitionStatusList(List processDefinitionStatusList) {
		this.processDefinitionStatusList = processDefinitionStatusList;
	}


	public List getProcessList() {
		return processList;
	}

	public void setProcessList(List processList) {
		this.processList = processList;
	}

	public int getCountProcess() {
		return countProcess;
	}

	public void setCountProcess(int countProcess) {
		this.countProcess = countProcess;
	}

	public int getFileProcess() {
		return fileProcess;
	}

	public void setFileProcess(int fileProcess) {
		this.fileProcess = fileProcess;
	}

	public int getGpdFileProcess() {
		return gpdFileProcess;
	}

	public void setGpdFileProcess(int gpdFileProcess) {
		this.gpdFileProcess = gpdFileProcess;
	}

	public int getNewProcess() {
		return newProcess;
	}

	public void setNewProcess(int newProcess) {
		this.newProcess = newProcess;
	}

	public int getPrepareProcess() {
		return prepareProcess;
	}

	public void setPrepareProcess(int prepareProcess) {
		this.prepareProcess = prepareProcess;
	}

	public int getRunProcess() {
		return runProcess;
	}

	public void setRunProcess(int runProcess) {
		this.runProcess = runProcess;
	}

	public int getStartProcess() {
		return startProcess;
	}

	public void setStartProcess(int startProcess) {
		this.startProcess = startProcess;
	}

	public int getStopProcess() {
		return stopProcess;
	}

	public void setStopProcess(int stopProcess) {
		this.stopProcess = stopProcess;
	}

	public PbpmProcessDefinition getSearch() {
		return search;
	}

	public void setSearch(PbpmProcessDefinition search) {
		this.search = search;
	}

	public PbpmTSysCodeBiz getPbpmTSysCodeBiz() {
		return pbpmTSysCodeBiz;
	}

	public void setPbpmTSysCodeBiz(PbpmTSysCodeBiz pbpmTSysCodeBiz) {
		this.pbpmTSysCodeBiz = pbpmTSysCodeBiz;
	}

	/**
	 * The service has only a setter, so it is filled by injection and not read by the view.
	 */
	public void setProcessDefinitionService(
			ProcessDefinitionService processDefinitionService) {
		this.processDefinitionService = processDefinitionService;
	}

	public PbpmTOrgBiz getPbpmTOrgBiz() {
		return pbpmTOrgBiz;
	}

	public void setPbpmTOrgBiz(PbpmTOrgBiz pbpmTOrgBiz) {
		this.pbpmTOrgBiz = pbpmTOrgBiz;
	}
	
	
	
}
