/*
 * Runs as a background thread that serializes one SessionUser to a string with SerializableTool,
 * wraps it in a Param keyed by the session id with zip set to 0, and passes it to Parse.makeUp.
 */
package com.galvivan.cluster.memcache.server;

import com.galvivan.cluster.memcache.Parse;
import com.galvivan.cluster.memcache.model.Param;
import com.galvivan.framework.http.model.SessionUser;
import com.galvivan.framework.io.SerializableTool;

/**
 * 多台机器会话集群同步时的发送端
 */
public class SessionSynClient extends Thread {
	/**
	 * These are static, so every sync thread uses the same serializer and parser instance.
	 */
	private static SerializableTool sTool = new SerializableTool();
	private static Parse parse = new Parse();
	private SessionUser user;
	private String sessionId;

	public SessionSynClient(SessionUser user, String sessionId) {
		this.user = user;
		this.sessionId = sessionId;
	}

	@Override
	public void run() {
		try {
			Param param = new Param();
			param.setZip(0);
			param.setKey(sessionId);
			param.setValue(sTool.toString(user));
			parse.makeUp(param);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
