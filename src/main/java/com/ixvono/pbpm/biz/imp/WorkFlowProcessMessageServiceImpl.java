/*
 * Records workflow history through Hibernate. Each FlowProcessMessage row notes who handled which
 * node of a process instance, when, and with what remark, and it owns an ordered list of
 * ValiableMessage rows that are saved with it. Reads return these rows by process instance, task
 * instance or id. PbpmFirstTask rows hold one open first task per process definition and actor:
 * addPbpmFirstTask creates the row with isOpen 1, getPbpmFirstTask finds only open rows, and
 * modifyPbpmFirstTask sets isOpen to 0, after which lookups no longer return the row.
 */
package com.ixvono.pbpm.biz.imp;

import com.galvivan.framework.database.service.IndentityService;
import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.bean.FlowProcessMessage;
import com.ixvono.pbpm.bean.PbpmFirstTask;
import com.ixvono.pbpm.bean.ValiableMessage;
import com.ixvono.pbpm.biz.WorkFlowProcessMessageService;

import java.util.Date;
import java.util.List;

import org.jbpm.graph.def.ProcessDefinition;
import org.jbpm.graph.exe.ProcessInstance;
import org.jbpm.taskmgmt.exe.TaskInstance;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;
import org.springframework.transaction.annotation.Transactional;

