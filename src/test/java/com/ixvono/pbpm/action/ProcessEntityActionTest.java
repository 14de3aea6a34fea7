package com.ixvono.pbpm.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvivan.runtime.RuntimeTestSupport;
import com.ixvono.pbpm.bean.PbpmProcessDefinition;
import com.teldemex.framework.conf.TeldeMexConstants;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.hibernate.SessionFactory;
import org.junit.Test;
import org.springframework.context.support.GenericXmlApplicationContext;
import org.springframework.orm.hibernate3.HibernateTemplate;

/**
 * The list frame of the instance tree (jsp/pbpm/processEntityTree.jsp) opens on a list the action answers,
 * before any definition is clicked; definitions on the test database bos_test.
 */
public class ProcessEntityActionTest {

	@Test
	public void treeFrameOpensOnAListTheActionAnswers() throws Exception {
		String jsp = new String(Files.readAllBytes(new File("src/main/webapp/jsp/pbpm/processEntityTree.jsp").toPath()), StandardCharsets.UTF_8);
		Matcher frame = Pattern.compile("name=\"processEntityIFrame\" src=\"pbpmProcessEntityList\\.action\\??([^\"]*)\"").matcher(jsp);
		assertTrue(frame.find());
		GenericXmlApplicationContext ac = new GenericXmlApplicationContext("classpath:com/ixvono/pbpm/pbpm-test-context.xml");
		TeldeMexConstants.ac = ac;
		try {
			assertListAnswers(frame.group(1));
		} finally {
			ac.close();
		}
	}

	/** The tree's root node (流程实例管理) opens the list frame on a list the action answers, as the frame does. */
	@Test
	public void treeRootLinkOpensOnAListTheActionAnswers() throws Exception {
		GenericXmlApplicationContext ac = new GenericXmlApplicationContext("classpath:com/ixvono/pbpm/pbpm-test-context.xml");
		TeldeMexConstants.ac = ac;
		try {
			ProcessEntityAction tree = new ProcessEntityAction();
			tree.setThisAction("pbpmProcessEntityList");
			tree.displayTree();
			Matcher link = Pattern.compile("href='pbpmProcessEntityList\\.action\\??([^']*)'").matcher(tree.getProcessTreeVO().getName());
			assertTrue(link.find());
			assertListAnswers(link.group(1));
		} finally {
			ac.close();
		}
	}

	/** A definition without instances, opened on page 1 as its pager links do, answers its empty list. */
	@Test
	public void definitionWithoutInstancesAnswersItsEmptyList() throws Exception {
		RuntimeTestSupport.start("bos_test");
		GenericXmlApplicationContext ac = new GenericXmlApplicationContext("classpath:com/ixvono/pbpm/pbpm-test-context.xml");
		TeldeMexConstants.ac = ac;
		HibernateTemplate db = new HibernateTemplate((SessionFactory) ac.getBean("sessionFactory"));
		PbpmProcessDefinition pd = new PbpmProcessDefinition();
		pd.setPdId(990005L);
		pd.setPdName("pbpm-entity-test-990005");
		pd.setPdVersion(0L);
		pd.setProcessdefinitionId(990005L);
		try {
			db.saveOrUpdate(pd);
			assertListAnswers("currentPageNumber=1&processIDForParent=990005");
		} finally {
			db.delete(pd);
			ac.close();
		}
	}

	/** Runs the list action with the query string of a link to it, as Struts sets processIDForParent from it. */
	private static void assertListAnswers(String query) throws Exception {
		Map<String, String[]> params = RuntimeTestSupport.params(query.split("[&=]"));
		ProcessEntityAction action = new ProcessEntityAction();
		action.setRequest(RuntimeTestSupport.request(params, RuntimeTestSupport.session()));
		if (params.containsKey("processIDForParent")) {
			action.setProcessIDForParent(Long.valueOf(params.get("processIDForParent")[0]));
		}
		assertEquals("success", action.pbpmProcessEntityList());
	}
}
