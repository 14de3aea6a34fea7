package com.ixvono.pbpm.action;

import static org.junit.Assert.assertEquals;

import com.galvivan.framework.util.BosConstants;
import com.opensymphony.xwork2.ActionContext;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The preview of a form file shows the form the designer saved under SYSTEM/JBPM/form; a page address
 * inside WEB-INF is not forwarded to.
 */
public class DynamicFormPagePreViewActionTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void formFilePreviewShowsTheDesignersForm() throws Exception {
		BosConstants.PUBLIC_PATH = tmp.getRoot().getPath();
		File form = new File(tmp.getRoot(), "SYSTEM/JBPM/form/leave.xml");
		form.getParentFile().mkdirs();
		Files.write(form.toPath(), "<table><tr><td>days</td></tr></table>".getBytes(StandardCharsets.UTF_8));
		ActionContext.setContext(new ActionContext(new HashMap()));
		ServletActionContext.setRequest((HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { HttpServletRequest.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						return null;
					}
				}));
		DynamicFormPagePreViewAction action = new DynamicFormPagePreViewAction();
		action.setFtTableType("1");
		action.setFtDetailTableXml("leave.xml");

		assertEquals("custompage", action.execute());
		assertEquals("<table><tr><td>days</td></tr></table>", action.getResultContent());
	}

	@Test
	public void pageAddressInWebInfIsNotForwarded() throws Exception {
		ActionContext.setContext(new ActionContext(new HashMap()));
		ServletActionContext.setRequest((HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { HttpServletRequest.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						if (method.getName().equals("getRequestDispatcher")) {
							throw new AssertionError("forwarded to " + args[0]);
						}
						return null;
					}
				}));
		DynamicFormPagePreViewAction action = new DynamicFormPagePreViewAction();
		action.setFtTableType("0");
		action.setFtTableUrl("/WEB-INF/web.xml");

		assertEquals("success", action.execute());
	}
}
