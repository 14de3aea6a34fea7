/*
 * An abstract serializable bean for a function or menu entry. It holds code, name, URL, subsystem,
 * condition and welcome strings. Its numeric type, parent, site, state, validity, short-cut, menu
 * depth and order codes are held as BigDecimal, alongside audit fields. Its key, functionID, is a
 * primitive long, so it is never null and defaults to 0. equals compares keys with ==, and
 * hashCode returns the key cast to int.
 */
package com.ixvono.pbpm.bean.base;

import com.ixvono.pbpm.bean.PbpmTFunction;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public abstract class BasePbpmTFunction  implements Serializable {

	public static String REF = "PbpmTFunction";
	public static String PROP_MENU_ORDER = "menuOrder";
	/**
	 * The constant names split ID into I_D, while their values keep the field spelling, such as
	 * functionID.
	 */
	public static String PROP_FUNCTION_I_D = "functionID";
	public static String PROP_MENU_DEP = "menuDep";
	public static String PROP_FUN_CINDITION = "funCindition";
	public static String PROP_STATE = "state";
	public static String PROP_WELCOME = "welcome";
	public static String PROP_URL = "url";
	public static String PROP_CREATE_USER_I_D = "createUserID";
	public static String PROP_CREATE_DATE = "createDate";
	public static String PROP_IS_VALID = "isValid";
	public static String PROP_IS_SHORT = "isShort";
	public static String PROP_SUB_SYS = "subSys";
	public static String PROP_UPDATE_DATE = "updateDate";
	public static String PROP_FUNCTION_CODE = "functionCode";
	public static String PROP_FUNCTION_NAME = "functionName";
	public static String PROP_PARENT_I_D = "parentID";
	public static String PROP_SITE_I_D = "siteID";
	public static String PROP_OIS_I_D = "oisID";
	public static String PROP_FUNCTION_TYPE = "functionType";
	public static String PROP_UPDATE_USER_I_D = "updateUserID";


	// constructors
	public BasePbpmTFunction () {
		// The no-arg constructor leaves functionID at 0, so such an object equals any other
		// PbpmTFunction whose id is also 0.
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BasePbpmTFunction (long functionID) {
		// This takes a primitive long, so a null id cannot be passed here.
		this.setFunctionID(functionID);
		initialize();
	}

	protected void initialize () {}



	/**
	 * Integer.MIN_VALUE marks the hash as not cached, and setFunctionID puts that marker back.
	 */
	private int hashCode = Integer.MIN_VALUE;

	// primary key
	private long functionID;

	// fields
	private String functionCode;
	private String functionName;
	/**
	 * BigDecimal.equals also compares scale, so 1 and 1.0 are unequal by equals, while compareTo
	 * finds them equal.
	 */
	private BigDecimal functionType;
	private BigDecimal parentID;
	private BigDecimal state;
	private BigDecimal siteID;
	private BigDecimal createUserID;
	private Date createDate;
	private BigDecimal updateUserID;
	private Date updateDate;
	private BigDecimal oisID;
	private BigDecimal isValid;
	private String url;
	private String subSys;
	private BigDecimal isShort;
	private BigDecimal menuDep;
	private BigDecimal menuOrder;
	private String funCindition;
	private String welcome;



	/**
	 * Return the unique identifier of this class
	 */
	public long getFunctionID () {
		return functionID;
	}

	/**
	 * Set the unique identifier of this class
	 * @param functionID the new ID
	 */
	public void setFunctionID (long functionID) {
		this.functionID = functionID;
		// The cache marker is reset along with the key.
		this.hashCode = Integer.MIN_VALUE;
	}




	public String getFunctionCode () {
		return functionCode;
	}

	public void setFunctionCode (String functionCode) {
		this.functionCode = functionCode;
	}



	public String getFunctionName () {
		return functionName;
	}

	public void setFunctionName (String functionName) {
		this.functionName = functionName;
	}



	public BigDecimal getFunctionType () {
		return functionType;
	}

	public void setFunctionType (BigDecimal functionType) {
		this.functionType = functionType;
	}



	public BigDecimal getParentID () {
		return parentID;
	}

	public void setParentID (BigDecimal parentID) {
		this.parentID = parentID;
	}



	public BigDecimal getState () {
		return state;
	}

	public void setState (BigDecimal state) {
		this.state = state;
	}



	public BigDecimal getSiteID () {
		return siteID;
	}

	public void setSiteID (BigDecimal siteID) {
		this.siteID = siteID;
	}



	public BigDecimal getCreateUserID () {
		return createUserID;
	}

	public void setCreateUserID (BigDecimal createUserID) {
		this.createUserID = createUserID;
	}



	public Date getCreateDate () {
		return createDate;
	}

	public void setCreateDate (Date createDate) {
		this.createDate = createDate;
	}



	public BigDecimal getUpdateUserID () {
		return updateUserID;
	}

	public void setUpdateUserID (BigDecimal updateUserID) {
		this.updateUserID = updateUserID;
	}



	public Date getUpdateDate () {
		return updateDate;
	}

	public void setUpdateDate (Date updateDate) {
		this.updateDate = updateDate;
	}



	public BigDecimal getOisID () {
		return oisID;
	}

	public void setOisID (BigDecimal oisID) {
		this.oisID = oisID;
	}



	public BigDecimal getIsValid () {
		return isValid;
	}

	public void setIsValid (BigDecimal isValid) {
		this.isValid = isValid;
	}



	public String getUrl () {
		return url;
	}

	public void setUrl (String url) {
		this.url = url;
	}



	public String getSubSys () {
		return subSys;
	}

	public void setSubSys (String subSys) {
		this.subSys = subSys;
	}



	public BigDecimal getIsShort () {
		return isShort;
	}

	public void setIsShort (BigDecimal isShort) {
		this.isShort = isShort;
	}



	public BigDecimal getMenuDep () {
		return menuDep;
	}

	public void setMenuDep (BigDecimal menuDep) {
		this.menuDep = menuDep;
	}



	public BigDecimal getMenuOrder () {
		return menuOrder;
	}

	public void setMenuOrder (BigDecimal menuOrder) {
		this.menuOrder = menuOrder;
	}



	public String getFunCindition () {
		return funCindition;
	}

	public void setFunCindition (String funCindition) {
		this.funCindition = funCindition;
	}



	public String getWelcome () {
		return welcome;
	}

	public void setWelcome (String welcome) {
		this.welcome = welcome;
	}



	public boolean equals (Object obj) {
		if (null == obj) return false;
		// Only PbpmTFunction objects and their subclasses can be equal.
		if (!(obj instanceof PbpmTFunction)) return false;
		else {
			PbpmTFunction pbpmTFunction = (PbpmTFunction) obj;
			// This is a primitive comparison, so no null check is needed, and the key is the only
			// field compared.
			if (this.getFunctionID() == pbpmTFunction.getFunctionID()) return true;
			else return false;
		}
	}

	public int hashCode () {
		if (Integer.MIN_VALUE == this.hashCode) {
			// The cast keeps the low 32 bits of the key, so ids 1 and 4294967297 both hash to 1.
			// Equal keys still give equal hashes, as equals requires.
			return (int)this.getFunctionID();
		}
		return this.hashCode;
	}


	public String toString () {
		// This delegates to Object.toString, giving the class name and hex hash rather than field
		// values.
		return super.toString();
	}


}
