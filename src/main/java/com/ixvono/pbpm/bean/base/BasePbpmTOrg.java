/*
 * An abstract serializable organization bean that extends OrgVO and uses the inherited getOrgID
 * and setOrgID as its key. It adds a lazily created set of PbpmTUser members and equality by org
 * id. Its hash cache remembers the id it was built from, so a changed id is noticed even though
 * the id setter lives in the superclass. Static accessors read and replace the PROP_ name
 * constants, and getHashCode and setHashCode expose the cache directly.
 */
package com.ixvono.pbpm.bean.base;

import com.ixvono.pbpm.bean.PbpmTOrg;
import com.ixvono.pbpm.bean.PbpmTUser;
import com.ixvono.pbpm.vo.OrgVO;

import java.io.Serializable;
import java.util.Set;
import java.util.TreeSet;

public abstract class BasePbpmTOrg extends OrgVO  implements Serializable {

	public static String REF = "PbpmTOrg";
	public static String PROP_ORG_ID = "orgID";
	public static String PROP_ORG_DESC = "orgDesc";
	public static String PROP_ORG_TYPE = "orgType";
	public static String PROP_ORG_CODE = "orgCode";
	public static String PROP_COMPANY_ID = "companyID";
	public static String PROP_CREATE_USER_ID = "createUserID";
	public static String PROP_CREATE_DATE = "createDate";
	public static String PROP_IS_VALID = "isValid";
	public static String PROP_PARENT_ID = "parentID";
	public static String PROP_UPDATE_DATE = "updateDate";
	public static String PROP_SITE_ID = "siteID";
	public static String PROP_OIS_ID = "oisID";
	public static String PROP_UPDATE_USER_ID = "updateUserID";
	public static String PROP_ORG_NAME = "orgName";


