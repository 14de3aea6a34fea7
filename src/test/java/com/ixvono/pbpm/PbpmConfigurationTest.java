package com.ixvono.pbpm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galvivan.framework.login.domain.AppUserInfo;
import com.galvivan.runtime.RuntimeTestSupport;
import com.galvivan.runtime.base.biz.MenuBiz;
import com.galvivan.runtime.module.model.MenuVO;
import com.ixvono.pbpm.action.IndexAction;
import com.ixvono.pbpm.action.PbpmFlowMenuAction;
import com.ixvono.pbpm.action.definition.ModifyProcessDefinitionAction;
import com.ixvono.pbpm.action.definition.ProcessDefinitionNodeParamsAction;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.base.JbpmFlowService;
import com.ixvono.pbpm.bean.PbpmConsign;
import com.ixvono.pbpm.bean.PbpmProcessDefinition;
import com.ixvono.pbpm.bean.ProcessDefinitionStartTask;
import com.ixvono.pbpm.biz.PbpmConsignService;
import com.ixvono.pbpm.biz.PbpmDynamicPageNodeBiz;
import com.ixvono.pbpm.biz.PbpmFlowTableBiz;
import com.ixvono.pbpm.biz.ProcessDefinitionService;
import com.ixvono.pbpm.biz.imp.PbpmGetTaskVariableBizImpl;
import com.ixvono.pbpm.biz.imp.ProcessDefinitionServiceImpl;
import com.ixvono.pbpm.biz.imp.SignTaskInstanceServiceImpl;
import com.ixvono.pbpm.biz.imp.WorkFlowProcessMessageServiceImpl;
import com.ixvono.pbpm.conf.BaseValueConstant;
import com.ixvono.pbpm.dao.ProcessDefinitionDao;
import com.opensymphony.xwork2.ActionContext;
import com.teldemex.framework.conf.TeldeMexConstants;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.commons.dbcp.BasicDataSource;
import org.apache.struts2.ServletActionContext;
import org.hibernate.SessionFactory;
import org.jbpm.JbpmContext;
import org.jbpm.graph.def.ProcessDefinition;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.GenericXmlApplicationContext;
import org.springframework.orm.hibernate3.HibernateTemplate;

/**
 * The workflow module's Spring beans, Hibernate mappings and jBPM configuration as the web
 * application loads them (applicationContext-pbpm.xml, Pbpm.hbm.xml, jbpm.cfg.xml), on the MariaDB
 * test database bos_test.
 */
public class PbpmConfigurationTest {

	private static GenericXmlApplicationContext ac;

	@BeforeClass
	public static void startContext() throws Exception {
		RuntimeTestSupport.start("bos_test");
		ac = new GenericXmlApplicationContext("classpath:com/ixvono/pbpm/pbpm-test-context.xml");
		TeldeMexConstants.ac = ac;
	}

	@AfterClass
	public static void stopContext() {
		ac.close();
	}

	/** A definition deployed through the module's jBPM context is found again by its name. */
	@Test
	public void deployedDefinitionIsFoundByName() {
		String name = "pbpm-config-test-" + System.currentTimeMillis();
		JbpmContext context = JbpmFlowService.getJbpmContextInstance();
		try {
			context.deployProcessDefinition(ProcessDefinition.parseXmlString(
					"<process-definition name='" + name + "'><start-state name='start'><transition to='end'/></start-state>"
					+ "<end-state name='end'/></process-definition>"));
		} finally {
			context.close();
		}
		context = JbpmFlowService.getJbpmContextInstance();
		try {
			ProcessDefinition found = context.getGraphSession().findLatestProcessDefinition(name);
			assertNotNull(found);
			assertEquals(1, found.getVersion());
		} finally {
			context.close();
		}
	}

