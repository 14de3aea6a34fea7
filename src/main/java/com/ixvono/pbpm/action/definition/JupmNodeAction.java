/*
 * Moves a process instance to a named node. execute hands processInstanceId and nodeName, both
 * bound from the request, to the injected jump service and returns "success".
 */
package com.ixvono.pbpm.action.definition;

import com.opensymphony.xwork2.ActionSupport;
import com.ixvono.pbpm.biz.WorkFlowProcessNodeJumpService;

public class JupmNodeAction extends ActionSupport {

    private static final String className=JupmNodeAction.class.getName();

	private static final long serialVersionUID = -2802567062059020899L;

	WorkFlowProcessNodeJumpService workFlowProcessNodeJumpService;
    
	Long processInstanceId;
	String nodeName;
    
	/**
	 * Relies on the service setter having run; nothing here checks the id or the node name.
	 */
	public String execute() {
    	workFlowProcessNodeJumpService.flowJumpByNodeName(processInstanceId, nodeName);
        return "success";
    }

	public void setWorkFlowProcessNodeJumpService(
			WorkFlowProcessNodeJumpService workFlowProcessNodeJumpService) {
		this.workFlowProcessNodeJumpService = workFlowProcessNodeJumpService;
	}

	public void setProcessInstanceId(Long processInstanceId) {
		this.processInstanceId = processInstanceId;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}
  


}
