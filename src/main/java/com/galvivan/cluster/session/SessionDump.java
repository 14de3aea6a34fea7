/*
 * Periodically flags idle sessions as expired. startRun starts one thread running a fresh
 * SessionDump, guarded by the static start flag. run scans SessionPool's session map every sleep
 * seconds and calls setOverTime(true) on each session idle for at least SESSION_OVER_TIME seconds.
 * startStop interrupts that thread, so its sleep throws and the loop ends.
 */
package com.galvivan.cluster.session;

import com.galvivan.cluster.session.model.Session;
import com.galvivan.framework.config.SysConfig;
import com.galvivan.framework.thread.vo.ParamVO;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.SysException;
import com.galvivan.framework.util.SysThread;

/**
 * 会话的清理服务器的清理会话的线型池
 * 
 */
public class SessionDump extends SysThread {
	private Thread thread = null;
	/**
	 * Scan interval in seconds, shared by all instances and replaced by setParam.
	 */
	public static int sleep = 30;
	private static boolean start = false;
	private static long checkTime = 0;

	public void destroy() {
	}

	public void run() {
		Session session;
		long currentTime = 0;
		Object[] keys = null;
		try {
			while (true) {
				// 清理过期未释放的会话
				if (SessionPool.getSessionHash().size() > 0) {
					currentTime = System.currentTimeMillis();
					// The keys are copied to an array first. A session removed during the scan
					// then returns null, which the check below skips.
					keys = SessionPool.getSessionHash().keySet().toArray();
					for (int i = 0; i < keys.length; i++) {
						session = SessionPool.getSessionHash().get(keys[i]);
						// For example, with SESSION_OVER_TIME at 1800, a session idle for exactly
						// 1,800,000 ms is flagged. Flagged sessions stay in the map.
						if (session != null && currentTime - session.getAccessTime() >= BosConstants.SESSION_OVER_TIME * 1000) {
							session.setOverTime(true);
							System.out.println("********清理sessionId="+ session.getSessionId());
						}
					}
				}
				Thread.sleep(sleep * 1000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean getStatus() {
		return start;
	}

	private static SysConfig dbConfig;

	@Override
	public void startRun(SysConfig config, String serviceName) {
		try {
			if (!start) {
				debug("***************开始会话清理服务线程*************");
				SessionDump sever = new SessionDump();
				dbConfig = config;
				if (thread == null) {
					thread = new Thread(sever, serviceName);
				}
				thread.start();
				start = true;
				Thread.sleep(1 * 1000);
			}
		} catch (Exception e) {
			new SysException(e).log();
		}
	}

	@Override
	public void setParam(ParamVO param) {
		sleep = param.getSleepSecond();
	}

	@Override
	public void startStop() {
		try {
			if (start) {
				debug("***************停止会话清理冲服务*************");
				thread.interrupt();
				thread = null;
				start = false;
			}
		} catch (Exception e) {
			// 封装异常并记录日志
			new SysException(e).log();
		}
	}

	public static void main(String[] args) {
		String sysdate = "2008-12-12 12:31:30";
		System.out.println(sysdate.substring(11, 13));
	}

	public void debug(String msg) {
		com.galvivan.java.lang.BDebug.printMsg(msg);
	}
}
