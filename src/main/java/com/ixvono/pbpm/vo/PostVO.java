/*
 * Holds one post record as plain properties with getters and setters and no logic: identity and
 * descriptive text, numeric type, state and validity codes, owning company, site and organisation
 * IDs, audit user IDs and dates, and a parent post ID. It also carries a list of other PostVO
 * objects and a PageInfo alongside the record's own fields. Each setter stores the value it is
 * given, with no checks and no copying, and each getter returns that same reference.
 */
package com.ixvono.pbpm.vo;

import com.ixvono.pbpm.base.PageInfo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class PostVO {

    /**
     * These three fields are public, but subclasses can override their accessors and keep separate
     * values, as GalviVanTPost does; read them through the getters.
     */
    public Long postID;
    public String postCode;
    public String postName;
    private BigDecimal postType;
    private String postLdapID;
    private String postDesc;
    private BigDecimal state;
    private BigDecimal companyID;
    private BigDecimal isValid;
    private BigDecimal createUserID;
    /**
     * Date objects are mutable and kept by reference, so changing a returned Date alters this
     * record too.
     */
    private Date createDate;
    private BigDecimal updateUserID;
    private Date updatedate;
    private BigDecimal siteID;
    private BigDecimal oisID;
    private BigDecimal orgID;
    /**
     * Typed BigDecimal while postID is Long, so matching a parent needs conversion;
     * BigDecimal.equals also compares scale, so BigDecimal.valueOf(5L) equals new BigDecimal("5")
     * but not new BigDecimal("5.0"), whereas compareTo treats all three as equal.
     */
    private BigDecimal parentID;                 // 父岗位id
    /**
     * Stored as the caller's list reference, so later changes made through the setter's argument
     * or through getPostList's result show up in this object.
     */
    private List<PostVO> postList;

    /**
     * Like every other field here it starts null, because no constructor or setter fills in a
     * default.
     */
    private PageInfo pageInfo;

    
    public Long getPostID() {
        return postID;
    }

    
    public void setPostID(Long postID) {
        this.postID = postID;
    }

    
    public String getPostCode() {
        return postCode;
    }

    
    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    
    public String getPostName() {
        return postName;
    }

    
    public void setPostName(String postName) {
        this.postName = postName;
    }

    
    public BigDecimal getPostType() {
        return postType;
    }

    
    public void setPostType(BigDecimal postType) {
        this.postType = postType;
    }

    
    public String getPostLdapID() {
        return postLdapID;
    }

    
    public void setPostLdapID(String postLdapID) {
        this.postLdapID = postLdapID;
    }

    
    public String getPostDesc() {
        return postDesc;
    }

    
    public void setPostDesc(String postDesc) {
        this.postDesc = postDesc;
    }

    
    public BigDecimal getState() {
        return state;
    }

    
    public void setState(BigDecimal state) {
        this.state = state;
    }

    
    public BigDecimal getCompanyID() {
        return companyID;
    }

    
    public void setCompanyID(BigDecimal companyID) {
        this.companyID = companyID;
    }

    
    public BigDecimal getIsValid() {
        return isValid;
    }

    
    public void setIsValid(BigDecimal isValid) {
        this.isValid = isValid;
    }

    
    public BigDecimal getCreateUserID() {
        return createUserID;
    }

    
    public void setCreateUserID(BigDecimal createUserID) {
        this.createUserID = createUserID;
    }

    
    public Date getCreateDate() {
        return createDate;
    }

    
    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    
    public BigDecimal getUpdateUserID() {
        return updateUserID;
    }

    
    public void setUpdateUserID(BigDecimal updateUserID) {
        this.updateUserID = updateUserID;
    }

    
    public Date getUpdatedate() {
        return updatedate;
    }

    
    public void setUpdatedate(Date updatedate) {
        this.updatedate = updatedate;
    }

    
    public BigDecimal getSiteID() {
        return siteID;
    }

    
    public void setSiteID(BigDecimal siteID) {
        this.siteID = siteID;
    }

    
    public BigDecimal getOisID() {
        return oisID;
    }

    
    public void setOisID(BigDecimal oisID) {
        this.oisID = oisID;
    }

    
    public BigDecimal getOrgID() {
        return orgID;
    }

    
    public void setOrgID(BigDecimal orgID) {
        this.orgID = orgID;
    }

    
    public BigDecimal getParentID() {
        return parentID;
    }

    
    public void setParentID(BigDecimal parentID) {
        this.parentID = parentID;
    }

    
    public List<PostVO> getPostList() {
        return postList;
    }

    
    public void setPostList(List<PostVO> postList) {
        this.postList = postList;
    }
	
	public PageInfo getPageInfo() {
		return pageInfo;
	}
	
	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}
}
