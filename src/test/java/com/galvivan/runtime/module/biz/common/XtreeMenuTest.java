package com.galvivan.runtime.module.biz.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galvivan.framework.database.pool.DBCache;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.database.pool.DBConnectionFactory;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.login.domain.AppUserInfo;
import com.galvivan.runtime.RuntimeTestSupport;
import com.galvivan.runtime.base.biz.MenuBiz;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;

import javax.servlet.http.HttpSession;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * privilege functions in bos_t_priv_function are loaded into the menu cache (MenuBiz) and drawn as
 * the user's menu tree (XtreeMenu, menu.jsp), each leaf linking to its page with its menu id.
 */
public class XtreeMenuTest {

	@BeforeClass
	public static void start() throws Exception {
		RuntimeTestSupport.start();
	}

	private static void load() throws Exception {
		new DBCache().clearMainTableNameCache("BOS_T_PRIV_FUNCTION");
		DBConnection dbc = new DBConnectionFactory().getConnection();
		dbc.doConn();
		try {
			new MenuBiz().init(dbc);
		} finally {
			dbc.closeConn();
		}
	}

	@Test
	public void menuTreeShowsSubsystemAndItsPages() throws Exception {
		String insert = "insert into BOS_T_PRIV_FUNCTION(FUNCTION_ID,FUNCTION_NAME,FUNCTION_CODE,FUNCTION_TYPE,PARENT_ID,URL,IS_SHORT,STATE,IS_VALID,MENU_ORDER) values(?,?,?,?,?,?,0,1,1,0)";
		RuntimeTestSupport.sql("delete from BOS_T_PRIV_FUNCTION where FUNCTION_ID in (9001,9002)");
		RuntimeTestSupport.sql(insert, 9001, "Demo", "DEMO_SYS", 3, 0, "");
		RuntimeTestSupport.sql(insert, 9002, "Notes", "DEMO_NOTES", 1, 9001, "dynamic_page.jsp?CODE=DEMO_NOTE_LIST");
		try {
			load();
			HttpSession session = RuntimeTestSupport.session();
			AppUserInfo user = new AppUserInfo();
			user.setUserID("1");
			session.setAttribute("SESSION_USER", user);
			ServletHttpReqRes reh = new ServletHttpReqRes(RuntimeTestSupport.request(RuntimeTestSupport.params(), session), null);
			try {
				String js = new XtreeMenu(new ReplaceBiz(reh)).getXtreeJs("0");
				assertTrue(js, js.contains("var m9001=new WebFXTreeItem('Demo', '',tree,"));
				assertTrue(js, js.contains("var m9002=new WebFXTreeItem('Notes', 'dynamic_page.jsp?CODE=DEMO_NOTE_LIST&_MENUID=9002',m9001,"));
			} finally {
				reh.clear();
			}
		} finally {
			RuntimeTestSupport.sql("delete from BOS_T_PRIV_FUNCTION where FUNCTION_ID in (9001,9002)");
			load();
		}
	}

	@Test
	public void subsystemMenuHidesPagesTheUserMayNotOpen() throws Exception {
		String insert = "insert into BOS_T_PRIV_FUNCTION(FUNCTION_ID,FUNCTION_NAME,FUNCTION_CODE,FUNCTION_TYPE,PARENT_ID,URL,IS_SHORT,STATE,IS_VALID,MENU_ORDER) values(?,?,?,?,?,?,0,1,1,0)";
		RuntimeTestSupport.sql("delete from BOS_T_PRIV_FUNCTION where FUNCTION_ID in (9001,9002,9003)");
		RuntimeTestSupport.sql(insert, 9001, "Demo", "DEMO_SYS", 3, 0, "");
		RuntimeTestSupport.sql(insert, 9002, "Notes", "DEMO_NOTES", 1, 9001, "dynamic_page.jsp?CODE=DEMO_NOTE_LIST");
		RuntimeTestSupport.sql(insert, 9003, "Chart", "DEMO_CHART", 1, 9001, "dynamic_page.jsp?CODE=DEMO_NOTE_CHART");
		try {
			load();
			HttpSession session = RuntimeTestSupport.session();
			AppUserInfo user = new AppUserInfo();
			user.setUserID("2");
			user.getPermission().add("DEMO_SYS");
			user.getPermission().add("DEMO_NOTES");
			session.setAttribute("SESSION_USER", user);
			ServletHttpReqRes reh = new ServletHttpReqRes(RuntimeTestSupport.request(RuntimeTestSupport.params(), session), null);
			try {
				String js = new XtreeMenu(new ReplaceBiz(reh)).getXtreeJs("9001");
				assertTrue(js, js.contains("var m9002=new WebFXTreeItem('Notes'"));
				assertFalse(js, js.contains("m9003"));
				// the whole tree keeps the subsystem, since one of its pages is allowed
				js = new XtreeMenu(new ReplaceBiz(reh)).getXtreeJs("0");
				assertTrue(js, js.contains("var m9002=new WebFXTreeItem('Notes'"));
				assertFalse(js, js.contains("m9003"));
			} finally {
				reh.clear();
			}
		} finally {
			RuntimeTestSupport.sql("delete from BOS_T_PRIV_FUNCTION where FUNCTION_ID in (9001,9002,9003)");
			load();
		}
	}
}
