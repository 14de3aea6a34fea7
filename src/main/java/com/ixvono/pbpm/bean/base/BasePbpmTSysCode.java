package com.ixvono.pbpm.bean.base;

import com.ixvono.pbpm.bean.PbpmTSysCode;

import java.io.Serializable;
import java.util.Date;

/**
 * 数据字典
 *
 */
public abstract class BasePbpmTSysCode  implements Serializable {

	/**
	 * These names are public, static and not final, so reassigning one changes it for every
	 * caller.
	 */
	public static String REF = "PbpmTSysCode";
	public static String PROP_PS_CODE = "psCode";
	public static String PROP_NOTES = "notes";
	public static String PROP_CODE_ORDER = "codeOrder";
	public static String PROP_PS_NAME = "psName";
	public static String PROP_CREATE_USER_ID = "createUserId";
	public static String PROP_CREATE_DATE = "createDate";
	public static String PROP_PS_TYPE = "psType";
	public static String PROP_IS_VALID = "isValid";
	public static String PROP_STD_CODE = "stdCode";
	public static String PROP_UPDATE_DATE = "updateDate";
	public static String PROP_SITE_ID = "siteId";
	public static String PROP_OIS_ID = "oisId";
	public static String PROP_UPDATE_USER_ID = "updateUserId";


	// constructors
	public BasePbpmTSysCode () {
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BasePbpmTSysCode (Long psType, Long psCode) {
		// Type and code together form the key. Both are set before initialize(), so an override
		// sees them.
		this.setPsType(psType);
		this.setPsCode(psCode);
		initialize();
	}

	protected void initialize () {}



	private int hashCode = Integer.MIN_VALUE;

	// primary key
	private Long psType;
	private Long psCode;

	// fields
	private String psName;
	private String notes;
	private String stdCode;
	private Long codeOrder;
	private Long isValid;
	private Long createUserId;
	private Date createDate;
	private Long updateUserId;
	private Date updateDate;
	private Long siteId;
	private Long oisId;



	/**
	 * 数据字典类型
	 */
	public Long getPsType () {
		return psType;
	}

	/**
	 * Set the value related to the column: PS_TYPE
	 * @param psType the PS_TYPE value
	 */
	public void setPsType (Long psType) {
		this.psType = psType;
	}



	/**
	 * 数据字典编码
	 */
	public Long getPsCode () {
		return psCode;
	}

	/**
	 * Set the value related to the column: PS_CODE
	 * @param psCode the PS_CODE value
	 */
	public void setPsCode (Long psCode) {
		this.psCode = psCode;
	}



	/**
	 * 数据字典名称
	 */
	public String getPsName () {
		return psName;
	}

	/**
	 * Set the value related to the column: PS_NAME
	 * @param psName the PS_NAME value
	 */
	public void setPsName (String psName) {
		this.psName = psName;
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
	 * 标准编码
	 */
	public String getStdCode () {
		return stdCode;
	}

	/**
	 * Set the value related to the column: STD_CODE
	 * @param stdCode the STD_CODE value
	 */
	public void setStdCode (String stdCode) {
		this.stdCode = stdCode;
	}



	/**
	 * 排序
	 */
	public Long getCodeOrder () {
		return codeOrder;
	}

	/**
	 * Set the value related to the column: CODE_ORDER
	 * @param codeOrder the CODE_ORDER value
	 */
	public void setCodeOrder (Long codeOrder) {
		this.codeOrder = codeOrder;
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
	 * 创建用户ID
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
	 * 更新人ID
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
	 * 域id
	 */
	public Long getSiteId () {
		return siteId;
	}

	/**
	 * Set the value related to the column: SITE_ID
	 * @param siteId the SITE_ID value
	 */
	public void setSiteId (Long siteId) {
		this.siteId = siteId;
	}



	/**
	 * OIS_Id
	 */
	public Long getOisId () {
		return oisId;
	}

	/**
	 * Set the value related to the column: OIS_ID
	 * @param oisId the OIS_ID value
	 */
	public void setOisId (Long oisId) {
		this.oisId = oisId;
	}



	@Override
	public boolean equals (Object obj) {
		if (null == obj) return false;
		// Only PbpmTSysCode instances can be equal, and fields outside the key are ignored.
		if (!(obj instanceof PbpmTSysCode)) return false;
		else {
			PbpmTSysCode pbpmTSysCode = (PbpmTSysCode) obj;
			// If either side lacks a type or a code, the records are never equal, even when the
			// parts that are set match.
			if (null == this.getPsCode() || null == pbpmTSysCode.getPsCode() || null == pbpmTSysCode.getPsType() || null == this.getPsType()) return false;
			else {
				// Both parts must match. Type 1 with code 2 equals neither type 2 with code 1 nor
				// type 1 with code 3.
				if (pbpmTSysCode.getPsCode().equals(this.getPsCode()) && pbpmTSysCode.getPsType().equals(this.getPsType())) {
					return true;
				} else {
					return false;
				}
			}
		}
	}




	@Override
	public int hashCode () {
		if (null == this.getPsType() || null == this.getPsCode()) return super.hashCode();
		return 31 * this.getPsType().hashCode() + this.getPsCode().hashCode();
	}


	@Override
	public String toString () {
		// super is Object, so this prints the class name and hashCode() in hex.
		return super.toString();
	}


}
