package com.ixvono.pbpm.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.jbpm.graph.exe.ProcessInstance;
import org.jbpm.taskmgmt.exe.TaskInstance;

/**
 * 流程处理信息: one handled step of a process instance (who, when, comment) with the variables recorded for it.
 */
public class FlowProcessMessage implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private Long processDefinitionId;
	private ProcessInstance processInstance;
	private TaskInstance taskInstance;
	private String nodeName;
	private Long userId;
	private String userName;
	private Date startTimer;
	private Date endTimer;
	private String diyMessage;
	private List<ValiableMessage> valiableMessageList;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getProcessDefinitionId() {
		return processDefinitionId;
	}

	public void setProcessDefinitionId(Long processDefinitionId) {
		this.processDefinitionId = processDefinitionId;
	}

	public ProcessInstance getProcessInstance() {
		return processInstance;
	}

	public void setProcessInstance(ProcessInstance processInstance) {
		this.processInstance = processInstance;
	}

	public TaskInstance getTaskInstance() {
		return taskInstance;
	}

	public void setTaskInstance(TaskInstance taskInstance) {
		this.taskInstance = taskInstance;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Date getStartTimer() {
		return startTimer;
	}

	public void setStartTimer(Date startTimer) {
		this.startTimer = startTimer;
	}

	public Date getEndTimer() {
		return endTimer;
	}

	public void setEndTimer(Date endTimer) {
		this.endTimer = endTimer;
	}

	public String getDiyMessage() {
		return diyMessage;
	}

	public void setDiyMessage(String diyMessage) {
		this.diyMessage = diyMessage;
	}

	public List<ValiableMessage> getValiableMessageList() {
		return valiableMessageList;
	}

	public void setValiableMessageList(List<ValiableMessage> valiableMessageList) {
		this.valiableMessageList = valiableMessageList;
	}
}