	/** The statistics row holds the eight Integer counts the statistics page casts. */
	@Test
	public void definitionStatisticsAreEightIntegers() throws Exception {
		List rows = ((ProcessDefinitionDao) ac.getBean("processDefinitionDao")).findProcessDefinitionStatistics();
		assertEquals(1, rows.size());
		Object[] counts = (Object[]) rows.get(0);
		assertEquals(8, counts.length);
		for (Object count : counts) {
			assertTrue(count instanceof Integer);
		}
	}

	/** The handlers and actions cast the transactional services to their classes. */
	@Test
	public void servicesLookedUpByNameCastToTheirClasses() {
		assertNotNull((ProcessDefinitionServiceImpl) TeldeMexConstants.ac.getBean("processDefinitionService"));
		assertNotNull((WorkFlowProcessMessageServiceImpl) TeldeMexConstants.ac.getBean("workFlowProcessMessageService"));
		assertNotNull((SignTaskInstanceServiceImpl) TeldeMexConstants.ac.getBean("signTaskInstanceService"));
	}

	private static HibernateTemplate db() {
		return new HibernateTemplate((SessionFactory) ac.getBean("sessionFactory"));
	}

	private static PbpmProcessDefinition deployed(long pdId, long pdType) {
		PbpmProcessDefinition pd = new PbpmProcessDefinition();
		pd.setPdId(pdId);
		pd.setPdName("pbpm-config-test-" + pdId);
		pd.setPdStatus(3L);
		pd.setPdType(pdType);
		pd.setPdVersion(0L);
		db().saveOrUpdate(pd);
		return pd;
	}

	/** The supervision tree reads the deployed definitions of a process type. */
	@Test
	public void deployedDefinitionsOfATypeAreListed() {
		PbpmProcessDefinition pd = deployed(990001L, 990001L);
		try {
			List<PbpmProcessDefinition> found = ((ProcessDefinitionService) ac.getBean("processDefinitionService")).getDeployProcessDefinition(990001L);
			assertEquals(1, found.size());
			assertEquals(pd.getPdName(), found.get(0).getPdName());
		} finally {
			db().delete(pd);
		}
	}

	/** A delegation of one node hands over the delegator's tasks on that node, not on the others. */
	@Test
	public void delegationOfANodeStaysOnItsNode() {
		PbpmConsign consign = new PbpmConsign();
		consign.setId(990001L);
		consign.setProcessDefinitionId(990001L);
		consign.setProcessDefinitionName("pbpm-consign-test");
		consign.setNodeName("approve");
		consign.setAuthorId(990001L);
		consign.setUserId(990002L);
		db().saveOrUpdate(consign);
		try {
			PbpmConsignService service = (PbpmConsignService) ac.getBean("pbpmConsignService");
			assertArrayEquals(new String[] { "990002" }, service.getAllConsignUsersIds(990001L, null, "approve", "pbpm-consign-test", 990001L));
			assertNull(service.getAllConsignUsersIds(990001L, null, "sign", "pbpm-consign-test", 990001L));
		} finally {
			db().delete(consign);
		}
	}

	/** Mutual delegations on a node (990011 and 990012) end; the flow goes to where the chain leaves them, 990013. */
	@Test(timeout = 30000)
	public void mutualDelegationsEndAtTheChainsLastUser() {
		long[][] links = { { 990011L, 990012L }, { 990012L, 990011L }, { 990012L, 990013L } };
		PbpmConsign[] rows = new PbpmConsign[links.length];
		for (int i = 0; i < links.length; i++) {
			rows[i] = new PbpmConsign();
			rows[i].setId(990011L + i);
			rows[i].setProcessDefinitionId(990001L);
			rows[i].setProcessDefinitionName("pbpm-consign-test");
			rows[i].setNodeName("approve");
			rows[i].setAuthorId(links[i][0]);
			rows[i].setUserId(links[i][1]);
			db().saveOrUpdate(rows[i]);
		}
		try {
			assertArrayEquals(new String[] { "990013" }, new IndexAction().consign(new String[] { "990011" },
					(PbpmConsignService) ac.getBean("pbpmConsignService"), null, "approve", "pbpm-consign-test", "990001"));
		} finally {
			for (PbpmConsign row : rows) {
				db().delete(row);
			}
		}
	}

