package com.ixvono.pbpm.biz.imp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.ixvono.pbpm.bean.PbpmRUserPost;
import com.ixvono.pbpm.dao.PbpmTUserDao;
import com.teldemex.framework.conf.TeldeMexConstants;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.springframework.context.support.StaticApplicationContext;

/**
 * Assigning several posts to a user stores one user-post row per post.
 */
public class PbpmTUserAjaxBizImplTest {

	@Test
	public void everyPostOfTheListIsStoredAsItsOwnRow() {
		final List<PbpmRUserPost> saved = new ArrayList<PbpmRUserPost>();
		PbpmTUserDao dao = (PbpmTUserDao) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { PbpmTUserDao.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						if (method.getName().equals("addPostForUser")) {
							saved.add((PbpmRUserPost) args[0]);
						}
						return null;
					}
				});
		StaticApplicationContext ac = new StaticApplicationContext();
		ac.getBeanFactory().registerSingleton("pbpmTUserDao", dao);
		TeldeMexConstants.ac = ac;

		String msg = new PbpmTUserAjaxBizImpl().addPostForUser("5", "node_1,node_2");

		assertEquals("为用户增加岗位成功", msg);
		assertEquals(2, saved.size());
		assertNotSame(saved.get(0), saved.get(1));
		assertEquals(1L, saved.get(0).getPbpmPostID());
		assertEquals(2L, saved.get(1).getPbpmPostID());
		assertEquals(5L, saved.get(1).getPbpmUserID());
	}
}
