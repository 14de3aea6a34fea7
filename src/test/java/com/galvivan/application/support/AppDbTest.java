package com.galvivan.application.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galvivan.application.bos.model.User;
import com.galvivan.application.support.biz.MenuToDBBiz;
import com.galvivan.application.support.biz.SubSysBiz;
import com.galvivan.application.support.dao.BillNumDao;
import com.galvivan.application.support.dao.ShortMessageDao;
import com.galvivan.application.support.dao.UserDao;
import com.galvivan.application.support.domain.ShortMessageVO;
import com.galvivan.application.support.service.DBValidDataClearThread;
import com.galvivan.application.support.service.LoginService;
import com.galvivan.application.support.service.SupportWebService;
import com.galvivan.application.support.service.SupportWebServiceConfig;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.database.pool.DBConnectionFactory;
import com.galvivan.framework.database.util.InitTool;
import com.galvivan.framework.init.ConfigInit;
import com.galvivan.framework.security.crypt.MD5Encrypt;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;
import com.galvivan.runtime.module.biz.Page;
import com.ixtaRel.developer.client.SocketThead;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.jdom.output.XMLOutputter;

/**
 * Login and its failed-count lock, bill numbers and the UserDao cases, against MariaDB
 * (db bos, user bos/bos) with the platform's table definitions under
 * src/main/webapp/SYSTEM/CONFIG/dbtable.
 */
public class AppDbTest {
	private static DBConnection dbc;

