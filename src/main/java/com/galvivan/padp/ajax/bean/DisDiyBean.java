/*
 * Holds one display column's settings as strings, normalizes the display flag and derives two read
 * values from the stored fields. isDisplay never becomes null or empty: it starts at "0", and
 * setIsDisplay turns null or "" into "0". getDisplayName falls back to defaultDisName when
 * displayName is blank, and getIsSelected reports "1" whenever isDisplay is "1".
 */
package com.galvivan.padp.ajax.bean;

public class DisDiyBean {
	private String col = "";

	private String name = "";

	private String displayType = "";

	private String displayName = "";

	// 默认显示哪一种信息
	private String defaultDisName = "";

	private String isDisplay = "0";

	private String isSelected = "0";

	public void setCol(String col) {
		this.col = col;
	}

	public void setDisplayType(String displayType) {
		this.displayType = displayType;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIsDisplay(String isDisplay) {
		if (isDisplay == null || isDisplay.equals("")) {
			isDisplay = "0";
		}
		this.isDisplay = isDisplay;
	}

	public String getCol() {
		return col;
	}

	public String getDisplayType() {
		return displayType;
	}

	public String getDisplayName() {
		if (displayName == null || displayName.equals("")) {
			return defaultDisName;
		}
		return displayName;
	}

	public String getName() {
		return name;
	}

	public String getIsDisplay() {
		return isDisplay;
	}

	public String getDefaultDisName() {
		return defaultDisName;
	}

	public void setDefaultDisName(String defaultDisName) {
		this.defaultDisName = defaultDisName;
	}

	public String getIsSelected() {
		// isDisplay cannot be null here, so equals is safe to call. For example, isDisplay "1"
		// with isSelected "0" returns "1", while isDisplay "0" returns isSelected as stored, which
		// setIsSelected may have set to null.
		if (isDisplay.equals("1")) {
			return "1";
		}
		return isSelected;
	}

	public void setIsSelected(String isSelected) {
		this.isSelected = isSelected;
	}
}
