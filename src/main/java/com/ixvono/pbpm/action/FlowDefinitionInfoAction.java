/*
 * Builds the list of deployed process definitions the current user may start and stores it in the
 * session as flowDefinitionInfo. execute takes the user id from the request wrapper. For each
 * deployed definition it asks the injected ProcessDefinitionService for the user ids allowed on
 * that definition's start task, and keeps the definition when the list contains the user.
 * processDefinitionService must be set through its setter before execute runs.
 */
package com.ixvono.pbpm.action;

import com.galvivan.framework.http.ServletHttpReqRes;
import com.ixvono.pbpm.bean.PbpmProcessDefinition;
import com.ixvono.pbpm.biz.ProcessDefinitionService;
import com.ixvono.pbpm.biz.imp.FlowDefinitionInfoBizImpl;
import com.ixvono.pbpm.conf.BaseActionSupport;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class FlowDefinitionInfoAction  extends BaseActionSupport {

	private static final String className = FlowDefinitionInfoAction.class.getName();
	private ProcessDefinitionService processDefinitionService;
    
	@Override
	public String execute(){
		HttpSession session = getSession();
		HttpServletRequest request = getRequest();
		HttpServletResponse response = getResponse();
		ServletHttpReqRes reh = new ServletHttpReqRes(request, response);
		String user_id = reh.getUserVO().getUserID();
		// With no user id the session is left untouched, so any earlier list stays in place.
		if (user_id == null){
			return "success";
		}
		reh.clear();
		
		new FlowDefinitionInfoBizImpl();
		List flowDefinitionInfoList = new ArrayList();

			List<PbpmProcessDefinition> processList = processDefinitionService.getDeployProcessDefinition();
			if (processList != null) {
				for (PbpmProcessDefinition  p : processList) {
					List userList = processDefinitionService.getAllUserIdsByProcessDefinitionStartTask(p.getPdName(), p.getPdVersion());
					// A definition with a null user list is skipped; matching is by equals on the
					// user id string.
					if (userList != null && userList.contains(user_id)) {
						flowDefinitionInfoList.add(p);
					}
				}
			}
		

		session.setAttribute("flowDefinitionInfo", flowDefinitionInfoList);
		
		return "success";
		
	}

	public void setProcessDefinitionService(ProcessDefinitionService processDefinitionService) {
		this.processDefinitionService = processDefinitionService;
	}
}
