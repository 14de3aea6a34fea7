/*
 * Holds the string constants of the cache layer: two-character action codes, the field separator
 * used by Parse, the joiner Client puts between session ID and key, and the names of the two
 * memcached caches.
 */
package com.galvivan.cluster.memcache;

/**
 * 通讯动作代码及缓存相关常量
 *
 */
public class Constants {
	
	/**
	 * Action codes are compared as strings, so each value must stay unique across all groups; "00"
	 * and "-1" sit outside the numbered groups.
	 */
	public static final String ACTION_DELALL = "00";
	public static final String ACTION_CLOSE = "-1";
	
	/**
	 * 简单数据存取协议
	 */
	public static final String ACTION_SIMPLE_SET = "01";
	public static final String ACTION_SIMPLE_GET = "02";
	public static final String ACTION_SIMPLE_DEL = "03";
	
	/**
	 * 多个数据存取协议
	 */
	public static final String ACTION_MORE_SET = "11";
	public static final String ACTION_MORE_GET = "12";
	public static final String ACTION_MORE_DEL = "13";

	
	
	/**
	 * Session actions use the 9x range; 92 is declared after 98 but shares the SESSION prefix.
	 */
	public static final String ACTION_SESSION_LOGIN = "90";
	public static final String ACTION_SESSION_LOGOUT = "91";
	public static final String ACTION_SESSION_PUT = "93";
	public static final String ACTION_SESSION_REMOVE = "94";
	public static final String ACTION_SESSION_GET = "95";
	public static final String ACTION_SESSION_CLEAR = "96";
	public static final String ACTION_SESSION_ACCESS = "97";
	public static final String ACTION_SESSION_USER_SYN = "98";
	public static final String ACTION_SESSION_USER_UPDATE = "92";
	public static final String ACTION_SESSION_USER_GET = "99";
	
	
	/**
	 * Parse splits and joins records on this three-character separator, so keys must not contain
	 * it.
	 */
	public static final String UNION = "$|$";
	public static final String SESSION_UNION_KEY = ":";
	
	//是否压缩对象
	public static final int ZIP_OBJ_SEND = 0;
	
	/**
	 * Cache names looked up on the manager: the first holds shared entries, the second session
	 * entries keyed as sessionID:key.
	 */
	public static final String MEM_SHARE_CACHE = "mclient0";

	public static final String MEM_SESSION_CACHE = "mclient1";
}
