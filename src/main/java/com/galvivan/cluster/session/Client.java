/*
 * Binds one session id to a pooled Session and applies the login rules for it. The constructor
 * finds or creates the Session in SessionPool's session map, and login and logout keep
 * SessionPool's userId map pointing at it.
 */
package com.galvivan.cluster.session;

import com.galvivan.cluster.session.model.Session;
import com.galvivan.framework.data.DateUtil;
import com.galvivan.framework.http.model.SessionUser;
import com.galvivan.framework.util.BosConstants;

import java.net.InetAddress;
import java.util.Date;

public class Client {
	/**
	 * Host name and address are computed once by the first constructor and shared by every Client,
	 * and they prefix each session key.
	 */
	private static String idx = null;
	private Session currentSession;
	public static int serviceModel = 0;

	public static String getIdx() {
		return idx;
	}

	/**
	 * Returns "成功" unless mode 2 rejects the login. A null user or user id skips the pool rules,
	 * but the session is still logged in with that user.
	 */
	public String login(SessionUser user) {
		String msg = "成功";
		long start = System.currentTimeMillis();
		if (user == null || user.getUserId() == null) {

		} else {
			String userId = user.getUserId().toString();
			Session session = null;
			// 不允许重复登录
			if (BosConstants.loginWithSameCount == 1) {
				session = SessionPool.getUserHash().get(userId);
				// In mode 1, another session of the same user is logged out and unlinked from both
				// maps before this one takes its place.
				if (session != null && session != currentSession) {
					session.logout();// 当前的登录状态踢为登出状态；
					SessionPool.getSessionHash().remove(
							getSessionKey(session.getSessionId()));// 在当前服务器中删除该sessionId与session的关联
					SessionPool.getUserHash().remove(userId);// 删除userId与session的关联
				}
				SessionPool.getUserHash().put(userId, currentSession);
			} else if (BosConstants.loginWithSameCount == 2) {
				session = SessionPool.getUserHash().get(userId);
				// In mode 2, an online session already mapped to the user blocks this login.
				if (session != null && session.isOnline()) {
					return "当前用户已于"
							+ DateUtil.parseTimeToString(user
									.getLoginTime(), "-") + "登录系统";
				}
				SessionPool.getUserHash().put(userId, currentSession);
			}
			user.setLoginTime(new Date(currentSession.getAccessTime()));

		}

		currentSession.login(user);

		return msg;
	}

	public void logout() {
		currentSession.logout();
		// Removes every userId entry that points at this session.
		SessionPool.getUserHash().values().remove(currentSession);
	}

	public void updateSessionUser(SessionUser user) {
		currentSession.setUser(user);
	}

	public boolean isOverTime() {
		return currentSession.isOverTime();
	}

	public static String getSessionKey(String sessionId) {
		return idx + "-" + sessionId;
	}

	public Client(String sessionId) {
		try {
			if (idx == null) {
				InetAddress address = InetAddress.getLocalHost();
				idx = address.getHostName() + ":" + address.getHostAddress();
			}
		} catch (Exception e) {
			// If the local host can't be resolved, the prefix falls back to GLIDE_CHAR.
			idx = BosConstants.GLIDE_CHAR;
		}
		{
			String id = getSessionKey(sessionId);
			currentSession = SessionPool.getSessionHash().get(id);
			if (currentSession == null) {
				currentSession = new Session();
				currentSession.setSessionId(sessionId);
				// putIfAbsent settles two threads creating the same key at once, because the one
				// that loses drops its new Session and uses the pooled one.
				Session pooled = SessionPool.getSessionHash().putIfAbsent(id, currentSession);
				if (pooled != null)
					currentSession = pooled;
			}
		}
	}

	public Session getCurrentSession() {
		return currentSession;
	}

}
