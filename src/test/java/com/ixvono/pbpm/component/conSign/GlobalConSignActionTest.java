package com.ixvono.pbpm.component.conSign;

import static org.junit.Assert.assertEquals;

import com.galvivan.framework.login.domain.UserInfo;
import com.ixvono.pbpm.biz.PbpmConsignService;
import com.opensymphony.xwork2.ActionContext;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts2.ServletActionContext;
import org.junit.Test;

/**
 * Saving a global delegation of the logged-in user stores it through the delegation service.
 */
public class GlobalConSignActionTest {

	@Test
	public void globalDelegationIsSaved() {
		final UserInfo user = new UserInfo();
		user.setUserID("5");
		final HttpSession session = (HttpSession) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { HttpSession.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						return method.getName().equals("getAttribute") && "SESSION_USER".equals(args[0]) ? user : null;
					}
				});
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { HttpServletRequest.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						return method.getName().equals("getSession") ? session : null;
					}
				});
		ActionContext.setContext(new ActionContext(new HashMap()));
		ServletActionContext.setRequest(request);

		final List<Object[]> calls = new ArrayList<Object[]>();
		PbpmConsignService service = (PbpmConsignService) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { PbpmConsignService.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						if (method.getName().equals("addConsign")) calls.add(args);
						return null;
					}
				});
		GlobalConSignAction action = new GlobalConSignAction();
		action.setPbpmConsignService(service);
		action.setProcessDefinitionId("3");
		action.setConsigner("7");
		action.setType("1");

		assertEquals("success", action.execute());
		assertEquals(1, calls.size());
		Object[] args = calls.get(0);
		assertEquals("3", args[0]);
		assertEquals(Long.valueOf(5), args[3]);
		assertEquals(Long.valueOf(7), args[4]);
		assertEquals(1, args[7]);
	}
}
