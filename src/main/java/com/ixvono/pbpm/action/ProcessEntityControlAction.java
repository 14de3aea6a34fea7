/*
 * Serves the process-instance pages: two methods build tree menus whose root node has id 0, fixed
 * link markup and children from processEntityControlBiz, and one pages the instances of a chosen
 * process definition. The list method looks up the definition through
 * processEntityControlBiz.getProcess and fetches its instances from flowDefinitionManageBiz by the
 * definition's processdefinitionId. It then copies one page of them into pbpmProcessList.
 * displaySingleHistoryTree builds its tree only for a user found in the session, and its root
 * links back to the list action with processIDForParent=0, which gives the empty page. State lives
 * in fields reached through getters and setters.
 */
package com.ixvono.pbpm.action;

import com.galvivan.framework.login.domain.UserInfo;
import com.ixvono.pbpm.action.base.BaseAction;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.base.PageInfo;
import com.ixvono.pbpm.base.PageList;
import com.ixvono.pbpm.bean.PbpmProcessDefinition;
import com.ixvono.pbpm.biz.FlowDefinitionManageBiz;
import com.ixvono.pbpm.biz.PbpmTSysCodeBiz;
import com.ixvono.pbpm.biz.ProcessDefinitionService;
import com.ixvono.pbpm.biz.ProcessEntityControlBiz;
import com.ixvono.pbpm.biz.imp.FlowDefinitionManageBizImpl;
import com.ixvono.pbpm.biz.imp.ProcessEntityControlBizImpl;
import com.ixvono.pbpm.vo.TreeVO;

import java.util.ArrayList;
import java.util.List;

import org.apache.struts2.ServletActionContext;

public class ProcessEntityControlAction extends BaseAction {

	private static final String className = ProcessEntityControlAction.class.getName();
	private static final long serialVersionUID = 1L;

	private TreeVO processTreeVO; //流程Tree根节点

	private TreeVO[] parentNodeIds;

	private TreeVO editCategory;

	private PbpmProcessDefinition pbpmProcess = new PbpmProcessDefinition();

	/**
	 * Created here, but setProcessEntityControlBiz can replace it before a method runs.
	 */
	private ProcessEntityControlBiz processEntityControlBiz = new ProcessEntityControlBizImpl();

	List<PbpmProcessDefinition> flowDefinitionInfoList = new ArrayList<PbpmProcessDefinition>();

	// 保存当前页号
	private String currentPage;
	private String pagerMethod;
	private PageInfo pageInfo;
	private int pageSize;


	private String thisAction; //对应本页面名称用于Tree显示用

	private List  processList ; //本流程定义下所有正常流程实例

	private int processIDForParent; //流程定义ID

	/**
	 * Page holder that pbpmProcessEntityControlList fills in place: page number, record counts and
	 * the current slice.
	 */
	private PageList pbpmProcessList = new PageList(); 

	private ProcessDefinitionService processDefinitionService; 
	private PbpmTSysCodeBiz pbpmTSysCodeBiz;

	/**
	 * Only used to fetch the instance list of a definition in pbpmProcessEntityControlList.
	 */
	FlowDefinitionManageBiz flowDefinitionManageBiz=new FlowDefinitionManageBizImpl();

	/**
	 * 显示流程定义Tree菜单
	 */
	public String displayTree(){
		processTreeVO = new TreeVO(); 
		processTreeVO.setId(0L);
		// The root link's onclick returns false, so clicking the root node does not navigate.
		processTreeVO.setName("<a target='processEntityControlForm' href='javascript:void(0);' onclick='return false;'  style=text-decoration:none><font color=#1b2934>流程实例管理</font></a>");
		// thisAction arrives from the request and is placed into node markup, so it is
		// HTML-escaped, with ':' encoded so no script URL scheme survives, before it reaches the biz layer.
		processTreeVO.setChildren(
				processEntityControlBiz.getAllCategory(escapeHtml(thisAction == null ? null : thisAction.replace(":", "%3A")))
				);
		return SUCCESS;
	}

