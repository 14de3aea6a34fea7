/*
 * An abstract serializable bean holding one user-to-role link record: a user id and a role id,
 * audit dates and user ids, owner user, department and company ids, and validity and state codes,
 * all keyed by urId. Identity rests only on urId. equals compares the urIds of two PbpmRUserRole
 * objects. hashCode caches a value derived from the runtime class name and urId, and setUrId
 * clears that cache so the next call rebuilds it.
 */
package com.ixvono.pbpm.bean.base;

import com.ixvono.pbpm.bean.PbpmRUserRole;

import java.io.Serializable;
import java.util.Date;

public abstract class BasePbpmRUserRole  implements Serializable {

	/**
	 * Each PROP_ value spells a property name exactly as the matching field does, for code that
	 * refers to properties by string.
	 */
	public static String REF = "PbpmRUserRole";
	public static String PROP_UPDATE_DATE = "updateDate";
	public static String PROP_STATE = "state";
	public static String PROP_OWNER_COMPANY_ID = "ownerCompanyId";
	public static String PROP_USER_ID = "userId";
	public static String PROP_UR_ID = "urId";
	public static String PROP_UPDATE_USER_ID = "updateUserId";
	public static String PROP_OWNR_USER_ID = "ownrUserId";
	public static String PROP_OWNER_DEPART_ID = "ownerDepartId";
	public static String PROP_CREATE_USER_ID = "createUserId";
	public static String PROP_CREATE_DATE = "createDate";
	public static String PROP_IS_VALID = "isValid";
	public static String PROP_ROLE_ID = "roleId";


	// constructors
	public BasePbpmRUserRole () {
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BasePbpmRUserRole (Integer urId) {
		// The key is set before initialize runs, so an overriding initialize already sees it.
		this.setUrId(urId);
		initialize();
	}

	/**
	 * This hook is empty. Subclasses may override it to set defaults, and both constructors call
	 * it last.
	 */
	protected void initialize () {}



	/**
	 * Integer.MIN_VALUE marks the cached hash as not yet computed.
	 */
	private int hashCode = Integer.MIN_VALUE;

	// primary key
	private Integer urId;

	// fields
	private Integer userId;
	private Integer roleId;
	private Date createDate;
	private Date updateDate;
	private Long createUserId;
	private Long updateUserId;
	private Long ownrUserId;
	private Long ownerDepartId;
	private Long ownerCompanyId;
	private Long isValid;
	private Long state;



	/**
	 * Return the unique identifier of this class
	 */
	public Integer getUrId () {
		return urId;
	}

	/**
	 * Set the unique identifier of this class
	 * @param urId the new ID
	 */
	public void setUrId (Integer urId) {
		this.urId = urId;
		// Clearing the cache makes the next hashCode use the new key instead of the old one.
		this.hashCode = Integer.MIN_VALUE;
	}




	public Integer getUserId () {
		return userId;
	}

	public void setUserId (Integer userId) {
		this.userId = userId;
	}



	public Integer getRoleId () {
		return roleId;
	}

	public void setRoleId (Integer roleId) {
		this.roleId = roleId;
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



	public Long getOwnrUserId () {
		return ownrUserId;
	}

	public void setOwnrUserId (Long ownrUserId) {
		this.ownrUserId = ownrUserId;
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
		if (!(obj instanceof PbpmRUserRole)) return false;
		else {
			PbpmRUserRole pbpmRUserRole = (PbpmRUserRole) obj;
			// A null key on either side yields false, so an object without a key is not even equal
			// to itself.
			if (null == this.getUrId() || null == pbpmRUserRole.getUrId()) return false;
			else return (this.getUrId().equals(pbpmRUserRole.getUrId()));
		}
	}

	public int hashCode () {
		if (Integer.MIN_VALUE == this.hashCode) {
			// With no key, the identity hash is returned and nothing is cached, so each call
			// repeats this check until a key exists.
			if (null == this.getUrId()) return super.hashCode();
			else {
				// For a PbpmRUserRole with urId 7 this builds
				// "com.ixvono.pbpm.bean.PbpmRUserRole:7", since Integer.hashCode is the int value
				// itself.
				String hashStr = this.getClass().getName() + ":" + this.getUrId().hashCode();
				// A string hash that happens to equal Integer.MIN_VALUE is taken for the unset
				// marker, so it is rebuilt, to the same value, on every call.
				this.hashCode = hashStr.hashCode();
			}
		}
		return this.hashCode;
	}


	public String toString () {
		// This defers to Object.toString, which gives the class name and hex hash rather than
		// field values.
		return super.toString();
	}


}
