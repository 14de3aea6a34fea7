/*
 * A value object with the common record fields: ID, site, creator and updater, validity, state,
 * and signature data, all held as strings. Several getters replace a null or empty value with a
 * default and store it, so reading one of them can change the object.
 */
package com.galvivan.framework.base.model;

/**
 * BOS基础VO 包含VO常用字段 <br>
 * 
 * 
 */
public class BaseBosVO extends BaseVO {

	protected String id = "";
	protected String siteID = "";
	protected String createUserID = "";
	/**
	 * createDate and updateDate start as null, while most ID fields start as empty strings.
	 */
	protected String createDate;
	protected String updateUserID = "";
	protected String updateDate;
	protected String oisID = "";
	protected String isValid = "1"; // 默认是1有效，0无效

	protected String currentEntID;
	protected String state = "0";
	protected String caID = ""; // 用于记录认证唯一标识
	protected String caFields = ""; // 用于记录需要电子签名的字段串
	protected String caCheckStr = ""; // 用于识别电子签名的检查识别字段
	protected String createUserName;
	protected String updateUserName;

	/**
	 * setState(null) followed by getState() returns "0", and the field keeps "0" afterwards.
	 */
	public String getState() {
		if (null == this.state || this.state.equals(""))
			this.state = "0";
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getCreateUserID() {
		return createUserID;
	}

	public void setCreateUserID(String createUserID) {
		this.createUserID = createUserID;
	}

	/**
	 * Any null or empty value reads back as "1", meaning valid, and that default is written into
	 * the field.
	 */
	public String getIsValid() {
		if (isValid == null || isValid.equals(""))
			this.isValid = "1";
		return isValid;
	}

	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}

	/**
	 * The field starts as "", so on a new object the first call returns "1" and stores it.
	 */
	public String getOisID() {
		if (this.oisID == null || this.oisID.equals(""))
			this.oisID = "1";
		return oisID;
	}

	public void setOisID(String oisID) {
		this.oisID = oisID;
	}

	public String getSiteID() {
		return siteID;
	}

	public void setSiteID(String siteID) {
		this.siteID = siteID;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public String getUpdateUserID() {
		return updateUserID;
	}

	public void setUpdateUserID(String updateUserID) {
		this.updateUserID = updateUserID;
	}

	public String getCurrentEntID() {
		return currentEntID;
	}

	public void setCurrentEntID(String currentEntID) {
		this.currentEntID = currentEntID;
	}

	public String getCaID() {
		return caID;
	}

	public void setCaID(String caID) {
		this.caID = caID;
	}

	public String getCaCheckStr() {
		return caCheckStr;
	}

	public void setCaCheckStr(String caCheckStr) {
		this.caCheckStr = caCheckStr;
	}

	public String getCaFields() {
		return caFields;
	}

	public void setCaFields(String caFields) {
		this.caFields = caFields;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
