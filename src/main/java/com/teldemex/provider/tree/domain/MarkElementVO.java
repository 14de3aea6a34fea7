/*
 * Holds one element of a tree as string properties with getters and setters, plus a PBArrayList of
 * child elements, on top of BaseBosVO.
 */
package com.teldemex.provider.tree.domain;

import com.galvivan.framework.base.model.BaseBosVO;
import com.galvivan.java.util.PBArrayList;

public class MarkElementVO extends BaseBosVO {
	private String elementID;
	private String elementName;
    private String isLeaf;
    /**
     * PointID and PoinElementID start with a capital letter, unlike the other fields. Their
     * setters assign them without this. because the parameter names differ in case.
     */
    private String PointID;
    private String PoinElementID;
    private String isChecked;
    
    /**
     * The private fields above start null. These protected fields start as empty strings, and
     * isShort as "0", so their getters on a fresh object return text.
     */
    protected String parentID = "";
    protected String subSys = "";
    protected String url = "";
    protected String isShort = "0";
    protected String order = "";
    protected String condition = "";
    protected String welcome ="";
    
    /**
     * Each instance starts with its own empty list. setSubList replaces the list reference itself.
     */
    protected PBArrayList subList = new PBArrayList();
    
	public String getIsChecked() {
		return isChecked;
	}
	public void setIsChecked(String isChecked) {
		this.isChecked = isChecked;
	}
	public String getIsLeaf() {
		return isLeaf;
	}
	public void setIsLeaf(String isLeaf) {
		this.isLeaf = isLeaf;
	}
	public String getElementID() {
		return elementID;
	}
	public void setElementID(String elementID) {
		this.elementID = elementID;
	}
	public String getElementName() {
		return elementName;
	}
	public void setElementName(String elementName) {
		this.elementName = elementName;
	}
	public String getPointID() {
		return PointID;
	}
	public void setPointID(String pointID) {
		PointID = pointID;
	}
	public String getPoinElementID() {
		return PoinElementID;
	}
	public void setPoinElementID(String poinElementID) {
		PoinElementID = poinElementID;
	}
	public String getParentID() {
		return parentID;
	}
	public void setParentID(String parentID) {
		this.parentID = parentID;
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
	/**
	 * Returns the held list, so children added through it change this element.
	 */
	public PBArrayList getSubList() {
		return subList;
	}
	public void setSubList(PBArrayList subList) {
		this.subList = subList;
	}
   
    
}
