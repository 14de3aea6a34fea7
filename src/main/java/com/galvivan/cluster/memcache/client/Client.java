/*
 * Stores shared and per-session values either in local in-memory pools or in memcached, chosen on
 * each call by BosConstants.CLUSTER_SESSION_SAVE_TYPE. A value of 0 selects SessionPool's share
 * hash or the session's own hash; any other value selects the caches named in Constants. The
 * static manager is shared by all instances, so init must run before the memcached path is used,
 * and stop ends it. The session-user methods always update the local session and, when the save
 * type is 1, mirror the user under SESSION_USER.
 */
package com.galvivan.cluster.memcache.client;

import com.alisoft.xplatform.asf.cache.ICacheManager;
import com.alisoft.xplatform.asf.cache.IMemcachedCache;
import com.alisoft.xplatform.asf.cache.memcached.CacheUtil;
import com.alisoft.xplatform.asf.cache.memcached.MemcachedCacheManager;
import com.galvivan.cluster.memcache.Constants;
import com.galvivan.cluster.memcache.Parse;
import com.galvivan.cluster.session.SessionPool;
import com.galvivan.framework.http.model.SessionUser;
import com.galvivan.framework.io.SerializableTool;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;

import java.util.Date;

public class Client {
	private static Parse parse = new Parse();
	
	private static SerializableTool sTool = new SerializableTool();
	/**
	 * 缓存管理器
	 */
	private static ICacheManager<IMemcachedCache> manager;
	
	/**
	 * Returns at once when the save type is 0, leaving manager null; otherwise builds the manager
	 * from MEM_CACHE.xml and starts it.
	 */
	public static void init()throws Exception{
		if(BosConstants.CLUSTER_SESSION_SAVE_TYPE == 0)
			return;
		manager = CacheUtil.getCacheManager(IMemcachedCache.class, MemcachedCacheManager.class.getName());  
		manager.setConfigFile("MEM_CACHE.xml");
		manager.setResponseStatInterval(5000);  
		manager.start(); 
	}

	public static ICacheManager<IMemcachedCache> getManager() {
		return manager;
	}

