package com.ixvono.pbpm.service.bean;

/**
 * A candidate actor of a node with the mark whether it is preset for the instance.
 */
public class PbpmActorUser {

	private Long userId;
	private String userName;
	private boolean selected;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
