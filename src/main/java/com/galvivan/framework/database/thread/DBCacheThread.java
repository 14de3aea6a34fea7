/*
 * Runs a background loop that wakes every `sleep` seconds to do housekeeping. Each pass clears
 * timed-out script state, sometimes drops idle user sessions, closes idle connection pools and
 * evicts expired entries from DBCache. startRun starts one thread on a fresh instance, guarded by
 * the static start flag. startStop interrupts that thread, and the next Thread.sleep then throws
 * and ends the loop.
 */
package com.galvivan.framework.database.thread;

import com.galvivan.application.support.dao.UserDao;
import com.galvivan.framework.base.dao.BaseDao;
import com.galvivan.framework.bsh.BshTools;
import com.galvivan.framework.config.SysConfig;
import com.galvivan.framework.database.pool.DBCache;
import com.galvivan.framework.database.pool.DBConnectionFactory;
import com.galvivan.framework.database.pool.model.DataCache;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.thread.vo.ParamVO;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysException;
import com.galvivan.framework.util.SysThread;
import com.galvivan.java.lang.BDebug;

/**
 * 数据缓冲服务线程：清理离线用户、关闭空闲连接池、移除过期的缓存数据
 * 
 */
public class DBCacheThread extends SysThread {
	private Thread thread = null;
	public static int sleep = 10;
	private static SysConfig dbConfig;
	private static boolean start = false;
	private static DBUtil util;
	private static long checkTime = 0;

	public DBCacheThread() {
	}

	public void destroy() {

	}

	public void run() {
		boolean flag = false;
		try {

			DBConnectionFactory db = new DBConnectionFactory();
			while (true) {
				// Saves the print flag and mutes debug output for this pass; it is restored after
				// the pass and again in finally if the loop ends.
				flag = BDebug.isPrint;
				BDebug.isPrint = false;
				long now = System.currentTimeMillis();
				BshTools.clearOverTime();
				BaseDao baseDao = new BaseDao();
				baseDao.setConnection(db.getConnection());
				// checkTime starts at 0, so the first pass always cleans sessions. After that it
				// runs once the interval has passed: with a 300-second interval and a check at t
				// ms, the next one comes once now exceeds t + 300000.
				if (now - checkTime > BosConstants.SESSION_AUTO_CHECK_TIME*1000) {
					Debug.println("------------开始清理没有任何操作的用户-------------------");
					try {
						UserDao userDao = new UserDao();
						userDao.clearSessionOffLine(BosConstants.SESSION_OFFLINE_TIME, false);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Set even when the cleanup above threw, so a failure waits for the next
					// interval rather than repeating every pass.
					checkTime = now;
				}
				db.clearCurrent(true);
				//关闭空闲链接池
				try{
					DBConnectionFactory.closeIdlePool();
				}catch(Exception e){e.printStackTrace();}
				// Spins until whoever set DBCache.isLock clears it, before taking the class lock.
				while (DBCache.isLock) {
					//锁死死等
				}
				synchronized (DBCache.class) {
				if (DBCache.dataHash.size() > 0) {
					try {
						// Copies the keys first so that removing entries inside the loop does not
						// disturb the iteration.
						Object[] ol = DBCache.dataHash.keySet().toArray();
						for (int i = 0; i < ol.length; i++) {
							DataCache dbc = DBCache.dataHash
									.get(ol[i]);
							// An entry expires once its age in ms reaches its cacheTime. For
							// example, created at 1000 with cacheTime 5000, it is removed at now =
							// 6000. Its ids entry goes too, so both maps stay in step.
							if (now - dbc.getCreateTime() >= dbc.getCacheTime() ) {
								DBCache.isLock = true;
								DBCache.dataHash.remove(ol[i]);
								DBCache.idHash.remove(dbc.getIds());
							}
						}
					} catch (Exception e) {
						DBCache.isLock = false;
						e.printStackTrace();
					}finally {
						// Clears the lock flag on every path, including when no entry expired.
						DBCache.isLock = false;
					}
				}
				}
				BDebug.isPrint = flag;
				Thread.sleep(sleep * 1000);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			BDebug.isPrint = flag;
		}
	}

	public boolean getStatus() {
		return start;
	}

	/**
	 * Only acts while start is false. The 1-second pause gives the new thread time to begin before
	 * the caller continues.
	 */
	public void startRun(SysConfig config, String cfgFileDir) {
		try {
			if (!start) {
				debug("***************开始数据缓冲服务线程*************");
				DBCacheThread sever = new DBCacheThread();
				dbConfig = config;
				util = new DBUtil(dbConfig);
				if (thread == null)
					thread = new Thread(sever, cfgFileDir);
				thread.start();
				start = true;
				Thread.sleep(1000);
			}
		} catch (Exception e) {
			new SysException(e).log();
		}
	}

	@Override
	public void setParam(ParamVO param) {
		// sleep is static, so this changes the interval for every instance, starting at the next
		// wait.
		sleep = param.getSleepSecond();
	}

	public void startStop() {
		try {
			if (start) {
				debug("***************停止数据缓冲服务*************");
				thread.interrupt();
				thread = null;
				start = false;
			}
		} catch (Exception e) {
			new SysException(e).log();
		}
	}

	public static void main(String[] args) {
		String sysdate = "2008-12-12 12:31:30";
		System.out.println(sysdate.substring(11, 13));
	}

	public void debug(String str) {
		BDebug.printMsg(str);
	}
}
