/*
 * Struts action behind the supervision screens. execute lists the distinct process-definition
 * names the session user supervises. displayTree builds the left-hand category tree, and
 * pbpmProcessUrgerList pages the instances of the process clicked in that tree. Each entry point
 * reads the user from the "SESSION_USER" session attribute, and tree node links call
 * pbpmProcessUrgerList.action with processIDForParent set, so the tree drives the list. Results
 * reach the view through getters: message and resultList for execute, processTreeVO for the tree,
 * and pbpmProcess and pbpmProcessList for the list.
 */
package com.ixvono.pbpm.component.urger;

import com.opensymphony.xwork2.ActionSupport;
import com.galvivan.framework.login.domain.UserInfo;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.base.PageList;
import com.ixvono.pbpm.bean.PbpmProcessDefinition;
import com.ixvono.pbpm.bean.PbpmUrger;
import com.ixvono.pbpm.biz.FlowDefinitionManageBiz;
import com.ixvono.pbpm.biz.OrgBiz;
import com.ixvono.pbpm.biz.PbpmUrgerService;
import com.ixvono.pbpm.biz.ProcessDefinitionService;
import com.ixvono.pbpm.biz.ProcessEntityControlBiz;
import com.ixvono.pbpm.biz.imp.FlowDefinitionManageBizImpl;
import com.ixvono.pbpm.biz.imp.ProcessEntityControlBizImpl;
import com.ixvono.pbpm.vo.TreeVO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.struts2.ServletActionContext;

public class UrgeAction extends ActionSupport {

	private static final long serialVersionUID = 8896859859682465091L;

	ProcessDefinitionService processDefinitionService;


	// 流程id
	String pbpmProcessDefinitionId;



	private TreeVO processTreeVO;

	private List processList;

	/**
	 * Paging state that pbpmProcessUrgerList reads and writes; the view takes the page number, the
	 * record range and the current page's rows from it.
	 */
	private PageList pbpmProcessList = new PageList();

	/**
	 * Bound from the request; 0 is the tree's root node and means no process is selected, and any
	 * other value is looked up as a process id.
	 */
	private int processIDForParent;

	private PbpmProcessDefinition pbpmProcess = new PbpmProcessDefinition();

	FlowDefinitionManageBiz flowDefinitionManageBiz = new FlowDefinitionManageBizImpl();

	private ProcessEntityControlBiz processEntityControlBiz = new ProcessEntityControlBizImpl();

	private String currentPage;

	private String pagerMethod;

	List<String> statuList = new ArrayList<String>();


	PbpmUrgerService pbpmUrgerService;


	OrgBiz orgBiz;


	/**
	 * Default text for a user who supervises no published definition. execute swaps it for the
	 * listing header when resultList is not empty, or for an error text on exception.
	 */
	String message="系统中发布的流程定义中没有你要督办的定义！";

	/**
	 * Distinct process-definition names in first-seen order, filled by execute.
	 */
	List<String> resultList = new ArrayList<String>();


	public String execute(){


		UserInfo userVO = (UserInfo)ServletActionContext.getRequest().getSession().getAttribute("SESSION_USER");
		if(userVO!=null){
		String userId=userVO.getUserID();
		try {
		// Looks up by user id alone, with null for the other two arguments; a non-numeric user id
		// throws NumberFormatException here, which the catch turns into ERROR.
		List<PbpmUrger> pubpUrgeList =	pbpmUrgerService.getPbpmUrgerList(Long.parseLong(userId)	, null,  null);

		for (PbpmUrger pbpmUrger : pubpUrgeList) {
			// Skips names already collected so each definition appears once, e.g. records named A,
			// B, A give resultList [A, B].
			if(!(resultList.contains(pbpmUrger.getProcessDefinitionName()))){
				resultList.add(pbpmUrger.getProcessDefinitionName());
			}

		}


		if(resultList.size()>0){
			message="系统中发布的流程定义,你要督办的定义如下:";
		}




			return SUCCESS;
		} catch (Exception e) {
			e.printStackTrace();
			message="对不起,发生异常";
			return ERROR;
		}


		}
		// Reached only with no session user: SUCCESS with the default message and an empty list.
		return SUCCESS;
	}







	public String displayTree() throws IOException {

		UserInfo userInfo = (UserInfo)ServletActionContext.getRequest().getSession().getAttribute("SESSION_USER");

		if(userInfo==null){
			// With no session user, redirect to the context root and return NONE so Struts renders
			// no result on top of the redirect.
			ServletActionContext.getResponse().sendRedirect(ServletActionContext.getRequest().getContextPath());
			return NONE;
		}

		// With a null user id processTreeVO stays unset and the view gets no tree, yet SUCCESS is
		// still returned.
		if (userInfo.getUserID() != null) {
			String thisAction = ServletActionContext.getRequest().getContextPath()
			 		+ "/struts/pbpm/pbpmProcessUrgerList";
			processTreeVO = new TreeVO();
			// Root id 0 and its link's processIDForParent=0 make pbpmProcessUrgerList show an
			// empty page for the root; the link opens in the frame named
			// processEntityControlListForm.
			processTreeVO.setId(0L);
			processTreeVO
					.setName("<a target='processEntityControlListForm' href='"
							+ thisAction
							+ ".action?processIDForParent=0'  style=text-decoration:none><font color=#1b2934>流程督办</font></a>");

			// The service receives the list action URL, which the child node links are built on,
			// and the user id.
			processTreeVO.setChildren(pbpmUrgerService.getAllCategory(thisAction,userInfo.getUserID()));

		}
		return SUCCESS;
	}


