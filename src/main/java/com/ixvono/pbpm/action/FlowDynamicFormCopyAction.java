/*
 * Copies a flow's dynamic form and creates a database table for a dynamic form, both through
 * FlowDynamicFormCopyBizImpl. flowDynamicFormCopy copies the flow named by SELECTEDID and rethrows
 * any failure unchecked. dynamicCreateTable gathers field names, types, lengths, the table name,
 * the Chinese field names, the form name and FTID from the request, passes them to the biz, and
 * then sets resultContent to a success text for the view.
 */
package com.ixvono.pbpm.action;

import com.galvivan.framework.base.plugin.BasePi;
import com.ixvono.pbpm.biz.FlowDynamicFormCopyBiz;
import com.ixvono.pbpm.biz.imp.FlowDynamicFormCopyBizImpl;

import javax.servlet.http.HttpServletRequest;

public class FlowDynamicFormCopyAction extends BasePi {

	private static final String className = FlowDynamicFormCopyAction.class
			.getName();
	String resultContent;

//复制流程
	public void flowDynamicFormCopy() {
		HttpServletRequest request = getReh().getReq();
		String flowId = request.getParameter("SELECTEDID");
		//业务层操作
		FlowDynamicFormCopyBiz copyBiz = new FlowDynamicFormCopyBizImpl();
		try {
			copyBiz.flowDynamicFormCopy(flowId);
		} catch (Exception e) {
			e.printStackTrace();
			// Rethrowing unchecked lets the framework see the failure instead of the copy failing
			// silently.
			throw new RuntimeException(e);
		}

	}

	public String getResultContent() {
		return resultContent;
	}

	public void setResultContent(String resultContent) {
		this.resultContent = resultContent;
	}

	public String dynamicCreateTable() throws Exception {
		// Each value is read with toString, so an absent parameter throws a NullPointerException
		// before the biz call.
		String getCreateField = getReh().get("getCreateFields")
				.toString();// 建表字段名
		String getFieldDateSort = getReh().get("getDateSorts")
				.toString();// 填写各个字段的类型
		String getFieldDateLength = getReh().get("getDateLength")
				.toString();// 字段类型所对应的长度
		String getTableName = getReh().get("tableName_t").toString();// 表名
		String fileNameForSave = getReh().get("formNameForSave")
				.toString();// 保存用的表单名
		String fieldCNNames = getReh().get("ZHNames").toString();
		String FTID = getReh().get("FTID").toString();
		FlowDynamicFormCopyBiz flowDynamicFormCopyBiz = new FlowDynamicFormCopyBizImpl();
		// The argument order differs from the order the values are read: fieldCNNames comes before
		// fileNameForSave.
		flowDynamicFormCopyBiz.flowDynamicCreateTable(getCreateField,
				getFieldDateSort, getFieldDateLength, getTableName,
				fieldCNNames, fileNameForSave, FTID);
		resultContent = "提交成功";
		return "success";
	}

	/**
	 * Runs dynamicCreateTable outside any servlet request and prints whatever exception results.
	 */
	public static void main(String args[]) {
		FlowDynamicFormCopyAction flowDynamicFormCopyAction = new FlowDynamicFormCopyAction();

		try {
			flowDynamicFormCopyAction.dynamicCreateTable();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
