package com.ixvono.pbpm.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.database.pool.DBConnectionFactory;
import com.galvivan.framework.database.service.IndentityService;
import com.galvivan.framework.init.ConfigInit;
import com.galvivan.framework.util.BosConstants;
import com.ixvono.pbpm.action.PbpmRoleTreeAction;
import com.ixvono.pbpm.base.PageList;
import com.ixvono.pbpm.bean.PbpmTRole;
import com.ixvono.pbpm.bean.PbpmTUser;
import com.ixvono.pbpm.biz.FileManagerBiz;
import com.ixvono.pbpm.biz.PbpmTRoleBiz;
import com.ixvono.pbpm.common.OrgService;
import com.ixvono.pbpm.common.action.ProcessDefinitionOrgAction;
import com.ixvono.pbpm.dao.PbpmRoleTreeDao;
import com.ixvono.pbpm.dao.imp.PbpmTPostDaoImpl;
import com.ixvono.pbpm.vo.OrgVO;
import com.ixvono.pbpm.vo.TreeVO;
import com.teldemex.framework.conf.TeldeMexConstants;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.sql.DataSource;

import org.hibernate.SessionFactory;
import org.hibernate.stat.Statistics;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.GenericXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The function tree, the roles of a function and the users of a post, read through the
 * module's DAOs from the platform's tables on the MariaDB test database bos_test.
 */
public class PbpmAdminQueriesTest {

	private static GenericXmlApplicationContext ac;
	private static JdbcTemplate db;

	@BeforeClass
	public static void startContext() throws Exception {
		// the platform's tables, created in bos_test the way the start creates them
		String cfg = new String(Files.readAllBytes(new File("src/main/webapp/SYSTEM/CONFIG/config.xml").toPath()),
				StandardCharsets.UTF_8).replace("3306/bos<", "3306/bos_test<").replace(">bos</DB_NAME>", ">bos_test</DB_NAME>");
		File f = File.createTempFile("config", ".xml");
		f.deleteOnExit();
		Files.write(f.toPath(), cfg.getBytes(StandardCharsets.UTF_8));
		BosConstants.PUBLIC_PATH = new File("src/main/webapp").getAbsolutePath();
		ConfigInit.init(f.getPath());
		DBConnection dbc = new DBConnectionFactory().getConnection();
		dbc.doConn();
		try {
			IndentityService.initBos(dbc);
		} finally {
			dbc.closeConn();
		}
		ac = new GenericXmlApplicationContext("classpath:com/ixvono/pbpm/pbpm-test-context.xml");
		TeldeMexConstants.ac = ac;
		db = new JdbcTemplate((DataSource) ac.getBean("dataSource"));
	}

	@AfterClass
	public static void stopContext() {
		ac.close();
	}

	@After
	public void removeRows() {
		db.update("delete from BOS_T_PRIV_FUNCTION where FUNCTION_ID in (990001,990002)");
		db.update("delete from BOS_R_ROLE_FUNCTION where FUNCTION_ID=990001");
		db.update("delete from BOS_T_ROLE where ROLE_ID in (990001,990002)");
		db.update("delete from PBPM_R_USER_ROLE where UR_ID=990001");
		db.update("delete from BOS_R_USER_POST where PU_ID=990001");
		db.update("delete from BOS_T_USER where USER_ID=990001");
		db.update("delete from PBPM_T_FILE_MANAGER where FM_ID=990001");
		db.update("delete from BOS_T_ORG where ORG_ID in (990001,990002)");
	}

	/** The designer's org picker lists the organisations under the chosen one */
	@Test
	public void orgPickerListsTheChildOrgs() throws Exception {
		db.update("insert into BOS_T_ORG(ORG_ID,ORG_NAME,PARENT_ID,IS_VALID) values (990001,'o1',0,1),(990002,'o2',990001,1)");
		ProcessDefinitionOrgAction action = new ProcessDefinitionOrgAction();
		action.setOrgService((OrgService) ac.getBean("orgService"));
		action.setRequest((HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { HttpServletRequest.class },
				(p, m, a) -> m.getName().equals("getParameter") ? "990001" : m.getName().equals("getSession")
						? Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { HttpSession.class }, (sp, sm, sa) -> null) : null));

