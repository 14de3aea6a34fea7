/*
 * Mutable holder for a process definition record: code, name, notes, file locations, status, type,
 * version, company, org and a parent id, built on BObject. Setters store values and getters return
 * them, except that setPdStatus also caches a status label and getPdStatusName recomputes that
 * label from SysCode under code type 810. A new instance has parentId 0 rather than null, while
 * every other reference field starts as null until set.
 */
package com.ixvono.pbpm.bean;

import com.galvivan.application.init.SysCode;
import com.galvivan.java.lang.BObject;

import java.util.Date;

public class PbpmProcessDefinition extends BObject {
	private Long pdId; // long primary key
	private String pdCode; // 流程编码
	private String pdName; // 流程名称
	private String pdNotes; // 备注
	private String pdGpdFile; // gpd文件存放位置
	/**
	 * Status code whose label both setPdStatus and getPdStatusName look up under code type 810.
	 */
	private Long pdStatus; // 状态，CODE_TYPE = 810
	private String pdStatusName;
	private Long processdefinitionId;
	private Date createDate;
	private String pdFile;
	private Date updateDate;
	private Long pdType; // 类型
	private String pdTypeName;
	private Long pdVersion;
	private Long companyId; // 公司ID
	private Long orgId;

	/**
	 * Defaults to 0, so a definition whose parent is never set reports 0 instead of null.
	 */
	private Long parentId = 0L;

	public Long getOrgId() {
		return orgId;
	}

	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}

	/**
	 * 获取 公司ID
	 * 
	 * @return this.companyId 公司ID
	 */
	public Long getCompanyId() {
		return companyId;
	}

	/**
	 * 设置 公司ID
	 * 
	 * @param companyId
	 *            公司ID
	 */
	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}

	public String getPdCode() {
		return pdCode;
	}

	public void setPdCode(String pdCode) {
		this.pdCode = pdCode;
	}

	public String getPdName() {
		return pdName;
	}

	public void setPdName(String pdName) {
		this.pdName = pdName;
	}

	public String getPdNotes() {
		return pdNotes;
	}

	public void setPdNotes(String pdNotes) {
		this.pdNotes = pdNotes;
	}

	public String getPdGpdFile() {
		return pdGpdFile;
	}

	public void setPdGpdFile(String pdGpdFile) {
		this.pdGpdFile = pdGpdFile;
	}

	public Long getPdId() {
		return pdId;
	}

	public void setPdId(Long pdId) {
		this.pdId = pdId;
	}

	public Long getPdStatus() {
		return pdStatus;
	}

	public void setPdStatus(Long pdStatus) {
		this.pdStatus = pdStatus;
		// Caches the label at assignment; there is no null guard, so a null status is looked up as
		// the text "null" produced by String.valueOf.
		this.pdStatusName = SysCode.getValue(810,
				String.valueOf(this.pdStatus));
	}

	public Long getProcessdefinitionId() {
		return processdefinitionId;
	}

	public void setProcessdefinitionId(Long processdefinitionId) {
		this.processdefinitionId = processdefinitionId;
	}

	public Long getPdType() {
		return pdType;
	}

	public void setPdType(Long pdType) {
		this.pdType = pdType;
	}

	public Long getPdVersion() {
		return pdVersion;
	}

	public void setPdVersion(Long pdVersion) {
		this.pdVersion = pdVersion;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public String getPdFile() {
		return pdFile;
	}

	public void setPdFile(String pdFile) {
		this.pdFile = pdFile;
	}

	public Date getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}

	/**
	 * Does not read the cached pdStatusName but repeats the lookup from the current status, e.g.
	 * status 1 gives the key "1" under code type 810.
	 */
	public String getPdStatusName() {
		return SysCode.getValue(810, String.valueOf(this
				.getPdStatus()));

	}

	public String getPdTypeName() {
		return pdTypeName;
	}

	public Long getParentId() {
		return parentId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

}
