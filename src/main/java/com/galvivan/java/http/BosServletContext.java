/*
 * Holds the servlet request and response for one request and ties the HTTP session to a
 * SessionUser kept in the cache client. setReq stores the request and then refreshes the user's
 * online state both in the cache and in the BOS_T_USER table, so it must run before the
 * session-based getters return anything but defaults.
 */
package com.galvivan.java.http;

import com.galvivan.cluster.memcache.client.Client;
import com.galvivan.framework.database.pool.DBConnectionFactory;
import com.galvivan.framework.database.service.DBThreadService;
import com.galvivan.framework.http.TmpltHash;
import com.galvivan.framework.http.model.SessionUser;

import java.util.Date;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BosServletContext {
	protected HttpServletRequest request = null;
	protected HttpServletResponse response = null;
	protected Client client = new Client();
	protected DBConnectionFactory dbFactory = new DBConnectionFactory();
	protected boolean isUpload = false;
	private String requestMethod = "post";
	protected TmpltHash paramHash = new TmpltHash();
	protected TmpltHash sessionHash = new TmpltHash();
	protected HashMap reqHash = new HashMap();

	/**
	 * request.getSession() creates a session if none exists; a missing attribute yields "".
	 */
	public String getPageCheckCode() {
		String code = "";
		if (request != null) {
			code = (String) request.getSession().getAttribute(
					"SESSION_GALVIVAN_ID");
		}
		if (code == null) {
			code = "";
		}
		return code.trim();
	}

	public void clear() {
	}

	/**
	 * Falls back to a new SessionUser when there is no request or the cache lookup throws or finds
	 * nothing, so callers never get null.
	 */
	public SessionUser getSessionUser() {
		if (this.request == null) {
			return new SessionUser();
		}
		try {
			SessionUser user = client.getSessionUser(this.request.getSession()
					.getId());
			if (user != null) {
				return user;
			}
		} catch (Exception e) {
		}
		return new SessionUser();
	}

	public void setReq(HttpServletRequest request) {
		this.request = request;
		SessionUser user = getSessionUser();
		// A user with a null id is not updated; otherwise the user is marked online with the
		// failure count reset, and the table is written even when the cache update throws.
		if (user.getUserId() == null) {
			return;
		}
		user.setIsOnline(1L);
		user.setCheckTime(new Date());
		user.setFaildNum(0L);
		try {
			client.updateSession(this.request.getSession().getId(), user);
		} catch (Exception e) {
		}
		DBThreadService.updateByKeyPObject(user, "BOS_T_USER");
	}

	public void setRes(HttpServletResponse response) {
		this.response = response;
	}

	public HttpServletRequest getReq() {
		return this.request;
	}

	public HttpServletResponse getRes() {
		return this.response;
	}
}
