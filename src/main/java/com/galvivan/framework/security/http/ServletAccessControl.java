/*
 * Tracks logged-in users and per-session access times in two static concurrent maps, which a
 * background daemon thread prunes. canLogin refuses a name that already has an entry, so a login
 * name holds one entry until removeUser is called or the entry expires. Request code refreshes
 * that entry through setUserLoginTime or updateUserLoginTime(S), and putSessionActiveTime limits
 * how often each session is counted. initServletAccessControl must run first: it sets the session
 * attribute name and both intervals, and starts the thread. Times are stored as strings of epoch
 * milliseconds.
 */
package com.galvivan.framework.security.http;

import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysException;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpSession;

public class ServletAccessControl implements Runnable {
	/**
	 * 用来存放登录用户的Hashmap,以登录名作为Key key=登录名,value=last
	 * accessed time(不是java Date对象）
	 */
	private static Map loginuserhash = new ConcurrentHashMap();

	/**
	 * Maps a session id to the last access time accepted by putSessionActiveTime, as a string of
	 * epoch milliseconds.
	 */
	private static Map lastactivetimehash = new ConcurrentHashMap();
	/**
	 * 存放用户登录用户名的Session对象名 （如 SESSION_USER）
	 */
	private static String userlogin = "";

	/**
	 * 逻辑处理线程
	 */
	private static volatile Thread reaper;
	/**
	 * 登录用户的最长非活动时间 单位为秒
	 */
	private static int MAXINACTIVEINTERVAL = 3600; // 1小时

	/**
	 * Used in milliseconds: it is compared with differences of getLastAccessedTime and passed to
	 * Thread.sleep.
	 */
	private static int ACCESSINTERVAL = 1;

	public ServletAccessControl() {

	}

	/**
	 * maxactiveubterval is in seconds, because run multiplies it by 1000. accessinterval is in
	 * milliseconds.
	 */
	public static void initServletAccessControl(String session_userlogin, int maxactiveubterval, int accessinterval) {
		userlogin = session_userlogin;
		MAXINACTIVEINTERVAL = maxactiveubterval;
		ACCESSINTERVAL = accessinterval;

		int currPriority = Thread.currentThread().getPriority();
		// Runs the reaper one priority step below the caller, for example 4 when the caller is at
		// 5, but never below MIN_PRIORITY.
		int newPriority = currPriority == Thread.MIN_PRIORITY ? Thread.MIN_PRIORITY : currPriority - 1; // 设置线程优先级

		reaper = new Thread(new ServletAccessControl(), "Userpreper");

		// As a daemon thread, the reaper does not keep the JVM running on its own.
		reaper.setDaemon(true);
		reaper.setPriority(newPriority);

		reaper.start(); // 启动主处理线程

	}

	public static void setUserLoginTime(String userlogin, HttpSession session) {
		loginuserhash.put(userlogin, "" + session.getLastAccessedTime());
	}

	public static void removeUser(String userlogin) {
		loginuserhash.remove(userlogin);
	}

	/**
	 * Returns true only when the name has no entry; a null name returns false.
	 */
	public static boolean canLogin(String loginname) {
		if (loginname == null) {
			return false;
		}
		String lastaccesstime = (String) loginuserhash.get(loginname);

		if (lastaccesstime != null) {

			return false;

		} else {

			return true;

		}	

	}

	public static void updateUserLoginTime(HttpSession session) {
		if (session == null) {
			return;
		}
		// Reads the attribute whose name was given to initServletAccessControl, as a plain session
		// value.
		String login = (String) session.getAttribute(ServletAccessControl.userlogin);

		if (login != null) {
			ServletAccessControl.setUserLoginTime(login, session);
		}
	}

	public static void updateUserLoginTimeS(HttpSession session) {
		if (session == null) {
			return;
		}
		// Same as updateUserLoginTime, but for a login name stored through SecureSession, so the
		// value is decrypted first.
		String login = (String) SecureSession.getAttribute(session, ServletAccessControl.userlogin);

		if (login != null) {
			ServletAccessControl.setUserLoginTime(login, session);
		}
	}

