/*
 * Sends a reminder for one process instance by passing processInstanceId to
 * PbpmUrgerService.urgerMessage and returning SUCCESS.
 */
package com.ixvono.pbpm.action.definition;

import com.opensymphony.xwork2.ActionSupport;
import com.ixvono.pbpm.biz.PbpmUrgerService;

/**
 * 事务提醒
 */
public class UrgerMessageAction extends ActionSupport {
	
	

	private static final String className=UrgerMessageAction.class.getName();
	
	PbpmUrgerService pbpmUrgerService;
	Long processInstanceId;
	
	/**
	 * Both setters must have run first, and the result of the service call does not change the
	 * returned value.
	 */
	public String execute(){
		pbpmUrgerService.urgerMessage(processInstanceId);
		return SUCCESS;
	}

	/**
	 * @param pbpmUrgerService the pbpmUrgerService to set
	 */
	public void setPbpmUrgerService(PbpmUrgerService pbpmUrgerService) {
		this.pbpmUrgerService = pbpmUrgerService;
	}

	/**
	 * @param processInstanceId the processInstanceId to set
	 */
	public void setProcessInstanceId(Long processInstanceId) {
		this.processInstanceId = processInstanceId;
	}

}
