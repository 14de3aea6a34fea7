/*
 * Mutable holder for one flow table record: code, name, URL, notes, content and detail strings,
 * creator, dates, company, validity and two numeric codes. Callers fill it through setters and
 * read it through getters, and only the two label getters do more than store or return a field.
 * The status and table-type labels are not taken from state but looked up from SysCode on every
 * read, keyed by code type 811 or 812 and the numeric value as text.
 */
package com.ixvono.pbpm.bean;

import com.galvivan.application.init.SysCode;

import java.util.Date;

public class PbpmFlowTable {

	private Long ftId; // 主键
	private String ftCode; // 编码
	private String ftName; // 名称
	private String ftTableUrl; // URL
	private String ftNotes; // 备注说明
	private Long createUser; // 创建者，T_USER
	private java.util.Date createDate; // 创建日期
	private java.util.Date updateDate; // 修改日期
	/**
	 * Numeric status; getFtStatusName turns it into a label under code type 811.
	 */
	private Long ftStatus; // 状态，CODE_TYPE = 811
	private String ftStatusName;
	private String ftTableContent; // 内容
	private String ftDetailTable; // 明细
	private String ftDetailTableXml; // 明细xml
	/**
	 * Numeric table-type code; getFtTableTypeName turns it into a label under code type 812.
	 */
	private Long ftTableType; // 入口表（启动表），or不是
	private String ftTableTypeName;
	private Long companyId; // 公司ID
	/**
	 * Kept as a Long rather than a boolean; this class puts no limit on its values.
	 */
	private Long isValid; // 是否有效

	public Long getFtId() {
		return ftId;
	}

	public void setFtId(Long ftId) {
		this.ftId = ftId;
	}

	public String getFtCode() {
		return ftCode;
	}

	public void setFtCode(String ftCode) {
		this.ftCode = ftCode;
	}

	public String getFtName() {
		return ftName;
	}

	public void setFtName(String ftName) {
		this.ftName = ftName;
	}

	public String getFtTableUrl() {
		return ftTableUrl;
	}

	public void setFtTableUrl(String ftTableUrl) {
		this.ftTableUrl = ftTableUrl;
	}

	public String getFtNotes() {
		return ftNotes;
	}

	public void setFtNotes(String ftNotes) {
		this.ftNotes = ftNotes;
	}

	public Long getCreateUser() {
		return createUser;
	}

	public void setCreateUser(Long createUser) {
		this.createUser = createUser;
	}

	public java.util.Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(java.util.Date createDate) {
		this.createDate = createDate;
	}

	public java.util.Date getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(java.util.Date updateDate) {
		this.updateDate = updateDate;
	}

	public String getFtTableContent() {
		return ftTableContent;
	}

	public void setFtTableContent(String ftTableContent) {
		this.ftTableContent = ftTableContent;
	}

	public String getFtDetailTable() {
		return ftDetailTable;
	}

	public void setFtDetailTable(String ftDetailTable) {
		this.ftDetailTable = ftDetailTable;
	}

	public String getFtDetailTableXml() {
		return ftDetailTableXml;
	}

	public void setFtDetailTableXml(String ftDetailTableXml) {
		this.ftDetailTableXml = ftDetailTableXml;
	}

	public Long getIsValid() {
		return isValid;
	}

	public void setIsValid(Long isValid) {
		this.isValid = isValid;
	}

	public Long getFtStatus() {
		return ftStatus;
	}

	public void setFtStatus(Long ftStatus) {
		this.ftStatus = ftStatus;
	}

	public Long getFtTableType() {
		return ftTableType;
	}

	public void setFtTableType(Long ftTableType) {
		this.ftTableType = ftTableType;
	}

	public String getFtStatusName() {
		// Returns null for an unset status, so no lookup is made with the text "null".
		if (ftStatus == null) {
			return null;
		}
		// Concatenation turns the Long into its decimal text, e.g. status 2 becomes the key "2"
		// under code type 811.
		return SysCode.getValue(811, ftStatus + "");
	}

	public String getFtTableTypeName() {
		// Same null guard as getFtStatusName: an unset type yields null with no lookup.
		if (ftTableType == null) {
			return null;
		}
		// The type value becomes its decimal text, e.g. 1 becomes "1", and is looked up under code
		// type 812.
		return SysCode.getValue(812, ftTableType + "");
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

}
