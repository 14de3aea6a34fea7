/*
 * Stand-in for the alisoft memcached-client-for-java cache (no registry serves it): one named
 * client of the config file, handing each call on to a spymemcached MemcachedClient.
 */
package com.alisoft.xplatform.asf.cache.memcached;

import com.alisoft.xplatform.asf.cache.IMemcachedCache;

import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import net.spy.memcached.MemcachedClient;

public class MemcachedCache implements IMemcachedCache {

	private final MemcachedClient client;

	private final long timeout;

	public MemcachedCache(MemcachedClient client, long timeout) {
		this.client = client;
		this.timeout = timeout;
	}

	/** memcached keys may hold no blank or control character: such keys are URL-encoded. */
	private String key(String key) {
		try {
			return URLEncoder.encode(key, "UTF-8");
		} catch (Exception e) {
			throw new IllegalArgumentException(key, e);
		}
	}

	public Object put(String key, Object value) {
		try {
			return client.set(key(key), 0, value).get(timeout, TimeUnit.MILLISECONDS);
		} catch (Exception e) {
			throw new IllegalStateException("memcached put " + key, e);
		}
	}

	public Object get(String key) {
		return client.get(key(key));
	}

	public Object remove(String key) {
		try {
			return client.delete(key(key)).get(timeout, TimeUnit.MILLISECONDS);
		} catch (Exception e) {
			throw new IllegalStateException("memcached remove " + key, e);
		}
	}

	void shutdown() {
		client.shutdown(timeout, TimeUnit.MILLISECONDS);
	}
}
