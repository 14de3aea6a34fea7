package com.ixvono.pbpm.bean.base;

import com.ixvono.pbpm.bean.PbpmTPost;
import com.ixvono.pbpm.bean.PbpmTUser;
import com.ixvono.pbpm.vo.PostVO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Set;
import java.util.TreeSet;

/**
 * 岗位信息
 */

public abstract class BasePbpmTPost extends PostVO  implements Serializable {

	/**
	 * These names are public, static and not final, and the setters below can replace them at run
	 * time. Any change is seen by every caller that builds queries or lookups from them.
	 */
	public static String REF = "PbpmTPost";
	public static String PROP_POST_DESC = "postDesc";
	public static String PROP_POST_CODE = "postCode";
	public static String PROP_CREATE_USER_I_D = "createUserID";
	public static String PROP_COMPANY_I_D = "companyID";
	public static String PROP_CREATE_DATE = "createDate";
	public static String PROP_IS_VALID = "isValid";
	public static String PROP_POST_TYPE = "postType";
	public static String PROP_UPDATE_DATE = "updateDate";
	public static String PROP_POST_I_D = "postID";
	public static String PROP_PARENT_I_D = "parentID";
	public static String PROP_OIS_I_D = "oisID";
	public static String PROP_SITE_I_D = "siteID";
	public static String PROP_UPDATE_USER_I_D = "updateUserID";
	public static String PROP_POST_NAME = "postName";


