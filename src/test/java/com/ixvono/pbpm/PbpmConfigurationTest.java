package com.ixvono.pbpm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixvono.pbpm.base.JbpmFlowService;
import com.ixvono.pbpm.biz.imp.ProcessDefinitionServiceImpl;
import com.ixvono.pbpm.biz.imp.SignTaskInstanceServiceImpl;
import com.ixvono.pbpm.biz.imp.WorkFlowProcessMessageServiceImpl;
import com.ixvono.pbpm.dao.ProcessDefinitionDao;
import com.teldemex.framework.conf.TeldeMexConstants;

import java.util.List;

import org.jbpm.JbpmContext;
import org.jbpm.graph.def.ProcessDefinition;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.GenericXmlApplicationContext;

/**
 * The workflow module's Spring beans, Hibernate mappings and jBPM configuration as the web
 * application loads them (applicationContext-pbpm.xml, Pbpm.hbm.xml, jbpm.cfg.xml), on the MariaDB
 * test database bos_test.
 */
public class PbpmConfigurationTest {

	private static GenericXmlApplicationContext ac;

	@BeforeClass
	public static void startContext() {
		ac = new GenericXmlApplicationContext("classpath:com/ixvono/pbpm/pbpm-test-context.xml");
		TeldeMexConstants.ac = ac;
	}

	@AfterClass
	public static void stopContext() {
		ac.close();
	}

	/** W6: a definition deployed through the module's jBPM context is found again by its name. */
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

	/** W20: the statistics row holds the eight Integer counts the statistics page casts. */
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
}
