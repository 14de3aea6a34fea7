package com.galvivan.framework.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvivan.framework.sso.simple.biz.SimpleSSO;
import com.galvivan.framework.sso.simple.biz.UserIDCookie;
import com.galvivan.framework.util.SysConstants;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.After;
import org.junit.Test;

/**
 * The SSO cookie written at login (DES with the key of SYSTEM/KEY/simplesso.tex) gives the
 * login name back on the next request, and names the domain it was issued for.
 */
public class SimpleSSOTest {

	@After
	public void back() {
		SysConstants.DOMAIN = "";
	}

	@Test
	public void loginCookieGivesLoginNameBack() throws Exception {
		SysConstants.PUBLIC_PATH = new File("src/main/webapp").getAbsolutePath();
		SysConstants.DOMAIN = "example.test";

		final List<Cookie> jar = new ArrayList<Cookie>();
		HttpServletResponse res = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { HttpServletResponse.class }, (p, m, a) -> {
					if (m.getName().equals("addCookie"))
						jar.add((Cookie) a[0]);
					return null;
				});
		HttpServletRequest req = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { HttpServletRequest.class },
				(p, m, a) -> m.getName().equals("getCookies") ? jar.toArray(new Cookie[0]) : null);

		new SimpleSSO(req, res).login("admin");
		assertEquals(2, jar.size());
		assertTrue(jar.get(0).getValue().matches("-?\\d+(\\*-?\\d+)*"));

		assertEquals("admin", new SimpleSSO(req, res).getLoginName());
		assertTrue(new UserIDCookie(req, res).canSingleSignOn("example.test"));
	}
}
