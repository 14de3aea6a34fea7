/*
 * Carries one process definition's record with no logic: its numeric key, code, name, notes,
 * status, type, definition id, dates and the two definition file fields. Every method is a plain
 * getter or setter over one field.
 */
package com.ixvono.pbpm.vo;

import java.util.Date;

public class BosTJbpmProcessDefinitionVO {
 
	/**
	 * The field starts with a capital letter, but the setter's parameter is lowercase pdId, so the
	 * assignment in setPdId needs no "this." to reach it.
	 */
	private int PdId;
     private String processDefinitionCode; //流程定义编码
    
     private String processDefinitionName;//流程定义名称
 
     private String processDefinitionNotes;//流程定义描述
    
     private String processDefinitionGpdFile;//流程定义gpd.xml文件
 
     private String processDefinitionStatus;//流程定义状态 是否有效
 
     /**
      * A String here, while the flow table VO keeps processDefinitionId as a long, so values need
      * converting between the two.
      */
     private String processDefinitionId;//流程定义ID
 
     /**
      * createDate is a Date but updateDate below is a String, so the two dates are handled
      * differently by callers.
      */
     private Date createDate;//流程定义创建日期
 
     private String processDefinitionFile;//流程定义processdefinition.xml文件
 
     /**
      * Stored as text; no format is applied or checked in this class.
      */
     private String updateDate;//流程定义更新日期
 
     private String processDefinitionType;//流程定义处理类型 模块

	public int getPdId() {
		return PdId;
	}

	public void setPdId(int pdId) {
		PdId = pdId;
	}

	public String getProcessDefinitionCode() {
		return processDefinitionCode;
	}

	public void setProcessDefinitionCode(String processDefinitionCode) {
		this.processDefinitionCode = processDefinitionCode;
	}

	public String getProcessDefinitionFile() {
		return processDefinitionFile;
	}

	public void setProcessDefinitionFile(String processDefinitionFile) {
		this.processDefinitionFile = processDefinitionFile;
	}

	public String getProcessDefinitionGpdFile() {
		return processDefinitionGpdFile;
	}

	public void setProcessDefinitionGpdFile(String processDefinitionGpdFile) {
		this.processDefinitionGpdFile = processDefinitionGpdFile;
	}

	public String getProcessDefinitionId() {
		return processDefinitionId;
	}

	public void setProcessDefinitionId(String processDefinitionId) {
		this.processDefinitionId = processDefinitionId;
	}

	public String getProcessDefinitionName() {
		return processDefinitionName;
	}

	public void setProcessDefinitionName(String processDefinitionName) {
		this.processDefinitionName = processDefinitionName;
	}

	public String getProcessDefinitionNotes() {
		return processDefinitionNotes;
	}

	public void setProcessDefinitionNotes(String processDefinitionNotes) {
		this.processDefinitionNotes = processDefinitionNotes;
	}

	public String getProcessDefinitionStatus() {
		return processDefinitionStatus;
	}

	public void setProcessDefinitionStatus(String processDefinitionStatus) {
		this.processDefinitionStatus = processDefinitionStatus;
	}

	public String getProcessDefinitionType() {
		return processDefinitionType;
	}

	public void setProcessDefinitionType(String processDefinitionType) {
		this.processDefinitionType = processDefinitionType;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
     
     
}
