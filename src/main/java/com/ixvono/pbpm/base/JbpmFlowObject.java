package com.ixvono.pbpm.base;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.jbpm.JbpmContext;
import org.jbpm.db.GraphSession;
import org.jbpm.graph.def.ProcessDefinition;
import org.jbpm.graph.exe.ProcessInstance;
import org.jbpm.graph.exe.Token;
import org.jbpm.taskmgmt.exe.TaskInstance;

/**
 * <p>
 * Title: JbpmFlowObject
 * </p>
 * <p>
 * Description: it is the database(PBPM) object of simple to open and to use
 * </p>
 *
 */
public class JbpmFlowObject {

	/** context */
	private JbpmContext context;

	public JbpmFlowObject() {
		// Opens a context per instance; the caller must call close when done.
		initContext();
	}

	/**
	 * Initialize the context
	 */
	public void initContext() {
		// If opening fails, the exception is printed and rethrown as a RuntimeException.
		try {
			context = JbpmFlowService.getJbpmContextInstance();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * get the process definition by the ID
	 *
	 * @param long pdId (number)
	 * @return ProcessDefinition pd
	 */
	public ProcessDefinition getProcessDefinition(long pdId) {
		return getGraphSession().getProcessDefinition(pdId);
	}

	/**
	 * get the process definition by the process name
	 *
	 * @param String pdName
	 * @return ProcessDefinition pd
	 */
	public ProcessDefinition getProcessDefinition(String pdName) {
		// Only the latest deployed version with this name is returned.
		return getGraphSession().findLatestProcessDefinition(pdName);
	}

	/**
	 * get the process definition by the file that contain the definition
	 *
	 * @param String  fileName
	 * @return ProcessDefinition pd
	 */
	public ProcessDefinition getProcessDefinitionByFileName(String fileName) {
		// Loaded as a classpath resource, not from the file system.
		return ProcessDefinition.parseXmlResource(fileName);
	}

	/**
	 * get the process definition by the file's stream that contain the
	 * definition
	 *
	 * @param InputStream
	 *            is
	 * @return ProcessDefinition pd
	 */
	public ProcessDefinition getProcessDefinition(InputStream is) {
		return ProcessDefinition.parseXmlInputStream(is);
	}

	/**
	 * get the process definition by the file
	 *
	 * @param File
	 *            file
	 * @return ProcessDefinition pd
	 */
	public ProcessDefinition getProcessDefinition(File file) {
		return ProcessDefinition.parseXmlInputStream(BaseIOFunction
				.getInputStreamInstance(file));
	}

	/**
	 * get the context(JbpmContext)
	 *
	 * @return JbpmContext
	 */
	public JbpmContext getJbpmContextInstance() {
		return context;
	}

	/**
	 * get the database's link object
	 *
	 * @return GraphSession
	 */
	public GraphSession getGraphSession() {
		return getJbpmContextInstance().getGraphSession();
	}

	/**
	 * get the process instances of the latest process definition
	 *
	 * @param String
	 *            pdName(the process-definition name)
	 * @return List of the process's instance
	 */
	public List getProcessInstance(String pdName) {
		// Uses the latest definition version only, so instances of older versions with the same
		// name are not listed.
		return getGraphSession().findProcessInstances(
				getProcessDefinition(pdName).getId());
	}

	/**
	 * get the process's instance
	 *
	 * @param long piId
	 * @return ProcessInstance
	 */
	public ProcessInstance getProcessInstance(long piId) {
		return getGraphSession().getProcessInstance(piId);
	}

	/**
	 * create the process instance
	 *
	 * @param String
	 *            pdName
	 * @return ProcessInstance pi
	 */
	public ProcessInstance createProcessInstance(String pdName) {
		// Creates the instance in memory only; nothing here saves it.
		return new ProcessInstance(getProcessDefinition(pdName));
	}

	/**
	 * create the process instance
	 *
	 * @param pd
	 * @return ProcessInstance pi
	 */
	public ProcessInstance createProcessInstance(ProcessDefinition pd) {
		return new ProcessInstance(pd);
	}

	/**
	 * create the process instance
	 * @param pdID
	 * @return ProcessInstance pi
	 */
	public ProcessInstance createProcessInstance(long pdID) {
		return new ProcessInstance(getProcessDefinition(pdID));
	}

	/**
	 * get the process instance from the process definition
	 *
	 * @param ProcessDefinition
	 *            pd
	 * @return ProcessInstance pi
	 */
	public ProcessInstance getProcessInstance(ProcessDefinition pd) {
		List pis = getGraphSession().findProcessInstances(pd.getId());
		return (pis == null || pis.isEmpty()) ? null : (ProcessInstance) pis.get(0);
	}

	/**
	 * close
	 */
	public void close() {
		context.close();
	}

	/**
	 * start the process instance
	 *
	 * @param ProcessInstance
	 *            pi
	 */
	public void startProcessInstance(ProcessInstance pi) {
		// Signals the root token once along its default transition out of the start node, without
		// saving anything.
		Token token = pi.getRootToken();
		token.signal(); // 开始第一节点信号
	}

	/**
	 * get the all of the task instance
	 *
	 * @param pdId
	 * @return List
	 */
	public List getTaskInstanceList(long pdId) {
		// The id is looked up as a process instance id, via getProcessInstance(long).
		return getTaskInstanceList(getProcessInstance(pdId));
	}

	/**
	 * get the instance list by the pdId
	 *
	 * @param pdId
	 * @return List
	 */
	public List getProcessInstanceList(long pdId) {
		return getGraphSession().findProcessInstances(pdId);
	}

	/**
	 * get the all of the task instance at current running
	 *
	 * @param pdId
	 * @return List
	 */
	public List getAllTaskInstance(long pdId) {
		List<ProcessInstance> piList = getProcessInstanceList(pdId);
		List ts = new ArrayList();
		for (ProcessInstance pi : piList) {
			if (BaseFunction.checkObjectNull(pi)) {
				continue;
			}

			// Takes every task instance the instance holds, with no filter on state. Null process
			// instances are skipped.
			Collection coll = pi.getTaskMgmtInstance().getTaskInstances();
			Iterator<TaskInstance> it = coll.iterator();
			while (it.hasNext()) {
				TaskInstance ti = it.next();
				ts.add(ti);
			}
		}
		return ts;
	}

	/**
	 * get the all of the task instance at current running
	 *
	 * @param pi
	 * @return List ts
	 */
	public List getTaskInstanceList(ProcessInstance pi) {
		Collection coll = pi.getTaskMgmtInstance().getTaskInstances();
		Iterator<TaskInstance> it = coll.iterator();
		List ts = new ArrayList();
		while (it.hasNext()) {
			TaskInstance ti = it.next();
			ts.add(ti);
		}
		return ts;
	}

	/**
	 * get the task instance by the task id at current running
	 *
	 * @param taskId
	 * @return TaskInstance
	 */
	public TaskInstance getTaskInstanceByTaskId(String taskId) {
		// Long.parseLong throws NumberFormatException for null or non-numeric ids.
		return getJbpmContextInstance().getTaskInstance(Long.parseLong(taskId));
	}

	/**
	 * get the task instance by the node name at current running
	 *
	 * @param nodeName
	 * @param tsList
	 * @return TaskInstance
	 */
	public TaskInstance getTaskInstanceByNodeName(String nodeName,
			List<TaskInstance> tsList) {
		// The first task whose trimmed name matches wins. Null entries are skipped, and null is
		// returned when nothing matches.
		for (TaskInstance ts : tsList) {
			if (BaseFunction.checkObjectNull(ts)) {
				continue;
			}
			if (BaseFunction.equalsStringTrim(nodeName, ts.getName())) {
				return ts;
			}
		}
		return null;
	}

	/**
	 * get the name of the task instance
	 *
	 * @param taskId
	 * @return String
	 */
	public String getTaskInstanceNameByTaskId(String taskId) {
		TaskInstance ti = getTaskInstanceByTaskId(taskId);
		if (BaseFunction.checkObjectNull(ti)) {
			// Returns "" when no task has this id.
			return "";
		}
		return ti.getName();
	}

}
