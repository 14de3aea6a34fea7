/*
 * Prepares the view of one recorded step of a running workflow. execute first copies each stored
 * process variable for flowProcessMessageId into a request attribute, keyed by variable name. It
 * then loads the step record and finds the jBPM task name for its task instance. With that name it
 * asks PbpmGetTaskVariableBiz for the form id configured for that definition, node and task. When
 * the form is a type "1" flow table, its XML template is read from disk, document controls in the
 * main and sub tables are rewritten for the process instance, and PageVOUtil fills in the result
 * that the view reads as content. Without a usable form id or flow table, content ends with a
 * notice that only dynamic forms can be viewed.
 */
package com.ixvono.pbpm.action.definition;

import com.galvivan.framework.util.BosConstants;
import com.opensymphony.xwork2.ActionSupport;
import com.ixvono.pbpm.action.base.common.XMLUtil;
import com.ixvono.pbpm.action.base.common.assemble.PageVOUtil;
import com.ixvono.pbpm.action.base.common.assemble.RegPatten;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.base.JbpmFlowObject;
import com.ixvono.pbpm.bean.FlowProcessMessage;
import com.ixvono.pbpm.bean.PbpmFlowTable;
import com.ixvono.pbpm.bean.ValiableMessage;
import com.ixvono.pbpm.biz.PbpmFlowTableBiz;
import com.ixvono.pbpm.biz.PbpmGetTaskVariableBiz;
import com.ixvono.pbpm.biz.WorkFlowProcessMessageService;
import com.ixvono.pbpm.biz.imp.PbpmGetTaskVariableBizImpl;
import com.ixvono.pbpm.conf.PbpmBaseValueConstant;

import java.io.File;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;
import org.jbpm.taskmgmt.exe.TaskInstance;

/**
 * 查询工作流流程变量数据
 */
public class ShowWorkFlowProcessValiableMessageAction extends ActionSupport {
	private static final String className = ShowWorkFlowProcessValiableMessageAction.class
			.getName();
	private static final long serialVersionUID = 8038303474961046438L;
	Long flowProcessMessageId;
	WorkFlowProcessMessageService workFlowProcessMessageService;
	PbpmFlowTableBiz pbpmFlowTableBiz;
	/**
	 * Stays null until execute runs; the view reads it through getValiableMessageList.
	 */
	List<ValiableMessage> valiableMessageList = null;
	/**
	 * Holds the rendered form for type "1" tables or the notice text, and is left unchanged for
	 * other table types.
	 */
	String content;

	public String execute() {
		HttpServletRequest request = ServletActionContext.getRequest();
		// 查询流程变量信息
		valiableMessageList = workFlowProcessMessageService
				.getValiableMessageList(flowProcessMessageId);
		if (valiableMessageList != null && valiableMessageList.size() > 0) {
			// Null entries are skipped, and a later entry with the same name overwrites an earlier
			// attribute.
			for (ValiableMessage vm : valiableMessageList)
				if (vm != null)
					request.setAttribute(vm.getName(), vm.getValue());
		}

		// 查询节点流程运行信息
		FlowProcessMessage flowProcessMessage = workFlowProcessMessageService
				.getFlowProcessMessage(flowProcessMessageId);
		// A step with no task instance leaves content untouched and still returns SUCCESS.
		if (flowProcessMessage != null
				&& flowProcessMessage.getTaskInstance() != null) {
			PbpmGetTaskVariableBiz pbpmGetTaskVariableBiz = new PbpmGetTaskVariableBizImpl();
			String nodeName = flowProcessMessage.getNodeName();
			JbpmFlowObject jbpmFlowObjectInstance = new JbpmFlowObject();
			TaskInstance ti = jbpmFlowObjectInstance
					.getTaskInstanceByTaskId(flowProcessMessage
							.getTaskInstance().getId() + "");
			// Stays empty when the task instance is not found, and that empty name is then passed
			// to the variable lookup.
			String taskName = "";
			if (ti != null) {
				taskName = ti.getName();
			}
			// The task name has already been copied out of ti before the jBPM object is closed.
			jbpmFlowObjectInstance.close();
			Map variableInfo = pbpmGetTaskVariableBiz.getTaskVariable(
					flowProcessMessage.getProcessDefinitionId() + "", nodeName,
					taskName);

			// A missing map and an empty flow_task_form_id both lead to the notice, which is
			// appended to any content already set.
			if (variableInfo == null || BaseFunction.checkStrEmpty((String) variableInfo.get("flow_task_form_id"))) {
				content = (content == null ? "" : content) + "动态表单才可查看";
				return "success";
			}
			String flow_task_form_id = (String) variableInfo
					.get("flow_task_form_id");
			PbpmFlowTable pbpmFlowTable = pbpmFlowTableBiz
					.getPbpmFlowTable(Long.parseLong(flow_task_form_id));
			if (pbpmFlowTable == null) {
				content = (content == null ? "" : content) + "动态表单才可查看";
				return "success";
			}
			// The table type is compared as a string, so only a value that prints as "1" triggers
			// rendering.
			String form_type = pbpmFlowTable.getFtTableType().toString();
			if (form_type.equals("1")) { // 传入的是OA表单
				String xmlPath = PbpmBaseValueConstant.DYNAMICFORMXMLPATH + pbpmFlowTable.getFtDetailTableXml();
				XMLUtil xmlUtil = new XMLUtil();
				// The template path is the public root, then DYNAMICFORMXMLPATH, then the table's
				// detail XML name.
				content = xmlUtil.readFile(new File(BosConstants.PUBLIC_PATH
						+ xmlPath));

				// 处理主表文档控件
				content = RegPatten.replaceOfficeTag_Second(content, request
						.getContextPath(), flowProcessMessage
						.getProcessInstance().getId());

				// 处理子表文档控件
				content = RegPatten.replaceOfficeTag(content, request
						.getContextPath(), flowProcessMessage
						.getProcessInstance().getId()
						+ "");
				// makeUp runs last, on the template after both tag rewrites, using the current
				// request.
				PageVOUtil pageVOUtil = new PageVOUtil(request);
				content = pageVOUtil.makeUp(content);
			}
		}
		return SUCCESS;
	}

	/**
	 * @param flowProcessMessageId
	 *            the flowProcessMessageId to set
	 */
	public void setFlowProcessMessageId(Long flowProcessMessageId) {
		this.flowProcessMessageId = flowProcessMessageId;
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
	 * @return the valiableMessageList
	 */
	public List<ValiableMessage> getValiableMessageList() {
		return valiableMessageList;
	}

	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}

	public void setPbpmFlowTableBiz(PbpmFlowTableBiz pbpmFlowTableBiz) {
		this.pbpmFlowTableBiz = pbpmFlowTableBiz;
	}
}
