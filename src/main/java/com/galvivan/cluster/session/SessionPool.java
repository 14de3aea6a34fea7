/*
 * Holds process-wide session state in static maps: sessions keyed by Client's host-prefixed key,
 * the current Session for each userId, and a general shared map. The getters return these same
 * instances, so changes made through them are seen everywhere.
 */
package com.galvivan.cluster.session;

import com.galvivan.cluster.session.model.Session;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class SessionPool {
	/** 会话池 **/
	private static ConcurrentHashMap<String, Session> sessionHash = new ConcurrentHashMap<String, Session>();
	/** 在线用户HASH池 **/
	private static ConcurrentHashMap<String, Session> userHash = new ConcurrentHashMap<String, Session>();
	/** 共享临时池 **/
	private static HashMap<String, Object> shareHash = new HashMap<String, Object>();

	public static HashMap<String, Object> getShareHash() {
		return shareHash;
	}
	
	/**
	 * Prints the local host name ten times.
	 */
	public static void main(String[] args) {
		try {
			
			for(int i = 0;i < 10;i++){
				System.out.println(InetAddress.getLocalHost().getHostName());
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 取得会话Session池
	 */
	public static ConcurrentHashMap<String, Session> getSessionHash() {
		return sessionHash;
	}

	/**
	 * 取得在线用户Session池
	 */
	public static ConcurrentHashMap<String, Session> getUserHash() {
		return userHash;
	}

}