	// constructors
	public BasePbpmTPost () {
		// initialize() runs from the constructor, so a subclass override runs before that
		// subclass's own field initializers have been applied.
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BasePbpmTPost (long postID) {
		// The id is set before initialize(), so an override already sees it.
		this.setPostID(postID);
		initialize();
	}

	protected void initialize () {}



	/**
	 * Integer.MIN_VALUE marks "no cached hash". While the field holds it, hashCode() below falls
	 * back to the id.
	 */
	private int hashCode = Integer.MIN_VALUE;

	// primary key
	private long postID;

	// fields
	private String postName;
	private String postCode;
	private BigDecimal companyID;
	private BigDecimal createUserID;
	private Date createDate;
	private BigDecimal updateUserID;
	private Date updateDate;
	private BigDecimal oisID;
	private BigDecimal siteID;
	/**
	 * BigDecimal.equals also compares scale, so 1 and 1.0 are not equal. compareTo ignores scale.
	 */
	private BigDecimal isValid;
	private BigDecimal postType;
	private BigDecimal parentID;
	private String postDesc;

	private Set<PbpmTUser> userSet;



	/**
	 * Return the unique identifier of this class
     */
	@Override
	public Long getPostID () {
		// A new Long box is made on every call, so compare ids with equals, not ==.
		return new Long(postID);
	}

	/**
	 * Set the unique identifier of this class
	 * @param postID the new ID
	 */
	public void setPostID (long postID) {
		this.postID = postID;
		// Clears any hash set through setHashCode, so the hash follows the new id.
		this.hashCode = Integer.MIN_VALUE;
	}




	/**
	 * 岗位名称
	 */
	@Override
	public String getPostName () {
		return postName;
	}

	/**
	 * Set the value related to the column: POST_NAME
	 * @param postName the POST_NAME value
	 */
	@Override
	public void setPostName (String postName) {
		this.postName = postName;
	}



	/**
	 * 岗位编码
	 */
	@Override
	public String getPostCode () {
		return postCode;
	}

	/**
	 * Set the value related to the column: POST_CODE
	 * @param postCode the POST_CODE value
	 */
	@Override
	public void setPostCode (String postCode) {
		this.postCode = postCode;
	}



	/**
	 * 公司ID
	 */
	@Override
	public BigDecimal getCompanyID () {
		return companyID;
	}

	/**
	 * Set the value related to the column: COMPANY_ID
	 * @param companyID the COMPANY_ID value
	 */
	@Override
	public void setCompanyID (BigDecimal companyID) {
		this.companyID = companyID;
	}



	/**
	 * 创建人ID
	 */
	@Override
	public BigDecimal getCreateUserID () {
		return createUserID;
	}

	/**
	 * Set the value related to the column: CREATE_USER_ID
	 * @param createUserID the CREATE_USER_ID value
	 */
	@Override
	public void setCreateUserID (BigDecimal createUserID) {
		this.createUserID = createUserID;
	}



	/**
	 * 创建日期
	 */
	@Override
	public Date getCreateDate () {
		return createDate;
	}

	/**
	 * Set the value related to the column: CREATE_DATE
	 * @param createDate the CREATE_DATE value
	 */
	@Override
	public void setCreateDate (Date createDate) {
		this.createDate = createDate;
	}



	/**
	 * 更新人ID
	 */
	@Override
	public BigDecimal getUpdateUserID () {
		return updateUserID;
	}

	/**
	 * Set the value related to the column: UPDATE_USER_ID
	 * @param updateUserID the UPDATE_USER_ID value
	 */
	@Override
	public void setUpdateUserID (BigDecimal updateUserID) {
		this.updateUserID = updateUserID;
	}



	/**
	 * 更新日期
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
	 * OisID
	 */
	@Override
	public BigDecimal getOisID () {
		return oisID;
	}

	/**
	 * Set the value related to the column: OIS_ID
	 * @param oisID the OIS_ID value
	 */
	@Override
	public void setOisID (BigDecimal oisID) {
		this.oisID = oisID;
	}



	/**
	 * 域ID
	 */
	@Override
	public BigDecimal getSiteID () {
		return siteID;
	}

	/**
	 * Set the value related to the column: SITE_ID
	 * @param siteID the SITE_ID value
	 */
	@Override
	public void setSiteID (BigDecimal siteID) {
		this.siteID = siteID;
	}



	/**
	 * 是否有效
	 */
	@Override
	public BigDecimal getIsValid () {
		return isValid;
	}

	/**
	 * Set the value related to the column: IS_VALID
	 * @param isValid the IS_VALID value
	 */
	@Override
	public void setIsValid (BigDecimal isValid) {
		this.isValid = isValid;
	}



	/**
	 * 岗位类型
	 */
	@Override
	public BigDecimal getPostType () {
		return postType;
	}

	/**
	 * Set the value related to the column: POST_TYPE
	 * @param postType the POST_TYPE value
	 */
	@Override
	public void setPostType (BigDecimal postType) {
		this.postType = postType;
	}



	/**
	 * 父节点ID
	 */
	@Override
	public BigDecimal getParentID () {
		return parentID;
	}

	/**
	 * Set the value related to the column: PARENT_ID
	 * @param parentID the PARENT_ID value
	 */
	@Override
	public void setParentID (BigDecimal parentID) {
		this.parentID = parentID;
	}



	/**
	 * 岗位描述
	 */
	@Override
	public String getPostDesc () {
		return postDesc;
	}

	/**
	 * Set the value related to the column: POST_DESC
	 * @param postDesc the POST_DESC value
	 */
	@Override
	public void setPostDesc (String postDesc) {
		this.postDesc = postDesc;
	}



	/**
	 * Return the users of this post
	 */
	public Set<PbpmTUser> getUserSet () {
		return userSet;
	}

	/**
	 * Set the users of this post
	 * @param userSet the users
	 */
	public void setUserSet (Set<PbpmTUser> userSet) {
		this.userSet = userSet;
	}

	public void addTouserSet (PbpmTUser pbpmTUser) {
		// The set is created on the first add. A TreeSet orders by compareTo, so PbpmTUser must be
		// Comparable or add throws ClassCastException. Two users that compare as 0 are kept once.
		// A set passed to setUserSet is used as is, so adds go into the caller's set.
		if (null == getUserSet()) setUserSet(new TreeSet<PbpmTUser>());
		getUserSet().add(pbpmTUser);
	}


	@Override
	public boolean equals (Object obj) {
		if (null == obj) return false;
		// Only PbpmTPost instances can be equal, and only the id is compared. Two posts whose id
		// was never set both hold 0 and are equal.
		if (!(obj instanceof PbpmTPost)) return false;
		else {
			PbpmTPost pbpmTPost = (PbpmTPost) obj;
			return (this.getPostID().equals(pbpmTPost.getPostID()));
		}
	}


	@Override
	public int hashCode () {
		// The cached field is used only when it was set through setHashCode. hashCode() itself
		// never stores a value.
		if (Integer.MIN_VALUE == this.hashCode) {
			// intValue keeps the low 32 bits, so ids 1 and 4294967297 share hash 1. Equal ids
			// always give equal hashes.
			return this.getPostID().intValue();
		}
		else return this.hashCode;
	}


	@Override
	public String toString () {
		// Uses PostVO's toString.
		return super.toString();
	}


	/**
	 * Accessors for the shared names above. A setter changes the name for every instance and
	 * caller at once.
	 */
	public static String getPROP_COMPANY_I_D () {
		return PROP_COMPANY_I_D;
	}

	public static void setPROP_COMPANY_I_D (String prop_company_i_d) {
		PROP_COMPANY_I_D = prop_company_i_d;
	}

	public static String getPROP_CREATE_DATE () {
		return PROP_CREATE_DATE;
	}

	public static void setPROP_CREATE_DATE (String prop_create_date) {
		PROP_CREATE_DATE = prop_create_date;
	}

	public static String getPROP_CREATE_USER_I_D () {
		return PROP_CREATE_USER_I_D;
	}

	public static void setPROP_CREATE_USER_I_D (String prop_create_user_i_d) {
		PROP_CREATE_USER_I_D = prop_create_user_i_d;
	}

	public static String getPROP_IS_VALID () {
		return PROP_IS_VALID;
	}

	public static void setPROP_IS_VALID (String prop_is_valid) {
		PROP_IS_VALID = prop_is_valid;
	}

	public static String getPROP_OIS_I_D () {
		return PROP_OIS_I_D;
	}

	public static void setPROP_OIS_I_D (String prop_ois_i_d) {
		PROP_OIS_I_D = prop_ois_i_d;
	}

	public static String getPROP_PARENT_I_D () {
		return PROP_PARENT_I_D;
	}

	public static void setPROP_PARENT_I_D (String prop_parent_i_d) {
		PROP_PARENT_I_D = prop_parent_i_d;
	}

	public static String getPROP_POST_CODE () {
		return PROP_POST_CODE;
	}

	public static void setPROP_POST_CODE (String prop_post_code) {
		PROP_POST_CODE = prop_post_code;
	}

	public static String getPROP_POST_DESC () {
		return PROP_POST_DESC;
	}

	public static void setPROP_POST_DESC (String prop_post_desc) {
		PROP_POST_DESC = prop_post_desc;
	}

	public static String getPROP_POST_I_D () {
		return PROP_POST_I_D;
	}

	public static void setPROP_POST_I_D (String prop_post_i_d) {
		PROP_POST_I_D = prop_post_i_d;
	}

	public static String getPROP_POST_NAME () {
		return PROP_POST_NAME;
	}

	public static void setPROP_POST_NAME (String prop_post_name) {
		PROP_POST_NAME = prop_post_name;
	}

	public static String getPROP_POST_TYPE () {
		return PROP_POST_TYPE;
	}

	public static void setPROP_POST_TYPE (String prop_post_type) {
		PROP_POST_TYPE = prop_post_type;
	}

	public static String getPROP_SITE_I_D () {
		return PROP_SITE_I_D;
	}

	public static void setPROP_SITE_I_D (String prop_site_i_d) {
		PROP_SITE_I_D = prop_site_i_d;
	}

	public static String getPROP_UPDATE_DATE () {
		return PROP_UPDATE_DATE;
	}

	public static void setPROP_UPDATE_DATE (String prop_update_date) {
		PROP_UPDATE_DATE = prop_update_date;
	}

	public static String getPROP_UPDATE_USER_I_D () {
		return PROP_UPDATE_USER_I_D;
	}

	public static void setPROP_UPDATE_USER_I_D (String prop_update_user_i_d) {
		PROP_UPDATE_USER_I_D = prop_update_user_i_d;
	}

	public static String getREF () {
		return REF;
	}

	public static void setREF (String ref) {
		REF = ref;
	}

	/**
	 * Returns the raw cached field, which stays Integer.MIN_VALUE unless setHashCode was called,
	 * so it can differ from hashCode().
	 */
	public int getHashCode () {
		return hashCode;
	}

	/**
	 * Any value other than Integer.MIN_VALUE is returned by hashCode() as is, whatever the id,
	 * until setPostID runs again.
	 */
	public void setHashCode (int hashCode) {
		this.hashCode = hashCode;
	}


}
