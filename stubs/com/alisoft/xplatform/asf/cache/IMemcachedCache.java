/*
 * Stand-in for the alisoft memcached-client-for-java type of this name (no registry serves it).
 * Only the members the project calls; implemented by memcached.MemcachedCache over spymemcached.
 */
package com.alisoft.xplatform.asf.cache;

public interface IMemcachedCache {

	Object put(String key, Object value);

	Object get(String key);

	Object remove(String key);
}
