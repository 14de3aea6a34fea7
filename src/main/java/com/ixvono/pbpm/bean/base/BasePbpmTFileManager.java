/*
 * An abstract serializable bean for one file-manager entry. It holds a stored name and a real
 * name, a parent id, file and business type codes, a description, audit dates and user ids, owner
 * user, department and company ids, and validity and state codes. The Integer fmId is the key, and
 * equals and the cached hashCode use only it. setFmId clears the cache so the hash follows the
 * current id.
 */
package com.ixvono.pbpm.bean.base;

import com.ixvono.pbpm.bean.PbpmTFileManager;

import java.io.Serializable;
import java.util.Date;

public abstract class BasePbpmTFileManager  implements Serializable {

	public static String REF = "PbpmTFileManager";
	/**
	 * The PROP_ values match the field names one for one, though they are listed in a different
	 * order from the fields.
	 */
	public static String PROP_OWNER_USER_ID = "ownerUserId";
	public static String PROP_STATE = "state";
	public static String PROP_FM_FILE_TYPE = "fmFileType";
	public static String PROP_FM_BUSI_TYPE = "fmBusiType";
	public static String PROP_CREATE_DATE = "createDate";
	public static String PROP_CREATE_USER_ID = "createUserId";
	public static String PROP_IS_VALID = "isValid";
	public static String PROP_FM_ID = "fmId";
	public static String PROP_FM_DESC = "fmDesc";
	public static String PROP_UPDATE_DATE = "updateDate";
	public static String PROP_FM_REAL_NAME = "fmRealName";
	public static String PROP_OWNER_COMPANY_ID = "ownerCompanyId";
	public static String PROP_UPDATE_USER_ID = "updateUserId";
	public static String PROP_FM_PARENT_ID = "fmParentId";
	public static String PROP_OWNER_DEPART_ID = "ownerDepartId";
	public static String PROP_FM_NAME = "fmName";


	// constructors
	public BasePbpmTFileManager () {
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BasePbpmTFileManager (Integer fmId) {
		// The id is stored before initialize runs, so an overriding hook can use it.
		this.setFmId(fmId);
		initialize();
	}

	protected void initialize () {}



	/**
	 * This is the cached hash, where Integer.MIN_VALUE means not computed. Only setFmId and
	 * hashCode itself change it.
	 */
	private int hashCode = Integer.MIN_VALUE;

	// primary key
	private Integer fmId;

	// fields
	private String fmName;
	private String fmRealName;
	/**
	 * fmParentId is a Long while fmId is an Integer. Long.equals(Integer) is false, so matching a
	 * parent against an id needs a numeric conversion.
	 */
	private Long fmParentId;
	private Long fmFileType;
	private Long fmBusiType;
	private String fmDesc;
	private Date createDate;
	private Date updateDate;
	private Long createUserId;
	private Long updateUserId;
	private Long ownerUserId;
	private Long ownerDepartId;
	private Long ownerCompanyId;
	private Long isValid;
	private Long state;



	/**
	 * Return the unique identifier of this class
	 */
	public Integer getFmId () {
		return fmId;
	}

	/**
	 * Set the unique identifier of this class
	 * @param fmId the new ID
	 */
	public void setFmId (Integer fmId) {
		this.fmId = fmId;
		// Without this reset, hashCode would keep returning the value built from the previous id.
		this.hashCode = Integer.MIN_VALUE;
	}




	public String getFmName () {
		return fmName;
	}

	public void setFmName (String fmName) {
		this.fmName = fmName;
	}



	public String getFmRealName () {
		return fmRealName;
	}

	public void setFmRealName (String fmRealName) {
		this.fmRealName = fmRealName;
	}



	public Long getFmParentId () {
		return fmParentId;
	}

	public void setFmParentId (Long fmParentId) {
		this.fmParentId = fmParentId;
	}



	public Long getFmFileType () {
		return fmFileType;
	}

	public void setFmFileType (Long fmFileType) {
		this.fmFileType = fmFileType;
	}



	public Long getFmBusiType () {
		return fmBusiType;
	}

	public void setFmBusiType (Long fmBusiType) {
		this.fmBusiType = fmBusiType;
	}



	public String getFmDesc () {
		return fmDesc;
	}

	public void setFmDesc (String fmDesc) {
		this.fmDesc = fmDesc;
	}



	public Date getCreateDate () {
		return createDate;
	}

	public void setCreateDate (Date createDate) {
		this.createDate = createDate;
	}



	public Date getUpdateDate () {
		return updateDate;
	}

	public void setUpdateDate (Date updateDate) {
		this.updateDate = updateDate;
	}



	public Long getCreateUserId () {
		return createUserId;
	}

	public void setCreateUserId (Long createUserId) {
		this.createUserId = createUserId;
	}



	public Long getUpdateUserId () {
		return updateUserId;
	}

	public void setUpdateUserId (Long updateUserId) {
		this.updateUserId = updateUserId;
	}



	public Long getOwnerUserId () {
		return ownerUserId;
	}

	public void setOwnerUserId (Long ownerUserId) {
		this.ownerUserId = ownerUserId;
	}



	public Long getOwnerDepartId () {
		return ownerDepartId;
	}

	public void setOwnerDepartId (Long ownerDepartId) {
		this.ownerDepartId = ownerDepartId;
	}



	public Long getOwnerCompanyId () {
		return ownerCompanyId;
	}

	public void setOwnerCompanyId (Long ownerCompanyId) {
		this.ownerCompanyId = ownerCompanyId;
	}



	public Long getIsValid () {
		return isValid;
	}

	public void setIsValid (Long isValid) {
		this.isValid = isValid;
	}



	public Long getState () {
		return state;
	}

	public void setState (Long state) {
		this.state = state;
	}



	public boolean equals (Object obj) {
		if (null == obj) return false;
		// Only PbpmTFileManager instances, including its subclasses, can be equal; any other
		// object gives false.
		if (!(obj instanceof PbpmTFileManager)) return false;
		else {
			PbpmTFileManager pbpmTFileManager = (PbpmTFileManager) obj;
			// Both ids must be non-null and equal by Integer.equals, so two new entries with null
			// ids are never equal.
			if (null == this.getFmId() || null == pbpmTFileManager.getFmId()) return false;
			else return (this.getFmId().equals(pbpmTFileManager.getFmId()));
		}
	}

	public int hashCode () {
		if (Integer.MIN_VALUE == this.hashCode) {
			// When fmId is null, the identity hash is returned and the cache stays unset.
			if (null == this.getFmId()) return super.hashCode();
			else {
				// For example, fmId 3 on a PbpmTFileManager gives the string
				// "com.ixvono.pbpm.bean.PbpmTFileManager:3", and its String hash becomes the
				// cached value. A subclass name changes the string and therefore the hash.
				String hashStr = this.getClass().getName() + ":" + this.getFmId().hashCode();
				this.hashCode = hashStr.hashCode();
			}
		}
		return this.hashCode;
	}


	public String toString () {
		// This uses the superclass toString, so the output shows the class name and hash, not the
		// field values.
		return super.toString();
	}


}
