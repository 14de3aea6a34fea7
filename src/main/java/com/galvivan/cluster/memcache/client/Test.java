/*
 * Worker for Client.main: it puts a string and a SessionUser into the shared memcached cache,
 * reads the user back, and prints its login name and the elapsed milliseconds. Client.init must
 * have started the manager first. All threads use the same two keys, so the printed name may come
 * from another thread's put.
 */
package com.galvivan.cluster.memcache.client;

import com.alisoft.xplatform.asf.cache.IMemcachedCache;
import com.galvivan.cluster.memcache.Constants;
import com.galvivan.framework.http.model.SessionUser;

public class Test extends Thread {
	private long num;
	public Test(long i){
		this.num = i;
	}
	
	public void run(){
		SessionUser session = new SessionUser();
		session.setLoginName("gif" + num);
		
		IMemcachedCache cache = Client.getManager().getCache(Constants.MEM_SHARE_CACHE); 
		long s = System.currentTimeMillis();

		cache.remove("key1");  
		cache.remove("key2你好");
		cache.put("key1", "1");
		cache.put("key2你好", session);
		//取回缓存中的值  
		SessionUser cached = (SessionUser) cache.get("key2你好");
		System.out.println(cached == null ? null : cached.getLoginName());
		System.out.println("time="+(System.currentTimeMillis()-s));
	}
}
