package com.galvivan.application.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.base.biz.BaseBiz;
import com.galvivan.framework.login.domain.AppUserInfo;
import com.galvivan.framework.login.domain.UserInfo;
import com.galvivan.runtime.module.model.ClassMethodVO;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.SysInit;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.lybbs.user.proxy.UserProxy;

import org.junit.Test;

/** A platform user is synchronised into the forum and signs on there with the same login. */
public class ForumBridgeTest {
	private static Object proxy(Class<?> type, final Map<String, Object> attrs, final Object session) {
		return Proxy.newProxyInstance(ForumBridgeTest.class.getClassLoader(), new Class[] { type }, (p, m, a) -> {
			switch (m.getName()) {
			case "getSession": return session;
			case "getAttribute": return attrs.get(a[0]);
			case "setAttribute": return attrs.put((String) a[0], a[1]);
			case "removeAttribute": return attrs.remove(a[0]);
			default: return m.getReturnType() == boolean.class ? Boolean.FALSE : m.getReturnType() == int.class ? 0 : null;
			}
		});
	}

	/** Calls a hook class's method as UserPi (a BaseBiz given the request) and LoginBiz do. */
	private static Object hook(String className, String method, Class<?> type, Object arg, ServletHttpReqRes reh) throws Exception {
		Object instance = Class.forName(className).newInstance();
		if (instance instanceof BaseBiz) ((BaseBiz) instance).setReh(reh);
		return instance.getClass().getMethod(method, type).invoke(instance, arg);
	}

	@Test
	public void bosInitHooksSyncAndSignOnTheForum() throws Exception {
		new SysInit().init("src/main/webapp");
		Map<String, Object> session = new HashMap<String, Object>();
		HttpServletRequest req = (HttpServletRequest) proxy(HttpServletRequest.class, new HashMap<String, Object>(),
				proxy(HttpSession.class, session, null));
		ServletHttpReqRes reh = new ServletHttpReqRes();
		reh.setReq(req);
		reh.setRes((HttpServletResponse) proxy(HttpServletResponse.class, new HashMap<String, Object>(), null));

		AppUserInfo info = new AppUserInfo();
		info.setUserID("7002");
		info.setLoginName("hookuser");
		ClassMethodVO add = (ClassMethodVO) BosConstants.synchConfig.getUserAdd().get(0);
		assertEquals("成功", hook(add.getClassName(), add.getMethod(), UserInfo.class, info, reh));
		assertNotNull(UserProxy.getUserByName("hookuser"));

		session.put("SESSION_USER", info);
		hook(BosConstants.appEx.getLoginClass(), BosConstants.appEx.getLoginMethod(), ServletHttpReqRes.class, reh, reh);
		assertNotNull(session.get("LYBBS_USER"));
		hook(BosConstants.appEx.getLogoutClass(), BosConstants.appEx.getLogoutMethod(), ServletHttpReqRes.class, reh, reh);
		assertNull(session.get("LYBBS_USER"));
	}
}
