package com.ixvono.pbpm.bean.base;

import com.ixvono.pbpm.bean.PbpmRRoleFunction;

import java.io.Serializable;
import java.util.Date;

/**
 * Persistent bean keyed by a long rpID. All other fields except the dates are primitive longs, so
 * unset columns read as 0, never null.
 */
public abstract class BasePbpmRRoleFunction  implements Serializable {

	public static String REF = "PbpmRRoleFunction";
	/**
	 * Each property-name string matches a field name in this class, so renaming a field means
	 * changing its string as well.
	 */
	public static String PROP_FUNCTION_I_D = "functionID";
	public static String PROP_OWNER_USER_I_D = "ownerUserID";
	public static String PROP_UPDATE_DATE = "updateDate";
	public static String PROP_STATE = "state";
	public static String PROP_OWNER_COMPANY_I_D = "ownerCompanyID";
	public static String PROP_UPDATE_USER_I_D = "updateUserID";
	public static String PROP_CREATE_USER_I_D = "createUserID";
	public static String PROP_OWNER_DEP_I_D = "ownerDepID";
	public static String PROP_RP_I_D = "rpID";
	public static String PROP_CREATE_DATE = "createDate";
	public static String PROP_IS_VALID = "isValid";
	public static String PROP_ROLE_I_D = "roleID";


	// constructors
	public BasePbpmRRoleFunction () {
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BasePbpmRRoleFunction (long rpID) {
		// rpID is set before initialize runs, so an overriding initialize already sees it.
		this.setRpID(rpID);
		initialize();
	}

	protected void initialize () {}



	/**
	 * This class only ever sets the field to Integer.MIN_VALUE, so hashCode always computes from
	 * rpID.
	 */
	private int hashCode = Integer.MIN_VALUE;

	// primary key
	private long rpID;

	// fields
	private long roleID;
	private long functionID;
	/**
	 * The date setters store the given Date reference, so mutating that Date afterwards also
	 * changes this bean.
	 */
	private Date createDate;
	private long createUserID;
	private long updateUserID;
	private Date updateDate;
	private long ownerUserID;
	private long ownerDepID;
	private long ownerCompanyID;
	private long isValid;
	private long state;



	/**
	 * Return the unique identifier of this class
	 */
	public long getRpID () {
		return rpID;
	}

	/**
	 * Set the unique identifier of this class
	 * @param rpID the new ID
	 */
	public void setRpID (long rpID) {
		this.rpID = rpID;
		// Resetting the cache keeps hashCode in step with the new rpID. Changing the key of an
		// instance already in a hash set or map leaves it under its old hash.
		this.hashCode = Integer.MIN_VALUE;
	}




	/**
	 * Return the value associated with the column: ROLE_ID
	 */
	public long getRoleID () {
		return roleID;
	}

	/**
	 * Set the value related to the column: ROLE_ID
	 * @param roleID the ROLE_ID value
	 */
	public void setRoleID (long roleID) {
		this.roleID = roleID;
	}


	/**
	 * Return the value associated with the column: FUNCTION_ID
	 */
	public long getFunctionID () {
		return functionID;
	}

	/**
	 * Set the value related to the column: FUNCTION_ID
	 * @param functionID the FUNCTION_ID value
	 */
	public void setFunctionID (long functionID) {
		this.functionID = functionID;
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
	 * Return the value associated with the column: CREATE_USER_ID
	 */
	public long getCreateUserID () {
		return createUserID;
	}

	/**
	 * Set the value related to the column: CREATE_USER_ID
	 * @param createUserID the CREATE_USER_ID value
	 */
	public void setCreateUserID (long createUserID) {
		this.createUserID = createUserID;
	}


	/**
	 * Return the value associated with the column: UPDATE_USER_ID
	 */
	public long getUpdateUserID () {
		return updateUserID;
	}

	/**
	 * Set the value related to the column: UPDATE_USER_ID
	 * @param updateUserID the UPDATE_USER_ID value
	 */
	public void setUpdateUserID (long updateUserID) {
		this.updateUserID = updateUserID;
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
	 * Return the value associated with the column: OWNER_USER_ID
	 */
	public long getOwnerUserID () {
		return ownerUserID;
	}

	/**
	 * Set the value related to the column: OWNER_USER_ID
	 * @param ownerUserID the OWNER_USER_ID value
	 */
	public void setOwnerUserID (long ownerUserID) {
		this.ownerUserID = ownerUserID;
	}


	/**
	 * Return the value associated with the column: OWNER_DEP_ID
	 */
	public long getOwnerDepID () {
		return ownerDepID;
	}

	/**
	 * Set the value related to the column: OWNER_DEP_ID
	 * @param ownerDepID the OWNER_DEP_ID value
	 */
	public void setOwnerDepID (long ownerDepID) {
		this.ownerDepID = ownerDepID;
	}


	/**
	 * Return the value associated with the column: OWNER_COMPANY_ID
	 */
	public long getOwnerCompanyID () {
		return ownerCompanyID;
	}

	/**
	 * Set the value related to the column: OWNER_COMPANY_ID
	 * @param ownerCompanyID the OWNER_COMPANY_ID value
	 */
	public void setOwnerCompanyID (long ownerCompanyID) {
		this.ownerCompanyID = ownerCompanyID;
	}


	/**
	 * Return the value associated with the column: IS_VALID
	 */
	public long getIsValid () {
		return isValid;
	}

	/**
	 * Set the value related to the column: IS_VALID
	 * @param isValid the IS_VALID value
	 */
	public void setIsValid (long isValid) {
		this.isValid = isValid;
	}


	/**
	 * Return the value associated with the column: STATE
	 */
	public long getState () {
		return state;
	}

	/**
	 * Set the value related to the column: STATE
	 * @param state the STATE value
	 */
	public void setState (long state) {
		this.state = state;
	}



	public boolean equals (Object obj) {
		if (null == obj) return false;
		// Only PbpmRRoleFunction instances can match, and only on rpID. Two beans with the same
		// roleID and functionID but different rpID are not equal, while two beans left at rpID 0
		// are.
		if (!(obj instanceof PbpmRRoleFunction)) return false;
		else {
			PbpmRRoleFunction pbpmRRoleFunction = (PbpmRRoleFunction) obj;
			if (this.getRpID() == pbpmRRoleFunction.getRpID()) {
				return true;
			}
		}
		return false;
	}


	public int hashCode () {
		if (Integer.MIN_VALUE == this.hashCode) {
			// The cast keeps the low 32 bits of rpID, so rpID 4294967297 hashes to 1, like rpID 1.
			return (int) this.getRpID();

		}
		return this.hashCode;
	}


	public String toString () {
		return super.toString();
	}


}