public class WorkFlowProcessMessageServiceImpl extends HibernateDaoSupport implements
		WorkFlowProcessMessageService {
	private static final String className = WorkFlowProcessMessageServiceImpl.class
			.getName();
	/**
	 * Returns null rather than an empty list when the id is null; otherwise returns the instance's
	 * messages with the highest id first, so the latest record leads.
	 */
	public List<FlowProcessMessage> getFlowProcessMessageByProcessInstanceId(Long processInstanceId) {
		Debug.println("----------------invoke "+className+":getFlowProcessMessageByProcessInstanceId");
		List<FlowProcessMessage> flowProcessMessageList=null;
		if(processInstanceId!=null){
			flowProcessMessageList=this.getHibernateTemplate().find("from FlowProcessMessage as f where f.processInstance.id=? order by id desc", processInstanceId);
		}
		return flowProcessMessageList;
	}
	/**
	 * Writes nothing and returns quietly unless processDefinition and nodeName are both set; when
	 * called through a Spring proxy, the header and its variable rows are saved in one
	 * transaction.
	 */
	@Transactional
	public void addFlowProcessMessage(ProcessDefinition processDefinition, ProcessInstance processInstance,
			TaskInstance taskInstance,String nodeName, Long userId, String userName,
			Date startTimer, Date endTimer, String diyMessage,
			List<ValiableMessage> valiableMessageList) {
		Debug.println("----------------invoke "+className+":addFlowProcessMessage");
		if (processDefinition!=null && nodeName!=null){
			FlowProcessMessage flowProcessMessage = new FlowProcessMessage();
			// The id comes from the named sequence, so the row has its key before save is called.
			flowProcessMessage.setId(IndentityService.next("pbpm_FlowProcessMessage"));
			flowProcessMessage.setProcessDefinitionId(processDefinition.getId());
			flowProcessMessage.setProcessInstance(processInstance);
			flowProcessMessage.setTaskInstance(taskInstance);
			flowProcessMessage.setNodeName(nodeName);
			flowProcessMessage.setUserId(userId);
			flowProcessMessage.setUserName(userName);
			flowProcessMessage.setStartTimer(startTimer);
			flowProcessMessage.setEndTimer(endTimer);
			flowProcessMessage.setDiyMessage(diyMessage);
			// The header is saved first so that each variable row below can point at a persisted
			// parent; a null list stops after this save.
			this.getHibernateTemplate().save(flowProcessMessage);	
			Long flowMessageId=flowProcessMessage.getId();
			int i=0;
			if (valiableMessageList==null){
				return;
			}
			for (ValiableMessage valiableMessage:valiableMessageList){
				valiableMessage.setFlowProcessMessage(flowProcessMessage);	
				// Ind records list position: a list of three entries gets 0, 1 and 2 in iteration
				// order.
				valiableMessage.setInd(Long.parseLong(i++ +""));
				this.getHibernateTemplate().save(valiableMessage);
			}
			
		}
	}
	/**
	 * Returns the collection mapped on the loaded message, or null when the id is null or no row
	 * has that id.
	 */
	public List<ValiableMessage> getValiableMessageList(Long flowProcessMessageId){
		Debug.println("----------------invoke "+className+":getValiableMessageList("+flowProcessMessageId+")");
		List<ValiableMessage> valiableMessageList=null;
		if (flowProcessMessageId!=null){
			FlowProcessMessage flowProcessMessage=this.getHibernateTemplate().get(FlowProcessMessage.class, flowProcessMessageId);
			if (flowProcessMessage!=null){
				valiableMessageList=flowProcessMessage.getValiableMessageList();	
			}
		}
		return valiableMessageList;
	}
	public FlowProcessMessage getFlowProcessMessage(Long flowProcessMessageId){
		Debug.println("----------------invoke "+className+":getFlowProcessMessage("+flowProcessMessageId+")");
		FlowProcessMessage flowProcessMessage=null;
		if (flowProcessMessageId!=null){
			flowProcessMessage=this.getHibernateTemplate().get(FlowProcessMessage.class, flowProcessMessageId);
		}
		return flowProcessMessage;
	}

	public ProcessDefinition getprocessDefination(Long processDefinitionId){
		Debug.println("----------------invoke "+className+":getprocessDefination("+processDefinitionId+")");
		// The id goes straight to get with no null check, unlike the other lookups here.
		return this.getHibernateTemplate().get(ProcessDefinition.class, processDefinitionId);
	}

	public FlowProcessMessage getFlowProcessMessageByTaskInstanceId(TaskInstance taskInstance){
		Debug.println("----------------invoke "+className+":getFlowProcessMessageByTaskInstanceId");
		FlowProcessMessage flowProcessMessage = null;
		// Matches on the task instance entity with no ordering, so when several rows match, the
		// database decides which one comes first.
		List<FlowProcessMessage> flowProcessMessageList = this.getHibernateTemplate().find("from FlowProcessMessage as fp where fp.taskInstance =?", new Object[]{taskInstance});
		if(flowProcessMessageList!=null && flowProcessMessageList.size()>0){
			flowProcessMessage = flowProcessMessageList.get(0);
		}
		return flowProcessMessage;
	}
	
	public PbpmFirstTask getPbpmFirstTask(Long processDefinitionId,String actorId){
		Debug.println("----------------invoke "+className+":getPbpmFirstTask");
		PbpmFirstTask pbpmFirstTask = null;
		// Only open records (isOpen = 1) match; when several do, the first returned wins.
		List<PbpmFirstTask> pbpmFirstTaskList = this.getHibernateTemplate().find("from PbpmFirstTask as pt where pt.processDefinitionId =? and pt.actorId=? and pt.isOpen = 1", 
				new Object[]{processDefinitionId,actorId});
		if(pbpmFirstTaskList!=null && pbpmFirstTaskList.size()>0){
			pbpmFirstTask = pbpmFirstTaskList.get(0);
		}
		return pbpmFirstTask;
	}
	
	public PbpmFirstTask addPbpmFirstTask(Long processDefinitionId,Long taskInstanceId,String actorId){
		Debug.println("----------------invoke "+className+":addPbpmFirstTask");
		PbpmFirstTask pbpmFirstTask=null;
		if(processDefinitionId!=null){
			pbpmFirstTask = new PbpmFirstTask();
			pbpmFirstTask.setId(IndentityService.next("pbpm_process_firsttask"));
			pbpmFirstTask.setProcessDefinitionId(processDefinitionId);
			pbpmFirstTask.setTaskInstanceId(taskInstanceId);
			pbpmFirstTask.setActorId(actorId);
			// New records start open so that getPbpmFirstTask can find them; taskInstanceId and
			// actorId are stored even when null.
			pbpmFirstTask.setIsOpen(1);
			this.getHibernateTemplate().save(pbpmFirstTask);
		}
		return pbpmFirstTask;
	}
	
	public PbpmFirstTask modifyPbpmFirstTask(Long processDefinitionId,Long taskInstanceId, String actorId){
		Debug.println("----------------invoke "+className+":modifyPbpmFirstTask");
		PbpmFirstTask pbpmFirstTask = null;
		if(processDefinitionId!=null){
			pbpmFirstTask=this.getPbpmFirstTask(processDefinitionId, actorId);
			// Closes the open record only when it belongs to the given task instance: a stored 42
			// with 42 passed is closed, and with 43 passed it stays open. Either way the found
			// record is returned, and taskInstanceId must be non-null once a record is found.
			if(pbpmFirstTask!=null&&pbpmFirstTask.getTaskInstanceId()==taskInstanceId.intValue()){
				pbpmFirstTask.setIsOpen(0);
				this.getHibernateTemplate().saveOrUpdate(pbpmFirstTask);
			}
		
		}
		return pbpmFirstTask;
	}
	public List<FlowProcessMessage> judgeExistDone(ProcessInstance processInstance, String nodeName) {
		Debug.println("----------------invoke "+className+":judgeExistDone");
		List<FlowProcessMessage> flowProcessMessageList=null;
		// Returns every message for this instance at this node, newest first; an empty list means
		// no message has been recorded there.
		flowProcessMessageList=this.getHibernateTemplate().find("from FlowProcessMessage as f where f.processInstance=? and f.nodeName=? order by f.id desc", new Object[]{processInstance,nodeName});
		return flowProcessMessageList;
	}

}