	@BeforeClass
	public static void start() throws Exception {
		// a copy of the configuration, since the start writes definitions of unknown tables into it
		Path root = Files.createTempDirectory("app");
		Path src = Paths.get("src/main/webapp/SYSTEM");
		try (Stream<Path> s = Files.walk(src)) {
			for (Path f : (Iterable<Path>) s::iterator) {
				Path to = root.resolve("SYSTEM").resolve(src.relativize(f).toString());
				if (Files.isDirectory(f)) Files.createDirectories(to);
				else Files.copy(f, to);
			}
		}
		BosConstants.PUBLIC_PATH = root.toString();
		ConfigInit.init(root.resolve("SYSTEM/CONFIG/config.xml").toString());
		// the table prefixes the start takes up, as bosInit.xml gives them
		BosConstants.DB_NEED_AUTO_IMPORT = "BOS_,PBPM_,KM_,WF_,MSGBUFF,DOCUMENT_TMPLT_T";
		dbc = new DBConnectionFactory().getConnection();
		InitTool.init(dbc, true);
		InitTool.init(dbc, false);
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
					if (m.getName().equals("getContextPath")) return "";
					return m.getReturnType() == boolean.class ? Boolean.FALSE : m.getReturnType() == int.class ? 0 : null;
				});
	}

	private static Object proxy(Class<?> type, final Map<String, Object> attrs) {
		return Proxy.newProxyInstance(AppDbTest.class.getClassLoader(), new Class[] { type }, (p, m, a) -> {
			if (m.getName().equals("getAttribute")) return attrs.get(a[0]);
			if (m.getName().equals("setAttribute")) return attrs.put((String) a[0], a[1]);
			if (m.getName().equals("removeAttribute")) return attrs.remove(a[0]);
			if (m.getName().equals("getId")) return "test-session";
			if (m.getName().equals("getAttributeNames")) return Collections.enumeration(new ArrayList<String>(attrs.keySet()));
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

	/** Runs a page definition as dynamic_page.jsp does, with the given request values posted as a browser posts them. */
	private static String page(Map<String, Object> session, Map<String, String> values) throws Exception {
		Page pg = new Page();
		pg.setReplaceBiz(new ReplaceBiz(reh(session, values)));
		return pg.init(values.get("CODE"));
	}

	/** The request wrapper of a browser's post with the given values. */
	private static ServletHttpReqRes reh(Map<String, Object> session, Map<String, String> values) throws Exception {
		// the container hands form fields over as ISO-8859-1 text of the posted bytes
		final Map<String, String> params = new HashMap<String, String>();
		for (Map.Entry<String, String> e : values.entrySet())
			params.put(e.getKey(), new String(e.getValue().getBytes(BosConstants.ENCODE_POST_FIELD), "ISO-8859-1"));
		final HttpSession s = (HttpSession) proxy(HttpSession.class, session);
		HttpServletRequest req = (HttpServletRequest) Proxy.newProxyInstance(AppDbTest.class.getClassLoader(),
				new Class[] { HttpServletRequest.class }, (p, m, a) -> {
					switch (m.getName()) {
					case "getSession": return s;
					case "getRemoteAddr": return "127.0.0.1";
					case "getContextPath": return "";
					case "getMethod": return "POST";
					case "getParameter": return params.get(a[0]);
					case "getParameterValues": return params.containsKey(a[0]) ? new String[] { params.get(a[0]) } : null;
					case "getParameterNames": return Collections.enumeration(params.keySet());
					default:
						if (m.getReturnType() == Enumeration.class) return Collections.emptyEnumeration();
						return m.getReturnType() == boolean.class ? Boolean.FALSE : m.getReturnType() == int.class ? 0 : null;
					}
				});
		return new ServletHttpReqRes(req, (HttpServletResponse) proxy(HttpServletResponse.class, new HashMap<String, Object>()));
	}

	@Test
	public void userIsAddedThroughItsPageDefinition() throws Exception {
		Map<String, Object> session = new HashMap<String, Object>();
		assertEquals("成功", login(session, "admin", "111111"));
		String name = "p" + System.nanoTime();
		Map<String, String> params = new HashMap<String, String>();
		params.put("CODE", "BOS_USER_EDIT");
		params.put("_ACTION", "save");
		params.put("SHOWTYPE_M0", "add");
		params.put("loginName", name);
		params.put("userName", "页面用户");
		params.put("loginPwd", "pw1");
		params.put("companyId", "1");
		params.put("orgId", "0");
		params.put("state", "1");
		params.put("mail", "");
		page(session, params);
		assertEquals(new MD5Encrypt().MD5Encode("pw1"), dbc.getList0("select login_pwd from BOS_T_USER where login_name='" + name + "'"));
		assertEquals("成功", login(new HashMap<String, Object>(), name, "pw1"));
	}

	@Test
	public void companyIsAddedThroughItsPageDefinition() throws Exception {
		Map<String, Object> session = new HashMap<String, Object>();
		assertEquals("成功", login(session, "admin", "111111"));
		String code = "C" + System.nanoTime();
		Map<String, String> params = new HashMap<String, String>();
		params.put("CODE", "BOS_COMPANY_EDIT");
		params.put("_ACTION", "save");
		params.put("SHOWTYPE_M0", "add");
		params.put("name", "测试公司");
		params.put("companyCode", code);
		params.put("shortName", "测试");
		params.put("domain", "");
		params.put("state", "1");
		page(session, params);
		assertEquals("测试公司", dbc.getList0("select name from BOS_T_COMPANY where company_code='" + code + "'"));
	}

	@Test
	public void privilegeFunctionIsAddedAndLockedThroughItsPages() throws Exception {
		Map<String, Object> session = new HashMap<String, Object>();
		assertEquals("成功", login(session, "admin", "111111"));
		String code = "TEST_PRIV_" + System.nanoTime();
		Map<String, String> params = new HashMap<String, String>();
		params.put("CODE", "BOS_PRIV_FUNCTION_EDIT");
		params.put("_ACTION", "save");
		params.put("SHOWTYPE_M0", "add");
		params.put("functionName", "测试权限");
		params.put("functionCode", code);
		params.put("functionType", "1");
		params.put("pID", "0");
		params.put("isShort", "0");
		page(session, params);
		String id = dbc.getList0("select function_id from BOS_T_PRIV_FUNCTION where function_code='" + code + "'");
		assertNotNull(id);
		params = new HashMap<String, String>();
		params.put("CODE", "BOS_PRIV_FUNCTION_LIST");
		params.put("_ACTION", "lock");
		params.put("functionID", id);
		page(session, params);
		assertEquals("0", dbc.getList0("select state from BOS_T_PRIV_FUNCTION where function_id=" + Long.parseLong(id)));
	}

	@Test
	public void supportWebServiceCallsTheRegisteredHandler() throws Exception {
		SupportWebServiceConfig.init();
		String reply = new SupportWebService().support("<ROOT type=\"userJudge\"><LOGIN_NAME>admin</LOGIN_NAME></ROOT>");
		assertTrue(reply, reply.contains("return=\"true\"") && reply.contains("<EXIST><![CDATA[1]]></EXIST>"));
	}

	@Test
	public void supportWebServiceKeepsCompanyCodeAndDomain() throws Exception {
		SupportWebServiceConfig.init();
		String code = "W" + System.nanoTime();
		new SupportWebService().support("<ROOT type=\"companyAdd\"><NAME>" + code + "</NAME><COMPANY_CODE>" + code + "</COMPANY_CODE><DOMAIN>a.example</DOMAIN><STATE>1</STATE></ROOT>");
		String id = dbc.getList0("select company_id from BOS_T_COMPANY where company_code='" + code + "' and domain='a.example'");
		assertNotNull(id);
		new SupportWebService().support("<ROOT type=\"companyUpdate\"><COMPANY_ID>" + id + "</COMPANY_ID><NAME>" + code + "</NAME><COMPANY_CODE>" + code + "B</COMPANY_CODE><DOMAIN>b.example</DOMAIN><STATE>1</STATE></ROOT>");
		assertEquals("b.example", dbc.getList0("select domain from BOS_T_COMPANY where company_code='" + code + "B'"));
	}

	@Test
	public void supportWebServiceRefusesATakenCompanyNameOrCode() throws Exception {
		SupportWebServiceConfig.init();
		String code = "R" + System.nanoTime();
		new SupportWebService().support("<ROOT type=\"companyAdd\"><NAME>" + code + "</NAME><COMPANY_CODE>" + code + "</COMPANY_CODE><STATE>1</STATE></ROOT>");
		new SupportWebService().support("<ROOT type=\"companyAdd\"><NAME>" + code + "B</NAME><COMPANY_CODE>" + code + "B</COMPANY_CODE><STATE>1</STATE></ROOT>");
		String id = dbc.getList0("select company_id from BOS_T_COMPANY where company_code='" + code + "B'");
		String reply = new SupportWebService().support("<ROOT type=\"companyAdd\"><NAME>" + code + "</NAME><COMPANY_CODE>" + code + "C</COMPANY_CODE><STATE>1</STATE></ROOT>");
		assertTrue(reply, reply.contains("return=\"false\""));
		reply = new SupportWebService().support("<ROOT type=\"companyUpdate\"><COMPANY_ID>" + id + "</COMPANY_ID><NAME>" + code + "B</NAME><COMPANY_CODE>" + code + "</COMPANY_CODE><STATE>1</STATE></ROOT>");
		assertTrue(reply, reply.contains("return=\"false\""));
		assertEquals(code + "B", dbc.getList0("select company_code from BOS_T_COMPANY where company_id=" + Long.parseLong(id)));
	}

	/** A support handler that keeps the connection it was given. */
	public static class ConnProbe extends com.galvivan.framework.base.service.BaseWebService {
		static DBConnection given;
		public void probe(org.jdom.Document doc) throws Exception {
			given = dbc;
			dbc.executeDB("select 1");
		}
	}

	@Test
	public void supportWebServiceGivesItsConnectionBack() throws Exception {
		com.galvivan.application.support.domain.SupportWebServiceVO vo = new com.galvivan.application.support.domain.SupportWebServiceVO();
		vo.setClassName(ConnProbe.class.getName());
		vo.setMethod("probe");
		SupportWebServiceConfig.getHash().put("connProbe", vo);
		new SupportWebService().support("<ROOT type=\"connProbe\"/>");
		assertTrue(ConnProbe.given.isFree(false));
	}

	@Test
	public void socketLoginAnswersTheTemplatesOfTheUsersDepartment() throws Exception {
		String name = addUser("pwd");
		dbc.executeDB("update BOS_T_USER set user_name='n',org_id=-5 where login_name='" + name + "'");
		dbc.executeDB("delete from DOCUMENT_TMPLT_T where tmplt_id in (-1,-2,-3)");
		dbc.executeDB("insert into DOCUMENT_TMPLT_T(TMPLT_ID,TMPLT_NAME,SCOPE,DEPART_ID,ENT_ID) values(-1,'d5','A',-5,1),(-2,'d6','A',-6,1),(-3,'e','B',null,1)");
		SocketThead thread = new SocketThead();
		thread.init(null, dbc);
		String reply = new XMLOutputter().outputString(thread.login(name, "pwd", ""));
		assertTrue(reply, reply.contains("tmpltID=\"-1\"") && !reply.contains("tmpltID=\"-2\""));
		// a user without a department gets the enterprise's scope B templates
		dbc.executeDB("update BOS_T_USER set org_id=null where login_name='" + name + "'");
		reply = new XMLOutputter().outputString(thread.login(name, "pwd", ""));
		assertTrue(reply, reply.contains("tmpltID=\"-3\""));
	}

	@Test
	public void menuFileImportedAgainAddsNoRows() throws Exception {
		String sys = "t" + System.nanoTime();
		Path file = Paths.get(BosConstants.PUBLIC_PATH, "SYSTEM/DYNAMICJSP/DEFAULT/BASE/menu_" + sys + ".xml");
		Files.createDirectories(file.getParent());
		Files.write(file, ("<ROOT><MENU name=\"m\" permission=\"" + sys + "_M\" state=\"1\" isValid=\"1\"/></ROOT>").getBytes("GBK"));
		new MenuToDBBiz().importDB(dbc);
		// as a generation does before it reads the file again
		XMLUtil.getDocHash().clear();
		new MenuToDBBiz().importDB(dbc);
		assertEquals("2", dbc.getList0("select count(*) from BOS_T_PRIV_FUNCTION where function_code in ('" + sys.toUpperCase() + "','" + sys + "_M')"));
	}

	@Test
	public void subsystemNameWithASpaceIsSavedAsItsText() throws Exception {
		Path file = Paths.get(BosConstants.PUBLIC_PATH, "SYSTEM/CONFIG/subSys." + BosConstants.FILESUFFER);
		Files.write(file, "<ROOT></ROOT>".getBytes("GBK"));
		try {
			SubSysBiz biz = new SubSysBiz();
			biz.addSubSys("SALES", "Sales Office");
			biz.save();
			// read the saved file again, not the copy the save leaves in the cache
			XMLUtil.getDocHash().clear();
			com.galvivan.framework.xml.domain.Element sub = new SubSysBiz().getSubSysE("sales");
			assertNotNull(sub);
			assertEquals("sales", sub.getAttributeValue("code"));
			assertEquals("Sales Office", sub.getText());
		} finally {
			Files.delete(file);
			XMLUtil.getDocHash().clear();
		}
	}

	@Test
	public void purgeThreadDeletesOldInvalidRows() throws Exception {
		DBValidDataClearThread purge = new DBValidDataClearThread();
		purge.startRun(dbc.getConfig(), "TEST_PURGE");
		dbc.executeDB("insert into BOS_T_BUSI_LOG(LOG_ID,LOG_TYPE,IS_VALID,CREATE_DATE) values(-7,0,0,'1999-12-31 10:00:00')");
		String sql = purge.getDeleteSql(dbc, "BOS_T_BUSI_LOG", "LOG_ID", "2000-01-01", 5);
		// the platform's own statement (SQL Server dialect, "delete T where"), run through the pool's stand-in driver
		assertTrue(sql, sql.startsWith("delete BOS_T_BUSI_LOG where") && sql.contains("LOG_ID<5 and "));
		dbc.deleteDB(sql);
		assertNull(dbc.getArr("select log_id from BOS_T_BUSI_LOG where log_id=-7"));
	}

	@Test
	public void billNumbersCountUpPerType() throws Exception {
		BillNumDao dao = new BillNumDao();
		dao.setConnection(dbc);
		String type = "T" + System.nanoTime();
		assertEquals("00001", dao.getBillNum("TEST", type, 5, null));
		assertEquals("00002", dao.getBillNum("TEST", type, 5, null));
		// a blank enterprise id counts as enterprise 0, as for the first number
		assertEquals("00001", dao.getBillNum("TEST", type + "B", 5, " "));
		assertEquals("00002", dao.getBillNum("TEST", type + "B", 5, " "));
	}

	@Test
	public void userOrgKeepsItsParentAndSite() throws Exception {
		String name = addUser("pwd");
		dbc.executeDB("delete from BOS_T_ORG where org_id=-8");
		dbc.executeDB("insert into BOS_T_ORG(ORG_ID,ORG_NAME,COMPANY_ID,PARENT_ID,IS_VALID,SITE_ID) values(-8,'o',1,-9,1,-10)");
		dbc.executeDB("update BOS_T_USER set org_id=-8 where login_name='" + name + "'");
		UserDao dao = new UserDao();
		dao.setConnection(dbc);
		com.galvivan.framework.login.domain.OrgInfo org = (com.galvivan.framework.login.domain.OrgInfo) dao.getOrgInfo(name).get(0);
		assertEquals(Long.valueOf(-9), org.getParentID());
		assertEquals(Long.valueOf(-10), org.getSiteID());
	}

	/** SHORTMESSAGE: each message is written to MSGBUFF under an index of its own */
	@Test
	public void shortMessagesAreNumbered() throws Exception {
		ShortMessageDao dao = new ShortMessageDao();
		dao.setConnection(dbc);
		ShortMessageVO first = new ShortMessageVO();
		first.setTo("13800000001");
		first.setContent("one");
		dao.add(first);
		ShortMessageVO second = new ShortMessageVO();
		second.setTo("13800000002");
		second.setContent("two");
		dao.add(second);
		assertTrue(first.getId(), Long.parseLong(first.getId()) > 0);
		assertEquals(Long.parseLong(first.getId()) + 1, Long.parseLong(second.getId()));
		assertEquals("two", dbc.getList0("select MSG from MSGBUFF where MSGINDEX=" + Long.parseLong(second.getId())));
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

	@Test
	public void userIsKickedOutFromTheUserList() throws Exception {
		Map<String, Object> session = new HashMap<String, Object>();
		assertEquals("成功", login(session, "admin", "111111"));
		String name = addUser("pw1234");
		assertEquals("成功", login(new HashMap<String, Object>(), name, "pw1234"));
		String id = dbc.getList0("select user_id from BOS_T_USER where login_name='" + name + "'");
		Map<String, String> params = new HashMap<String, String>();
		params.put("CODE", "BOS_USER_LIST");
		params.put("_ACTION", "kickout");
		params.put("SELECTEDID", id);
		page(session, params);
		assertEquals("0", dbc.getList0("select state from BOS_T_USER where user_id=" + Long.parseLong(id)));
	}

	@Test
	public void staleSessionsAreSetOffline() throws Exception {
		String name = addUser("pw1234");
		dbc.executeDB("update BOS_T_USER set IS_ONLINE=1, CHECK_TIME='2000-01-01 00:00:00' where login_name='" + name + "'");
		UserDao dao = new UserDao();
		dao.setConnection(dbc);
		dao.clearSessionOffLine(60, true);
		assertEquals("0", dbc.getList0("select is_online from BOS_T_USER where login_name='" + name + "'"));
	}

	@Test
	public void simpleRegisterAddsAUserWhoCanLogIn() throws Exception {
		LoginService service = new LoginService();
		service.init(request(new HashMap<String, Object>()), (HttpServletResponse) proxy(HttpServletResponse.class, new HashMap<String, Object>()));
		String name = "r" + System.nanoTime();
		assertEquals("成功", service.simpleRegister(name, "注册用户", "secret1", name + "@example.com").get("ajaxLoginReturnMsg"));
		assertEquals("成功", login(new HashMap<String, Object>(), name, "secret1"));
	}

	@Test
	public void delegationSwitchesTheSessionUser() throws Exception {
		Map<String, Object> session = new HashMap<String, Object>();
		assertEquals("成功", login(session, "admin", "111111"));
		String name = addUser("pw1234");
		String id = dbc.getList0("select user_id from BOS_T_USER where login_name='" + name + "'");
		long delegation = System.nanoTime() % 1000000000L;
		dbc.executeDB("insert into BOS_T_DELEGATION(DELEGATION_ID,DELEGATION_USER_ID,DELEGATIONED_USER_ID,IS_VALID) values(" + delegation + "," + Long.parseLong(id) + ",1,1)");
		Map<String, String> params = new HashMap<String, String>();
		params.put("CODE", "BOS_USER_CHANGE");
		params.put("_ACTION", "change");
		params.put("id", String.valueOf(delegation));
		page(session, params);
		assertEquals(id, ((com.galvivan.framework.login.domain.UserInfo) session.get("SESSION_USER")).getUserID());
	}

	@Test
	public void delegationGivenToAnotherUserIsRefused() throws Exception {
		Map<String, Object> session = new HashMap<String, Object>();
		assertEquals("成功", login(session, "admin", "111111"));
		String from = dbc.getList0("select user_id from BOS_T_USER where login_name='" + addUser("pw1234") + "'");
		String to = dbc.getList0("select user_id from BOS_T_USER where login_name='" + addUser("pw1234") + "'");
		long delegation = System.nanoTime() % 1000000000L;
		dbc.executeDB("insert into BOS_T_DELEGATION(DELEGATION_ID,DELEGATION_USER_ID,DELEGATIONED_USER_ID,IS_VALID) values(" + delegation + "," + Long.parseLong(from) + "," + Long.parseLong(to) + ",1)");
		Map<String, String> params = new HashMap<String, String>();
		params.put("CODE", "BOS_USER_CHANGE");
		params.put("_ACTION", "change");
		params.put("id", String.valueOf(delegation));
		page(session, params);
		assertEquals("1", ((com.galvivan.framework.login.domain.UserInfo) session.get("SESSION_USER")).getUserID());
	}

	@Test
	public void diyDisplayKeepsOnlyTheLastSavedColumns() throws Exception {
		Map<String, Object> session = new HashMap<String, Object>();
		assertEquals("成功", login(session, "admin", "111111"));
		String page = "P" + System.nanoTime();
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageCode", page);
		params.put("tmpCode", "T");
		params.put("col", "c1");
		params.put("displayName", "列一");
		params.put("selectedID", "c1");
		new com.galvivan.padp.plugin.DiyDis().userDiyDisplay(reh(session, params));
		new com.galvivan.padp.plugin.DiyDis().userDiyDisplay(reh(session, params));
		assertEquals("1", dbc.getList0("select count(*) from BOS_T_DISPLAY_DIY where page_code='" + page + "'"));
		// saved again with the column deselected
		params.remove("selectedID");
		new com.galvivan.padp.plugin.DiyDis().userDiyDisplay(reh(session, params));
		assertNull(dbc.getArr("select col from BOS_T_DISPLAY_DIY where page_code='" + page + "'"));
	}

	@Test
	public void ipNumbersConvertBothWays() throws Exception {
		String num = new com.galvivan.application.support.service.IpService().getIPNum("10.1.0.255");
		assertEquals("10.1.0.255", com.galvivan.application.support.service.IpService.getIp(Long.parseLong(num)));
	}

	@Test
	public void ipTableIsLoadedAtStartFromItsFile() throws Exception {
		String startup = new String(Files.readAllBytes(Paths.get(BosConstants.PUBLIC_PATH, "SYSTEM/CONFIG/startup.xml")), "UTF-8");
		assertTrue(startup.contains(">com.galvivan.application.support.service.IpService</CLASS>"));
		// the code's fixed name, a relative file name on Linux: the working folder
		Path file = Paths.get("d:\\ip.txt");
		Files.write(file, "10.1.0.0 10.1.0.255 局域网 机房 二楼\n10.2.0.0 10.2.0.255\n".getBytes("GBK"));
		try {
			new com.galvivan.application.support.service.IpService().init(dbc);
		} finally {
			Files.delete(file);
		}
		assertEquals("机房 二楼", dbc.getList0("select addr from BOS_T_IP where start_ip=167837696"));
		assertEquals("", dbc.getList0("select addr from BOS_T_IP where start_ip=167903232"));
	}

	@Test
	public void purgeThreadIsStartedFromThreadList() throws Exception {
		String threads = new String(Files.readAllBytes(Paths.get(BosConstants.PUBLIC_PATH, "SYSTEM/CONFIG/thread.xml")), "UTF-8");
		assertTrue(threads.contains("<CLASSNAME>com.galvivan.application.support.service.DBValidDataClearThread</CLASSNAME>"));
	}

	@Test
	public void searchValuesAreSavedPerUser() throws Exception {
		Map<String, Object> session = new HashMap<String, Object>();
		assertEquals("成功", login(session, "admin", "111111"));
		String q = "q" + System.nanoTime();
		Map<String, String> params = new HashMap<String, String>();
		params.put("CODE", "BOS_USER_LIST");
		params.put("_ACTION", "search");
		params.put("_USERACTION_L0", "1");
		params.put("q", q);
		page(session, params);
		assertEquals(q, dbc.getList0("select save_value from BOS_T_SEARCH_SAVE where user_id=1 and page_code='BOS_USER_LIST' and field_name='q'"));
	}

	@Test
	public void uploadedFilesAreListedAndTakenIntoUse() throws Exception {
		com.galvivan.application.bos.dao.FileUploadJdbcDao dao = new com.galvivan.application.bos.dao.FileUploadJdbcDao();
		dao.setConnection(dbc);
		com.galvivan.application.bos.model.FileUpload file = new com.galvivan.application.bos.model.FileUpload();
		long id = System.nanoTime() % 1000000000L;
		file.setFileId(id);
		file.setUrl("upload/");
		file.setFileName("a.png");
		file.setSaveName(id + ".png");
		file.setUploadUserId(77L);
		file.setSrcType(1L);
		file.setIsValid(0L);
		dao.add(file);
		assertTrue(dao.getUserFile(77L, "upload/").contains(id + ".png"));
		dao.updateStatusByFileName(new ArrayList<String>(Collections.singletonList(id + ".png")), "5");
		assertEquals("1", dbc.getList0("select is_valid from BOS_T_FILE_UPLOAD where file_id=" + id));
	}

	@Test
	public void knowledgeEntryIsAddedAndFound() throws Exception {
		Map<String, Object> session = new HashMap<String, Object>();
		assertEquals("成功", login(session, "admin", "111111"));
		String word = "k" + System.nanoTime();
		long type = System.nanoTime() % 1000000000L;
		dbc.executeDB("insert into KM_T_TYPE(TYPE_ID,TYPE_NAME,PARENT_ID,IS_VALID) values(" + type + ",'类',0,1)");
		Map<String, String> params = new HashMap<String, String>();
		params.put("subject", "标题 " + word);
		params.put("keyWord", word);
		params.put("typeId", String.valueOf(type));
		// over 50 characters long
		String content = String.join("", Collections.nCopies(30, "内容"));
		params.put("content", content);
		com.galvivan.application.km.action.InfoAt at = new com.galvivan.application.km.action.InfoAt();
		at.setReh(reh(session, params));
		assertEquals("成功", at.add());
		com.galvivan.framework.database.jdbc.QueryParam found = at.getList(word, "1");
		assertEquals(1, found.getObjList().size());
		// the word is in the title only; the listing still shows the start of the content
		assertEquals(content, ((com.galvivan.application.km.model.Info) found.getObjList().get(0)).getContent());
		com.galvivan.application.km.model.Info info = at.getInfo(String.valueOf(((com.galvivan.application.km.model.Info) found.getObjList().get(0)).getKmId()));
		assertEquals("类", info.getExtObject("types"));
	}

	@Test
	public void selectOptionsComeFromTheirFile() throws Exception {
		String[][] options = new com.galvivan.padp.biz.AdpSelectXmlOption().getDefaultOptionArr("state.xml");
		assertEquals("1", options[0][0]);
		assertEquals(2, options.length);
	}

	@Test
	public void systemParametersAreLoadedAtStart() throws Exception {
		String code = "P" + System.nanoTime();
		dbc.executeDB("insert into BOS_T_SYS_PARAM(PARAM_CODE,PARAM_VALUE,STATE,IS_VALID) values('" + code + "','v1',1,1)");
		new com.galvivan.application.support.biz.SysParamBiz().init(dbc);
		assertEquals("v1", com.galvivan.application.support.biz.SysParamBiz.getHash().get(code));
	}

	@Test
	public void menusAreGeneratedFromTheBusinessTables() throws Exception {
		Map<String, Object> session = new HashMap<String, Object>();
		assertEquals("成功", login(session, "admin", "111111"));
		long id = System.nanoTime() % 1000000000L;
		String sub = "S" + id;
		dbc.executeDB("insert into BOS_T_ALL_TABLE(TABLE_ID,TABLE_NAME,DISPLAY_NAME,TABLE_TYPE,SUB_SYS,MENU_LEVEL,PARENT_ID,IS_VALID) values(" + id + ",'T_MENU','M','1','" + sub + "','Top-Leaf',0,1)");
		Map<String, String> params = new HashMap<String, String>();
		params.put("CODE", "BOS_ALL_TABLE_LIST");
		params.put("_ACTION", "menuCode");
		params.put("tableID", String.valueOf(id));
		page(session, params);
		// written to menu_<sub>.xml, then imported from it into the privilege table
		assertEquals("dynamic_page.jsp?CODE=T_MENU_LIST", dbc.getList0("select url from BOS_T_PRIV_FUNCTION where function_code='" + sub.toUpperCase() + "PRIV_MENU_T_MENU' and function_name='Leaf' and state=1 and is_valid=1"));
		// the subsystem row, named after its menu file
		assertEquals("3", dbc.getList0("select function_type from BOS_T_PRIV_FUNCTION where function_code='" + sub.toUpperCase() + "' and function_name='" + sub.toUpperCase() + "' and state=1 and is_valid=1"));
	}

	@Test
	public void userDataPrivilegeRecordsAreSet() throws Exception {
		Map<String, Object> session = new HashMap<String, Object>();
		assertEquals("成功", login(session, "admin", "111111"));
		String user = String.valueOf(System.nanoTime() % 1000000000L);
		Map<String, String> params = new HashMap<String, String>();
		params.put("CODE", "BOS_DATAPRIV_USER_SET");
		params.put("_ACTION", "save");
		params.put("setId", user);
		params.put("tableName", "BOS_T_FILE_UPLOAD");
		params.put("privType", "1");
		params.put("id", "5");
		page(session, params);
		assertEquals("5", dbc.getList0("select r.record_id from BOS_T_DATAPRI_RECORD r inner join BOS_T_DATAPRI_TABLE t on r.set_id=t.priv_set_id where t.user_id=" + user));
	}

	@Test
	public void tableDataPrivilegeFlagIsSavedToItsDefinition() throws Exception {
		Map<String, Object> session = new HashMap<String, Object>();
		assertEquals("成功", login(session, "admin", "111111"));
		Map<String, String> params = new HashMap<String, String>();
		params.put("CODE", "BOS_DATAPRIV_TABLE_LIST");
		params.put("_ACTION", "save");
		params.put("tableName", "BOS_T_FILE_UPLOAD");
		params.put("dataPriv", "1");
		page(session, params);
		// the designer's auto-save writes the marked definition files
		com.galvivan.padp.biz.AdpAutoSaveBiz.autoSave();
		String xml = new String(Files.readAllBytes(Paths.get(BosConstants.PUBLIC_PATH, "SYSTEM/CONFIG/dbtable/BOS_T_FILE_UPLOAD.xml")), "GBK");
		assertTrue(xml, xml.contains("dataPriv=\"1\""));
	}

	@Test
	public void systemCodesAreReloadedWhenOneIsAdded() throws Exception {
		Map<String, Object> session = new HashMap<String, Object>();
		assertEquals("成功", login(session, "admin", "111111"));
		int type = 900000 + (int) (System.nanoTime() % 99999);
		for (String code : new String[] { "1", "2" }) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("CODE", "BOS_SYS_CODE_EDIT");
			params.put("_ACTION", "save");
			params.put("SHOWTYPE_M0", "add");
			params.put("code", code);
			params.put("name", "代码" + code);
			params.put("type", String.valueOf(type));
			page(session, params);
		}
		// the second save reloads a cache the first one filled
		assertEquals("代码2", com.galvivan.runtime.base.biz.SysCodeBO.getArr(type)[1][1]);
	}

	@Test
	public void businessLogKeepsTheUserName() throws Exception {
		String content = "log " + System.nanoTime();
		com.galvivan.application.support.domain.BusinessLogVO log = new com.galvivan.application.support.domain.BusinessLogVO();
		log.setContent(content);
		log.setIP("127.0.0.1");
		log.setType("0");
		log.setUserID("1");
		log.setUserName("超级管理员");
		assertTrue(new com.galvivan.application.support.dao.BusinessLogDao().add(log));
		// the write queue the DB thread empties
		com.galvivan.framework.database.thread.DBExecuteThread.executePObject(dbc, 0);
		assertEquals("超级管理员", dbc.getList0("select user_name from BOS_T_BUSI_LOG where content='" + content + "'"));
	}

	@Test
	public void nodeUsersAreListedForTheDesigner() throws Exception {
		long node = System.nanoTime() % 1000000000L;
		dbc.executeDB("insert into WF_T_NODE_USER(USER_SET_ID,NODE_ID,USER_TYPE,USER_ID,IS_VALID) values(" + node + "," + node + ",1,1,1)");
		com.galvivan.application.oa.service.NodeUserService service = new com.galvivan.application.oa.service.NodeUserService();
		service.init(request(new HashMap<String, Object>()), (HttpServletResponse) proxy(HttpServletResponse.class, new HashMap<String, Object>()));
		Map reply = service.login("1", String.valueOf(node));
		assertEquals(1, ((java.util.List) reply.get("selectList")).size());
	}
}
