/*
 * Carries one flow form record between layers with no logic of its own: the process definition,
 * instance and task ids, the flow's code, name, URL, notes, status, creator, dates, company, and
 * the form's HTML and XML content. Every method is a plain getter or setter over one field.
 */
package com.ixvono.pbpm.vo;

import java.util.Date;

/**
 * 所有流程VO
 *
 */
public class BosTJbpmFlowTableVO {
	/**
	 * The three process ids are primitive longs, so an unset id reads as 0, not null.
	 */
	private long processDefinitionId;// 流程定义id
	private long processInstanceId;// 流程实例id
	private long taskId;//待办id
	
	private long flowId;// 流程id
	private String flowcode;// 流程编码
	private String flowName;// 流程名称
	private String flowTableUrl;// 流程表URL
	private String flowNotes;// 流程描述

	/**
	 * The creator is a numeric id here, while its display name is kept separately in userName.
	 */
	private long createUser;// 创建者
	private String userName;// 创建者姓名
	/**
	 * Unlike createUser, this id and companyId are held as Strings.
	 */
	private String acctorId;// 业务员ID
	private Date createDate;// 创建日期
	private Date updateDate;// 修改日期
	/**
	 * Primitive int, so an unset status reads as 0.
	 */
	private int flowStatus;// 是否失效;
	/**
	 * The HTML and XML contents are held as raw strings. Nothing here parses or checks them.
	 */
	private String flowTableContent;// 流程表HTML内容;
	private String flowDetailTable;// 流程分录HTML内容;
	private String flowDetailTableXml;// 流程分录XML;
	private String flowTableType;//流程表单类型，如：invoice,returncargo,returntask等
	private String companyId;// 公司ID
	
	/**
	 * Free-form text with no other use in this class.
	 */
	private String diyMessage;//自定义信息
    
	
	public String getDiyMessage() {
		return diyMessage;
	}

	public void setDiyMessage(String diyMessage) {
		this.diyMessage = diyMessage;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public long getCreateUser() {
		return createUser;
	}

	public void setCreateUser(long createUser) {
		this.createUser = createUser;
	}

	public String getFlowcode() {
		return flowcode;
	}

	public void setFlowcode(String flowcode) {
		this.flowcode = flowcode;
	}

	public String getFlowDetailTableXml() {
		return flowDetailTableXml;
	}

	public void setFlowDetailTableXml(String flowDetailTableXml) {
		this.flowDetailTableXml = flowDetailTableXml;
	}

	public long getFlowId() {
		return flowId;
	}

	public void setFlowId(long flowId) {
		this.flowId = flowId;
	}

	public String getFlowName() {
		return flowName;
	}

	public void setFlowName(String flowName) {
		this.flowName = flowName;
	}

	public String getFlowNotes() {
		return flowNotes;
	}

	public void setFlowNotes(String flowNotes) {
		this.flowNotes = flowNotes;
	}

	public int getFlowStatus() {
		return flowStatus;
	}

	public void setFlowStatus(int flowStatus) {
		this.flowStatus = flowStatus;
	}

	public String getFlowTableContent() {
		return flowTableContent;
	}

	public void setFlowTableContent(String flowTableContent) {
		this.flowTableContent = flowTableContent;
	}

	public String getFlowTableUrl() {
		return flowTableUrl;
	}

	public void setFlowTableUrl(String flowTableUrl) {
		this.flowTableUrl = flowTableUrl;
	}

	public Date getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}

	public long getProcessDefinitionId() {
		return processDefinitionId;
	}

	public void setProcessDefinitionId(long processDefinitionId) {
		this.processDefinitionId = processDefinitionId;
	}

	public long getProcessInstanceId() {
		return processInstanceId;
	}

	public void setProcessInstanceId(long processInstanceId) {
		this.processInstanceId = processInstanceId;
	}

	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public String getFlowDetailTable() {
		return flowDetailTable;
	}

	public void setFlowDetailTable(String flowDetailTable) {
		this.flowDetailTable = flowDetailTable;
	}

	public String getAcctorId() {
		return acctorId;
	}

	public void setAcctorId(String acctorId) {
		this.acctorId = acctorId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getFlowTableType() {
		return flowTableType;
	}

	public void setFlowTableType(String flowTableType) {
		this.flowTableType = flowTableType;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
}
