package com.ixvono.pbpm.bean;

import com.ixvono.pbpm.vo.UserVO;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户 (bos_t_user): the login and account columns of a platform user on top of UserVO
 * (userId, userName, loginName, mail).
 */
public class PbpmTUser extends UserVO implements Serializable, Comparable {
	private static final long serialVersionUID = 1L;

	private String loginPwd;
	private Date startDate;
	private Date endDate;
	private Long state;
	private Long createUserId;
	private Date createDate;
	private Long updateUserId;
	private Date updateDate;
	private Long oisId;
	private Long companyId;
	private Long siteId;
	private Long isValid;
	private Long parentId;
	private Date loginTime;
	private String loginIP;
	private Long isOnline;
	private String sessionId;
	private Long userType;
	private Date checkTime;
	private String extendId;
	private Long faildNum;
	private Date outerTime;
	private String question;
	private String answer;
	private String mobile;
	private String linkTel;

	public PbpmTUser() {
		super();
	}

	public PbpmTUser(Long userId) {
		super();
		this.setUserId(userId);
	}

	/**
	 * Users sort by userId (held in TreeSets of an organisation); a user without id sorts first.
	 */
	public int compareTo(Object obj) {
		Long other = ((PbpmTUser) obj).getUserId();
		if (this.getUserId() == null) return other == null ? 0 : -1;
		if (other == null) return 1;
		return this.getUserId().compareTo(other);
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof PbpmTUser)) return false;
		PbpmTUser user = (PbpmTUser) obj;
		if (null == this.getUserId() || null == user.getUserId()) return this == obj;
		return this.getUserId().equals(user.getUserId());
	}

	public int hashCode() {
		return this.getUserId() == null ? super.hashCode() : this.getUserId().hashCode();
	}

	public String getLoginPwd() {
		return loginPwd;
	}

	public void setLoginPwd(String loginPwd) {
		this.loginPwd = loginPwd;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Long getState() {
		return state;
	}

	public void setState(Long state) {
		this.state = state;
	}

	public Long getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(Long createUserId) {
		this.createUserId = createUserId;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Long getUpdateUserId() {
		return updateUserId;
	}

	public void setUpdateUserId(Long updateUserId) {
		this.updateUserId = updateUserId;
	}

	public Date getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}

	public Long getOisId() {
		return oisId;
	}

	public void setOisId(Long oisId) {
		this.oisId = oisId;
	}

	public Long getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}

	public Long getSiteId() {
		return siteId;
	}

	public void setSiteId(Long siteId) {
		this.siteId = siteId;
	}

	public Long getIsValid() {
		return isValid;
	}

	public void setIsValid(Long isValid) {
		this.isValid = isValid;
	}

	public Long getParentId() {
		return parentId;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public Date getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(Date loginTime) {
		this.loginTime = loginTime;
	}

	public String getLoginIP() {
		return loginIP;
	}

	public void setLoginIP(String loginIP) {
		this.loginIP = loginIP;
	}

	public Long getIsOnline() {
		return isOnline;
	}

	public void setIsOnline(Long isOnline) {
		this.isOnline = isOnline;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public Long getUserType() {
		return userType;
	}

	public void setUserType(Long userType) {
		this.userType = userType;
	}

	public Date getCheckTime() {
		return checkTime;
	}

	public void setCheckTime(Date checkTime) {
		this.checkTime = checkTime;
	}

	public String getExtendId() {
		return extendId;
	}

	public void setExtendId(String extendId) {
		this.extendId = extendId;
	}

	public Long getFaildNum() {
		return faildNum;
	}

	public void setFaildNum(Long faildNum) {
		this.faildNum = faildNum;
	}

	public Date getOuterTime() {
		return outerTime;
	}

	public void setOuterTime(Date outerTime) {
		this.outerTime = outerTime;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getLinkTel() {
		return linkTel;
	}

	public void setLinkTel(String linkTel) {
		this.linkTel = linkTel;
	}
}
