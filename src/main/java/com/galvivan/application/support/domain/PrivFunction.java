/*
 * Describes one function node used to build a tree. Each node has a code, name, type, parent,
 * sub-system, URL, short flag, order, condition and welcome value. Child nodes go in subList, and
 * an optional JDOM Element can be attached in el. getParentID treats an empty parent as the root
 * id "0".
 */
package com.galvivan.application.support.domain;

import com.galvivan.framework.base.model.BaseBosVO;
import com.galvivan.java.util.PBArrayList;

import org.jdom.Element;

public class PrivFunction extends BaseBosVO {
	protected String functionCode = "";
	protected String functionName = "";
	/**
	 * functionType defaults to "1" and isShort defaults to "0". order is stored as text, not as a
	 * number.
	 */
	protected String functionType = "1";
	protected String parentID = "";
	protected String subSys = "";
	protected String url = "";
	protected String isShort = "0";
	protected String order = "";
	protected String condition = "";
	protected String welcome = "";
	/**
	 * el is null until setEl is called. The subList created on the next line belongs to each
	 * instance.
	 */
	protected Element el;
	protected PBArrayList subList = new PBArrayList();
	
	public PBArrayList getSubList() {
		return subList;
	}
	public void setSubList(PBArrayList subList) {
		this.subList = subList;
	}
	/**
	 * Reading has a side effect: an empty parentID is rewritten to "0" in the field itself. For
	 * example, after setParentID(""), getParentID() returns "0" and so do all later reads.
	 * parentID must not be null here, because equals is called on it.
	 */
	public String getParentID() {
		if (parentID.equals(""))
			parentID = "0";
		return parentID;
	}
	public void setParentID(String parentID) {
		this.parentID = parentID;
	}
	public String getFunctionName() {
		return functionName;
	}
	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}
	public String getFunctionCode() {
		return functionCode;
	}
	public void setFunctionCode(String functionCode) {
		this.functionCode = functionCode;
	}
	public String getFunctionType() {
		return functionType;
	}
	public void setFunctionType(String functionType) {
		this.functionType = functionType;
	}
	public String getSubSys() {
		return subSys;
	}
	public void setSubSys(String subSys) {
		this.subSys = subSys;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getIsShort() {
		return isShort;
	}
	public void setIsShort(String isShort) {
		this.isShort = isShort;
	}
	public String getOrder() {
		return order;
	}
	public void setOrder(String order) {
		this.order = order;
	}
	public String getCondition() {
		return condition;
	}
	public void setCondition(String condition) {
		this.condition = condition;
	}
	public String getWelcome() {
		return welcome;
	}
	public void setWelcome(String welcome) {
		this.welcome = welcome;
	}
	public Element getEl() {
		return el;
	}
	public void setEl(Element el) {
		this.el = el;
	}
}