	/** A task node without a form (no formId) has no form parameters. */
	@Test
	public void nodeWithoutFormHasNoFormParameters() throws Exception {
		PbpmProcessDefinition pd = deployed(990002L, 1L);
		File dir = new File(BaseValueConstant.FLOWDEFINITIONREALFILEPATH, BaseFunction.getPbpmConfigPath("990002"));
		dir.mkdirs();
		File conditions = new File(dir, "transitioncondition.xml");
		Files.write(conditions.toPath(), ("<?xml version=\"1.0\" encoding=\"GBK\"?><process><node name=\"apply\">"
				+ "<task name=\"apply\"><swimlane type=\"user\" id=\"1\"/></task><transition name=\"toDecide\"/></node></process>").getBytes("GBK"));
		try {
			ProcessDefinitionNodeParamsAction action = new ProcessDefinitionNodeParamsAction();
			action.setProcessDefinitionService((ProcessDefinitionService) ac.getBean("processDefinitionService"));
			action.setPbpmFlowTableBiz((PbpmFlowTableBiz) ac.getBean("pbpmFlowTableBiz"));
			action.setPbpmDynamicPageNodeBiz((PbpmDynamicPageNodeBiz) ac.getBean("pbpmDynamicPageNodeBiz"));
			action.setPbpmProcessDefinitionId(990002L);
			action.setNodeName("apply");
			assertEquals("success", action.execute());
			assertTrue(action.getFlowTableParams().isEmpty());
		} finally {
			conditions.delete();
			dir.delete();
			db().delete(pd);
		}
	}

	/** The portal index (pbpmIndex) without a platform user in the session answers the page, with a startable process deployed;
	 *  the flow menu (pbpmFlowMenu) lists that process for its user; neither keeps a pooled connection open. */
	@Test
	public void indexWithoutSessionUserAnswersThePage() throws Exception {
		PbpmProcessDefinition pd = deployed(990003L, 1L);
		ProcessDefinition jbpm = ProcessDefinition.parseXmlString("<process-definition name='" + pd.getPdName() + "'><start-state name='start'>"
				+ "<transition to='apply'/></start-state><task-node name='apply'><task name='apply'/><transition to='end'/></task-node><end-state name='end'/></process-definition>");
		JbpmContext context = JbpmFlowService.getJbpmContextInstance();
		try {
			context.deployProcessDefinition(jbpm);
		} finally {
			context.close();
		}
		pd.setProcessdefinitionId(jbpm.getId());
		db().saveOrUpdate(pd);
		ProcessDefinitionStartTask start = new ProcessDefinitionStartTask(990003L);
		start.setProcessDefinitionName(pd.getPdName());
		start.setPdVersion(0L);
		start.setUserIds("1");
		db().saveOrUpdate(start);
		MenuVO menu = new MenuVO();
		menu.setPermission("PBPM");
		MenuBiz.getRootMenuList().add(menu);
		BasicDataSource pool = (BasicDataSource) ac.getBean("dataSource");
		int active = pool.getNumActive();
		try {
			IndexAction action = new IndexAction();
			action.setProcessDefinitionService((ProcessDefinitionService) ac.getBean("processDefinitionService"));
			action.setServletRequest(RuntimeTestSupport.request(RuntimeTestSupport.params(), RuntimeTestSupport.session()));
			assertEquals("success", action.leftMenu());
			AppUserInfo user = new AppUserInfo();
			user.setUserID("1");
			HttpSession session = RuntimeTestSupport.session();
			session.setAttribute("SESSION_USER", user);
			PbpmFlowMenuAction menuAction = new PbpmFlowMenuAction();
			menuAction.setProcessDefinitionService((ProcessDefinitionService) ac.getBean("processDefinitionService"));
			menuAction.setServletRequest(RuntimeTestSupport.request(RuntimeTestSupport.params(), session));
			assertEquals("success", menuAction.getFlowMenu());
			assertEquals(pd.getPdName(), menuAction.getFlowDefinitionInfoList().get(0).getPdName());
			assertEquals(active, pool.getNumActive());
		} finally {
			MenuBiz.getRootMenuList().remove(menu);
			db().delete(start);
			db().delete(pd);
		}
	}