	// constructors
	public BasePbpmTOrg () {
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BasePbpmTOrg (java.lang.Long orgId) {
		// setOrgID is inherited, and the id is set before the initialize hook runs.
		this.setOrgID(orgId);
		initialize();
	}

	protected void initialize () {}



	/**
	 * The cache is recomputed when orgID differs from the id it was computed from. setHashCode(Integer.MIN_VALUE)
	 * forces a recompute on the next hashCode call.
	 */
	private int hashCode = Integer.MIN_VALUE;
	/**
	 * This is the id the cached hash was computed from. It is null until the first computation and
	 * after setHashCode.
	 */
	private Object hashCodeOrgID;
	private Set<PbpmTUser> pmbpTUserSet;
	public Set<PbpmTUser> getPmbpTUserSet() {
		return pmbpTUserSet;
	}

	public void setPmbpTUserSet(Set<PbpmTUser> pmbpTUserSet) {
		this.pmbpTUserSet = pmbpTUserSet;
	}
	/**
	 * A TreeSet is created on first use. A TreeSet without a comparator needs Comparable elements,
	 * otherwise add throws ClassCastException. A set supplied through setPmbpTUserSet is used as
	 * is.
	 */
	public void addTopmbpTUserSet(PbpmTUser pbpmTUser) {
		if (null == getPmbpTUserSet())
			setPmbpTUserSet(new TreeSet<PbpmTUser>());
		getPmbpTUserSet().add(pbpmTUser);
	}

	public boolean equals (Object obj) {
		if (null == obj) return false;
		if (!(obj instanceof PbpmTOrg)) return false;
		else {
			PbpmTOrg pbpmTOrg = (PbpmTOrg) obj;
			// Either id being null gives false, so two organizations without ids are never equal.
			if (null == this.getOrgID() || null == pbpmTOrg.getOrgID()) return false;
			else return (this.getOrgID().equals(pbpmTOrg.getOrgID()));
		}
	}

	public int hashCode () {
		// For example, a hash is built for id 5 and then the inherited setter sets 6. The stored 5
		// no longer equals 6, so the hash is rebuilt from a string ending in ":6". A null current
		// id also fails this equals check and reaches the null branch below.
		if (Integer.MIN_VALUE == this.hashCode
				|| (null != this.hashCodeOrgID && !this.hashCodeOrgID.equals(this.getOrgID()))) {
			// A null id returns the identity hash and leaves the earlier cached hash and recorded
			// id in place.
			if (null == this.getOrgID()) return super.hashCode();
			else {
				String hashStr = this.getClass().getName() + ":" + this.getOrgID().hashCode();
				this.hashCode = hashStr.hashCode();
				// Recording the id lets later calls detect a change without any help from the
				// setter.
				this.hashCodeOrgID = this.getOrgID();
			}
		}
		return this.hashCode;
	}


	public String toString () {
		// This defers to the superclass toString, inherited through OrgVO.
		return super.toString();
	}


	/**
	 * These static setters replace the shared name for all code using the class, because the
	 * fields are static.
	 */
	public static String getPROP_COMPANY_ID() {
		return PROP_COMPANY_ID;
	}

	public static void setPROP_COMPANY_ID(String prop_company_id) {
		PROP_COMPANY_ID = prop_company_id;
	}

	public static String getPROP_CREATE_DATE() {
		return PROP_CREATE_DATE;
	}

	public static void setPROP_CREATE_DATE(String prop_create_date) {
		PROP_CREATE_DATE = prop_create_date;
	}

	public static String getPROP_CREATE_USER_ID() {
		return PROP_CREATE_USER_ID;
	}

	public static void setPROP_CREATE_USER_ID(String prop_create_user_id) {
		PROP_CREATE_USER_ID = prop_create_user_id;
	}

	public static String getPROP_IS_VALID() {
		return PROP_IS_VALID;
	}

	public static void setPROP_IS_VALID(String prop_is_valid) {
		PROP_IS_VALID = prop_is_valid;
	}

	public static String getPROP_OIS_ID() {
		return PROP_OIS_ID;
	}

	public static void setPROP_OIS_ID(String prop_ois_id) {
		PROP_OIS_ID = prop_ois_id;
	}

	public static String getPROP_ORG_CODE() {
		return PROP_ORG_CODE;
	}

	public static void setPROP_ORG_CODE(String prop_org_code) {
		PROP_ORG_CODE = prop_org_code;
	}

	public static String getPROP_ORG_DESC() {
		return PROP_ORG_DESC;
	}

	public static void setPROP_ORG_DESC(String prop_org_desc) {
		PROP_ORG_DESC = prop_org_desc;
	}

	public static String getPROP_ORG_ID() {
		return PROP_ORG_ID;
	}

	public static void setPROP_ORG_ID(String prop_org_id) {
		PROP_ORG_ID = prop_org_id;
	}

	public static String getPROP_ORG_NAME() {
		return PROP_ORG_NAME;
	}

	public static void setPROP_ORG_NAME(String prop_org_name) {
		PROP_ORG_NAME = prop_org_name;
	}

	public static String getPROP_ORG_TYPE() {
		return PROP_ORG_TYPE;
	}

	public static void setPROP_ORG_TYPE(String prop_org_type) {
		PROP_ORG_TYPE = prop_org_type;
	}

	public static String getPROP_PARENT_ID() {
		return PROP_PARENT_ID;
	}

	public static void setPROP_PARENT_ID(String prop_parent_id) {
		PROP_PARENT_ID = prop_parent_id;
	}

	public static String getPROP_SITE_ID() {
		return PROP_SITE_ID;
	}

	public static void setPROP_SITE_ID(String prop_site_id) {
		PROP_SITE_ID = prop_site_id;
	}

	public static String getPROP_UPDATE_DATE() {
		return PROP_UPDATE_DATE;
	}

	public static void setPROP_UPDATE_DATE(String prop_update_date) {
		PROP_UPDATE_DATE = prop_update_date;
	}

	public static String getPROP_UPDATE_USER_ID() {
		return PROP_UPDATE_USER_ID;
	}

	public static void setPROP_UPDATE_USER_ID(String prop_update_user_id) {
		PROP_UPDATE_USER_ID = prop_update_user_id;
	}

	public static String getREF() {
		return REF;
	}

	public static void setREF(String ref) {
		REF = ref;
	}

	/**
	 * This returns the raw cache field, which stays Integer.MIN_VALUE until hashCode has run with
	 * a non-null id.
	 */
	public int getHashCode() {
		return hashCode;
	}

	/**
	 * After any value other than Integer.MIN_VALUE is set here, hashCode returns that value.
	 * Because the recorded id is also cleared, later id changes no longer trigger a rebuild until
	 * the marker is set again.
	 */
	public void setHashCode(int hashCode) {
		this.hashCode = hashCode;
		this.hashCodeOrgID = null;
	}


}
