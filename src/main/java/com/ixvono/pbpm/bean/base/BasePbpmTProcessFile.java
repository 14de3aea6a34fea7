package com.ixvono.pbpm.bean.base;

import com.ixvono.pbpm.bean.PbpmTProcessFile;

import java.io.Serializable;
import java.util.Date;

/**
 * 流程文件
 */
public abstract class BasePbpmTProcessFile  implements Serializable {

	/**
	 * These names are public, static and not final, so reassigning one changes it for every
	 * caller.
	 */
	public static String REF = "PbpmTProcessFile";
	public static String PROP_PF_FILE_NAME = "pfFileName";
	public static String PROP_OWNER_USER_ID = "ownerUserId";
	public static String PROP_STATE = "state";
	public static String PROP_NOTES = "notes";
	public static String PROP_PF_TASK_INSTANCE_ID = "pfTaskInstanceId";
	public static String PROP_PF_DESC = "pfDesc";
	public static String PROP_CREATE_DATE = "createDate";
	public static String PROP_CREATE_USER_ID = "createUserId";
	public static String PROP_IS_VALID = "isValid";
	public static String PROP_PF_VERSION = "pfVersion";
	public static String PROP_PF_FORM_FILE_NAME = "pfFormFileName";
	public static String PROP_UPDATE_DATE = "updateDate";
	public static String PROP_OWNER_COMPANY_ID = "ownerCompanyId";
	public static String PROP_PF_REAL_FILE_NAME = "pfRealFileName";
	public static String PROP_PF_RANDOM_ID = "pfRandomId";
	public static String PROP_UPDATE_USER_ID = "updateUserId";
	public static String PROP_PF_ID = "pfId";
	public static String PROP_OWNER_DEPART_ID = "ownerDepartId";
	public static String PROP_PF_PROCESS_INSTANCE_ID = "pfProcessInstanceId";