	/** A decision whose otherwise-route has no condition still lists the condition of its other route. */
	@Test
	public void decisionRouteWithoutConditionKeepsTheOtherConditions() throws Exception {
		PbpmProcessDefinition pd = deployed(990004L, 1L);
		pd.setProcessdefinitionId(990004L);
		db().saveOrUpdate(pd);
		File dir = new File(BaseValueConstant.FLOWDEFINITIONREALFILEPATH, BaseFunction.getPbpmConfigPath("990004"));
		dir.mkdirs();
		File conditions = new File(dir, "transitioncondition.xml");
		Files.write(conditions.toPath(), ("<?xml version=\"1.0\" encoding=\"GBK\"?><process><decision name=\"days\">"
				+ "<transition name=\"short\"/><transition name=\"long\"><condition>${days}&gt;3</condition></transition></decision></process>").getBytes("GBK"));
		try {
			assertEquals(Collections.singletonMap("long", "${days}>3"), new PbpmGetTaskVariableBizImpl().getTransitionName("990004", "days"));
		} finally {
			conditions.delete();
			dir.delete();
			db().delete(pd);
		}
	}

	/** A new version of a definition records the files of its own folder, not those of the definition it was made from. */
	@Test
	public void newVersionRecordsItsOwnFolder() throws Exception {
		PbpmProcessDefinition pd = deployed(990005L, 1L);
		AppUserInfo user = new AppUserInfo();
		user.setUserID("1");
		HttpSession session = RuntimeTestSupport.session();
		session.setAttribute("SESSION_USER", user);
		ActionContext.setContext(new ActionContext(new HashMap()));
		ServletActionContext.setRequest(RuntimeTestSupport.request(RuntimeTestSupport.params(), session));
		ModifyProcessDefinitionAction action = new ModifyProcessDefinitionAction();
		action.setProcessDefinitionService((ProcessDefinitionService) ac.getBean("processDefinitionService"));
		action.setPbpmProcessDefinitionId(990005L);
		action.execute();
		PbpmProcessDefinition version = (PbpmProcessDefinition) db().find("from PbpmProcessDefinition where parentId=990005").get(0);
		String folder = BaseFunction.getPbpmConfigPath(version.getPdId() + "");
		try {
			assertEquals(folder + "/gpd.xml", version.getPdGpdFile());
		} finally {
			new File(BaseValueConstant.FLOWDEFINITIONREALFILEPATH, folder).delete();
			db().delete(version);
			db().delete(pd);
		}
	}

	/** A start state without a task whose route loops back through a wait state still finds the first task node. */
	@Test(timeout = 10000)
	public void firstTaskNodeIsFoundPastALoop() {
		ProcessDefinition pd = ProcessDefinition.parseXmlString("<process-definition name='loop'><start-state name='start'><transition to='check'/></start-state>"
				+ "<decision name='check'><transition name='wait' to='wait'/><transition name='go' to='apply'/></decision>"
				+ "<state name='wait'><transition to='check'/></state>"
				+ "<task-node name='apply'><task name='apply'/><transition to='end'/></task-node><end-state name='end'/></process-definition>");
		assertEquals(Arrays.asList("apply"), new ProcessDefinitionServiceImpl().getFirstTaskNodeName(pd));
	}
}
