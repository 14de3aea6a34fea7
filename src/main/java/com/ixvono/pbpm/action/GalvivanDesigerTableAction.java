/*
 * Loads and saves the text content of a designer table, keyed by tableId, through the flow
 * business layer.
 */
package com.ixvono.pbpm.action;

import com.opensymphony.xwork2.Action;
import com.ixvono.pbpm.action.base.BaseAction;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.factory.JbpmFactory;

public class GalvivanDesigerTableAction extends BaseAction {
	/**
	 * 描述:用于打印日志类
	 */
	private static final String className = GalvivanDesigerTableAction.class.getName();
	private String tableId;
	private String textContent;
	
	public String getTableId() {
		return tableId;
	}
	public void setTableId(String tableId) {
		this.tableId = tableId;
	}
	public String getTextContent() {
		return textContent;
	}
	
	public void setTextContent(String textContent) {
		this.textContent = textContent;
	}
	
	/**
	 * Uses tableId and textContent as already set on the action, with no trimming or empty check.
	 */
	public String saveTableContent(){
		JbpmFactory.getGalvivanFlowBizInstance().saveTableContent(this.tableId, this.textContent);
		return Action.SUCCESS;
	}
	
	public String findTableContent(){
		// Unlike saving, the ID here comes from the request parameter and is trimmed.
		this.setTableId(BaseFunction.transitionObjectToStringAndTrim(this.getRequest().getParameter("tableId")));
		this.setTextContent(JbpmFactory.getGalvivanFlowBizInstance().findTableContent(this.tableId));
		return Action.SUCCESS;
	}

}
