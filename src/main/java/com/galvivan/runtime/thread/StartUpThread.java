/*
 * Runs one-time startup work on a background thread named BOS_START_UP: optional cluster session
 * setup, then serial-number and startup initialisation over a single database connection that is
 * closed afterwards. Debug printing through BDebug is switched off for the duration and restored
 * both on the normal path and on the connection-failure exit.
 */
package com.galvivan.runtime.thread;

import com.galvivan.cluster.memcache.client.Client;
import com.galvivan.cluster.memcache.client.SessionSynThread;
import com.galvivan.framework.data.DateUtil;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.database.pool.DBConnectionFactory;
import com.galvivan.framework.database.service.IndentityService;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysException;
import com.galvivan.framework.webserver.biz.StartUpBiz;
import com.galvivan.java.lang.BDebug;

public class StartUpThread implements Runnable {
	private static Thread thread = null;

	public void run() {
		Debug.println("***************启动加载服务线程****"
				+ "*********" + DateUtil.convertLongToTime(System.currentTimeMillis(), "-"));
		boolean currentIsPrint=BDebug.isPrint;
		BDebug.isPrint=false;
		
		try {
			if(BosConstants.CLUSTER_SESSION_SAVE_TYPE==1){ //集群服务
				// Calls run() directly, so session sync completes on this thread before
				// Client.init starts.
				new SessionSynThread().run();
			}
		} catch (Exception ex1) {
			ex1.printStackTrace();
		}
		
		try {
			if(BosConstants.CLUSTER_SESSION_SAVE_TYPE==1){ //集群服务
				Client.init();			
			}
		} catch (Exception ex1) {
			ex1.printStackTrace();
		}
		
		DBConnection dbc =null;
		DBConnectionFactory conn = new DBConnectionFactory();
		dbc = conn.getConnection();
		try {
			dbc.doConn();
		} catch (Exception exc) {
			exc.printStackTrace();
			BDebug.isPrint=currentIsPrint;
			// Without a connection neither initialisation step can run, so the thread ends here.
			return;
		}
		try { 		
		//初始化序列号
			IndentityService.initBos(dbc);
		//执行程序启动初始化的必要事件	
			StartUpBiz.init(dbc);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		dbc.clear();
		dbc.closeConn();
		
		BDebug.isPrint=currentIsPrint;

		Debug.println("**************终止加载服务线程****"
				+ "*********" + DateUtil.convertLongToTime(System.currentTimeMillis(), "-"));
		try {
			// Clears this thread's interrupt status; the returned flag is ignored.
			Thread.interrupted();
		} catch (Exception ex) {
		}
	}

	public static void startRun() {
		try {
			StartUpThread sever = new StartUpThread();
			// Each call starts a new thread and overwrites the static reference to the previous
			// one.
			thread = new Thread(sever, "BOS_START_UP");
			thread.start();
		} catch (Exception ex) {
			new SysException(ex).log();
		}
	}

}
