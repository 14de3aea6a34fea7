/*
 * Moves jBPM tokens to a named node of their process definition. flowJump only repoints the token
 * of one task instance and leaves its tasks as they are. flowJumpByNodeName first ends the
 * unfinished tasks of the root token and of its direct children through disabledTaskInstance. It
 * then signals the root token along a transition built on the fly, so the target node is entered.
 * getTaskWithNodeId loads the task definitions of a task node.
 */
package com.ixvono.pbpm.biz.imp;

import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.base.JbpmFlowObject;
import com.ixvono.pbpm.biz.WorkFlowProcessNodeJumpService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jbpm.graph.def.Node;
import org.jbpm.graph.def.Transition;
import org.jbpm.graph.exe.ProcessInstance;
import org.jbpm.graph.exe.Token;
import org.jbpm.taskmgmt.def.Task;
import org.jbpm.taskmgmt.exe.TaskInstance;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class WorkFlowProcessNodeJumpServiceImpl extends HibernateDaoSupport
		implements WorkFlowProcessNodeJumpService {

	private static final String className = WorkFlowProcessNodeJumpServiceImpl.class
			.getName();

	public Token flowJump(JbpmFlowObject jbpmFlowObjectInstance,
			Long processInstaceId, Long taskInstanceId, String nodeName) {
		Debug
				.println("----------------invoke " + className + ":flowJump");
		Token token = null;
		// A missing argument or an empty node name yields null without touching the workflow.
		if (processInstaceId == null || taskInstanceId == null
				|| nodeName == null || nodeName.equals("")
				|| jbpmFlowObjectInstance == null) {
			return token;
		}
		TaskInstance taskInstance = jbpmFlowObjectInstance
				.getTaskInstanceByTaskId(taskInstanceId + "");
		if (taskInstance != null) {
			token = taskInstance.getToken();
			Node node = taskInstance.getContextInstance()
					.getProcessInstance().getProcessDefinition().getNode(
							nodeName);
			// An unknown node name returns null and leaves the token where it was.
			if (node == null) {
				return null;
			}
			// setNode only repoints the token, so neither node's leave or enter behaviour runs.
			token.setNode(node);
		}
		return token;
	}

	/**
	 * 流程跳转
	 * 
	 * @param processInstanceId :
	 *            流程实例Id
	 * @param nodeName :
	 *            要跳到的节点名称
	 * @return 跳转后的根令牌
	 */
	public Token flowJumpByNodeName(Long processInstanceId, String nodeName) {
		Debug
				.println("----------------invoke " + className + ":flowJumpByNodeName");
		Token token = null;
		if (processInstanceId == null || nodeName == null
				|| nodeName.equals("")) {
			return token;
		}
		// The flow object is closed in the finally block, including after the early returns inside
		// try.
		JbpmFlowObject jbpmFlowObjectInstance = new JbpmFlowObject();
		try {
			ProcessInstance pi = jbpmFlowObjectInstance.getProcessInstance(
					processInstanceId.longValue());
			token = pi.getRootToken();
			// The target is looked up first: an unknown node name leaves the instance as it is.
			Node node = pi.getProcessDefinition().getNode(nodeName);
			if (node == null) {
				return null;
			}
			// Only direct children are cleared; tokens nested deeper keep their open tasks.
			Iterator childrenIte = token.getChildren().entrySet().iterator();
			while (childrenIte.hasNext()) {
				Map.Entry e = (Map.Entry) childrenIte.next();
				Token c = (Token) e.getValue();
				if (c != null)
					disabledTaskInstance(pi, c);
			}
			disabledTaskInstance(pi, token);

			// This transition is never added to the definition; it only carries the signal from
			// the current node to the target.
			Transition tr = new Transition();
			tr.setFrom(token.getNode());
			tr.setTo(node);
			token.signal(tr);
			return token;
		} catch (Exception e) {
			e.printStackTrace();
			token = null;
		} finally {
			jbpmFlowObjectInstance.close();
		}
		return token;
	}

	public void disabledTaskInstance(ProcessInstance pi, Token c) {
		Debug
				.println("----------------invoke " + className + ":disabledTaskInstance");
		Collection<TaskInstance> taskCol = pi.getTaskMgmtInstance()
				.getUnfinishedTasks(c);
		for (TaskInstance ti : taskCol) {
			// Each task is ended, detached from its token and pool, and made non-blocking, so it
			// no longer holds the token back when signalled.
			ti.setEnd(new Date());
			ti.setToken(null);
			ti.setPooledActors(new String[] {});
			ti.setBlocking(false);
		}

	}

	/**
	 * 根据节点id获得该节点的任务列表
	 * 
	 * @param nodeId
	 *            :节点id
	 */
	public List<Task> getTaskWithNodeId(Long nodeId) {
		Debug.println("----------------invoke " + className + ":getTaskWithNodeId");
		List<Task> taskList = null;
		if (nodeId != null) {
			// Ids are fetched first and each Task is then loaded by id. Null, not an empty list,
			// is returned when nodeId is null or the node has no tasks.
			List idList = this.getHibernateTemplate().find(
					"select t.id from Task as t where t.taskNode.id=?", nodeId);
			if (idList == null || idList.size() <= 0) {
				return taskList;
			}
			taskList = new ArrayList<Task>();
			Iterator it = idList.iterator();
			while (it.hasNext()) {
				Object id = it.next();
				Task task = this.getHibernateTemplate().get(Task.class,
						Long.parseLong(id.toString()));
				taskList.add(task);
			}
		}
		return taskList;
	}
}
