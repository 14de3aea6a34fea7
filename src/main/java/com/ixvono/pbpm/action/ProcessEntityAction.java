/*
 * Serves the process instance pages: a category tree, a paged list of the instances of one
 * definition, start, stop and delete commands, and paged per-definition statistics. Both lists
 * share pbpmProcessList. The page number comes from currentPageNumber, and the rows are fetched in
 * full and sliced in memory using start = (page-1)*pageSize. The start, stop and delete commands
 * take the instance key from the "yt" request parameter and then rebuild the instance list, so
 * processIDForParent must still be bound on those requests. The business objects are built
 * directly in field initialisers.
 */
package com.ixvono.pbpm.action;

import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.action.base.BaseAction;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.base.PageInfo;
import com.ixvono.pbpm.base.PageList;
import com.ixvono.pbpm.bean.PbpmProcessDefinition;
import com.ixvono.pbpm.bean.ProcessEntityStatisticsBean;
import com.ixvono.pbpm.biz.FlowDefinitionManageBiz;
import com.ixvono.pbpm.biz.ProcessEntityBiz;
import com.ixvono.pbpm.biz.imp.FlowDefinitionManageBizImpl;
import com.ixvono.pbpm.biz.imp.ProcessEntityBizImpl;
import com.ixvono.pbpm.vo.TreeVO;

import java.util.ArrayList;
import java.util.List;

import org.apache.struts2.ServletActionContext;

/**
 * 流程实例 action
 * 
 */
public class ProcessEntityAction extends BaseAction {
	
	private static final String className = ProcessEntityAction.class.getName();

	private static final long serialVersionUID = 1L;

	/**
	 * Root of the category tree that displayTree builds for the view.
	 */
	private TreeVO processTreeVO;

	private TreeVO[] parentNodeIds;



	private TreeVO editCategory;

	private PbpmProcessDefinition pbpmProcess = new PbpmProcessDefinition();

	private ProcessEntityBiz processEntityBiz = new ProcessEntityBizImpl();

	private String currentPage;
	
	private String pagerMethod;

	private PageInfo pageInfo;

	/**
	 * Holds the instance count from getCountProcess, not the page size of pbpmProcessList; it is
	 * only used to detect an empty definition.
	 */
	private int pageSize;

	/**
	 * Name of the action that tree links point to; the page name is this value plus ".action".
	 */
	private String thisAction;

	private java.util.List processList;

	/**
	 * Id of the definition whose instances are listed; when it is null the list method leaves the
	 * list unchanged.
	 */
	private Long processIDForParent;

	
	private PageList pbpmProcessList = new PageList();
	
	private List processEntityList;
	
	private String processID;
	
	FlowDefinitionManageBiz flowDefinitionManageBiz = new FlowDefinitionManageBizImpl();
	
	ProcessEntityStatisticsBean processEntityStatisticsBean = new ProcessEntityStatisticsBean();
	
	public ProcessEntityAction() {
	}

	public String displayTree() {
		
		// Root id 0, labelled with an HTML link that opens in the processEntityIFrame frame.
		processTreeVO = new TreeVO();
		processTreeVO.setId(0L);
		processTreeVO.setName("<a target='processEntityIFrame' href='"+encodeLinkAttribute(thisAction)+".action'  style=text-decoration:none><font color=#1b2934>流程实例管理</font></a>");
		// Colons are sent to the children as %3A, to match the root link; a null action stays
		// null.
		processTreeVO.setChildren(processEntityBiz.getAllCategory(thisAction == null ? null : thisAction.replace(":", "%3A")));
		return SUCCESS;
	}

