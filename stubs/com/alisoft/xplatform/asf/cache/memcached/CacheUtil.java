/*
 * Stand-in for the alisoft memcached-client-for-java class of this name (no registry serves it).
 * Only getCacheManager, which the project calls: builds the manager class named.
 */
package com.alisoft.xplatform.asf.cache.memcached;

import com.alisoft.xplatform.asf.cache.ICacheManager;

public class CacheUtil {

	@SuppressWarnings("unchecked")
	public static <T> ICacheManager<T> getCacheManager(Class<T> cacheType, String managerClassName) {
		try {
			return (ICacheManager<T>) Class.forName(managerClassName).newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException("cannot create cache manager " + managerClassName, e);
		}
	}
}
