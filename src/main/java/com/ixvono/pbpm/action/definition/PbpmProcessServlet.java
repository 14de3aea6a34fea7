package com.ixvono.pbpm.action.definition;

import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.login.domain.UserInfo;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.base.JbpmFlowObject;
import com.ixvono.pbpm.bean.PbpmFirstTask;
import com.ixvono.pbpm.biz.WorkFlowProcessMessageService;
import com.ixvono.pbpm.component.PbpmProcessFromSubmit;
import com.ixvono.pbpm.conf.PbpmBaseValueConstant;
import com.teldemex.framework.conf.TeldeMexConstants;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jbpm.JbpmContext;
import org.jbpm.graph.def.ProcessDefinition;
import org.jbpm.graph.exe.ProcessInstance;
import org.jbpm.taskmgmt.exe.TaskInstance;

/**
 * 启动流程实例 (called by PbpmServlet).
 * onlyStart: starts an instance of the deployed definition current_process_id for the logged-in
 * user, who becomes PBPM_ACOTOR_ID / PBPM_ACOTOR_NAME, and leaves its first task open for him; a
 * first task he left open earlier for that definition is taken up again instead of a new instance.
 * execute: submits the task current_task_id with the request's values; without a task id it first
 * starts an instance as onlyStart does and submits its first task.
 */
public class PbpmProcessServlet {
	private static final String className = PbpmProcessServlet.class.getName();

	private ServletHttpReqRes reh;

	private WorkFlowProcessMessageService workFlowProcessMessageService;

	public void setReh(ServletHttpReqRes reh) {
		this.reh = reh;
	}

	public void setWorkFlowProcessMessageService(WorkFlowProcessMessageService workFlowProcessMessageService) {
		this.workFlowProcessMessageService = workFlowProcessMessageService;
	}

	/**
	 * Starts the process and sends the user to his to-do list, where its first task waits.
	 * @param processDefinitionId jBPM definition id; null takes current_process_id of the request
	 */
	public String onlyStart(String processDefinitionId) throws Exception {
		String msg = start(processDefinitionId);
		if (msg.equals("成功")) {
			reh.getRes().sendRedirect(new ReplaceBiz(reh).replace(BosConstants.PBPM_TODOLIST_PAGE));
		} else {
			write(msg);
		}
		return msg;
	}

	public String execute() throws Exception {
		String msg = "成功";
		if (BaseFunction.checkStrEmpty(reh.get(PbpmBaseValueConstant.CURRENTTASKID))) {
			msg = start(null);
		}
		if (msg.equals("成功")) {
			msg = new PbpmProcessFromSubmit(reh).execute();
		}
		if (!reh.getRes().isCommitted()) {
			write(msg);
		}
		return msg;
	}

	/**
	 * Starts the instance and puts current_process_id, current_process_instance_id and
	 * current_task_id of its first task into the request values. Returns "成功" or the reason.
	 */
	String start(String processDefinitionId) {
		Debug.println("----------------invoke " + className + ":start(" + processDefinitionId + ")");
		UserInfo user = reh.getUserInfo();
		if (BaseFunction.checkStrEmpty(user.getUserID())) {
			return "对不起,您没有登录或登录超时,请重新登录!";
		}
		String pdId = processDefinitionId != null ? processDefinitionId : reh.get(PbpmBaseValueConstant.CURRENTPROCESSID);
		if (BaseFunction.checkStrEmpty(pdId)) {
			return "对不起,流程定义ID为空";
		}
		if (workFlowProcessMessageService == null) {
			workFlowProcessMessageService = (WorkFlowProcessMessageService) TeldeMexConstants.ac.getBean("workFlowProcessMessageService");
		}
		JbpmFlowObject jbpmFlowObject = new JbpmFlowObject();
		try {
			JbpmContext context = jbpmFlowObject.getJbpmContextInstance();
			ProcessDefinition pd = jbpmFlowObject.getProcessDefinition(Long.parseLong(pdId.trim()));
			if (pd == null) {
				return "对不起,流程定义不存在";
			}
			TaskInstance taskInstance = null;
			PbpmFirstTask firstTask = workFlowProcessMessageService.getPbpmFirstTask(pd.getId(), user.getUserID());
			if (firstTask != null) {
				taskInstance = context.getTaskInstance(firstTask.getTaskInstanceId());
				if (taskInstance != null && taskInstance.hasEnded()) {
					taskInstance = null;
				}
			}
			if (taskInstance == null) {
				Map<String, String> variables = new HashMap<String, String>();
				variables.put("PBPM_ACOTOR_ID", user.getUserID());
				variables.put("PBPM_ACOTOR_NAME", user.getUserName());
				ProcessInstance pi = new ProcessInstance(pd, variables);
				taskInstance = pi.getTaskMgmtInstance().createStartTaskInstance();
				if (taskInstance == null) {
					// no task in the start state: the first task is the one of the node it leads to
					pi.signal();
					Iterator it = pi.getTaskMgmtInstance().getUnfinishedTasks(pi.getRootToken()).iterator();
					taskInstance = it.hasNext() ? (TaskInstance) it.next() : null;
				}
				if (taskInstance != null && taskInstance.getActorId() == null
						&& (taskInstance.getPooledActors() == null || taskInstance.getPooledActors().isEmpty())) {
					taskInstance.setPooledActors(new String[] { user.getUserID() });
				}
				context.save(pi);
				context.getSession().flush();
				if (taskInstance == null) {
					return "对不起,流程没有待处理的任务";
				}
				workFlowProcessMessageService.addPbpmFirstTask(pd.getId(), taskInstance.getId(), user.getUserID());
			}
			String instanceId = String.valueOf(taskInstance.getProcessInstance().getId());
			String taskId = String.valueOf(taskInstance.getId());
			Debug.println(className + " started process instance " + instanceId + " task " + taskId);
			reh.putString(PbpmBaseValueConstant.CURRENTPROCESSID, String.valueOf(pd.getId()));
			reh.putString(PbpmBaseValueConstant.CURRENTPROCESSINSTANCEID, instanceId);
			reh.putString(PbpmBaseValueConstant.CURRENTTASKID, taskId);
			return "成功";
		} catch (Exception e) {
			e.printStackTrace();
			return "对不起,发生异常";
		} finally {
			jbpmFlowObject.close();
		}
	}

	private void write(String msg) throws IOException {
		reh.getRes().setContentType("text/html;charset=UTF-8");
		PrintWriter out = reh.getRes().getWriter();
		out.write(msg);
		out.flush();
	}
}
