/*
 * Serializable holder for one managed file record: display and real names, a parent id, file and
 * business type codes, a description, create and update dates, creator and updater ids, owner ids
 * at user, department and company level, and validity and state values. It is filled either by the
 * full constructor or by setters and read back through getters, with no logic beyond storing and
 * returning fields. Only setFmId assigns the id, so a bean made by either constructor has a null
 * id until that is called.
 */
package com.ixvono.pbpm.bean;

import java.io.Serializable;
import java.util.Date;

public class PbpmTFileManager implements Serializable {

	// Fields

	private Long fmId;
	private String fmName;
	private String fmRealName;
	/**
	 * Held as a plain Long id; no reference to a parent object is kept or checked here.
	 */
	private Long fmParentId;
	private Long fmFileType;
	private Long fmBusiType;
	private String fmDesc;
	/**
	 * The constructor and setters store the Date passed in, not a copy, so later changes to that
	 * Date object show through this bean.
	 */
	private Date createDate;
	private Date updateDate;
	private Long createUserId;
	private Long updateUserId;
	private Long ownerUserId;
	private Long ownerDepartId;
	private Long ownerCompanyId;
	/**
	 * Like state, a Long with no range enforced by this class.
	 */
	private Long isValid;
	private Long state;

	// Constructors

	/** default constructor */
	public PbpmTFileManager() {
	}

	/** full constructor */
	public PbpmTFileManager(String fmName, String fmRealName, Long fmParentId,
			Long fmFileType, Long fmBusiType, String fmDesc, Date createDate,
			Date updateDate, Long createUserId, Long updateUserId,
			Long ownerUserId, Long ownerDepartId, Long ownerCompanyId,
			Long isValid, Long state) {
		// Sets every field except fmId, which stays null until setFmId is called.
		this.fmName = fmName;
		this.fmRealName = fmRealName;
		this.fmParentId = fmParentId;
		this.fmFileType = fmFileType;
		this.fmBusiType = fmBusiType;
		this.fmDesc = fmDesc;
		this.createDate = createDate;
		this.updateDate = updateDate;
		this.createUserId = createUserId;
		this.updateUserId = updateUserId;
		this.ownerUserId = ownerUserId;
		this.ownerDepartId = ownerDepartId;
		this.ownerCompanyId = ownerCompanyId;
		this.isValid = isValid;
		this.state = state;
	}

	// Property accessors

	public Long getFmId() {
		return this.fmId;
	}

	public void setFmId(Long fmId) {
		// The only place fmId is assigned.
		this.fmId = fmId;
	}

	public String getFmName() {
		return this.fmName;
	}

	public void setFmName(String fmName) {
		this.fmName = fmName;
	}

	public String getFmRealName() {
		return this.fmRealName;
	}

	public void setFmRealName(String fmRealName) {
		this.fmRealName = fmRealName;
	}

	public Long getFmParentId() {
		return this.fmParentId;
	}

	public void setFmParentId(Long fmParentId) {
		this.fmParentId = fmParentId;
	}

	public Long getFmFileType() {
		return this.fmFileType;
	}

	public void setFmFileType(Long fmFileType) {
		this.fmFileType = fmFileType;
	}

	public Long getFmBusiType() {
		return this.fmBusiType;
	}

	public void setFmBusiType(Long fmBusiType) {
		this.fmBusiType = fmBusiType;
	}

	public String getFmDesc() {
		return this.fmDesc;
	}

	public void setFmDesc(String fmDesc) {
		this.fmDesc = fmDesc;
	}

	public Date getCreateDate() {
		return this.createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Date getUpdateDate() {
		return this.updateDate;
	}

	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}

	public Long getCreateUserId() {
		return this.createUserId;
	}

	public void setCreateUserId(Long createUserId) {
		this.createUserId = createUserId;
	}

	public Long getUpdateUserId() {
		return this.updateUserId;
	}

	public void setUpdateUserId(Long updateUserId) {
		this.updateUserId = updateUserId;
	}

	public Long getOwnerUserId() {
		return this.ownerUserId;
	}

	public void setOwnerUserId(Long ownerUserId) {
		this.ownerUserId = ownerUserId;
	}

	public Long getOwnerDepartId() {
		return this.ownerDepartId;
	}

	public void setOwnerDepartId(Long ownerDepartId) {
		this.ownerDepartId = ownerDepartId;
	}

	public Long getOwnerCompanyId() {
		return this.ownerCompanyId;
	}

	public void setOwnerCompanyId(Long ownerCompanyId) {
		this.ownerCompanyId = ownerCompanyId;
	}

	public Long getIsValid() {
		return this.isValid;
	}

	public void setIsValid(Long isValid) {
		this.isValid = isValid;
	}

	public Long getState() {
		return this.state;
	}

	public void setState(Long state) {
		this.state = state;
	}

}
