package com.galvivan.framework.http.model;

import com.galvivan.application.bos.model.User;

import java.util.ArrayList;
import java.util.List;

public class SessionUser extends User {
	protected List<String> permission = new ArrayList<String>();  //权限字串集合
	protected Long parentEntId;     //上级单位ID
	protected String entName = "";  //单位名称
	protected String entCode = "";  //单位代码
	protected boolean isAdmin = false;     //是否master帐号
	protected boolean isSysAdmin = false;  //是否全系统master帐号
	protected String userTypeName = "";  //用户类型名称
	protected String orgCode = "";  //部门代码
	protected String orgName = "";  //部门名称
	protected String roleCode = "";  //角色代码
	protected Long srcUserId;  //原始用户id
	
	public SessionUser(){}
	public SessionUser(User user){
		this.answer = user.getAnswer();
		this.checked = user.getChecked();
		this.checkTime = user.getCheckTime();
		this.companyId = user.getCompanyId();
		this.createDate = user.getCreateDate();
		this.createUserId = user.getCreateUserId();
		this.currentSiteId = user.getCurrentSiteId();
		this.currentUserCompanyId = user.getCurrentUserCompanyId();
		this.currentUserDelegationId = user.getCurrentUserDelegationId();
		this.currentUserId = user.getCurrentUserId();
		this.currentUserName = user.getCurrentUserName();
		this.currentUserOrgId = user.getCurrentUserOrgId();
		this.endDate = user.getEndDate();
		this.extendId = user.getExtendId();
		this.faildNum = user.getFaildNum();
		this.isOnline = user.getIsOnline();
		this.isValid = user.getIsValid();
		this.linkTel = user.getLinkTel();
		this.loginIp = user.getLoginIp();
		this.loginName = user.getLoginName();
		this.loginPwd = user.getLoginPwd();
		this.loginSecurity = user.getLoginSecurity();
		this.loginTime = user.getLoginTime();
		this.mail = user.getMail();
		this.mobile = user.getMobile();
		this.oisId = user.getOisId();
		this.orgId = user.getOrgId();
		this.outTime = user.getOutTime();
		this.ownerCompanyId = user.getOwnerCompanyId();
		this.ownerOrgId = user.getOwnerOrgId();
		this.ownerSiteId = user.getOwnerSiteId();
		this.ownerUserId = user.getOwnerUserId();
		this.parentId = user.getParentId();
		this.sessionCheckCode = user.getSessionCheckCode();
		this.sessionId = user.getSessionId();
		this.siteId = user.getSiteId();
		this.startDate = user.getStartDate();
		this.state = user.getState();
		this.superId = user.getSuperId();
		this.updateDate = user.getUpdateDate();
		this.updateUserId = user.getUpdateUserId();
		this.userId = user.getUserId();
		this.userName = user.getUserName();
		this.userType = user.getUserType();		
	}
	
	/**
	 * @return the permission
	 */
	public List<String> getPermission() {
		return permission;
	}
	
	/**
	 * @return the parentEntId
	 */
	public Long getParentEntId() {
		return parentEntId;
	}
	/**
	 * @param parentEntId the parentEntId to set
	 */
	public void setParentEntId(Long parentEntId) {
		this.parentEntId = parentEntId;
	}
	/**
	 * @return the entName
	 */
	public String getEntName() {
		return entName;
	}
	/**
	 * @param entName the entName to set
	 */
	public void setEntName(String entName) {
		this.entName = entName;
	}
	/**
	 * @return the entCode
	 */
	public String getEntCode() {
		return entCode;
	}
	/**
	 * @param entCode the entCode to set
	 */
	public void setEntCode(String entCode) {
		this.entCode = entCode;
	}
	
	/**
	 * @return the isAdmin
	 */
	public boolean isAdmin() {
		return isAdmin;
	}
	/**
	 * @param isAdmin the isAdmin to set
	 */
	public void setAdmin(boolean isAdmin) {
		this.isAdmin = isAdmin;
	}

	/**
	 * @return the isSysAdmin
	 */
	public boolean isSysAdmin() {
		return isSysAdmin;
	}
	/**
	 * @param isSysAdmin the isSysAdmin to set
	 */
	public void setSysAdmin(boolean isSysAdmin) {
		this.isSysAdmin = isSysAdmin;
	}
	/**
	 * @return the userTypeName
	 */
	public String getUserTypeName() {
		return userTypeName;
	}
	/**
	 * @param userTypeName the userTypeName to set
	 */
	public void setUserTypeName(String userTypeName) {
		this.userTypeName = userTypeName;
	}
	/**
	 * @return the orgCode
	 */
	public String getOrgCode() {
		return orgCode;
	}
	/**
	 * @param orgCode the orgCode to set
	 */
	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}
	/**
	 * @return the orgName
	 */
	public String getOrgName() {
		return orgName;
	}
	/**
	 * @param orgName the orgName to set
	 */
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	
	/**
	 * @return the roleCode
	 */
	public String getRoleCode() {
		return roleCode;
	}
	/**
	 * @param roleCode the roleCode to set
	 */
	public void setRoleCode(String roleCode) {
		this.roleCode = roleCode;
	}
	/**
	 * @return the srcUserId
	 */
	public Long getSrcUserId() {
		return srcUserId;
	}
	/**
	 * @param srcUserId the srcUserId to set
	 */
	public void setSrcUserId(Long srcUserId) {
		this.srcUserId = srcUserId;
	}
}
