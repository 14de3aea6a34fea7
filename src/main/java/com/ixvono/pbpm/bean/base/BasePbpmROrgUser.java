package com.ixvono.pbpm.bean.base;

import com.ixvono.pbpm.bean.PbpmROrgUser;

import java.io.Serializable;
import java.util.Date;

/**
 * Unlike the sibling beans, the key and the other fields are wrapper types, so any of them, the
 * key included, can be null.
 */
public abstract class BasePbpmROrgUser  implements Serializable {

	public static String REF = "PbpmROrgUser";
	public static String PROP_UPDATE_DATE = "updateDate";
	public static String PROP_STATE = "state";
	public static String PROP_OWNER_COMPANY_ID = "ownerCompanyId";
	public static String PROP_ORG_ID = "orgId";
	public static String PROP_USER_ID = "userId";
	public static String PROP_OU_ID = "ouId";
	public static String PROP_UPDATE_USER_ID = "updateUserId";
	public static String PROP_OWNR_USER_ID = "ownrUserId";
	public static String PROP_OWNER_DEPART_ID = "ownerDepartId";
	public static String PROP_CREATE_USER_ID = "createUserId";
	public static String PROP_CREATE_DATE = "createDate";
	public static String PROP_IS_VALID = "isValid";


	// constructors
	public BasePbpmROrgUser () {
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BasePbpmROrgUser (Integer ouId) {
		// ouId is set before initialize runs, so an overriding initialize already sees it.
		this.setOuId(ouId);
		initialize();
	}

	protected void initialize () {}



	/**
	 * Holds the computed hash. Integer.MIN_VALUE means it has not been computed yet, and setOuId
	 * puts it back to that value.
	 */
	private int hashCode = Integer.MIN_VALUE;

	// primary key
	private Integer ouId;

	// fields
	private Integer orgId;
	/**
	 * Wrapper fields start as null. Unboxing a getter's result without a null check throws a
	 * NullPointerException.
	 */
	private Integer userId;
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
	public Integer getOuId () {
		return ouId;
	}

	/**
	 * Set the unique identifier of this class
	 * @param ouId the new ID
	 */
	public void setOuId (Integer ouId) {
		this.ouId = ouId;
		// Resetting the cache makes the next hashCode use the new key. Changing the key of an
		// instance already in a hash set or map leaves it under its old hash.
		this.hashCode = Integer.MIN_VALUE;
	}




	/**
	 * Return the value associated with the column: ORG_ID
	 */
	public Integer getOrgId () {
		return orgId;
	}

	/**
	 * Set the value related to the column: ORG_ID
	 * @param orgId the ORG_ID value
	 */
	public void setOrgId (Integer orgId) {
		this.orgId = orgId;
	}


	/**
	 * Return the value associated with the column: USER_ID
	 */
	public Integer getUserId () {
		return userId;
	}

	/**
	 * Set the value related to the column: USER_ID
	 * @param userId the USER_ID value
	 */
	public void setUserId (Integer userId) {
		this.userId = userId;
	}


	/**
	 * Return the value associated with the column: CREATE_DATE
	 */
	public Date getCreateDate () {
		return createDate;
	}

	/**
	 * Set the value related to the column: CREATE_DATE
	 * @param createDate the CREATE_DATE value
	 */
	public void setCreateDate (Date createDate) {
		this.createDate = createDate;
	}


	/**
	 * Return the value associated with the column: UPDATE_DATE
	 */
	public Date getUpdateDate () {
		return updateDate;
	}

	/**
	 * Set the value related to the column: UPDATE_DATE
	 * @param updateDate the UPDATE_DATE value
	 */
	public void setUpdateDate (Date updateDate) {
		this.updateDate = updateDate;
	}


	/**
	 * Return the value associated with the column: CREATE_USER_ID
	 */
	public Long getCreateUserId () {
		return createUserId;
	}

	/**
	 * Set the value related to the column: CREATE_USER_ID
	 * @param createUserId the CREATE_USER_ID value
	 */
	public void setCreateUserId (Long createUserId) {
		this.createUserId = createUserId;
	}


	/**
	 * Return the value associated with the column: UPDATE_USER_ID
	 */
	public Long getUpdateUserId () {
		return updateUserId;
	}

	/**
	 * Set the value related to the column: UPDATE_USER_ID
	 * @param updateUserId the UPDATE_USER_ID value
	 */
	public void setUpdateUserId (Long updateUserId) {
		this.updateUserId = updateUserId;
	}


	/**
	 * Return the value associated with the column: OWNR_USER_ID
	 */
	public Long getOwnrUserId () {
		return ownrUserId;
	}

	/**
	 * Set the value related to the column: OWNR_USER_ID
	 * @param ownrUserId the OWNR_USER_ID value
	 */
	public void setOwnrUserId (Long ownrUserId) {
		this.ownrUserId = ownrUserId;
	}


	/**
	 * Return the value associated with the column: OWNER_DEPART_ID
	 */
	public Long getOwnerDepartId () {
		return ownerDepartId;
	}

	/**
	 * Set the value related to the column: OWNER_DEPART_ID
	 * @param ownerDepartId the OWNER_DEPART_ID value
	 */
	public void setOwnerDepartId (Long ownerDepartId) {
		this.ownerDepartId = ownerDepartId;
	}


	/**
	 * Return the value associated with the column: OWNER_COMPANY_ID
	 */
	public Long getOwnerCompanyId () {
		return ownerCompanyId;
	}

	/**
	 * Set the value related to the column: OWNER_COMPANY_ID
	 * @param ownerCompanyId the OWNER_COMPANY_ID value
	 */
	public void setOwnerCompanyId (Long ownerCompanyId) {
		this.ownerCompanyId = ownerCompanyId;
	}


	/**
	 * Return the value associated with the column: IS_VALID
	 */
	public Long getIsValid () {
		return isValid;
	}

	/**
	 * Set the value related to the column: IS_VALID
	 * @param isValid the IS_VALID value
	 */
	public void setIsValid (Long isValid) {
		this.isValid = isValid;
	}


	/**
	 * Return the value associated with the column: STATE
	 */
	public Long getState () {
		return state;
	}

	/**
	 * Set the value related to the column: STATE
	 * @param state the STATE value
	 */
	public void setState (Long state) {
		this.state = state;
	}



	public boolean equals (Object obj) {
		if (null == obj) return false;
		if (!(obj instanceof PbpmROrgUser)) return false;
		else {
			PbpmROrgUser pbpmROrgUser = (PbpmROrgUser) obj;
			// A null key on either side means not equal. That includes an instance compared with
			// itself while its ouId is null.
			if ((null == this.getOuId()) || (null == pbpmROrgUser.getOuId())) return false;
			else return (this.getOuId().equals(pbpmROrgUser.getOuId()));
		}
	}


	public int hashCode () {
		if (Integer.MIN_VALUE == this.hashCode) {
			// With no key, the identity hash is returned and not cached, so the value changes once
			// ouId is set.
			if (null == this.getOuId()) return super.hashCode();
			else {
				// The hash comes from the runtime class name, a colon, and the Integer's hash,
				// which is its own value. So ouId 5 hashes the string made of the class name
				// followed by ":5".
				String hashStr = this.getClass().getName() + ":" + this.getOuId().hashCode();
				// The result is cached so the string is not rebuilt on every call. It stays valid
				// until setOuId resets it.
				this.hashCode = hashStr.hashCode();
			}
		}
		return this.hashCode;
	}


	/**
	 * Object.toString appends the overridden hashCode in hex, so the printed text follows the
	 * cached key hash.
	 */
	public String toString () {
		return super.toString();
	}


}
