/*
 * Deploys the flow definition chosen by SELECTEDID, then registers a start task for the deployed
 * definition's name and version, and returns the deploy call's result.
 */
package com.ixvono.pbpm.action;

import com.teldemex.framework.conf.TeldeMexConstants;
import com.galvivan.framework.base.plugin.BasePi;
import com.ixvono.pbpm.bean.PbpmProcessDefinition;
import com.ixvono.pbpm.biz.ProcessDefinitionService;
import com.ixvono.pbpm.factory.JbpmFactory;

public class GalvivanFlowAction extends BasePi {
	private static final String className = GalvivanFlowAction.class.getName();
	
	
	public String deployFlowDefinition(){
		ProcessDefinitionService processDefinitionService = (ProcessDefinitionService)TeldeMexConstants.ac.getBean("processDefinitionService");
		String galvivanFlowDefinitionId = this.getReh().get("SELECTEDID");
		String result = JbpmFactory.getGalvivanFlowBizInstance().deployGalvivanFlowDefinition(galvivanFlowDefinitionId);
		// This lookup runs after deployment, so an ID that is not a number throws
		// NumberFormatException only once the deploy has already run.
		PbpmProcessDefinition pbpmProcessDefinition = processDefinitionService.getPbpmProcessDefinition(Long.parseLong(galvivanFlowDefinitionId));
		processDefinitionService.addProcessDefinitionStartTask(pbpmProcessDefinition.getPdName(), pbpmProcessDefinition.getPdVersion());
		return result;
	}
	
	
}
