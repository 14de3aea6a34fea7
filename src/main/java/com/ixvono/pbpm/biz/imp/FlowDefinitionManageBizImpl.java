/*
 * Handles jBPM process-instance administration: it lists the instances of one process definition
 * as view objects, creates an instance from a definition, suspends, resumes and deletes an
 * instance, and reads one instance's current node and status. Each method opens its own
 * JbpmFlowObject and closes it in a finally block, so no session is shared between calls.
 * Definition names come from FlowDefinitionManageDao, looked up by the definition id as a string.
 * Caught exceptions are printed and swallowed, so callers get an empty list, null or no effect
 * rather than an exception.
 */
package com.ixvono.pbpm.biz.imp;

import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.base.JbpmFlowObject;
import com.ixvono.pbpm.biz.FlowDefinitionManageBiz;
import com.ixvono.pbpm.dao.FlowDefinitionManageDao;
import com.ixvono.pbpm.dao.imp.FlowDefinitionManageDaoImpl;
import com.ixvono.pbpm.vo.BosTJbpmFlowInstanceTableVO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.jbpm.graph.def.ProcessDefinition;
import org.jbpm.graph.exe.ProcessInstance;

/*
 * 定义类：工作流实例管理
 */
public class FlowDefinitionManageBizImpl implements FlowDefinitionManageBiz {
	/**
	 * Used only to prefix the debug trace lines each method prints.
	 */
	private static final String className = FlowDefinitionManageBizImpl.class
			.getName();

