package com.teldemex.framework.base;

import static org.junit.Assert.assertEquals;

import com.galvivan.framework.database.jdbc.QueryPageInfo;
import com.galvivan.framework.init.ConfigInit;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.runtime.RuntimeTestSupport;
import com.teldemex.demo.system.action.UserAction;
import com.teldemex.demo.system.biz.UserMgrImpl;
import com.teldemex.demo.system.model.User;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.jdbc.datasource.SingleConnectionDataSource;

/**
 * The iBATIS paging layer and the demo user statements: the demo user service "userMgr" of
 * applicationContext-teldemex.xml (UserMgrImpl over BasePDaoImpl and the sqlmap files), on MariaDB (database bos_test, a session-only
 * bos_t_user).
 */
public class BasePDaoPagingTest {
	private static Connection conn;
	private static UserMgrImpl userMgr;

	@BeforeClass
	public static void start() throws Exception {
		ConfigInit.init("src/main/webapp/SYSTEM/CONFIG/config.xml");
		conn = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/bos_test", "bos", "bos");
		try (Statement st = conn.createStatement()) {
			st.execute("create temporary table bos_t_user(user_id bigint primary key, user_name varchar(50))");
			st.execute("insert into bos_t_user values(1,'张一'),(2,'张二'),(3,'李三'),(4,'张四'),(5,'王五')");
		}
		GenericApplicationContext root = new GenericApplicationContext();
		root.getBeanFactory().registerSingleton("dataSource", new SingleConnectionDataSource(conn, true));
		root.refresh();
		userMgr = (UserMgrImpl) new ClassPathXmlApplicationContext(new String[] { "conf/spring/applicationContext-teldemex.xml" }, root)
				.getBean("userMgr");
	}

	@AfterClass
	public static void stop() throws Exception {
		conn.close();
	}

	@Test
	public void secondPageAndItsPageInfo() throws Exception {
		int old = BosConstants.PageSize;
		BosConstants.PageSize = 2;
		try {
			SearchVO searchVO = new SearchVO();
			searchVO.setPage(2);
			List list = userMgr.getList(new User(), "getUserListByPage", searchVO);
			assertEquals(2, list.size());
			assertEquals("3", ((User) list.get(0)).getUserId());
			assertEquals("张四", ((User) list.get(1)).getUserName());
			assertEquals(5, searchVO.getPageInfo().getMaxRecord());
			assertEquals(3, searchVO.getPageInfo().getMaxPage());
		} finally {
			BosConstants.PageSize = old;
		}
	}

	/** a page past the end shows the last page */
	@Test
	public void pagePastTheEnd() throws Exception {
		int old = BosConstants.PageSize;
		BosConstants.PageSize = 2;
		try {
			SearchVO searchVO = new SearchVO();
			searchVO.setPage(9);
			List list = userMgr.getList(new User(), "getUserListByPage", searchVO);
			assertEquals(1, list.size());
			assertEquals(3, searchVO.getPage());
		} finally {
			BosConstants.PageSize = old;
		}
	}

	/** insertUser twice in one run: its selectKey answers each new key */
	@Test
	public void twoUsersRegistered() throws Exception {
		try {
			for (String id : new String[] { "6", "7" }) {
				User user = new User();
				user.setUserId(id);
				user.setUserName("注册" + id);
				assertEquals(id, userMgr.personRegister(user));
				assertEquals("注册" + id, userMgr.getUserDetail(id).getUserName());
			}
		} finally {
			try (Statement st = conn.createStatement()) {
				st.execute("delete from bos_t_user where user_id in (6,7)");
			}
		}
	}

	/** the demo user page's paged search (UserAction) filters by the name entered */
	@Test
	public void pagedSearchByName() throws Exception {
		UserAction action = new UserAction();
		action.setUserMgr(userMgr);
		HttpServletRequest req = RuntimeTestSupport.request(RuntimeTestSupport.params(), RuntimeTestSupport.session());
		action.setReq(req);
		action.setUserName("张");
		action.queryUserListByPage();
		assertEquals(3, ((QueryPageInfo) req.getAttribute("pageInfo")).getMaxRecord());
	}

	@Test
	public void listByNameAndDetail() throws Exception {
		User q = new User();
		q.setUserName("张");
		assertEquals(3, userMgr.getList(q, "getUserList").size());
		assertEquals("李三", userMgr.getUserDetail("3").getUserName());
		assertEquals(19, userMgr.getSysTime().length());
	}
}