	/**
	 * Returns false when the session or its id is null, or when this access is less than
	 * ACCESSINTERVAL ms after the last accepted one. Otherwise it records the time and returns
	 * true. For example, with a last time of 10000 and ACCESSINTERVAL 1000, a current time of
	 * 10500 gives 500 < 1000 and returns false, while 11000 is stored and returns true.
	 */
	public static boolean putSessionActiveTime(HttpSession session) {

		if (session == null) {
			Debug.println("session is null");
			return false;
		}

		if (ServletAccessControl.lastactivetimehash == null) {
			ServletAccessControl.lastactivetimehash = new ConcurrentHashMap();
		}
		String sessionid = session.getId();

		if (sessionid == null) {
			Debug.println("sessionid is null");
			return false;
		}
		Debug.println("session id " + sessionid);

		long curtime = session.getLastAccessedTime();

		Debug.println("last accesstime is " + lastactivetimehash.get(sessionid));

		String lasttimestr = (String) lastactivetimehash.get(sessionid);

		long lasttime = 0;
		if (lasttimestr != null) {
			lasttime = Long.parseLong(lasttimestr);
			if (curtime - lasttime < ACCESSINTERVAL) {
				return false;
			}
		}

		ServletAccessControl.lastactivetimehash.put(sessionid, "" + session.getLastAccessedTime());

		Debug.println("new lasted accessed time " + session.getLastAccessedTime());

		return true;//访问
	}

	/**
	 * 多线程维护登录超时的用户.
	 */
	public void run() {

		// The loop ends once destroy clears reaper or the thread sees an interrupt.
		while ((reaper != null) && !Thread.interrupted()) {

			long curtime = System.currentTimeMillis();

			Set key = ServletAccessControl.loginuserhash.keySet();

			if (key == null) {
				try {
					Thread.sleep(ACCESSINTERVAL);
				} catch (Exception e) {
					new SysException(e).log();
				}
				continue;
			}

			// toArray takes a snapshot, so entries added or removed by request threads during the
			// pass do not disturb the loop.
			Object[] array = key.toArray();

			int len = array.length;

			String curkey = null;
			for (int i = 0; i < len; i++) {

				curkey = (String) array[i];

				String value = (String) ServletAccessControl.loginuserhash.get(curkey);
				if (value == null) {// 已被请求线程移除
					continue;
				}

				long longvlaue = Long.parseLong(value);

				// With the default of 3600 seconds, an entry expires once it is more than 3600000
				// ms older than curtime.
				if (curtime - longvlaue > MAXINACTIVEINTERVAL * 1000) {
					// The two-argument remove drops the entry only if it still holds the value
					// read above, so a login time refreshed meanwhile is kept.
					ServletAccessControl.loginuserhash.remove(curkey, value);
				}

			}

			Set accessset = lastactivetimehash.keySet();

			if (accessset == null) {
				try {
					Thread.sleep(ACCESSINTERVAL);
				} catch (Exception e) {
					new SysException(e).log();
				}
			} else {

				Object[] aarray = accessset.toArray();

				int alen = aarray.length;

				String curakey = null;
				for (int i = 0; i < alen; i++) {

					curakey = (String) aarray[i];

					String value = (String) ServletAccessControl.lastactivetimehash.get(curakey);
					if (value == null) {// 已被请求线程移除
						continue;
					}

					long longvlaue = Long.parseLong(value);

					// Session entries are dropped once they are older than ACCESSINTERVAL ms,
					// which is exactly the window putSessionActiveTime needs them for.
					if (curtime - longvlaue > ACCESSINTERVAL) {
						ServletAccessControl.lastactivetimehash.remove(curakey, value);
					}

				}

				try {
					Thread.sleep(ACCESSINTERVAL);
				} catch (InterruptedException e) {
				}

			}

		}

	}

	/**
	 * Clearing reaper makes run's loop condition false, so the thread stops after its current pass
	 * and sleep.
	 */
	public void destroy() {
		if (reaper != null && reaper.isAlive()) {
			reaper = null;
		}
	}

	public static int getUserHashSize() {
		return ServletAccessControl.loginuserhash.size();
	}
}
