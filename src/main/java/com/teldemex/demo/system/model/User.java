package com.teldemex.demo.system.model;

import com.galvivan.framework.ssd.PObject;

/**
 * 演示用户(表bos_t_user)
 */
public class User extends PObject {

	private String userId;

	private String userName;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