	// constructors
	public BasePbpmTProcessFile () {
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BasePbpmTProcessFile (Long pfId) {
		// The id is set before initialize(), so an override already sees it. A null id is
		// accepted.
		this.setPfId(pfId);
		initialize();
	}

	protected void initialize () {}



	/**
	 * Integer.MIN_VALUE marks "hash not computed yet".
	 */
	private int hashCode = Integer.MIN_VALUE;

	// primary key
	private Long pfId;

	// fields
	private String pfFileName;
	private String pfRealFileName;
	private String pfDesc;
	private Long pfTaskInstanceId;
	private Long pfRandomId;
	private Long pfProcessInstanceId;
	private String notes;
	private Date createDate;
	private Date updateDate;
	private Long createUserId;
	private Long updateUserId;
	private Long ownerUserId;
	private Long ownerDepartId;
	private Long ownerCompanyId;
	private Long isValid;
	private Long state;
	private String pfFormFileName;
	/**
	 * pfVersion is an Integer while the other numbers are Long. An Integer never equals a Long
	 * under equals, even with the same value.
	 */
	private Integer  pfVersion;



	/**
	 * Return the unique identifier of this class
	 */
	public Long getPfId () {
		return pfId;
	}

	/**
	 * Set the unique identifier of this class
	 * @param pfId the new ID
	 */
	public void setPfId (Long pfId) {
		this.pfId = pfId;
		// Drops the cached hash so it is computed again from the new id.
		this.hashCode = Integer.MIN_VALUE;
	}




	/**
	 * 文件名称
	 */
	public String getPfFileName () {
		return pfFileName;
	}

	/**
	 * Set the value related to the column: PF_FILE_NAME
	 * @param pfFileName the PF_FILE_NAME value
	 */
	public void setPfFileName (String pfFileName) {
		this.pfFileName = pfFileName;
	}



	/**
	 * 真实文件名类似32776666.doc
	 */
	public String getPfRealFileName () {
		return pfRealFileName;
	}

	/**
	 * Set the value related to the column: PF_REAL_FILE_NAME
	 * @param pfRealFileName the PF_REAL_FILE_NAME value
	 */
	public void setPfRealFileName (String pfRealFileName) {
		this.pfRealFileName = pfRealFileName;
	}



	/**
	 * 描述
	 */
	public String getPfDesc () {
		return pfDesc;
	}

	/**
	 * Set the value related to the column: PF_DESC
	 * @param pfDesc the PF_DESC value
	 */
	public void setPfDesc (String pfDesc) {
		this.pfDesc = pfDesc;
	}



	/**
	 * 流程任务实例id
	 */
	public Long getPfTaskInstanceId () {
		return pfTaskInstanceId;
	}

	/**
	 * Set the value related to the column: PF_TASK_INSTANCE_ID
	 * @param pfTaskInstanceId the PF_TASK_INSTANCE_ID value
	 */
	public void setPfTaskInstanceId (Long pfTaskInstanceId) {
		this.pfTaskInstanceId = pfTaskInstanceId;
	}



	/**
	 * 末尾随机数
	 */
	public Long getPfRandomId () {
		return pfRandomId;
	}

	/**
	 * Set the value related to the column: PF_RANDOM_ID
	 * @param pfRandomId the PF_RANDOM_ID value
	 */
	public void setPfRandomId (Long pfRandomId) {
		this.pfRandomId = pfRandomId;
	}



	/**
	 * 流程实例id
	 */
	public Long getPfProcessInstanceId () {
		return pfProcessInstanceId;
	}

	/**
	 * Set the value related to the column: PF_PROCESS_INSTANCE_ID
	 * @param pfProcessInstanceId the PF_PROCESS_INSTANCE_ID value
	 */
	public void setPfProcessInstanceId (Long pfProcessInstanceId) {
		this.pfProcessInstanceId = pfProcessInstanceId;
	}



	/**
	 * 备注
	 */
	public String getNotes () {
		return notes;
	}

	/**
	 * Set the value related to the column: NOTES
	 * @param notes the NOTES value
	 */
	public void setNotes (String notes) {
		this.notes = notes;
	}



	/**
	 * 创建时间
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
	 * 更新时间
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
	 * 创建人id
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
	 * 更新人id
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
	 * 文件所有者用户id
	 */
	public Long getOwnerUserId () {
		return ownerUserId;
	}

	/**
	 * Set the value related to the column: OWNER_USER_ID
	 * @param ownerUserId the OWNER_USER_ID value
	 */
	public void setOwnerUserId (Long ownerUserId) {
		this.ownerUserId = ownerUserId;
	}



	/**
	 * 文件所有者部门id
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
	 * 文件所有者公司id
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
	 * 是否有效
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
	 * 审批的状态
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



	/**
	 * 表单文件名称
	 */
	public String getPfFormFileName () {
		return pfFormFileName;
	}

	/**
	 * Set the value related to the column: PF_FORM_FILE_NAME
	 * @param pfFormFileName the PF_FORM_FILE_NAME value
	 */
	public void setPfFormFileName (String pfFormFileName) {
		this.pfFormFileName = pfFormFileName;
	}



	/**
	 * 版本
	 */
	public Integer getPfVersion () {
		return pfVersion;
	}

	/**
	 * Set the value related to the column: PF_VERSION
	 * @param pfVersion the PF_VERSION value
	 */
	public void setPfVersion (Integer pfVersion) {
		this.pfVersion = pfVersion;
	}



	@Override
	public boolean equals (Object obj) {
		if (null == obj) return false;
		// Only PbpmTProcessFile instances can be equal, and only pfId is compared.
		if (!(obj instanceof PbpmTProcessFile)) return false;
		else {
			PbpmTProcessFile pbpmTProcessFile = (PbpmTProcessFile) obj;
			// A file without an id is equal to no other file, whatever its other fields hold.
			if (null == this.getPfId() || null == pbpmTProcessFile.getPfId()) return false;
			else return (this.getPfId().equals(pbpmTProcessFile.getPfId()));
		}
	}


	@Override
	public int hashCode () {
		if (Integer.MIN_VALUE == this.hashCode) {
			// With no id, the identity hash is returned and nothing is cached, so the hash changes
			// once an id is set. Put a file into a hash-based set or map only after it has its id.
			if (null == this.getPfId()) return super.hashCode();
			else {
				// getClass() gives the runtime class, so the text is the runtime class name, ":"
				// and the Long hash; for id 5 it ends in ":5". The same id under two different
				// classes gives two different hashes.
				String hashStr = this.getClass().getName() + ":" + this.getPfId().hashCode();
				// Cached until setPfId changes the id. If the string hash happens to be
				// Integer.MIN_VALUE, it is recomputed on each call with the same result.
				this.hashCode = hashStr.hashCode();
			}
		}
		return this.hashCode;
	}


	@Override
	public String toString () {
		return super.toString();
	}


}
