/*
 * Lets any thread queue inserts, updates, deletes, logical deletes and find/update pairs in two
 * static maps. A background loop flushes them to the database every `sleep` seconds. The queueing
 * methods and executePObject are synchronized on the class, so a flush never interleaves with an
 * addition. A flush drains the queue in a fixed order: adds, updates, deletes, logical deletes,
 * then the paired conditional updates. The first four kinds are grouped per table into batch
 * calls.
 */
package com.galvivan.framework.database.thread;

import com.galvivan.framework.base.dao.BaseDao;
import com.galvivan.framework.config.SysConfig;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.database.pool.DBConnectionFactory;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.ssd.DaoObject;
import com.galvivan.framework.ssd.PObject;
import com.galvivan.framework.thread.vo.ParamVO;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysException;
import com.galvivan.framework.util.SysThread;
import com.galvivan.java.lang.BDebug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 数据执行线程
 * 
 */
public class DBExecuteThread extends SysThread {
	private Thread thread = null;
	public static int sleep = 6;
	private static SysConfig dbConfig;
	private static boolean start = false;
	private static DBUtil util;
	private static long checkTime = 0;
	/**
	 * Shared key counter for both queues, so every queued record gets a distinct decimal-string
	 * key until the counter wraps.
	 */
	private static long num = 0;
	private static HashMap<String,DaoObject> logHash = new HashMap<String,DaoObject>();
	public static HashMap<String,DaoObject[]> log2Hash = new HashMap<String,DaoObject[]>();
	
	public static synchronized void addPObject(PObject find,PObject obj,String tableName){
		// The counter goes back to 0 once it passes BosConstants.maxInt.
		if(num > BosConstants.maxInt){
			num = 0;
		}
		DaoObject[] tmp = new DaoObject[2];
		//进行查询条件
		tmp[0] = new DaoObject(find,tableName,4);
		// Slot 0 holds the search condition and slot 1 the new values; both use action code 4, the
		// "other" pass of a flush.
		tmp[1] = new DaoObject(obj,tableName,4);
		log2Hash.put((num++)+"", tmp);
	}
	/**
	 * 加入异步执行队列
	 * @param obj
	 * @param tableName
	 * @param action 0新增 1更新 2删除 3逻辑删除
	 */
	public static synchronized void addPObject(PObject obj,String tableName,int action){
		if(num > BosConstants.maxInt){
			num = 0;
		}
		logHash.put((num++)+"", new DaoObject(obj,tableName,action));
		Debug.println("addPObject tableName=" + tableName + "  action=" + action + "  size=" + logHash.size());
	}
	/**
	 * 执行队列中的全部记录
	 * @param dbc
	 * @param now
	 */
	public static synchronized void executePObject(DBConnection dbc,long now){
		if(now <= 0){
			now = System.currentTimeMillis();
		}
		Debug.println("共处理" + logHash.size() + "个PObject");
		// When both queues are empty, it returns without creating a DAO.
		if(logHash.size() < 1 && log2Hash.size() < 1 )
			return;
		
		BaseDao baseDao = new BaseDao();
		// All five passes share this DAO and the caller's connection.
		baseDao.setConnection(dbc);
		//新增的处理
		actionObject(baseDao,0);
		//更新的处理
		actionObject(baseDao,1);
		//删除的处理
		actionObject(baseDao,2);
		//逻辑删除的处理
		actionObject(baseDao,3);
		//其它操作
		actionObject(baseDao,4);
	}
	/**
	 * 同类型处理
	 * @param baseDao
	 * @param action
	 */
	private static void actionObject(BaseDao baseDao,int action){
		try{
			if(action == 4){
				// Each pair runs as a single update using slot 0 as the condition and is removed
				// after it succeeds. If an update throws, the catch ends the pass, and that pair
				// and the rest stay queued for the next flush.
				Object[] ol = log2Hash.keySet().toArray();
				for(int i=0;i<ol.length;i++){
					DaoObject[] obj2 = log2Hash.get(ol[i]);
					baseDao.update(obj2[0].getPObject(),obj2[1].getPObject(),obj2[0].getTableName());
					log2Hash.remove(ol[i]);
				}
				return;
			}
			HashMap<String,List<PObject>> hash = new  HashMap<String,List<PObject>>();
			Object[] ol = logHash.keySet().toArray();
			for(int i=0;i<ol.length;i++){
				DaoObject obj = logHash.get(ol[i]);
				// Records of other actions stay queued for their own pass. For example, with {0:
				// add on users, 1: update on users, 2: add on orders}, the action-0 pass builds
				// {users:[a], orders:[c]} and removes keys 0 and 2.
				if(obj.getAction() == action){
					List<PObject> objList = hash.get(obj.getTableName());
					if(objList == null){
						objList = new ArrayList<PObject>();
						hash.put(obj.getTableName(), objList);
					}
					objList.add(obj.getPObject());
					// A record leaves the queue as soon as it is grouped, so a batch call that
					// throws below does not put it back.
					logHash.remove(ol[i]);
				}
			}
			if(hash.size() > 0){
				Debug.println("共处理(action=" + action + ")" + hash.size() + "个 PObject List");
				ol = hash.keySet().toArray();
				for(int i=0;i<ol.length;i++){
					// The map key is the table name, so each table gets one batch call for this
					// action.
					if(action == 0)
						baseDao.batchAdd(hash.get(ol[i]), (String)ol[i]);
					else if(action == 1)
						baseDao.batchUpdateByKey(hash.get(ol[i]), (String)ol[i]);
					else if(action == 2)
						baseDao.batchDelete(hash.get(ol[i]), (String)ol[i]);
					else if(action == 3)
						baseDao.batchDeleteValid(hash.get(ol[i]), (String)ol[i]);
				}
			}
		}catch(Exception e){e.printStackTrace();}
	}
	public DBExecuteThread() {
	}

	public void destroy() {

	}

	public void run() {
		boolean flag = false;
		try {

			DBConnectionFactory db = new DBConnectionFactory();
			while (true) {
				long now = System.currentTimeMillis();
				flag = BDebug.isPrint;
				BDebug.isPrint = false;
				Debug.println("--异步执行任务1:" + logHash.size() + " 异步执行任务2:" + log2Hash.size());
				// Only fetches a connection when there is work, but clears the factory's current
				// connection every pass.
				if( logHash.size() > 0 || log2Hash.size() > 0){
					DBExecuteThread.executePObject(db.getConnection(),now);
				}
				db.clearCurrent(true);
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

	public void startRun(SysConfig config, String cfgFileDir) {
		try {
			// Only acts while start is false; the new thread runs a separate instance that shares
			// the static queues.
			if (!start) {
				debug("***************开始数据库异步执行*************");
				DBExecuteThread sever = new DBExecuteThread();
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
		// sleep is static, so this changes the flush interval for every instance, starting at the
		// next wait.
		sleep = param.getSleepSecond();
	}

	public void startStop() {
		try {
			if (start) {
				debug("***************停止数据库异步执行*************");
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
