/*
 * Gathers the status of one process instance for a monitoring view. execute loads the recorded
 * step messages through WorkFlowProcessMessageService, then opens a JbpmFlowObject to read the
 * live jBPM instance. While the root token is active it records the current node name and
 * unfinished tasks; once the token has ended it sets processEnd to "true". It also lists every
 * named node of the instance's definition except the start state. The JbpmFlowObject is closed in
 * finally on every path, and the getters expose the collected fields to the view.
 */
package com.ixvono.pbpm.action.definition;

import com.opensymphony.xwork2.ActionSupport;
import com.ixvono.pbpm.base.JbpmFlowObject;
import com.ixvono.pbpm.bean.FlowProcessMessage;
import com.ixvono.pbpm.biz.WorkFlowProcessMessageService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.jbpm.graph.def.Node;
import org.jbpm.graph.def.ProcessDefinition;
import org.jbpm.graph.exe.ProcessInstance;
import org.jbpm.graph.exe.Token;
import org.jbpm.taskmgmt.exe.TaskInstance;

/**
 * 工作流查询
 */
public class WorkFlowProcessMessageServiceAction extends ActionSupport {

	private static final String className = WorkFlowProcessMessageServiceAction.class
			.getName();
	private static final long serialVersionUID = 1L;
	WorkFlowProcessMessageService workFlowProcessMessageService;

	List<FlowProcessMessage> flowProcessMessageList;
	Long processInstanceId;
	ProcessDefinition processDefinition;
	/**
	 * Kept as the string "true" or "false" for the view, not as a boolean.
	 */
	String processEnd = "false";
	/**
	 * Stays empty when the process has ended.
	 */
	String nodeName = "";
	Collection taskCollection;
	TaskInstance taskInstance; // 当前流程步骤任务
	List<String> nodeNameList = new ArrayList<String>();

	private String isHistory; // 判断流程是否从历史中读取

	public String execute() {
		// 根据流程实例Id 查询实例运行情况
		flowProcessMessageList = workFlowProcessMessageService
				.getFlowProcessMessageByProcessInstanceId(processInstanceId);
		if (flowProcessMessageList != null)
			flowProcessMessageList.size();

		// 根据processInstanceId获取当前流程状态
		JbpmFlowObject jbpmFlowObjectInstance = new JbpmFlowObject();
		try {
			ProcessInstance pi = jbpmFlowObjectInstance
					.getProcessInstance(processInstanceId);
			Token token = pi.getRootToken();
			if (!token.hasEnded()) { // 判断流程是否结束
				nodeName = token.getNode().getName();

				taskCollection = pi.getTaskMgmtInstance().getUnfinishedTasks(
						token);

				Iterator ite = taskCollection.iterator();
				while (ite.hasNext()) {
					// Each pass overwrites taskInstance, so it ends up as the last unfinished task
					// the iterator returns, or stays null if there are none.
					taskInstance = (TaskInstance) ite.next();
				}
			} else
				processEnd = "true";

			processDefinition = pi.getProcessDefinition();

			String startStateName = processDefinition.getStartState().getName();
			// 获取流程所有节点
			List nodeList = processDefinition.getNodes();
			// For example, nodes named start, approve, "" and end give [approve, end] when start
			// is the start state, since unnamed nodes and the start state are skipped.
			for (Object node : nodeList) {
				String name = ((Node) node).getName();
				if (name == null || name.equals("") || name.equals(startStateName))
					continue;
				nodeNameList.add(name);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return ERROR;
		} finally {
			jbpmFlowObjectInstance.close();
		}

		return SUCCESS;
	}

	/**
	 * @param workFlowProcessMessageService
	 *            the workFlowProcessMessageService to set
	 */
	public void setWorkFlowProcessMessageService(
			WorkFlowProcessMessageService workFlowProcessMessageService) {
		this.workFlowProcessMessageService = workFlowProcessMessageService;
	}

	/**
	 * @return the flowProcessMessageList
	 */
	public List<FlowProcessMessage> getFlowProcessMessageList() {
		return flowProcessMessageList;
	}

	/**
	 * @return the processDefinition
	 */
	public ProcessDefinition getProcessDefinition() {
		return processDefinition;
	}

	/**
	 * @param processInstanceId
	 *            the processInstanceId to set
	 */
	public void setProcessInstanceId(Long processInstanceId) {
		this.processInstanceId = processInstanceId;
	}

	/**
	 * @return the processEnd
	 */
	public String getProcessEnd() {
		return processEnd;
	}

	/**
	 * @return the nodeName
	 */
	public String getNodeName() {
		return nodeName;
	}

	/**
	 * @return the taskCollection
	 */
	public Collection getTaskCollection() {
		return taskCollection;
	}

	/**
	 * @return the taskInstance
	 */
	public TaskInstance getTaskInstance() {
		return taskInstance;
	}

	/**
	 * @return the processInstanceId
	 */
	public Long getProcessInstanceId() {
		return processInstanceId;
	}

	/**
	 * @return the nodeNameList
	 */
	public List<String> getNodeNameList() {
		return nodeNameList;
	}

	public String getIsHistory() {
		return isHistory;
	}

	public void setIsHistory(String isHistory) {
		this.isHistory = isHistory;
	}
}
