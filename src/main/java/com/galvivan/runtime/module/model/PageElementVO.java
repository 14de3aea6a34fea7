package com.galvivan.runtime.module.model;

/**
 * One search field: its display name and its rendered HTML.
 */
public class PageElementVO {
	private String display = "";
	private String elementStr = "";

	public String getDisplay() {
		return display;
	}

	public void setDisplay(String display) {
		this.display = display;
	}

	public String getElementStr() {
		return elementStr;
	}

	public void setElementStr(String elementStr) {
		this.elementStr = elementStr;
	}
}
