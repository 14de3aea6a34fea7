/*
 * Saves one consign from the session user to a chosen consigner for the given definition and node,
 * using the type taken from the request. Nothing is saved without a session user, a consigner or a
 * type.
 */
package com.ixvono.pbpm.component.conSign;

import com.opensymphony.xwork2.ActionSupport;
import com.galvivan.framework.login.domain.UserInfo;
import com.ixvono.pbpm.biz.PbpmConsignService;

import org.apache.struts2.ServletActionContext;

/**
 * 全局委托设置Action，设置用户委托给另一个用户处理任务
 */
public class GlobalConSignAction extends ActionSupport {
	PbpmConsignService pbpmConsignService;
	private String processDefinitionId;
	private String processDefinitionName;
	private String nodeName;
	private String consigner;

	/**
	 * Numeric consign type sent as text; execute parses it and passes it as the last argument of
	 * addConsign.
	 */
	private String type;
	

	/**
	 * The session user ID is passed in the author position of addConsign and consigner in the user
	 * position.
	 */
	public String execute() {
		UserInfo userVO = (UserInfo)ServletActionContext.getRequest().getSession().getAttribute(
		        "SESSION_USER");

		// -1 marks that no type was given. An explicit type of "-1" is skipped the same way, and a
		// non-numeric type throws NumberFormatException.
		int flag=-1;
		if (type != null) {
			flag = Integer.parseInt(type);
		}
		// Both consigner and the session id are parsed as long below, so either one being
		// non-numeric throws.
		if (userVO != null && consigner!=null){
			String userId = userVO.getUserID();
			if(flag!=-1){
				pbpmConsignService.addConsign(processDefinitionId, processDefinitionName, nodeName, Long
						.parseLong(userId), Long.parseLong(consigner), null,
						null, flag);
			}
		}
		// SUCCESS is returned even when nothing was saved.
		return SUCCESS;
	}

	public void setPbpmConsignService(PbpmConsignService pbpmConsignService) {
		this.pbpmConsignService = pbpmConsignService;
	}

	public String getProcessDefinitionId() {
		return processDefinitionId;
	}

	public void setProcessDefinitionId(String processDefinitionId) {
		this.processDefinitionId = processDefinitionId;
	}

	public String getProcessDefinitionName() {
		return processDefinitionName;
	}

	public void setProcessDefinitionName(String processDefinitionName) {
		this.processDefinitionName = processDefinitionName;
	}


	public String getConsigner() {
		return consigner;
	}

	public void setConsigner(String consigner) {
		this.consigner = consigner;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}


	public PbpmConsignService getPbpmConsignService() {
		return pbpmConsignService;
	}

}