	/**
	 * 显示流程实例List界面
	 */
	public String pbpmProcessEntityControlList(){

		// The parameter is parsed outside the try block, so a non-numeric value throws
		// NumberFormatException out of this method instead of returning ERROR.
		String currentPageNumber = getRequest().getParameter("currentPageNumber");

		if(!BaseFunction.checkStrEmpty(currentPageNumber)){
			pbpmProcessList.setCurrentPageNumber(Long.parseLong(currentPageNumber));
		}

		// Zero means no definition is selected; the else branch then shows page 0 with no list.
		if(processIDForParent != 0){ 

			try {
				long processId=processIDForParent;
				//取得定义的流程
				pbpmProcess = processEntityControlBiz.getProcess(processId);
				
				// Instances are looked up by the definition's processdefinitionId, not by the
				// numeric id that came from the request.
				List list =flowDefinitionManageBiz.getProcessInstancesList(pbpmProcess.getProcessdefinitionId());
				
				// A null result is treated as an empty list so the size and paging steps below
				// still run.
				if(list == null){
					list=new ArrayList();
				}
				
				pbpmProcessList.setAllRecord(list.size());

				processList = new ArrayList();
				// Example: page 3 with page size 10 gives startNumber 20 and endNumber 30, so
				// items 20 to 29 are copied; page 0 gives startNumber -10.
				int startNumber = (int)((pbpmProcessList.getCurrentPageNumber() - 1) * pbpmProcessList.getPageSize() );
				int endNumber = startNumber + (int)pbpmProcessList.getPageSize() ;

				//对List做分割
				for(int i = Math.max(startNumber, 0) ; i < endNumber && list.size() > i; i++ ){
					processList.add(list.get(i));
				}

				// An empty list resets both the page holder and currentPage to page 0.
				if(list.size() == 0){
					pbpmProcessList.setCurrentPageNumber(0);
					currentPage = "0";
				}

				// Record numbers are one-based, and the end number is not cut to the list size: 25
				// records, page 3, size 10 gives 21 and 30.
				pbpmProcessList.setStartRecordNumber(startNumber + 1);
				pbpmProcessList.setEndRecordNumber(endNumber);
				pbpmProcessList.setList(processList);
				return SUCCESS;
			} catch (Exception e) {
				// Any failure in lookup or paging is printed and mapped to the ERROR result.
				e.printStackTrace();
				return ERROR;
			}

		}else{
			pbpmProcessList.setCurrentPageNumber(0);
			return SUCCESS;
		}    	
	}

	/**
	 * 显示流程实例Tree菜单(单实例)
	 */
	public String displaySingleHistoryTree(){

		// Without a logged-in user id the method still returns SUCCESS and processTreeVO is left
		// as it was.
		UserInfo userInfo = (UserInfo)ServletActionContext.getRequest().getSession().getAttribute("SESSION_USER");

		if( userInfo != null && userInfo.getUserID() != null){
			// thisAction is rebuilt here from the context path, so any value sent with the request
			// is replaced.
			thisAction = ServletActionContext.getRequest().getContextPath()+"/struts/pbpm/pbpmProcessEntityControlList";
			processTreeVO = new TreeVO();
			processTreeVO.setId(0L);
			processTreeVO.setName("<a target='processEntityControlListForm' href='"+thisAction+".action?processIDForParent=0'  style=text-decoration:none><font color=#1b2934>流程实例管理</font></a>");
			// The children are chosen by the user id from the session.
			processTreeVO.setChildren(processEntityControlBiz.getAllCategorySingleHistory(thisAction,userInfo.getUserID()));
		}

		return SUCCESS;
	}

	/**
	 * Escapes & < > " and ', and returns null for null. For example, "a<b" becomes "a&lt;b". Input
	 * that is already escaped is escaped again, so "&lt;" becomes "&amp;lt;".
	 */
	private static String escapeHtml(String value) {
		if (value == null) {
			return null;
		}
		// The initial capacity is only the input length; the builder grows when escapes make the
		// text longer.
		StringBuilder sb = new StringBuilder(value.length());
		for (char c : value.toCharArray()) {
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public String getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

	public TreeVO getEditCategory() {
		return editCategory;
	}

	public void setEditCategory(TreeVO editCategory) {
		this.editCategory = editCategory;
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

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public TreeVO[] getParentNodeIds() {
		return parentNodeIds;
	}

	public void setParentNodeIds(TreeVO[] parentNodeIds) {
		this.parentNodeIds = parentNodeIds;
	}

	public PbpmProcessDefinition getPbpmProcess() {
		return pbpmProcess;
	}

	public void setPbpmProcess(PbpmProcessDefinition pbpmProcess) {
		this.pbpmProcess = pbpmProcess;
	}

	public String getThisAction() {
		return thisAction;
	}

	public void setThisAction(String thisAction) {
		this.thisAction = thisAction;
	}

	public TreeVO getProcessTreeVO() {
		return processTreeVO;
	}
	public void setProcessTreeVO(TreeVO processTreeVO) {
		this.processTreeVO = processTreeVO;
	}

	public List getProcessList() {
		return processList;
	}

	public void setProcessList(List processList) {
		this.processList = processList;
	}

	public int getProcessIDForParent() {
		return processIDForParent;
	}
	/**
	 * The root link built in displaySingleHistoryTree sends processIDForParent=0 to the list
	 * action through this value.
	 */
	public void setProcessIDForParent(int processIDForParent) {
		this.processIDForParent = processIDForParent;
	}

	public PageList getPbpmProcessList() {
		return pbpmProcessList;
	}

	public void setPbpmProcessList(PageList pbpmProcessList) {
		this.pbpmProcessList = pbpmProcessList;
	}

	public ProcessEntityControlBiz getProcessEntityControlBiz() {
		return processEntityControlBiz;
	}
	public void setProcessEntityControlBiz(
			ProcessEntityControlBiz processEntityControlBiz) {
		this.processEntityControlBiz = processEntityControlBiz;
	}

}
