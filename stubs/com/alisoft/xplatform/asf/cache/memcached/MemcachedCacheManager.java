/*
 * Stand-in for the alisoft memcached-client-for-java manager (no registry serves it). Reads the
 * config file from the class path in that client's layout:
 *   <memcached>
 *     <client name="mclient0" socketpool="pool0"/>
 *     <socketpool name="pool0" socketTO="3000"><servers>127.0.0.1:11211</servers></socketpool>
 *   </memcached>
 * and opens one spymemcached client per <client>.
 */
package com.alisoft.xplatform.asf.cache.memcached;

import com.alisoft.xplatform.asf.cache.ICacheManager;
import com.alisoft.xplatform.asf.cache.IMemcachedCache;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import net.spy.memcached.AddrUtil;
import net.spy.memcached.MemcachedClient;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MemcachedCacheManager implements ICacheManager<IMemcachedCache> {

	private String configFile = "memcached.xml";

	private final Map<String, MemcachedCache> caches = new HashMap<String, MemcachedCache>();

	public void setConfigFile(String configFile) {
		this.configFile = configFile;
	}

	/** Response statistics are not kept by this stand-in. */
	public void setResponseStatInterval(int interval) {
	}

	public synchronized void start() {
		try {
			InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(configFile);
			if (in == null)
				in = MemcachedCacheManager.class.getClassLoader().getResourceAsStream(configFile);
			if (in == null)
				throw new IllegalStateException("memcached config " + configFile + " not found on the class path");
			Document doc;
			try {
				doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			} finally {
				in.close();
			}
			Map<String, Element> pools = new HashMap<String, Element>();
			NodeList pl = doc.getElementsByTagName("socketpool");
			for (int i = 0; i < pl.getLength(); i++) {
				Element p = (Element) pl.item(i);
				pools.put(p.getAttribute("name"), p);
			}
			NodeList cl = doc.getElementsByTagName("client");
			for (int i = 0; i < cl.getLength(); i++) {
				Element c = (Element) cl.item(i);
				Element pool = pools.get(c.getAttribute("socketpool"));
				if (pool == null)
					throw new IllegalStateException("no socketpool " + c.getAttribute("socketpool"));
				String servers = pool.getElementsByTagName("servers").item(0).getTextContent().trim();
				long timeout = pool.getAttribute("socketTO").equals("") ? 3000 : Long.parseLong(pool.getAttribute("socketTO"));
				MemcachedClient client = new MemcachedClient(AddrUtil.getAddresses(servers.replace(',', ' ')));
				caches.put(c.getAttribute("name"), new MemcachedCache(client, timeout));
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException("cannot start memcached clients from " + configFile, e);
		}
	}

	public synchronized void stop() {
		for (MemcachedCache cache : caches.values())
			cache.shutdown();
		caches.clear();
	}

	public synchronized IMemcachedCache getCache(String name) {
		return caches.get(name);
	}
}
