package com.teldemex.framework.struts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.galvivan.framework.util.BosConstants;
import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.mock.MockActionInvocation;
import com.teldemex.framework.conf.TeldeMexConstants;
import com.teldemex.framework.sys.SysInfoFactory;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts2.ServletActionContext;
import org.junit.Test;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.StaticWebApplicationContext;

/**
 * The start-up listener that holds the Spring root context; the token interceptor guarding the
 * supplier actions of conf/action/teldemex.xml (through SYSTEM/CONFIG/strutsActionPermission.xml).
 */
public class TeldeMexStrutsTest {

	private static Object proxy(Class<?> type, final Map<String, Object> answers) {
		return Proxy.newProxyInstance(TeldeMexStrutsTest.class.getClassLoader(), new Class[] { type }, new InvocationHandler() {
			public Object invoke(Object p, Method m, Object[] a) {
				if (m.getName().equals("getAttribute") || m.getName().equals("setAttribute")) {
					String key = m.getName() + ":" + a[0];
					if (m.getName().equals("setAttribute")) {
						answers.put("getAttribute:" + a[0], a[1]);
						return null;
					}
					return answers.get(key);
				}
				return answers.get(m.getName());
			}
		});
	}

	@Test
	public void listenerHoldsTheRootContext() {
		StaticWebApplicationContext root = new StaticWebApplicationContext();
		root.refresh();
		Map<String, Object> answers = new HashMap<String, Object>();
		answers.put("getAttribute:" + WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, root);
		answers.put("getRealPath", "/srv/bos");
		ServletContext sc = (ServletContext) proxy(ServletContext.class, answers);
		new TeldeMexServletContextListener().contextInitialized(new ServletContextEvent(sc));
		assertSame(root, TeldeMexConstants.ac);
		assertEquals("/srv/bos", TeldeMexConstants.WEBAPP_ROOT_PATH);
	}

	@Test
	public void startUpSettingsWithoutAKeyAnswerNull() {
		assertNull(SysInfoFactory.newSysInfo("teldemex").getProperty("noSuchSetting"));
	}

	@Test
	public void supplierActionNeedsLogin() throws Exception {
		String oldPath = BosConstants.PUBLIC_PATH;
		File root = Files.createTempDirectory("webroot").toFile();
		File actions = new File(root, "WEB-INF/classes/conf/action");
		actions.mkdirs();
		new File(root, "SYSTEM/CONFIG").mkdirs();
		Files.copy(Paths.get("src/main/resources/conf/action/teldemex.xml"), new File(actions, "teldemex.xml").toPath());
		BosConstants.PUBLIC_PATH = root.getAbsolutePath();
		try {
			Map<String, Object> answers = new HashMap<String, Object>();
			answers.put("getRequestURI", "/bos/struts/provider/companyExcel.action");
			answers.put("getContextPath", "/bos");
			answers.put("getSession", proxy(HttpSession.class, new HashMap<String, Object>()));
			HttpServletRequest req = (HttpServletRequest) proxy(HttpServletRequest.class, answers);
			Map<String, Object> session = new HashMap<String, Object>();
			ActionContext ctx = new ActionContext(new HashMap<String, Object>());
			ctx.setSession(session);
			ActionContext.setContext(ctx);
			ServletActionContext.setRequest(req);
			MockActionInvocation invocation = new MockActionInvocation();
			invocation.setInvocationContext(ctx);
			invocation.setResultCode("success");

			assertEquals("accessDeny", new TeldeMexTokenInterceptor().intercept(invocation));
			session.put("SESSION_USER", new com.galvivan.framework.login.domain.AppUserInfo());
			assertEquals("success", new TeldeMexTokenInterceptor().intercept(invocation));
		} finally {
			ActionContext.setContext(null);
			BosConstants.PUBLIC_PATH = oldPath;
		}
	}
}
