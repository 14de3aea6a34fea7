package com.galvivan.framework.parse.javafile.model;

import com.galvivan.framework.base.model.BaseVO;

import java.util.ArrayList;
import java.util.List;

/**
 * note:方法对象
 */
public class MethodVO extends BaseVO {
	//类型
	private String type;
	//方法名
	private String methodName;
	//是否静态
	private boolean isStatic = false;
	//异常列表 Exception
	private List exceptionList = new ArrayList();
	//参数列表 ParamVO
    private List paramList = new ArrayList();
 

	//返回类型
	private String returnParam;
 

	/**
	 * @return Returns the type.
	 */
	public String getType() {
		// type and returnParam are free-form strings and stay null until set.
		return type;
	}
	/**
	 * @param type The type to set.
	 */
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * @return Returns the methodName.
	 */
	public String getMethodName() {
		return methodName;
	}
	/**
	 * @param methodName The methodName to set.
	 */
	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}
	/**
	 * @return Returns the exceptionList.
	 */
	public List getExceptionList() {
		// Returns the live list. Callers add exceptions to it directly.
		return exceptionList;
	}
	/**
	 * @param exceptionList The exceptionList to set.
	 */
	public void setExceptionList(List exceptionList) {
		this.exceptionList = exceptionList;
	}
	/**
	 * @return Returns the paramList.
	 */
	public List getParamList() {
		return paramList;
	}
	/**
	 * @param paramList The paramList to set.
	 */
	public void setParamList(List paramList) {
		// The given list is stored by reference. A null argument makes getParamList return null.
		this.paramList = paramList;
	}
	/**
	 * @return Returns the isStatic.
	 */
	public boolean isStatic() {
		// This is false unless setStatic(true) was called.
		return isStatic;
	}
	/**
	 * @param isStatic The isStatic to set.
	 */
	public void setStatic(boolean isStatic) {
		this.isStatic = isStatic;
	}

 
	/**
	 * @return Returns the returnParam.
	 */
	public String getReturnParam() {
		return returnParam;
	}
	/**
	 * @param returnParam The returnParam to set.
	 */
	public void setReturnParam(String returnParam) {
		this.returnParam = returnParam;
	}
	
}
