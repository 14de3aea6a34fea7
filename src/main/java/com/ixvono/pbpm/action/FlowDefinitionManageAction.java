/*
 * Handles process instance commands for a flow definition page. Each handler reads an id from a
 * request parameter and calls a new FlowDefinitionManageBizImpl. TYPEID names the definition for
 * listing and creating, SELECTEDID the chosen instance for stopping, starting and deleting, and ID
 * the instance for details. Only the list and detail handlers put results into the request value
 * object, under InstancesList and user, for the view.
 */
package com.ixvono.pbpm.action;

import com.galvivan.framework.base.plugin.BasePi;
import com.ixvono.pbpm.biz.FlowDefinitionManageBiz;
import com.ixvono.pbpm.biz.imp.FlowDefinitionManageBizImpl;
import com.ixvono.pbpm.vo.BosTJbpmFlowInstanceTableVO;

import java.util.ArrayList;
import java.util.List;

public class FlowDefinitionManageAction extends BasePi {

	private static final String className = FlowDefinitionManageAction.class
			.getName();

	public void getFlowData() {

		List list = new ArrayList();
		// A missing TYPEID makes toString throw a NullPointerException, and a non-numeric one
		// makes parseLong throw a NumberFormatException; either way the biz is never called.
		long piId = Long.parseLong(getReh().getReq().getParameter("TYPEID")
				.toString());
		FlowDefinitionManageBiz flowDefinitionManageBiz = new FlowDefinitionManageBizImpl();
		list = flowDefinitionManageBiz.getProcessInstancesList(piId);
		getReh().getObjectVO().putRequestVO("InstancesList", list);

	}

	public void createFlowData() {
		long piId = Long.parseLong(getReh().getReq().getParameter("TYPEID")
				.toString());

		FlowDefinitionManageBiz flowDefinitionManageBiz = new FlowDefinitionManageBizImpl();

		flowDefinitionManageBiz.createProcessInstances(piId);
	}

	public void stopFlowData() {

		// Passed on as the raw string, whereas deleteFlowData parses the same parameter to a long.
		String piId = getReh().getReq().getParameter("SELECTEDID");
		FlowDefinitionManageBiz flowDefinitionManageBiz = new FlowDefinitionManageBizImpl();

		flowDefinitionManageBiz.stopProcessInstances(piId);
	}

	public void startFlowData() {
		String piId = getReh().getReq().getParameter("SELECTEDID");

		FlowDefinitionManageBiz flowDefinitionManageBiz = new FlowDefinitionManageBizImpl();
		flowDefinitionManageBiz.startProcessInstances(piId);
	}

	public void deleteFlowData() {
		// A missing SELECTEDID makes parseLong throw a NumberFormatException before the delete is
		// reached.
		long piId = Long.parseLong(getReh().getReq()
				.getParameter("SELECTEDID"));

		FlowDefinitionManageBiz flowDefinitionManageBiz = new FlowDefinitionManageBizImpl();
		flowDefinitionManageBiz.deleteProcessInstances(piId);

	}

	public void getFlowDetailData() throws Exception{
		long piId = Long.parseLong(getReh().getReq().getParameter("ID").toString());

		FlowDefinitionManageBiz flowDefinitionManageBiz = new FlowDefinitionManageBizImpl();
		BosTJbpmFlowInstanceTableVO list = flowDefinitionManageBiz.getProcessTask(piId);
		getReh().getObjectVO().putRequestVO("user", list);

	}

}
