package com.ixvono.pbpm.bean.base;

import com.ixvono.pbpm.bean.PbpmTPrivFunction;

import java.io.Serializable;

/**
 * 权限功能 (bos_t_priv_function)
 */
public abstract class BasePbpmTPrivFunction  implements Serializable {

	public static String REF = "PbpmTPrivFunction";
	public static String PROP_FUNCTION_ID = "functionId";
	public static String PROP_FUNCTION_CODE = "functionCode";
	public static String PROP_FUNCTION_NAME = "functionName";
	public static String PROP_FUNCTION_TYPE = "functionType";
	public static String PROP_PARENT_ID = "parentId";
	public static String PROP_URL = "url";
	public static String PROP_FUN_CONDITION = "funCondition";
	public static String PROP_IS_SHORT = "isShort";
	public static String PROP_IS_VALID = "isValid";
	public static String PROP_MENU_ORDER = "menuOrder";
	public static String PROP_STATE = "state";
	public static String PROP_WELCOME = "welcome";


	// constructors
	public BasePbpmTPrivFunction () {
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BasePbpmTPrivFunction (Long functionId) {
		this.setFunctionId(functionId);
		initialize();
	}

	protected void initialize () {}



	private int hashCode = Integer.MIN_VALUE;

	// primary key
	private Long functionId;

	// fields
	private String functionCode;
	private String functionName;
	private Long functionType;
	private Long parentId;
	private String url;
	private String funCondition;
	private Long isShort;
	private Long isValid;
	private Long menuOrder;
	private Long state;
	private String welcome;



	/**
	 * Return the unique identifier of this class
	 */
	public Long getFunctionId () {
		return functionId;
	}

	/**
	 * Set the unique identifier of this class
	 * @param functionId the new ID
	 */
	public void setFunctionId (Long functionId) {
		this.functionId = functionId;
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



	public Long getFunctionType () {
		return functionType;
	}

	public void setFunctionType (Long functionType) {
		this.functionType = functionType;
	}



	public Long getParentId () {
		return parentId;
	}

	public void setParentId (Long parentId) {
		this.parentId = parentId;
	}



	public String getUrl () {
		return url;
	}

	public void setUrl (String url) {
		this.url = url;
	}



	public String getFunCondition () {
		return funCondition;
	}

	public void setFunCondition (String funCondition) {
		this.funCondition = funCondition;
	}



	public Long getIsShort () {
		return isShort;
	}

	public void setIsShort (Long isShort) {
		this.isShort = isShort;
	}



	public Long getIsValid () {
		return isValid;
	}

	public void setIsValid (Long isValid) {
		this.isValid = isValid;
	}



	public Long getMenuOrder () {
		return menuOrder;
	}

	public void setMenuOrder (Long menuOrder) {
		this.menuOrder = menuOrder;
	}



	public Long getState () {
		return state;
	}

	public void setState (Long state) {
		this.state = state;
	}



	public String getWelcome () {
		return welcome;
	}

	public void setWelcome (String welcome) {
		this.welcome = welcome;
	}



	public boolean equals (Object obj) {
		if (null == obj) return false;
		if (!(obj instanceof PbpmTPrivFunction)) return false;
		else {
			PbpmTPrivFunction pbpmTPrivFunction = (PbpmTPrivFunction) obj;
			if (null == this.getFunctionId() || null == pbpmTPrivFunction.getFunctionId()) return false;
			else return (this.getFunctionId().equals(pbpmTPrivFunction.getFunctionId()));
		}
	}

	public int hashCode () {
		if (Integer.MIN_VALUE == this.hashCode) {
			if (null == this.getFunctionId()) return super.hashCode();
			else {
				String hashStr = this.getClass().getName() + ":" + this.getFunctionId().hashCode();
				this.hashCode = hashStr.hashCode();
			}
		}
		return this.hashCode;
	}


	public String toString () {
		return super.toString();
	}


}
