/*
 * Holds eleven file properties on a PObject: three Strings and eight Long values, each null until
 * set. The owner user and owner company accessors override the supertype's, so code working
 * through a PObject reference reads and writes this class's fields.
 */
package com.galvivan.application.pbpm.model;

import com.galvivan.framework.ssd.PObject;

public class Filemanager extends PObject {
	protected Long fmId;
	protected String fmName;
	protected String fmRealName;
	/**
	 * fmParentId holds another Long id, and no check here compares it with fmId.
	 */
	protected Long fmParentId;
	protected Long fmFileType;
	protected Long fmBusiType;
	protected String fmDesc;
	protected Long ownerUserId;
	protected Long ownerDepartId;
	protected Long ownerCompanyId;
	protected Long state;

	public Long getFmId() {
		return fmId;
	}

	public void setFmId(Long fmId) {
		this.fmId = fmId;
	}

	public String getFmName() {
		return fmName;
	}

	public void setFmName(String fmName) {
		this.fmName = fmName;
	}

	public String getFmRealName() {
		return fmRealName;
	}

	public void setFmRealName(String fmRealName) {
		this.fmRealName = fmRealName;
	}

	public Long getFmParentId() {
		return fmParentId;
	}

	public void setFmParentId(Long fmParentId) {
		this.fmParentId = fmParentId;
	}

	public Long getFmFileType() {
		return fmFileType;
	}

	public void setFmFileType(Long fmFileType) {
		this.fmFileType = fmFileType;
	}

	public Long getFmBusiType() {
		return fmBusiType;
	}

	public void setFmBusiType(Long fmBusiType) {
		this.fmBusiType = fmBusiType;
	}

	public String getFmDesc() {
		return fmDesc;
	}

	public void setFmDesc(String fmDesc) {
		this.fmDesc = fmDesc;
	}

	@Override
	public Long getOwnerUserId() {
		return ownerUserId;
	}

	@Override
	public void setOwnerUserId(Long ownerUserId) {
		this.ownerUserId = ownerUserId;
	}

	public Long getOwnerDepartId() {
		return ownerDepartId;
	}

	public void setOwnerDepartId(Long ownerDepartId) {
		this.ownerDepartId = ownerDepartId;
	}

	@Override
	public Long getOwnerCompanyId() {
		return ownerCompanyId;
	}

	@Override
	public void setOwnerCompanyId(Long ownerCompanyId) {
		this.ownerCompanyId = ownerCompanyId;
	}

	/**
	 * state is a Long, so it stores null or any number; unboxing it without a null check throws
	 * NullPointerException.
	 */
	public Long getState() {
		return state;
	}

	public void setState(Long state) {
		this.state = state;
	}
}
