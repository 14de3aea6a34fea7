/*
 * Stand-in for the alisoft memcached-client-for-java type of this name (no registry serves it).
 * Only the members the project calls (cluster.memcache.client.Client); the work is done by
 * MemcachedCacheManager over spymemcached.
 */
package com.alisoft.xplatform.asf.cache;

public interface ICacheManager<T> {

	void setConfigFile(String configFile);

	void setResponseStatInterval(int interval);

	void start();

	void stop();

	T getCache(String name);
}
