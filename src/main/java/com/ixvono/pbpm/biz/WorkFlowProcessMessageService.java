/*
 * Declares the services that record and read flow process messages tied to jBPM process
 * definitions, process instances and task instances, the variable messages attached to a record,
 * and the first-task entry kept per process and actor.
 */
package com.ixvono.pbpm.biz;

import com.ixvono.pbpm.bean.PbpmFirstTask;
import com.ixvono.pbpm.bean.ValiableMessage;

import java.util.Date;
import java.util.List;

import org.jbpm.graph.def.ProcessDefinition;
import org.jbpm.graph.exe.ProcessInstance;
import org.jbpm.taskmgmt.exe.TaskInstance;

public interface WorkFlowProcessMessageService {
	public List<com.ixvono.pbpm.bean.FlowProcessMessage> getFlowProcessMessageByProcessInstanceId(Long processInstanceId);
	public com.ixvono.pbpm.bean.FlowProcessMessage getFlowProcessMessageByTaskInstanceId(TaskInstance taskinstance);
	/**
	 * Takes the whole context of one step at once: definition, process instance, task instance,
	 * token, actor id and name, entry and read times, comment and variable messages.
	 */
	public void addFlowProcessMessage(ProcessDefinition definition,ProcessInstance processInstance,TaskInstance taskInstance,String token,Long actorId,String actor,Date inTime,Date readTime,String comment,List<ValiableMessage> valiables);
	public List<ValiableMessage> getValiableMessageList(Long orginid);
	public com.ixvono.pbpm.bean.FlowProcessMessage getFlowProcessMessage(Long messageId);
	public ProcessDefinition getprocessDefination(Long processDefinitionId);
	/**
	 * Looks up the actor as a String, while the add and modify methods below take the actor as a
	 * Long.
	 */
	public PbpmFirstTask getPbpmFirstTask(Long processId,String actor);
	public PbpmFirstTask addPbpmFirstTask(Long processId,Long actor,String flowNum);
	public PbpmFirstTask modifyPbpmFirstTask(Long processId,Long actor,String flowNum);
	public List<com.ixvono.pbpm.bean.FlowProcessMessage> judgeExistDone(ProcessInstance processInstance,String actorName);

}
