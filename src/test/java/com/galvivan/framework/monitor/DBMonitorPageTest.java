package com.galvivan.framework.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.database.pool.DBConnectionFactory;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.login.domain.AppUserInfo;
import com.galvivan.runtime.RuntimeTestSupport;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;
import com.galvivan.runtime.module.biz.Page;

import java.io.StringWriter;

import javax.servlet.http.HttpSession;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The DB monitor pages (SYSTEM/DYNAMICJSP/DEFAULT/PAGE/bos_monitor.xml, plugin DBMonitorPi) list the pooled
 * connections and show the SQL a chosen connection has run.
 */
public class DBMonitorPageTest {

	@BeforeClass
	public static void start() throws Exception {
		RuntimeTestSupport.start();
	}

	private static String render(String... params) throws Exception {
		HttpSession session = RuntimeTestSupport.session();
		AppUserInfo user = new AppUserInfo();
		user.setUserID("1");
		session.setAttribute("SESSION_USER", user);
		ServletHttpReqRes reh = new ServletHttpReqRes(RuntimeTestSupport.request(RuntimeTestSupport.params(params), session),
				RuntimeTestSupport.response(new String[1], new StringWriter()));
		Page page = new Page();
		page.setReplaceBiz(new ReplaceBiz(reh));
		try {
			assertEquals("成功", page.init(reh.get("CODE")));
			return reh.getParamHash().getString("L0_display");
		} finally {
			reh.clear(false);
		}
	}

	@Test
	public void poolListAndSqlOfOneConnection() throws Exception {
		DBConnection dbc = new DBConnectionFactory().getConnection();
		dbc.doConn();
		try {
			dbc.getArr("select 'monitor-probe' from BOS_T_USER where 1=0");
			String list = render("CODE", "BOS_DB_MONITOR");
			assertTrue(list, list.contains("CODE=BOS_DB_MONITOR_LOG&id=" + dbc.getId()));
			String log = render("CODE", "BOS_DB_MONITOR_LOG", "id", String.valueOf(dbc.getId()));
			assertTrue(log, log.contains("monitor-probe"));
		} finally {
			dbc.setFree();
		}
	}
}
