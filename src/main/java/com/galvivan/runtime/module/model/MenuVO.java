/*
 * Represents one menu entry and, through subList, the entries beneath it, so a root MenuVO carries
 * a whole tree. getSubMenuList and isLeaf read the functionType code, together with the URL for
 * isLeaf. cloneObj copies the tree recursively, so the copy's child lists can be changed without
 * touching the original's.
 */
package com.galvivan.runtime.module.model;

import com.galvivan.java.util.PBArrayList;
import com.galvivan.padp.model.AdpObjVO;

import java.util.ArrayList;

public class MenuVO extends AdpObjVO {
	private String functionId = "";

	private String functionName = "";

	private String functionType = "1";

	private String parentID = "";

	private String subSys = "";

	private String url = "";

	private String welcome = "";

	private String isShort = "0";

	private int menuDep = 2;

	private String ico = "";

	private String openedIco = "";

	private String state = "1";

	private String order = "";

	private PBArrayList subList = new PBArrayList();

	public ArrayList getSubList() {
		return this.subList;
	}

	/**
	 * Builds a new list of the direct children whose functionType is not "2"; the children are the
	 * same objects as in subList, and deeper levels are not filtered.
	 */
	public ArrayList getSubMenuList() {
		ArrayList ret = new ArrayList();
		for (int i = 0; i < this.subList.size(); i++) {
			MenuVO tmp = (MenuVO) this.subList.get(i);
			if (tmp.getFunctionType().equals("2")) {
				continue;
			}
			ret.add(tmp);
		}
		return ret;
	}

	public void setSubList(PBArrayList subList) {
		this.subList = subList;
	}

	/**
	 * An empty parent ID is stored and returned as "0".
	 */
	public String getParentID() {
		if (this.parentID.equals("")) {
			this.parentID = "0";
		}
		return this.parentID;
	}

	public void setParentID(String parentID) {
		this.parentID = parentID;
	}

	public String getFunctionId() {
		return this.functionId;
	}

	public void setFunctionId(String functionId) {
		this.functionId = functionId;
	}

	public String getFunctionName() {
		return this.functionName;
	}

	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}

	public String getFunctionType() {
		return this.functionType;
	}

	public void setFunctionType(String functionType) {
		this.functionType = functionType;
	}

	public String getSubSys() {
		return this.subSys;
	}

	public void setSubSys(String subSys) {
		this.subSys = subSys;
	}

	/**
	 * Returns "" for a null URL without storing it, unlike getParentID and getState, which write
	 * their normalized value back.
	 */
	public String getUrl() {
		if (this.url == null) {
			return "";
		} else {
			return this.url;
		}
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIsShort() {
		return this.isShort;
	}

	public void setIsShort(String isShort) {
		this.isShort = isShort;
	}

	public int getMenuDep() {
		return this.menuDep;
	}

	public void setMenuDep(int menuDep) {
		this.menuDep = menuDep;
	}

	public String getWelcome() {
		return this.welcome;
	}

	public void setWelcome(String welcome) {
		this.welcome = welcome;
	}

	public String getIco() {
		return this.ico;
	}

	public void setIco(String ico) {
		this.ico = ico;
	}

	public String getOpenedIco() {
		return this.openedIco;
	}

	public void setOpenedIco(String openedIco) {
		this.openedIco = openedIco;
	}

	/**
	 * Any state other than "0" is rewritten to "1" and stored, so "2" or "" reads back as "1".
	 */
	public String getState() {
		if (!this.state.equals("0")) {
			this.state = "1";
		}
		return this.state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getOrder() {
		return this.order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	/**
	 * super.clone copies the fields, which would leave both objects sharing one subList. The list
	 * is therefore replaced and refilled with a cloneObj of each child, giving each level of the
	 * copy its own list.
	 */
	public MenuVO cloneObj() throws CloneNotSupportedException {
		MenuVO old = this;
		MenuVO ret = (MenuVO) super.clone();
		ret.subList = new PBArrayList();
		for (int i = 0; i < old.subList.size(); i++) {
			MenuVO sub = (MenuVO) old.subList.get(i);
			ret.subList.add(sub.cloneObj());
		}
		return ret;
	}

    /**
     * A leaf has functionType "1" and a URL that is not empty after trimming; a type-"1" entry
     * with URL "  " is not a leaf.
     */
    public boolean isLeaf() {
    	if (this.functionType.equals("1") && !this.getUrl().trim().equals("")) {
    		return true;
    	} else {
    		return false;
    	}
    }

}
