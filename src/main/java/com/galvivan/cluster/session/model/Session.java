/*
 * Holds one session: its id, creation and last-access times, an attribute map, the logged-in
 * SessionUser and an expiry flag. login, logout and expiry write matching state onto the
 * SessionUser, and every access-time update copies the time into the user's check time. Expiry is
 * set either by isOverTime, which checks idle time on each call, or through setOverTime by the
 * cleanup thread.
 */
package com.galvivan.cluster.session.model;

import com.galvivan.framework.data.DateUtil;
import com.galvivan.framework.http.model.SessionUser;
import com.galvivan.framework.util.BosConstants;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;

public class Session implements Cloneable, Serializable {
	/**
	 * A session is online only when it isn't expired and the user's isOnline value is 1. A missing
	 * user or a null flag counts as offline.
	 */
	public boolean isOnline() {
		if (isOverTime) {
			return false;
		}
		if (user == null) {
			return false;
		}
		if (user.getIsOnline() == null) {
			return false;
		}
		if (user.getIsOnline().longValue() == 1l) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 登录
	 */
	public void login(SessionUser user) {
		setOverTime(false);
		this.user = user;
		// The access time is refreshed first, so the check time and login time both equal the
		// login moment.
		setAccessTime();
		if (this.user != null) {
			this.user.setIsOnline(1l);
			this.user.setSessionId(sessionId);
			this.user.setCheckTime(new Date(accessTime));
			this.user.setLoginTime(this.user.getCheckTime());
		}
	}

	/**
	 * 登出
	 */
	public void logout() {
		if (user != null) {
			user.setIsOnline(0l);
			user.setSessionId(null);
			user.setCheckTime(new Date(accessTime));
			user.getPermission().clear();
			user.setOutTime(user.getCheckTime());
		}
	}

	/**
	 * 超时
	 */
	private void overTime() {
		// The attribute map is cleared only when a user is set, but the flag is set either way.
		if (user != null) {
			user.setIsOnline(0l);
			user.setSessionId(null);
			user.getPermission().clear();
			sessionHash.clear(); // 清理数据
		}
		isOverTime = true;
	}

	private String sessionId;// 会话标识
	private long createTime = System.currentTimeMillis(); // 创建时间
	private long accessTime = System.currentTimeMillis(); // 最新操作时间
	private HashMap<String, Object> sessionHash = new HashMap<String, Object>(); // 会话属性池
	private SessionUser user;// 登录用户
	private boolean isOverTime = false;

	/**
	 * 检查会话是否超时，并刷新最新操作时间
	 */
	public boolean isOverTime() {
		long now = System.currentTimeMillis();
		if (now - getAccessTime() >= BosConstants.SESSION_OVER_TIME * 1000) {
			overTime();
		}
		// The access time is refreshed on every call, even one that finds the session expired. The
		// flag stays true until login or setOverTime(false).
		setAccessTime(now);
		return isOverTime;
	}

	/**
	 * 设置超时标志，置为超时时清理会话
	 */
	public void setOverTime(boolean isOverTime) {
		if (isOverTime) {
			overTime();
		}
		this.isOverTime = isOverTime;
	}

	public SessionUser getUser() {
		return user;
	}

	public void setUser(SessionUser user) {
		this.user = user;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		Object ret = super.clone();
		return ret;
	}

	public long getCreateTime() {
		return createTime;
	}

	public long getAccessTime() {
		return accessTime;
	}

	public void setAccessTime() {
		setAccessTime(System.currentTimeMillis());
		if (user != null) {
			user.setCheckTime(DateUtil.convertLongToDate(this.accessTime));
		}
	}

	public void setAccessTime(long accessTime) {
		this.accessTime = accessTime;
		if (user != null) {
			user.setCheckTime(new Date(this.accessTime));
		}

	}

	public HashMap<String, Object> getSessionHash() {
		return sessionHash;
	}

	/**
	 * 取得sessionId
	 */
	public String getSessionId() {
		return sessionId;
	}

	/**
	 * 设置会话标识
	 * 
	 * @param sessionId
	 *            會話標識
	 */
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

}