	// 点击左边的节点后显示列表
	public String pbpmProcessUrgerList() {
		String currentPageNumber = ServletActionContext.getRequest()
				.getParameter("currentPageNumber");
		// The request's page number replaces the PageList's own only when checkStrEmpty does not
		// flag it; a non-numeric value makes parseLong throw here, outside the try, so it is not
		// turned into ERROR.
		if (!BaseFunction.checkStrEmpty(currentPageNumber)) {
			pbpmProcessList.setCurrentPageNumber(Long
					.parseLong(currentPageNumber));
		}

		if (processIDForParent != 0) {
			try {
				long processId = processIDForParent;
				pbpmProcess = processEntityControlBiz
						.getProcess(processId);
				// Instances are fetched by the definition's processdefinitionId field, not by the
				// tree id, and a null result is treated as empty.
				List list = flowDefinitionManageBiz
						.getProcessInstancesList(pbpmProcess
								.getProcessdefinitionId());
				if (list == null) {
					list = new ArrayList();
				}
				pbpmProcessList.setAllRecord(list.size());
				processList = new ArrayList();
				// Converts the one-based page into a zero-based index range: page 2, page size 10
				// and 25 instances give start 10 and end min(20, 25) = 20, so rows 10 to 19 show
				// as records 11 to 20, and page 3 gives 20 to 25.
				int startNumber = (int) ((pbpmProcessList
						.getCurrentPageNumber() - 1)
						* pbpmProcessList.getPageSize());
				int endNumber = Math.min(startNumber
						+ (int) (pbpmProcessList.getPageSize()), list.size());
				// Math.max keeps page 0 from producing a negative index; start is then minus the
				// page size, end is 0, and no rows are copied.
				for (int i = Math.max(startNumber, 0); i < endNumber; i++) {
					if (list.size() > i) {
						processList.add(list.get(i));
					}
				}
				// With no instances, both the page number and currentPage are reset to 0.
				if (list.size() == 0) {
					pbpmProcessList.setCurrentPageNumber(0);
					currentPage = "0";
				}
				// Record numbers are one-based for display; endNumber is an exclusive index and so
				// equals the last record number.
				pbpmProcessList.setStartRecordNumber(startNumber + 1);
				pbpmProcessList.setEndRecordNumber(endNumber);
				pbpmProcessList.setList(processList);

				return SUCCESS;
			} catch (Exception e) {
				e.printStackTrace();
				return ERROR;
			}

		} else {
			// Root node selected: page 0, while the list and process keep whatever they already
			// held.
			pbpmProcessList.setCurrentPageNumber(0);

			return SUCCESS;
		}
	}

	public void setProcessDefinitionService(
			ProcessDefinitionService processDefinitionService) {
		this.processDefinitionService = processDefinitionService;
	}


	public String getPbpmProcessDefinitionId() {
		return pbpmProcessDefinitionId;
	}

	public void setPbpmProcessDefinitionId(String pbpmProcessDefinitionId) {
		this.pbpmProcessDefinitionId = pbpmProcessDefinitionId;
	}

	public List<String> getStatuList() {
		return statuList;
	}




	public String getMessage() {
		return message;
	}


	public List<String> getResultList() {
		return resultList;
	}






	public void setPbpmUrgerService(PbpmUrgerService pbpmUrgerService) {
		this.pbpmUrgerService = pbpmUrgerService;
	}

	public void setOrgBiz(OrgBiz orgBiz) {
		this.orgBiz = orgBiz;
	}





	public TreeVO getProcessTreeVO() {
		return processTreeVO;
	}

	public void setProcessTreeVO(TreeVO processTreeVO) {
		this.processTreeVO = processTreeVO;
	}

	public String getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

	public String getPagerMethod() {
		return pagerMethod;
	}

	public void setPagerMethod(String pagerMethod) {
		this.pagerMethod = pagerMethod;
	}

	public PbpmProcessDefinition getPbpmProcess() {
		return pbpmProcess;
	}

	public void setPbpmProcess(PbpmProcessDefinition pbpmProcess) {
		this.pbpmProcess = pbpmProcess;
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

	public int getProcessIDForParent() {
		return processIDForParent;
	}

	public void setProcessIDForParent(int processIDForParent) {
		this.processIDForParent = processIDForParent;
	}

	public List getProcessList() {
		return processList;
	}

	public void setProcessList(List processList) {
		this.processList = processList;
	}

	public PbpmUrgerService getPbpmUrgerService() {
		return pbpmUrgerService;
	}

	public ProcessDefinitionService getProcessDefinitionService() {
		return processDefinitionService;
	}



}
