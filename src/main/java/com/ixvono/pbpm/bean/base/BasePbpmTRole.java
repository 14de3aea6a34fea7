package com.ixvono.pbpm.bean.base;

import com.ixvono.pbpm.bean.PbpmTRole;

import java.io.Serializable;
import java.util.Date;

/**
 * 角色 (bos_t_role)
 */
public abstract class BasePbpmTRole  implements Serializable {

	public static String REF = "PbpmTRole";
	public static String PROP_ROLE_ID = "roleId";
	public static String PROP_PARENT_ID = "parentId";
	public static String PROP_ROLE_CODE = "roleCode";
	public static String PROP_ROLE_NAME = "roleName";
	public static String PROP_ROLE_TYPE = "roleType";
	public static String PROP_ROLE_LDAP_ID = "roleLdapId";
	public static String PROP_ROLE_DESC = "roleDesc";
	public static String PROP_STATE = "state";
	public static String PROP_COMPANY_ID = "companyId";
	public static String PROP_IS_VALID = "isValid";
	public static String PROP_CREATE_USER_ID = "createUserId";
	public static String PROP_CREATE_DATE = "createDate";
	public static String PROP_UPDATE_USER_ID = "updateUserId";
	public static String PROP_UPDATE_DATE = "updateDate";
	public static String PROP_SITE_ID = "siteId";
	public static String PROP_OIS_ID = "oisId";
	public static String PROP_ORG_ID = "orgId";


	// constructors
	public BasePbpmTRole () {
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BasePbpmTRole (Integer roleId) {
		this.setRoleId(roleId);
		initialize();
	}

	protected void initialize () {}



	private int hashCode = Integer.MIN_VALUE;

	// primary key
	private Integer roleId;

	// fields
	private Long parentId;
	private String roleCode;
	private String roleName;
	private Long roleType;
	private String roleLdapId;
	private String roleDesc;
	private Long state;
	private Long companyId;
	private Long isValid;
	private Long createUserId;
	private Date createDate;
	private Long updateUserId;
	private Date updateDate;
	private Long siteId;
	private Long oisId;
	private Long orgId;



	/**
	 * Return the unique identifier of this class
	 */
	public Integer getRoleId () {
		return roleId;
	}

	/**
	 * Set the unique identifier of this class
	 * @param roleId the new ID
	 */
	public void setRoleId (Integer roleId) {
		this.roleId = roleId;
		this.hashCode = Integer.MIN_VALUE;
	}




	public Long getParentId () {
		return parentId;
	}

	public void setParentId (Long parentId) {
		this.parentId = parentId;
	}



	public String getRoleCode () {
		return roleCode;
	}

	public void setRoleCode (String roleCode) {
		this.roleCode = roleCode;
	}



	public String getRoleName () {
		return roleName;
	}

	public void setRoleName (String roleName) {
		this.roleName = roleName;
	}



	public Long getRoleType () {
		return roleType;
	}

	public void setRoleType (Long roleType) {
		this.roleType = roleType;
	}



	public String getRoleLdapId () {
		return roleLdapId;
	}

	public void setRoleLdapId (String roleLdapId) {
		this.roleLdapId = roleLdapId;
	}



	public String getRoleDesc () {
		return roleDesc;
	}

	public void setRoleDesc (String roleDesc) {
		this.roleDesc = roleDesc;
	}



	public Long getState () {
		return state;
	}

	public void setState (Long state) {
		this.state = state;
	}



	public Long getCompanyId () {
		return companyId;
	}

	public void setCompanyId (Long companyId) {
		this.companyId = companyId;
	}



	public Long getIsValid () {
		return isValid;
	}

	public void setIsValid (Long isValid) {
		this.isValid = isValid;
	}



	public Long getCreateUserId () {
		return createUserId;
	}

	public void setCreateUserId (Long createUserId) {
		this.createUserId = createUserId;
	}



	public Date getCreateDate () {
		return createDate;
	}

	public void setCreateDate (Date createDate) {
		this.createDate = createDate;
	}



	public Long getUpdateUserId () {
		return updateUserId;
	}

	public void setUpdateUserId (Long updateUserId) {
		this.updateUserId = updateUserId;
	}



	public Date getUpdateDate () {
		return updateDate;
	}

	public void setUpdateDate (Date updateDate) {
		this.updateDate = updateDate;
	}



	public Long getSiteId () {
		return siteId;
	}

	public void setSiteId (Long siteId) {
		this.siteId = siteId;
	}



	public Long getOisId () {
		return oisId;
	}

	public void setOisId (Long oisId) {
		this.oisId = oisId;
	}



	public Long getOrgId () {
		return orgId;
	}

	public void setOrgId (Long orgId) {
		this.orgId = orgId;
	}



	public boolean equals (Object obj) {
		if (null == obj) return false;
		if (!(obj instanceof PbpmTRole)) return false;
		else {
			PbpmTRole pbpmTRole = (PbpmTRole) obj;
			if (null == this.getRoleId() || null == pbpmTRole.getRoleId()) return false;
			else return (this.getRoleId().equals(pbpmTRole.getRoleId()));
		}
	}

	public int hashCode () {
		if (Integer.MIN_VALUE == this.hashCode) {
			if (null == this.getRoleId()) return super.hashCode();
			else {
				String hashStr = this.getClass().getName() + ":" + this.getRoleId().hashCode();
				this.hashCode = hashStr.hashCode();
			}
		}
		return this.hashCode;
	}


	public String toString () {
		return super.toString();
	}


}
