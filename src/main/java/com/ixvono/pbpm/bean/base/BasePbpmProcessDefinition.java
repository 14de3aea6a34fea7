package com.ixvono.pbpm.bean.base;

import com.ixvono.pbpm.bean.PbpmProcessDefinition;

import java.io.Serializable;
import java.util.Date;

/**
 * Persistent bean keyed by pdId. processdefinitionId is a separate column and plays no part in
 * equality or hashing.
 */
public abstract class BasePbpmProcessDefinition  implements Serializable {

	public static String REF = "PbpmProcessDefinition";
	/**
	 * Each property-name string matches a field name in this class, so renaming a field means
	 * changing its string as well.
	 */
	public static String PROP_PD_FILE = "pdFile";
	public static String PROP_PD_NOTES = "pdNotes";
	public static String PROP_UPDATE_DATE = "updateDate";
	public static String PROP_PD_STATUS = "pdStatus";
	public static String PROP_PD_GPD_FILE = "pdGpdFile";
	public static String PROP_PD_ID = "pdId";
	public static String PROP_PD_NAME = "pdName";
	public static String PROP_PD_CODE = "pdCode";
	public static String PROP_PD_TYPE = "pdType";
	public static String PROP_PD_VERSION = "pdVersion";
	public static String PROP_PROCESSDEFINITION_ID = "processdefinitionId";
	public static String PROP_CREATE_DATE = "createDate";


	// constructors
	public BasePbpmProcessDefinition () {
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BasePbpmProcessDefinition (long pdId) {
		// pdId is set before initialize runs, so an overriding initialize already sees it.
		this.setPdId(pdId);
		initialize();
	}

	protected void initialize () {}



	/**
	 * This class only ever sets the field to Integer.MIN_VALUE, so hashCode always computes from
	 * pdId.
	 */
	private int hashCode = Integer.MIN_VALUE;

	// primary key
	private long pdId;

	// fields
	private String pdCode;
	private String pdName;
	private String pdNotes;
	private String pdGpdFile;
	private long pdStatus;
	private String pdFile;
	private long processdefinitionId;
	/**
	 * The date setters store the given Date reference, so mutating that Date afterwards also
	 * changes this bean.
	 */
	private Date createDate;
	private Date updateDate;
	/**
	 * These are plain longs, so unset type, version and status read as 0 rather than null.
	 */
	private long pdType;
	private long pdVersion;



	/**
	 * Return the unique identifier of this class
	 */
	public long getPdId () {
		return pdId;
	}

	/**
	 * Set the unique identifier of this class
	 * @param pdId the new ID
	 */
	public void setPdId (long pdId) {
		this.pdId = pdId;
		this.hashCode = Integer.MIN_VALUE;
	}




	/**
	 * Return the value associated with the column: PD_CODE
	 */
	public String getPdCode () {
		return pdCode;
	}

	/**
	 * Set the value related to the column: PD_CODE
	 * @param pdCode the PD_CODE value
	 */
	public void setPdCode (String pdCode) {
		this.pdCode = pdCode;
	}


	/**
	 * Return the value associated with the column: PD_NAME
	 */
	public String getPdName () {
		return pdName;
	}

	/**
	 * Set the value related to the column: PD_NAME
	 * @param pdName the PD_NAME value
	 */
	public void setPdName (String pdName) {
		this.pdName = pdName;
	}


	/**
	 * Return the value associated with the column: PD_NOTES
	 */
	public String getPdNotes () {
		return pdNotes;
	}

	/**
	 * Set the value related to the column: PD_NOTES
	 * @param pdNotes the PD_NOTES value
	 */
	public void setPdNotes (String pdNotes) {
		this.pdNotes = pdNotes;
	}


	/**
	 * Return the value associated with the column: PD_GPD_FILE
	 */
	public String getPdGpdFile () {
		return pdGpdFile;
	}

	/**
	 * Set the value related to the column: PD_GPD_FILE
	 * @param pdGpdFile the PD_GPD_FILE value
	 */
	public void setPdGpdFile (String pdGpdFile) {
		this.pdGpdFile = pdGpdFile;
	}


	/**
	 * Return the value associated with the column: PD_STATUS
	 */
	public long getPdStatus () {
		return pdStatus;
	}

	/**
	 * Set the value related to the column: PD_STATUS
	 * @param pdStatus the PD_STATUS value
	 */
	public void setPdStatus (long pdStatus) {
		this.pdStatus = pdStatus;
	}


	/**
	 * Return the value associated with the column: PD_FILE
	 */
	public String getPdFile () {
		return pdFile;
	}

	/**
	 * Set the value related to the column: PD_FILE
	 * @param pdFile the PD_FILE value
	 */
	public void setPdFile (String pdFile) {
		this.pdFile = pdFile;
	}


	/**
	 * Return the value associated with the column: PROCESSDEFINITION_ID
	 */
	public long getProcessdefinitionId () {
		return processdefinitionId;
	}

	/**
	 * Set the value related to the column: PROCESSDEFINITION_ID
	 * @param processdefinitionId the PROCESSDEFINITION_ID value
	 */
	public void setProcessdefinitionId (long processdefinitionId) {
		this.processdefinitionId = processdefinitionId;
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
	 * Return the value associated with the column: PD_TYPE
	 */
	public long getPdType () {
		return pdType;
	}

	/**
	 * Set the value related to the column: PD_TYPE
	 * @param pdType the PD_TYPE value
	 */
	public void setPdType (long pdType) {
		this.pdType = pdType;
	}


	/**
	 * Return the value associated with the column: PD_VERSION
	 */
	public long getPdVersion () {
		return pdVersion;
	}

	/**
	 * Set the value related to the column: PD_VERSION
	 * @param pdVersion the PD_VERSION value
	 */
	public void setPdVersion (long pdVersion) {
		this.pdVersion = pdVersion;
	}



	public boolean equals (Object obj) {
		if (null == obj) return false;
		// Only PbpmProcessDefinition instances can match, and only on pdId. Two beans still at the
		// default pdId 0 compare equal.
		if (!(obj instanceof PbpmProcessDefinition)) return false;
		else {
			PbpmProcessDefinition pbpmProcessDefinition = (PbpmProcessDefinition) obj;
			if (this.getPdId() == pbpmProcessDefinition.getPdId()) {
				return true;
			}
		}
		return false;
	}


	public int hashCode () {
		if (Integer.MIN_VALUE == this.hashCode) {
			// The cast keeps the low 32 bits of pdId, so pdId 4294967297 hashes to 1, like pdId 1.
			return (int) this.getPdId();

		}
		return this.hashCode;
	}


	public String toString () {
		return super.toString();
	}


}