		assertEquals("success", action.showOrgList());
		List list = action.getPageInfo().getPageList();
		assertEquals(1, list.size());
		assertEquals(Long.valueOf(990002), ((OrgVO) list.get(0)).getOrgID());
	}

	/** The file manager's default list (no search condition) counts and reads the documents */
	@Test
	public void defaultFileListIsRead() throws Exception {
		db.update("insert into PBPM_T_FILE_MANAGER(FM_ID,FM_NAME,FM_REAL_NAME) values (990001,'990001.doc','plan')");

		PageList page = ((FileManagerBiz) ac.getBean("fileManagerBiz")).findFileList(new PageList(), null);

		assertTrue(page.getAllRecord() >= 1);
	}

	/** the org tree shows an organisation name with angle brackets as text */
	@Test
	public void orgTreeShowsTheNameAsText() throws Exception {
		db.update("insert into BOS_T_ORG(ORG_ID,ORG_NAME,PARENT_ID,IS_VALID) values (990001,'Sales <East>',0,1)");

		TreeVO[] roots = ((OrgTreeDao) ac.getBean("orgTreeDao")).getAllCategory("queryOrgUsers");

		String name = null;
		for (TreeVO vo : roots) {
			if (vo.getId() == 990001) {
				name = vo.getName();
			}
		}
		assertTrue(name, name.contains(">Sales &lt;East&gt;<"));
	}

	@Test
	public void functionTreeHoldsTheChildUnderItsParent() throws Exception {
		db.update("insert into BOS_T_PRIV_FUNCTION(FUNCTION_ID,FUNCTION_NAME,PARENT_ID) values (990001,'f1',0),(990002,'f2',990001)");

		TreeVO[] roots = ((FunctionTreeDao) ac.getBean("functionTreeDao")).getAllCategory(new ArrayList(), "queryFunctionList");

		TreeVO root = null;
		for (TreeVO vo : roots) {
			if (vo.getId() == 990001) {
				root = vo;
			}
		}
		assertEquals(1, root.getChildren().length);
		assertEquals(990002, root.getChildren()[0].getId());
	}

	/** The user's role tree ticks the roles the user holds */
	@Test
	public void userRoleTreeTicksTheUsersRoles() throws Exception {
		db.update("insert into BOS_T_ROLE(ROLE_ID,ROLE_CODE,ROLE_NAME,ROLE_TYPE,IS_VALID) values (990001,'r1','r1',2,1),(990002,'r2','r2',2,1)");
		db.update("insert into PBPM_R_USER_ROLE(UR_ID,USER_ID,ROLE_ID) values (990001,990001,990001)");
		PbpmRoleTreeAction action = new PbpmRoleTreeAction();
		action.setRoleBiz((PbpmTRoleBiz) ac.getBean("roleBiz"));
		action.setRoleTreeDao((PbpmRoleTreeDao) ac.getBean("roleTreeDao"));
		action.setUserIDForUpdate("990001");

		assertEquals("success", action.displayTree());
		int seen = 0;
		for (TreeVO role : action.getTreeVO().getChildren()) {
			if (role.getId() == 990001 || role.getId() == 990002) {
				assertEquals(role.getId() == 990001, role.getName().contains("checked"));
				seen++;
			}
		}
		assertEquals(2, seen);
	}

	@Test
	public void rolesOfAFunctionAreRead() throws Exception {
		db.update("insert into BOS_T_ROLE(ROLE_ID,ROLE_CODE,ROLE_NAME,ROLE_TYPE,IS_VALID) values (990001,'r1','r1',2,1)");
		db.update("insert into BOS_R_ROLE_FUNCTION(ROLE_ID,FUNCTION_ID) values (990001,990001)");

		List<PbpmTRole> roles = ((PbpmTFunctionDao) ac.getBean("pbpmTFunctionDao")).getRoleForFunctionList(10, 0, "990001");

		assertEquals(1, roles.size());
		assertEquals(Long.valueOf(2), roles.get(0).getRoleType());
	}

	/** the function editor asks for an id with no row: none comes back and the session is closed */
	@Test
	public void functionWithNoRowIsNoneAndItsSessionClosed() throws Exception {
		Statistics st = ((SessionFactory) ac.getBean("sessionFactory")).getStatistics();
		st.setStatisticsEnabled(true);
		long open = st.getSessionOpenCount() - st.getSessionCloseCount();

		assertNull(((PbpmTFunctionDao) ac.getBean("pbpmTFunctionDao")).getFunction(990009L));
		assertEquals(open, st.getSessionOpenCount() - st.getSessionCloseCount());
	}

	@Test
	public void usersOfAPostAndPostsOfAUserAreRead() throws Exception {
		db.update("insert into BOS_T_USER(USER_ID,LOGIN_NAME,USER_NAME,IS_VALID) values (990001,'pbpm_u1','u1',1)");
		db.update("insert into BOS_R_USER_POST(PU_ID,PBPM_USER_ID,PBPM_POST_ID) values (990001,990001,990007)");
		PbpmTPostDaoImpl dao = (PbpmTPostDaoImpl) ac.getBean("pbpmTPostDao");

		List<PbpmTUser> users = dao.getUserForPostList(10, 0, "990007");
		List posts = dao.getPostForUser("990001");

		assertEquals(1, users.size());
		assertEquals("pbpm_u1", users.get(0).getLoginName());
		assertEquals(1, posts.size());
		assertEquals(990007, ((Number) posts.get(0)).intValue());
	}
}
