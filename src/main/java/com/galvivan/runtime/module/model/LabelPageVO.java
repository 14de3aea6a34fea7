package com.galvivan.runtime.module.model;

/**
 * One tab of a LABELPAGE: id (LAB<n>), display name and url.
 */
public class LabelPageVO {
	private String id = "";
	private String display = "";
	private String url = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDisplay() {
		return display;
	}

	public void setDisplay(String display) {
		this.display = display;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