	/**
	 * 方法：获得工作流程实例列表
	 * 
	 * @param Id
	 *            流程定义id
	 * @return 返回类型：list列表
	 */
	public List getProcessInstancesList(long Id) {
		Debug
				.println("----------------invoke " + className
						+ ":getProcessInstancesList(" + Id + ")");
		// This list is returned empty when the graph session finds no instances or when any
		// exception is caught.
		List list = new ArrayList();
		JbpmFlowObject flowObject = new JbpmFlowObject();
		try {
			// The graph session is queried by the process-definition id passed in, and each
			// instance it returns becomes one VO in the result.
			List<ProcessInstance> pi = flowObject.getGraphSession()
					.findProcessInstances(Id);
			if (pi.size() > 0) {
				for (int i = 0; i < pi.size(); i++) {
					// The definition id is read from the first instance of the list, and a new DAO
					// is created and queried for the name on every pass.
					long pdId = pi.get(0).getProcessDefinition().getId();
					BosTJbpmFlowInstanceTableVO vo = new BosTJbpmFlowInstanceTableVO();
					FlowDefinitionManageDao flowDefinitionManageDao = new FlowDefinitionManageDaoImpl();
					String pdName = "";
					// If the name query fails, pdName stays the empty string and the VO is still
					// added.
					try {
						pdName = flowDefinitionManageDao.getName(String
								.valueOf(pdId));
					} catch (SQLException e) {
						e.printStackTrace();
					}

					// Suspended instances get the stopped label, and the same flag is also stored
					// through setStatus below.
					if (pi.get(i).isSuspended()) {
						vo.setStatusName("停止");
					} else
						vo.setStatusName("启用");
					vo.setProcessDefinitionId(pdId);
					vo.setProcessInstanceId(pi.get(i).getId());
					vo.setProcessDefinitionName(pdName);
					vo.setStart(pi.get(i).getStart());

					vo.setStatus(pi.get(i).isSuspended());
					list.add(vo);
				}
				return list;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return list;
		} finally {
			// Runs on every path, including the early return inside the try.
			flowObject.close();
		}
		return list;
	}

	/**
	 * 方法：创建工作流实列
	 * 
	 * @param Id
	 *            流程定义id
	 */
	public void createProcessInstances(long Id) {
		Debug
				.println("----------------invoke " + className
						+ ":createProcessInstances(" + Id + ")");
		JbpmFlowObject flowObject = new JbpmFlowObject();
		try {
			// The id is used only to load the definition; the new instance is created from the
			// definition's name.
			ProcessDefinition pd = flowObject.getProcessDefinition(Id);
			flowObject.createProcessInstance(pd.getName());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			flowObject.close();
		}
	}

	/**
	 * 方法：停止工作流实列
	 * 
	 * @param Id
	 *            流程实列id
	 */
	public void stopProcessInstances(String Id) {
		Debug
				.println("----------------invoke " + className
						+ ":stopProcessInstances(" + Id + ")");
		JbpmFlowObject flowObject = new JbpmFlowObject();
		try {
			// Id arrives as a string, so a non-numeric value throws NumberFormatException, which
			// is caught and printed, and nothing is suspended.
			ProcessInstance instance = flowObject
					.getProcessInstance(Long.parseLong(Id));
			// suspend is called only when an instance is found for the id.
			if (instance != null)
				instance.suspend();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			flowObject.close();

		}
	}

	/**
	 * 方法：启动工作流实列
	 * 
	 * @param Id
	 *            流程实列id
	 */

	public void startProcessInstances(String Id) {
		Debug
				.println("----------------invoke " + className
						+ ":startProcessInstances(" + Id + ")");

		JbpmFlowObject flowObject = new JbpmFlowObject();
		try {
			// Same parsing as stopProcessInstances, but resume is called on whatever
			// getProcessInstance returns; any exception is printed and swallowed.
			ProcessInstance instance = flowObject
					.getProcessInstance(Long.parseLong(Id));
			instance.resume();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			flowObject.close();

		}
	}

	/**
	 * 方法：删除工作流实列
	 * 
	 * @param Id
	 *            流程实例id
	 */

	public void deleteProcessInstances(long Id) {

		Debug
				.println("----------------invoke " + className
						+ ":deleteProcessInstances(" + Id + ")");

		JbpmFlowObject flowObject = new JbpmFlowObject();
		try {
			// Deletion is handed to the graph session by instance id, and any failure is only
			// printed.
			flowObject.getGraphSession().deleteProcessInstance(Id);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			flowObject.close();
		}

	}

	/**
	 * 方法：获得流程实例当前所在节点及状态信息
	 * 
	 * @param Id
	 *            流程实例ID
	 * @return 返回类型：BosTJbpmFlowInstanceTableVO对象，出错时返回null
	 * @throws Exception
	 */

	public BosTJbpmFlowInstanceTableVO getProcessTask(long Id) throws Exception {
		Debug.println("----------------invoke " + className
				+ ":getProcessTask(" + Id + ")");
		JbpmFlowObject flowObject = new JbpmFlowObject();
		try {
			ProcessInstance instance = flowObject.getProcessInstance(Id);
			// The task name reported is the name of the node the root token currently sits on.
			String nodeName = instance.getRootToken().getNode().getName();
			BosTJbpmFlowInstanceTableVO vo = new BosTJbpmFlowInstanceTableVO();
			vo.setProcessInstanceId(instance.getId());
			FlowDefinitionManageDao flowDefinitionManageDao = new FlowDefinitionManageDaoImpl();
			String pdName = "";
			try {
				// Same name lookup as in the list method; a SQLException leaves the name empty
				// instead of aborting.
				pdName = flowDefinitionManageDao.getName(String
						.valueOf(instance.getProcessDefinition().getId()));
			} catch (SQLException e) {
				e.printStackTrace();
			}
			vo.setProcessDefinitionName(pdName);
			if (!"".equals(instance.getStart())) {
				vo.setStart(instance.getStart());
			}
			// These status labels differ from the ones getProcessInstancesList uses for the same
			// flag.
			if (instance.isSuspended()) {
				vo.setStatusName("停止中");
			} else
				vo.setStatusName("启用中");
			vo.setTaskName(nodeName);
			if (!"".equals(instance.getEnd())) {
				vo.setEnd(instance.getEnd());
			}
			return vo;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			flowObject.close();
		}
		// Reached only after an exception was caught inside the try, so callers must handle null.
		return null;
	}
}
