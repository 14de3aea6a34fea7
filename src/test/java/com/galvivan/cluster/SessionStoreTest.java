package com.galvivan.cluster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galvivan.cluster.memcache.client.Client;
import com.galvivan.framework.http.model.SessionUser;
import com.galvivan.framework.util.BosConstants;

import java.net.Socket;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The cluster session store, in memcached mode (CLUSTER_SESSION_SAVE_TYPE 1, memcached on
 * 127.0.0.1:11211 as MEM_CACHE.xml names it) and in the in-JVM mode with the same-login rule.
 */
public class SessionStoreTest {
	private static Process memcached;

	private static boolean listening() {
		try {
			new Socket("127.0.0.1", 11211).close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@BeforeClass
	public static void memcached() throws Exception {
		if (!listening()) {
			memcached = new ProcessBuilder("memcached", "-l", "127.0.0.1", "-p", "11211", "-u", "nobody").start();
			for (int i = 0; i < 50 && !listening(); i++)
				Thread.sleep(100);
		}
		assertTrue("memcached on 127.0.0.1:11211", listening());
	}

	@AfterClass
	public static void stopMemcached() {
		if (memcached != null)
			memcached.destroy();
	}

	@After
	public void back() {
		Client.stop();
		BosConstants.CLUSTER_SESSION_SAVE_TYPE = 0;
	}

	@Test
	public void memcachedModeKeepsValuesAndSessionUser() throws Exception {
		BosConstants.CLUSTER_SESSION_SAVE_TYPE = 1;
		Client.init();
		Client c = new Client();
		c.set("shared key", "v1");
		assertEquals("v1", c.get("shared key"));
		c.delete("shared key");
		assertNull(c.get("shared key"));

		SessionUser user = new SessionUser();
		user.setUserId(7L);
		user.setLoginName("alice");
		c.login("sess-mc", user);
		SessionUser cached = (SessionUser) c.get("sess-mc", "SESSION_USER");
		assertEquals("alice", cached.getLoginName());
		assertEquals(Long.valueOf(1), cached.getIsOnline());
		c.logout("sess-mc");
		assertNull(c.get("sess-mc", "SESSION_USER"));
	}

	@Test
	public void inJvmModeRefusesSecondLogin() throws Exception {
		int same = BosConstants.loginWithSameCount;
		BosConstants.loginWithSameCount = 2;
		try {
			SessionUser user = new SessionUser();
			user.setUserId(8L);
			assertEquals("成功", new com.galvivan.cluster.session.Client("sess-a").login(user));
			SessionUser again = new SessionUser();
			again.setUserId(8L);
			assertTrue(new com.galvivan.cluster.session.Client("sess-b").login(again).startsWith("当前用户已于"));
			assertEquals(Long.valueOf(1), new Client().getSessionUser("sess-a").getIsOnline());
		} finally {
			BosConstants.loginWithSameCount = same;
		}
	}

	@Test
	public void inJvmModeLogsInAgainAfterLogoutOrFromTheSameSession() throws Exception {
		int same = BosConstants.loginWithSameCount;
		BosConstants.loginWithSameCount = 2;
		try {
			SessionUser user = new SessionUser();
			user.setUserId(9L);
			assertEquals("成功", new com.galvivan.cluster.session.Client("sess-c").login(user));
			new Client().logout("sess-c");
			SessionUser again = new SessionUser();
			again.setUserId(9L);
			assertEquals("成功", new com.galvivan.cluster.session.Client("sess-d").login(again));

			BosConstants.loginWithSameCount = 1;
			SessionUser carol = new SessionUser();
			carol.setUserId(10L);
			carol.setLoginName("carol");
			new com.galvivan.cluster.session.Client("sess-e").login(carol);
			new com.galvivan.cluster.session.Client("sess-e").login(carol);
			SessionUser in = new Client().getSessionUser("sess-e");
			assertEquals("carol", in == null ? null : in.getLoginName());
		} finally {
			BosConstants.loginWithSameCount = same;
		}
	}
}
