/*
 * Runs as the JVM shutdown hook registered by OsEntironmentTools.setEntironment. In order, it
 * flushes pending SQL, stops the cache client, exports menus, closes the pool, autosaves and
 * clears DBCache.
 */
package com.galvivan.framework.util;

import com.galvivan.application.support.biz.DBToMenuBiz;
import com.galvivan.application.support.dao.PrivFunctionDao;
import com.galvivan.cluster.memcache.client.Client;
import com.galvivan.framework.database.pool.DBCache;
import com.galvivan.framework.database.pool.DBConnectionFactory;
import com.galvivan.framework.database.thread.DBExecuteThread;
import com.galvivan.padp.biz.AdpAutoSaveBiz;

public class VMShutDownThead extends Thread {

	@Override
	public void run() {
		System.out.println("***********************************************");
		System.out.println("************虚拟机正在关闭中...请等待************");
		System.out.println("***********************************************");
		/**
		 * 执行数据库后台待处理的SQL语句
		 */
		DBConnectionFactory factory = new DBConnectionFactory();
		DBExecuteThread.executePObject(factory.getConnection(),0L);
		
		/**
		 * 关闭缓存服务器
		 */
		Client.stop();
		/**
		 * 导出菜单到配置文件
		 */
		System.out.println("************back all DB menu*****************");
		// Only this step is guarded, so a failed menu export is printed and the remaining steps
		// still run. An exception from any other step ends the hook early.
		try {
			PrivFunctionDao dao = new PrivFunctionDao();
			dao.setConnection(factory.getConnection());
			DBToMenuBiz biz = new DBToMenuBiz();
			biz.writeConfig(dao.getAllMenuPer());
		} catch (Exception e) {			
			e.printStackTrace();
		}
		/**
		 * 关闭数据库连接
		 */
		System.out.println("************close all DB start*****************");
		// This runs after both steps that take connections from the factory, so those steps still
		// have a pool to draw from.
		DBConnectionFactory.closePool();
		System.out.println("************close all DB end*******************");
		/**
		 * 自动保存缓存数据库
		 */
		AdpAutoSaveBiz.autoSave();
		/**
		 * 清除临时缓存
		 */
		DBCache.dataHash.clear();
		/**
		 * 提示信息
		 */
		System.out.println("***********************************************");
		System.out.println("************虚拟机关闭************");
		System.out.println("***********************************************");
	}

}
