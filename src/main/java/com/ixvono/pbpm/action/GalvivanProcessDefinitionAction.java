/*
 * Looks up the process definition ID for the flow definition named by the flowDefintionID request
 * parameter and exposes it to the page as the definitionId attribute.
 */
package com.ixvono.pbpm.action;

import com.opensymphony.xwork2.Action;
import com.ixvono.pbpm.action.base.BaseAction;
import com.ixvono.pbpm.factory.JbpmFactory;

import javax.servlet.http.HttpServletRequest;

public class GalvivanProcessDefinitionAction extends BaseAction {
	/**
	 * 描述:用于打印日志类
	 */
	private static final String className = GalvivanProcessDefinitionAction.class.getName();
	
	public String getProcessDefinitionId(){
		HttpServletRequest request = getRequest();
		String fdId = request.getParameter("flowDefintionID");
		request.setAttribute("definitionId", JbpmFactory.getGalvivanFlowBizInstance().getProcessDefintionId(fdId));
		return Action.SUCCESS;
	}
}
