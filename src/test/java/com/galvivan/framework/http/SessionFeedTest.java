package com.galvivan.framework.http;

import static org.junit.Assert.assertEquals;

import com.galvivan.cluster.memcache.client.Client;
import com.galvivan.framework.login.domain.AppUserInfo;

import java.lang.reflect.Proxy;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.Test;

/**
 * The request wrapper of a logged-in user feeds the session store (in-JVM mode), so the
 * store knows the user of that session on the next request.
 */
public class SessionFeedTest {

	@Test
	public void requestOfLoggedInUserFeedsSessionStore() throws Exception {
		final AppUserInfo info = new AppUserInfo();
		info.setUserID("5");
		final HttpSession session = (HttpSession) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { HttpSession.class }, (p, m, a) -> {
					if (m.getName().equals("getId"))
						return "fwcore-session";
					if (m.getName().equals("getAttribute"))
						return "SESSION_USER".equals(a[0]) ? info : null;
					return null;
				});
		HttpServletRequest req = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { HttpServletRequest.class }, (p, m, a) -> m.getName().equals("getSession") ? session : null);

		new ServletHttpReqRes().setReq(req);

		assertEquals(Long.valueOf(5), new Client().getSessionUser("fwcore-session").getUserId());
		assertEquals(Long.valueOf(1), new Client().getSessionUser("fwcore-session").getIsOnline());
	}
}
