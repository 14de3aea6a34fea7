package com.galvivan.application.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.galvivan.application.bos.model.User;
import com.galvivan.application.support.dao.BillNumDao;
import com.galvivan.application.support.dao.UserDao;
import com.galvivan.application.support.service.LoginService;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.database.pool.DBConnectionFactory;
import com.galvivan.framework.database.util.InitTool;
import com.galvivan.framework.init.ConfigInit;
import com.galvivan.framework.security.crypt.MD5Encrypt;
import com.galvivan.framework.util.BosConstants;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A1 login and its failed-count lock, A14 bill numbers and the UserDao slips, against MariaDB
 * (db bos, user bos/bos) with the platform's table definitions under
 * src/main/webapp/SYSTEM/CONFIG/dbtable.
 */
public class AppDbTest {
	private static DBConnection dbc;

	@BeforeClass
	public static void start() throws Exception {
		BosConstants.PUBLIC_PATH = new File("src/main/webapp").getAbsolutePath();
		ConfigInit.init("src/main/webapp/SYSTEM/CONFIG/config.xml");
		dbc = new DBConnectionFactory().getConnection();
		InitTool.init(dbc, true);
	}

	@AfterClass
	public static void stop() throws Exception {
		dbc.closeConn();
	}

	/** A browser's request with its session, as the ajax bridge hands it to a service. */
	private static HttpServletRequest request(final Map<String, Object> session) {
		final HttpSession s = (HttpSession) proxy(HttpSession.class, session);
		return (HttpServletRequest) Proxy.newProxyInstance(AppDbTest.class.getClassLoader(),
				new Class[] { HttpServletRequest.class }, (p, m, a) -> {
					if (m.getName().equals("getSession")) return s;
					if (m.getName().equals("getRemoteAddr")) return "127.0.0.1";
					return m.getReturnType() == boolean.class ? Boolean.FALSE : m.getReturnType() == int.class ? 0 : null;
				});
	}

	private static Object proxy(Class<?> type, final Map<String, Object> attrs) {
		return Proxy.newProxyInstance(AppDbTest.class.getClassLoader(), new Class[] { type }, (p, m, a) -> {
			if (m.getName().equals("getAttribute")) return attrs.get(a[0]);
			if (m.getName().equals("setAttribute")) return attrs.put((String) a[0], a[1]);
			if (m.getName().equals("removeAttribute")) return attrs.remove(a[0]);
			if (m.getName().equals("getId")) return "test-session";
			return m.getReturnType() == boolean.class ? Boolean.FALSE : m.getReturnType() == int.class ? 0 : null;
		});
	}

	private static String login(Map<String, Object> session, String name, String pwd) {
		LoginService service = new LoginService();
		service.init(request(session), (HttpServletResponse) proxy(HttpServletResponse.class, new HashMap<String, Object>()));
		return (String) service.login(name, pwd, null).get("ajaxLoginReturnMsg");
	}

	private static String addUser(String pwd) throws Exception {
		UserDao dao = new UserDao();
		dao.setConnection(dbc);
		String name = "u" + System.nanoTime();
		User user = new User();
		user.setLoginName(name);
		user.setLoginPwd(new MD5Encrypt().MD5Encode(pwd));
		user.setCompanyId(1L);
		user.setState(1L);
		assertEquals("成功", dao.add(user));
		return name;
	}

	@Test
	public void adminLogsInWithSeededPassword() throws Exception {
		Map<String, Object> session = new HashMap<String, Object>();
		assertEquals("成功", login(session, "admin", "111111"));
		assertNotNull(session.get("SESSION_USER"));
		assertEquals("1", dbc.getList0("select is_online from BOS_T_USER where user_id=1"));
	}

	@Test
	public void wrongPasswordIsCountedAndLocksTheAccount() throws Exception {
		String name = addUser("right");
		assertNotEquals("成功", login(new HashMap<String, Object>(), name, "wrong"));
		assertEquals("1", dbc.getList0("select faild_num from BOS_T_USER where login_name='" + name + "'"));
		for (int i = 0; i <= BosConstants.LOGON_FAILD_LOCK_NUM + 1; i++)
			login(new HashMap<String, Object>(), name, "wrong");
		assertEquals("0", dbc.getList0("select state from BOS_T_USER where login_name='" + name + "'"));
		assertNotEquals("成功", login(new HashMap<String, Object>(), name, "right"));
	}

	@Test
	public void billNumbersCountUpPerType() throws Exception {
		BillNumDao dao = new BillNumDao();
		dao.setConnection(dbc);
		String type = "T" + System.nanoTime();
		assertEquals("00001", dao.getBillNum("TEST", type, 5, null));
		assertEquals("00002", dao.getBillNum("TEST", type, 5, null));
	}

	@Test
	public void deleteInvalidatesOnlyThatUser() throws Exception {
		UserDao dao = new UserDao();
		dao.setConnection(dbc);
		String id = dao.getUserIDByLoginName(addUser("pw"));
		dao.delete(id);
		assertEquals("0", dbc.getList0("select is_valid from BOS_T_USER where user_id=" + Long.parseLong(id)));
		assertNotEquals("0", dbc.getList0("select is_valid from BOS_T_USER where user_id=1"));
		dao.clear(id);
		assertNull(dbc.getArr("select user_id from BOS_T_USER where user_id=" + Long.parseLong(id)));
	}
}
