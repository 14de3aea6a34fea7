package com.ixvono.pbpm.bean.base;

import com.ixvono.pbpm.bean.PbpmRUserPost;

import java.io.Serializable;
import java.util.Date;

/**
 * Persistent bean keyed by puID. Two beans linking the same pbpmUserID and pbpmPostID under
 * different puID values are not equal.
 */
public abstract class BasePbpmRUserPost  implements Serializable {

	public static String REF = "PbpmRUserPost";
	public static String PROP_PBPM_USER_I_D = "pbpmUserID";
	public static String PROP_PU_I_D = "puID";
	public static String PROP_CREATE_USER_I_D = "createUserID";
	public static String PROP_CREATE_DATE = "createDate";
	public static String PROP_PBPM_POST_I_D = "pbpmPostID";


	// constructors
	public BasePbpmRUserPost () {
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BasePbpmRUserPost (long puID) {
		// puID is set before initialize runs, so an overriding initialize already sees it.
		this.setPuID(puID);
		initialize();
	}

	protected void initialize () {}



	private int hashCode = Integer.MIN_VALUE;

	// primary key
	private long puID;

	// fields
	private long pbpmUserID;
	private long pbpmPostID;
	private long createUserID;
	private Date createDate;



	/**
	 * Return the unique identifier of this class
	 */
	public long getPuID () {
		return puID;
	}

	/**
	 * Set the unique identifier of this class
	 * @param puID the new ID
	 */
	public void setPuID (long puID) {
		this.puID = puID;
		// Resetting the cache keeps hashCode in step with the new puID. Changing it while the bean
		// sits in a hash set or map leaves it under its old hash.
		this.hashCode = Integer.MIN_VALUE;
	}




	/**
	 * Return the value associated with the column: PBPM_USER_ID
	 */
	public long getPbpmUserID () {
		return pbpmUserID;
	}

	/**
	 * Set the value related to the column: PBPM_USER_ID
	 * @param pbpmUserID the PBPM_USER_ID value
	 */
	public void setPbpmUserID (long pbpmUserID) {
		this.pbpmUserID = pbpmUserID;
	}


	/**
	 * Return the value associated with the column: PBPM_POST_ID
	 */
	public long getPbpmPostID () {
		return pbpmPostID;
	}

	/**
	 * Set the value related to the column: PBPM_POST_ID
	 * @param pbpmPostID the PBPM_POST_ID value
	 */
	public void setPbpmPostID (long pbpmPostID) {
		this.pbpmPostID = pbpmPostID;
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



	public boolean equals (Object obj) {
		if (null == obj) return false;
		if (!(obj instanceof PbpmRUserPost)) return false;
		else {
			PbpmRUserPost pbpmRUserPost = (PbpmRUserPost) obj;
			if (this.getPuID() == pbpmRUserPost.getPuID()) {
				return true;
			}
		}
		return false;
	}


	public int hashCode () {
		if (Integer.MIN_VALUE == this.hashCode) {
			// The cast keeps the low 32 bits of puID, so 4294967297 and 1 share a hash.
			return (int) this.getPuID();

		}
		return this.hashCode;
	}


	public String toString () {
		return super.toString();
	}


}