	/**
	 * Load harness: forces memcached mode and starts 100 Test threads sharing the one manager.
	 * init must come first because each thread reads Client.getManager().
	 */
	public static void main(String args[]){
		try {
			BosConstants.CLUSTER_SESSION_SAVE_TYPE = 1;
			BosConstants.LOCAL_CODE = "gb2312";
			BosConstants.MEM_CACHE_SERVER_IP = "192.168.0.107";
			long i = 0;
			Debug.isPrint = false;
			long jinc = 100;
			init();
			for(i=0;i<jinc;i++){
				System.out.println("第" + i + "个");
				final Test t = new Test(i);
				t.start();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取共享的缓存器
	 */
	private IMemcachedCache getShareCache(){
		// Returns null before init, so the memcached branches of callers would fail with
		// NullPointerException if init was skipped.
		if(manager == null)return null;
		return manager.getCache(Constants.MEM_SHARE_CACHE);
	}
	
	/**
	 * 获取Session缓存器
	 */
	private IMemcachedCache getSessionCache(){
		if(manager == null)return null;
		return manager.getCache(Constants.MEM_SESSION_CACHE);
	}
	
	/**
	 * A null session ID yields the bare key, sharing the namespace of unprefixed keys; otherwise
	 * "abc" and "name" give "abc:name".
	 */
	private String getKey(String sessionID,String key){
		if(sessionID == null)return key;
		return sessionID + Constants.SESSION_UNION_KEY + key;
	}

	/**
	 * Mirrors init's guard; a failure while stopping is printed, not thrown.
	 */
	public static void stop(){
		if(BosConstants.CLUSTER_SESSION_SAVE_TYPE == 0)
			return;
		try{
			manager.stop();  
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 缓存键值对
	 * 
	 * @param key
	 * @param obj
	 * @throws Exception
	 */
	public void set(String key,Object obj)throws Exception{
		if(BosConstants.CLUSTER_SESSION_SAVE_TYPE == 0){
			SessionPool.getShareHash().put(key, obj);
		}else{
			getShareCache().put(key, obj);
		}
	}
	
	/**
	 * 缓存键值对
	 * 
	 * @param id
	 * @param key
	 * @param obj
	 * @throws Exception
	 */
	public void set(String id,String key,Object obj)throws Exception{
		// In mode 0 the value lands in the hash of the session found for id; otherwise it goes to
		// the session cache under the prefixed key.
		if(BosConstants.CLUSTER_SESSION_SAVE_TYPE == 0){
			com.galvivan.cluster.session.Client c = new com.galvivan.cluster.session.Client(id);
			c.getCurrentSession().getSessionHash().put(key, obj);
		}else{
			getSessionCache().put(this.getKey(id, key), obj);
		}
	}
	
	/**
	 * 多个缓存键值对
	 * 
	 * @param key
	 * @param obj
	 * @throws Exception
	 */
	public void set(String[] key,Object[] obj)throws Exception{
		// The checks run before the mode branch, so a null, empty or mismatched pair throws in
		// either mode and nothing is stored; pairs are then written in index order.
		if(key == null || obj == null)throw new Exception("传入数组为空");
		if(key.length == 0 || obj.length == 0)throw new Exception("传入数组长度为0");
		if(key.length != obj.length)throw new Exception("传入数组长度不一致");
		if(BosConstants.CLUSTER_SESSION_SAVE_TYPE == 0){
			for(int i = 0;i<key.length;i++){
				SessionPool.getShareHash().put(key[i], obj[i]);
			}
			return;
		}
		IMemcachedCache cache = getShareCache();
		for(int i = 0;i<key.length;i++){
			cache.put(key[i], obj[i]);
		}
	}
	
	/**
	 * 多个缓存键值对
	 * 
	 * @param id
	 * @param key
	 * @param obj
	 * @throws Exception
	 */
	public void set(String id,String[] key,Object[] obj)throws Exception{
		// Same checks as the shared variant; in mode 0 one session Client serves every pair.
		if(key == null || obj == null)throw new Exception("传入数组为空");
		if(key.length == 0 || obj.length == 0)throw new Exception("传入数组长度为0");
		if(key.length != obj.length)throw new Exception("传入数组长度不一致");
		if(BosConstants.CLUSTER_SESSION_SAVE_TYPE == 0){
			com.galvivan.cluster.session.Client c = new com.galvivan.cluster.session.Client(id);
			for(int i = 0;i<key.length;i++){
				c.getCurrentSession().getSessionHash().put(key[i], obj[i]);
			}
			return;
		}
		IMemcachedCache cache = getSessionCache();
		for(int i = 0;i<key.length;i++){
			cache.put(this.getKey(id, key[i]), obj[i]);
		}
	}
	
	public Object get(String key)throws Exception{
		// A null or blank key returns null without touching any store.
		if(key == null || key.trim().equals(""))return null;
		if(BosConstants.CLUSTER_SESSION_SAVE_TYPE == 0){
			return SessionPool.getShareHash().get(key);
		}
		return getShareCache().get(key);
	}
	
	public Object get(String id,String key)throws Exception{
		if(key == null || key.trim().equals(""))return null;
		if(BosConstants.CLUSTER_SESSION_SAVE_TYPE == 0){
			com.galvivan.cluster.session.Client c = new com.galvivan.cluster.session.Client(id);
			return c.getCurrentSession().getSessionHash().get(key);
		}
		return getSessionCache().get(getKey(id, key));
	}
	
	/**
	 * Returns one slot per key in the same order, with null in the slot of any null or blank key;
	 * a null or empty array throws instead.
	 */
	public Object[] get(String[] key)throws Exception{
		if(key == null)throw new Exception("传入数组为空");
		if(key.length == 0)throw new Exception("传入数组长度为0");
		Object[] obj = new Object[key.length];
		if(BosConstants.CLUSTER_SESSION_SAVE_TYPE == 0){
			for(int i = 0;i<key.length;i++){
				if(key[i] == null || key[i].trim().equals("")){
					obj[i] = null;
					continue;
				}
				obj[i] = SessionPool.getShareHash().get(key[i]);
			}
			return obj;
		}
		IMemcachedCache cache = getShareCache();
		for(int i = 0;i<key.length;i++){
			if(key[i] == null || key[i].trim().equals("")){
				obj[i] = null;
				continue;
			}
			obj[i] = cache.get(key[i]);
		}
		return obj;
	}
	
	/**
	 * Session form of the array get: keys resolve in the session's hash in mode 0, or with the id
	 * prefix in memcached mode.
	 */
	public Object[] get(String id,String[] key)throws Exception{
		if(key == null)throw new Exception("传入数组为空");
		if(key.length == 0)throw new Exception("传入数组长度为0");
		Object[] obj = new Object[key.length];
		if(BosConstants.CLUSTER_SESSION_SAVE_TYPE == 0){
			com.galvivan.cluster.session.Client c = new com.galvivan.cluster.session.Client(id);
			for(int i = 0;i<key.length;i++){
				if(key[i] == null || key[i].trim().equals("")){
					obj[i] = null;
					continue;
				}
				obj[i] = c.getCurrentSession().getSessionHash().get(key[i]);
			}
			return obj;
		}
		IMemcachedCache cache = getSessionCache();
		for(int i = 0;i<key.length;i++){
			if(key[i] == null || key[i].trim().equals("")){
				obj[i] = null;
				continue;
			}
			obj[i] = cache.get(this.getKey(id, key[i]));
		}
		return obj;
	}
	
	/**
	 * Blank or null keys are ignored quietly, whereas the array variants throw on a null or empty
	 * array and skip only blank entries.
	 */
	public void delete(String key)throws Exception{
		if(key == null || key.trim().equals(""))return ;
		if(BosConstants.CLUSTER_SESSION_SAVE_TYPE == 0){
			SessionPool.getShareHash().remove(key);
		}else{
			getShareCache().remove(key);
		}
	}
	
	public void delete(String id,String key)throws Exception{
		if(key == null || key.trim().equals(""))return ;
		if(BosConstants.CLUSTER_SESSION_SAVE_TYPE == 0){
			com.galvivan.cluster.session.Client c = new com.galvivan.cluster.session.Client(id);
			c.getCurrentSession().getSessionHash().remove(key);
		}else{
			getSessionCache().remove(getKey(id, key));
		}
	}
	
	public void delete(String[] key)throws Exception{
		if(key == null)throw new Exception("传入数组为空");
		if(key.length == 0)throw new Exception("传入数组长度为0");
		if(BosConstants.CLUSTER_SESSION_SAVE_TYPE == 0){
			for(int i = 0;i<key.length;i++){
				if(key[i] == null || key[i].trim().equals(""))continue;
				SessionPool.getShareHash().remove(key[i]);
			}
			return;
		}
		IMemcachedCache cache = getShareCache();
		for(int i = 0;i<key.length;i++){
			if(key[i] == null || key[i].trim().equals(""))continue;
			cache.remove(key[i]);
		}
	}
	
	public void delete(String id,String[] key)throws Exception{
		if(key == null)throw new Exception("传入数组为空");
		if(key.length == 0)throw new Exception("传入数组长度为0");
		if(BosConstants.CLUSTER_SESSION_SAVE_TYPE == 0){
			com.galvivan.cluster.session.Client c = new com.galvivan.cluster.session.Client(id);
			for(int i = 0;i<key.length;i++){
				if(key[i] == null || key[i].trim().equals(""))continue;
				c.getCurrentSession().getSessionHash().remove(key[i]);
			}
			return;
		}
		IMemcachedCache cache = getSessionCache();
		for(int i = 0;i<key.length;i++){
			if(key[i] == null || key[i].trim().equals(""))continue;
			cache.remove(this.getKey(id, key[i]));
		}
	}
			
	/**
	 * Prefers the user held in the local session and falls back to the SESSION_USER copy only when
	 * that is null and the save type is 1.
	 */
	public SessionUser getSessionUser(String id)throws Exception{
		com.galvivan.cluster.session.Client sClient = new com.galvivan.cluster.session.Client(id);
		SessionUser obj = sClient.getCurrentSession().getUser();
		if(obj == null && BosConstants.CLUSTER_SESSION_SAVE_TYPE == 1){
			obj = (SessionUser) get(id, "SESSION_USER");
		}
		return obj;
	}
	
	/**
	 * Writes the local session first, then in mode 1 the memcached copy, so both hold the same
	 * user.
	 */
	public void updateSession(String id,SessionUser user)throws Exception{
		com.galvivan.cluster.session.Client sClient = new com.galvivan.cluster.session.Client(id);
		sClient.getCurrentSession().setUser(user);
		if(BosConstants.CLUSTER_SESSION_SAVE_TYPE == 1){
			set(id,"SESSION_USER", user);
		}
	}
	
	/**
	 * Not gated on the save type: a local user gets its access time refreshed, otherwise the
	 * SESSION_USER copy is read. Any user found is marked online with a new check time and written
	 * back through set, which in mode 0 puts it into the session hash.
	 */
	public void freshSession(String id)throws Exception{
		com.galvivan.cluster.session.Client sClient = new com.galvivan.cluster.session.Client(id);
		SessionUser obj = sClient.getCurrentSession().getUser();
		if(obj == null){
			obj = (SessionUser) get(id, "SESSION_USER");
		}
		else{
			sClient.getCurrentSession().setAccessTime();
		}
		if(obj != null){
			obj.setCheckTime(new Date());
			obj.setIsOnline(1L);
			set(id,"SESSION_USER", obj);
		}
	}
	
	/**
	 * In mode 1 the user is also stored under SESSION_USER, giving getSessionUser a copy to fall
	 * back to.
	 */
	public void login(String id,SessionUser user)throws Exception{
		com.galvivan.cluster.session.Client sClient = new com.galvivan.cluster.session.Client(id);	
		sClient.login(user);
		if(BosConstants.CLUSTER_SESSION_SAVE_TYPE == 1){
			set(id,"SESSION_USER", user);
		}
	}
	
	/**
	 * In mode 1 the SESSION_USER copy is removed too, so getSessionUser cannot recover it
	 * afterwards.
	 */
	public void logout(String id)throws Exception{
		com.galvivan.cluster.session.Client sClient = new com.galvivan.cluster.session.Client(id);
		sClient.logout();
		if(BosConstants.CLUSTER_SESSION_SAVE_TYPE == 1){
			delete(id,"SESSION_USER");
		}
	}
	
}