	/**
	 * Escapes &, <, >, " and ' as HTML entities and a colon as %3A, so the value fits inside a
	 * quoted href; for example "a:b&c" becomes "a%3Ab&amp;c". A null gives the text "null".
	 */
	private static String encodeLinkAttribute(String value) {
		if (value == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				case ':': sb.append("%3A"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}


	/**
	 * 分页查询所选流程定义下的流程实例
	 */
	public String pbpmProcessEntityList() {
		
		String currentPageNumber = this.getRequest().getParameter("currentPageNumber");
		Debug.println("currentPageNumber:"+currentPageNumber);
		if(BaseFunction.checkStrEmpty(currentPageNumber)){
			
		}else{
			pbpmProcessList.setCurrentPageNumber(Long.parseLong(currentPageNumber));
		}
		
		Debug.println("processIDForParent="+processIDForParent);
		if (processIDForParent != null) {
			try {
				pbpmProcess = processEntityBiz
						.getProcess(processIDForParent);
				pageSize = processEntityBiz
						.getCountProcess(pbpmProcess.getPdName());
				// With no instances the page becomes 0, so start is negative and the i>=0 check
				// below copies nothing.
				if (pageSize == 0) {
					pbpmProcessList.setCurrentPageNumber(0L);
				}
				

				Debug.println("name="+pbpmProcess.getPdName()+"   ProcessdefinitionId="+pbpmProcess.getProcessdefinitionId());
				// The full instance list is fetched and then sliced in memory; a null reply counts
				// as empty.
				List list = flowDefinitionManageBiz.getProcessInstancesList(pbpmProcess.getProcessdefinitionId());
				if(list==null){
					list = new ArrayList();
				}
				pbpmProcessList.setAllRecord(list.size());
				
				List processList = new ArrayList();
				
				// Example: page 3 with a page size of 10 gives start 20 and end 30. With 25
				// instances, indexes 20 to 24 are copied.
				int startNumber = (int)((pbpmProcessList.getCurrentPageNumber()-1)*pbpmProcessList.getPageSize());
				int endNumber = startNumber+(int)pbpmProcessList.getPageSize();

				for(int i=startNumber;i<endNumber;i++){
					if(i>=0 && list.size()>i){
						processList.add(list.get(i));
					}
				}
				
				pbpmProcessList.setStartRecordNumber(startNumber+1);
				// Stored as computed, even when fewer rows exist.
				pbpmProcessList.setEndRecordNumber(endNumber);
				pbpmProcessList.setList(processList);
				return SUCCESS;
			} catch (Exception e) {
				e.printStackTrace();
				return ERROR;
			}
	    }
	
		return SUCCESS;

	}
	
	//启动流程实例
	public String startFlowData(){
		 try {
			System.out.println(processIDForParent);
			// The "yt" parameter is passed through as a string; then the list is rebuilt so that
			// the page shows the new state.
			String yt=ServletActionContext.getRequest().getParameter("yt");		  
			flowDefinitionManageBiz.startProcessInstances(yt);
			// The list method's result is ignored, so SUCCESS is returned even if the refresh
			// reports ERROR.
			pbpmProcessEntityList();
			return SUCCESS;
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return ERROR;																		
		
	}
	
	//终止流程实例
	public String stopFlowData(){
		 try {
			String yt=ServletActionContext.getRequest().getParameter("yt");				  
			flowDefinitionManageBiz.stopProcessInstances(yt);
			pbpmProcessEntityList();
			return SUCCESS;
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return ERROR;																		
		
	}
	
	//删除流程实例
	public String deleteFlowData(){
		 try {
			System.out.println(processID);
			String yt=ServletActionContext.getRequest().getParameter("yt");				  	
			// "yt" must parse as an int; a missing or non-numeric value throws, and the catch
			// returns ERROR.
			flowDefinitionManageBiz.deleteProcessInstances(Integer.parseInt(yt));
			pbpmProcessEntityList();
			return SUCCESS;
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return ERROR;																		
		
	}
	
	// 流程实例统计
	public String processEntityStatisticsList() {

		String currentPageNumber = this.getRequest().getParameter("currentPageNumber");
		System.out.println("currentPageNumber:"+currentPageNumber);
		if(BaseFunction.checkStrEmpty(currentPageNumber)){
			
		}else{
			pbpmProcessList.setCurrentPageNumber(Long.parseLong(currentPageNumber));
		}
		
		try {

			// Each row must be an Object[] of name, definition id and five counts, in that order.
			processEntityList = processEntityBiz.findProcessEntityStatistics();
			
			pbpmProcessList.setAllRecord(processEntityList.size());
			
			List processStatisticsList = new ArrayList();
			
			// A page number of 0 or less gives negative indexes; list.get then throws, and the
			// catch returns ERROR.
			int startNumber = (int)((pbpmProcessList.getCurrentPageNumber()-1)*pbpmProcessList.getPageSize());
			int endNumber = startNumber+(int)pbpmProcessList.getPageSize();

			for(int i=startNumber;i<endNumber;i++){
				if(processEntityList.size()>i){
					Object obj[] = (Object[])processEntityList.get(i);

					ProcessEntityStatisticsBean processEntityStatisticsBean = new ProcessEntityStatisticsBean();
					processEntityStatisticsBean.setPdName(obj[0].toString());
					// Every column is converted through toString, so numeric columns of any type
					// parse, but a null column throws.
					processEntityStatisticsBean.setProcessDefinition(Long.parseLong(obj[1].toString()));	                                                     			
					processEntityStatisticsBean.setIdCount(Integer.parseInt(obj[2].toString()));	
					processEntityStatisticsBean.setStartEntityCount(Integer.parseInt(obj[3].toString()));
					processEntityStatisticsBean.setStopEntityCount(Integer.parseInt(obj[4].toString()));
					processEntityStatisticsBean.setRunCount(Integer.parseInt(obj[5].toString()));
					processEntityStatisticsBean.setStopCount(Integer.parseInt(obj[6].toString()));

					processStatisticsList.add(processEntityStatisticsBean);
				}
			}
			
			
			pbpmProcessList.setStartRecordNumber(startNumber+1);
			pbpmProcessList.setEndRecordNumber(endNumber);
			pbpmProcessList.setList(processStatisticsList);

			
			return SUCCESS;

		} catch (Exception e) {
			e.printStackTrace();
			return ERROR;
		}

	}

	/**
	 * The getters and setters below carry the request binding in and the view data out.
	 */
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

	public Long getProcessIDForParent() {
		return processIDForParent;
	}

	public void setProcessIDForParent(Long processIDForParent) {
		this.processIDForParent = processIDForParent;
	}

	public PageList getPbpmProcessList() {
		return pbpmProcessList;
	}

	public void setPbpmProcessList(PageList pbpmProcessList) {
		this.pbpmProcessList = pbpmProcessList;
	}

	public List getProcessEntityList() {
		return processEntityList;
	}

	public void setProcessEntityList(List processEntityList) {
		this.processEntityList = processEntityList;
	}

	public ProcessEntityStatisticsBean getProcessEntityStatisticsBean() {
		return processEntityStatisticsBean;
	}

	public void setProcessEntityStatisticsBean(
			ProcessEntityStatisticsBean processEntityStatisticsBean) {
		this.processEntityStatisticsBean = processEntityStatisticsBean;
	}

	/**
	 * processID is only bound and printed by deleteFlowData; the instance key itself comes from
	 * "yt".
	 */
	public void setProcessID(String processID) {
		this.processID = processID;
	}

	public String getProcessID() {
		return processID;
	}




}
