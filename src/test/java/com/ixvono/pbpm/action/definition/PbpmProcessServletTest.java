package com.ixvono.pbpm.action.definition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.login.domain.AppUserInfo;
import com.galvivan.framework.login.domain.UserInfo;
import com.ixvono.pbpm.base.JbpmFlowService;
import com.galvivan.runtime.RuntimeTestSupport;
import com.ixvono.pbpm.biz.SignTaskInstanceService;
import com.ixvono.pbpm.biz.WorkFlowProcessMessageService;
import com.opensymphony.xwork2.ActionContext;
import com.ixvono.pbpm.biz.imp.WorkFlowProcessNodeJumpServiceImpl;
import com.ixvono.pbpm.conf.BaseValueConstant;
import com.teldemex.framework.conf.TeldeMexConstants;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.struts2.ServletActionContext;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.jbpm.JbpmConfiguration;
import org.jbpm.JbpmContext;
import org.jbpm.context.exe.ContextInstance;
import org.jbpm.graph.def.ProcessDefinition;
import org.jbpm.graph.exe.ProcessInstance;
import org.jbpm.persistence.db.DbPersistenceServiceFactory;
import org.jbpm.taskmgmt.def.Task;
import org.jbpm.taskmgmt.exe.TaskInstance;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.StaticApplicationContext;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

/**
 * Starting a process for the logged-in user:
 * the instance is stored, the user is its actor, and its first task waits in his pooled task list,
 * which is what the to-do list reads; submitting a task through the Struts action.
 * jBPM runs on the MariaDB test database bos_test.
 */
public class PbpmProcessServletTest {

	private static JbpmConfiguration jbpmConfiguration;
	private static final List<Object[]> firstTasks = new ArrayList<Object[]>();
	private static WorkFlowProcessMessageService messages;

	@BeforeClass
	public static void setUpJbpm() throws Exception {
		Configuration cfg = new Configuration();
		cfg.setProperty("hibernate.dialect", "org.hibernate.dialect.MySQL5InnoDBDialect");
		cfg.setProperty("hibernate.connection.driver_class", "org.mariadb.jdbc.Driver");
		cfg.setProperty("hibernate.connection.url", "jdbc:mariadb://127.0.0.1:3306/bos_test");
		cfg.setProperty("hibernate.connection.username", "bos");
		cfg.setProperty("hibernate.connection.password", "bos");
		cfg.setProperty("hibernate.hbm2ddl.auto", "update");
		cfg.setProperty("hibernate.cache.use_second_level_cache", "true");
		cfg.setProperty("hibernate.cache.provider_class", "org.hibernate.cache.HashtableCacheProvider");
		for (Resource r : new PathMatchingResourcePatternResolver().getResources("classpath*:org/jbpm/**/*.hbm.xml")) {
			if (!r.getFilename().equals("JcrNodeInstance.hbm.xml")) cfg.addInputStream(r.getInputStream());
		}
		SessionFactory sessionFactory = cfg.buildSessionFactory();
		jbpmConfiguration = JbpmConfiguration.parseResource("jbpm.cfg.xml");
		((DbPersistenceServiceFactory) jbpmConfiguration.getServiceFactory("persistence")).setSessionFactory(sessionFactory);

		messages = (WorkFlowProcessMessageService) Proxy.newProxyInstance(
				PbpmProcessServletTest.class.getClassLoader(), new Class[] { WorkFlowProcessMessageService.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						if (method.getName().equals("addPbpmFirstTask")) firstTasks.add(args);
						return null;
					}
				});
		StaticApplicationContext ac = new StaticApplicationContext();
		ac.getBeanFactory().registerSingleton("pbpmConfiguration", jbpmConfiguration);
		ac.getBeanFactory().registerSingleton("workFlowProcessMessageService", messages);
		TeldeMexConstants.ac = ac;
		// the module keeps the first jBPM configuration it looked up; another test class may have set it
		Field cached = JbpmFlowService.class.getDeclaredField("jbpmConfiguration");
		cached.setAccessible(true);
		cached.set(null, null);
	}

	private static ServletHttpReqRes reh(final String userId) {
		return new ServletHttpReqRes() {
			public UserInfo getUserInfo() {
				UserInfo user = new UserInfo();
				user.setUserID(userId);
				user.setUserName("tester");
				return user;
			}
		};
	}

	@Test
	public void startLeavesTheFirstTaskInTheStartersPendingList() {
		JbpmContext context = jbpmConfiguration.createJbpmContext();
		ProcessDefinition pd = ProcessDefinition.parseXmlString(
				"<process-definition name='pbpmStartTest'>"
				+ "<start-state name='start'><transition to='apply'/></start-state>"
				+ "<task-node name='apply'><task name='apply'/><transition to='end'/></task-node>"
				+ "<end-state name='end'/></process-definition>");
		context.deployProcessDefinition(pd);
		context.close();

		ServletHttpReqRes reh = reh("5");
		PbpmProcessServlet servlet = new PbpmProcessServlet();
		servlet.setReh(reh);
		assertEquals("成功", servlet.start(String.valueOf(pd.getId())));

		long taskId = Long.parseLong(reh.get("current_task_id"));
		context = jbpmConfiguration.createJbpmContext();
		try {
			TaskInstance found = null;
			for (Object o : context.getTaskMgmtSession().findPooledTaskInstances("5")) {
				if (((TaskInstance) o).getId() == taskId) found = (TaskInstance) o;
			}
			assertNotNull("started task is in the user's pending list", found);
			assertEquals("apply", found.getName());
			assertEquals("5", found.getProcessInstance().getContextInstance().getVariable("PBPM_ACOTOR_ID"));
			assertEquals(String.valueOf(found.getProcessInstance().getId()), reh.get("current_process_instance_id"));
		} finally {
			context.close();
		}
		Object[] firstTask = firstTasks.get(firstTasks.size() - 1);
		assertEquals(Long.valueOf(pd.getId()), firstTask[0]);
		assertEquals(Long.valueOf(taskId), firstTask[1]);
		assertEquals("5", firstTask[2]);
	}

	/** The first countersigner's end ends the other actors' tasks and the token leaves the node */
	@Test
	public void countersignEndMovesTheInstanceOn() {
		JbpmContext context = jbpmConfiguration.createJbpmContext();
		try {
			ProcessDefinition pd = ProcessDefinition.parseXmlString(
					"<process-definition name='pbpmSignTest'>"
					+ "<start-state name='start'><transition to='sign'/></start-state>"
					+ "<task-node name='sign' create-tasks='false' signal='last-wait'><task name='sign'><event type='task-end'>"
					+ "<action class='com.ixvono.pbpm.component.sign.TaskEndHandlerAction'/></event></task>"
					+ "<transition name='agree' to='end'/><transition name='disapprove' to='end'/></task-node>"
					+ "<end-state name='end'/></process-definition>");
			context.deployProcessDefinition(pd);
			ProcessInstance pi = context.newProcessInstance("pbpmSignTest");
			pi.signal();
			Task task = pd.getTaskMgmtDefinition().getTask("sign");
			TaskInstance mine = pi.getTaskMgmtInstance().createTaskInstance(task, pi.getRootToken());
			mine.setPooledActors(new String[] { "1" });
			TaskInstance other = pi.getTaskMgmtInstance().createTaskInstance(task, pi.getRootToken());
			other.setPooledActors(new String[] { "20" });
			mine.setVariableLocally("system_transition_", "agree");
			mine.end("agree");
			assertTrue(other.hasEnded());
			assertTrue(pi.hasEnded());
		} finally {
			context.close();
		}
	}

	/** The submit action keeps the request's values, so the decision after the task can read them */
	@Test
	public void submitActionStoresTheSubmittedValues() throws Exception {
		long taskId = startedTask("pbpmSubmitTest");
		PbpmProcessFromSubmitAction action = submitAction(taskId, "5");
		assertEquals("success", action.execute());
		JbpmContext context = jbpmConfiguration.createJbpmContext();
		try {
			ContextInstance variables = context.getTaskInstance(taskId).getProcessInstance().getContextInstance();
			assertEquals("5", variables.getVariable("days"));
			assertEquals("事假", variables.getVariable("reason"));
		} finally {
			context.close();
		}
	}

	/** A submit without a login answers the reason, not success */
	@Test
	public void submitActionWithoutLoginAnswersTheReason() throws Exception {
		PbpmProcessFromSubmitAction action = submitAction(startedTask("pbpmSubmitTest"), null);
		assertEquals("error", action.execute());
		assertEquals("对不起,您没有登录或登录超时,请重新登录!", action.getResultContent());
	}

	/** A submit whose chosen route the node lacks answers the failure and leaves the task open, not ended on another route */
	@Test
	public void submitOnARouteTheNodeLacksFails() throws Exception {
		long taskId = startedTask("pbpmRouteTest");
		PbpmProcessFromSubmitAction action = submitAction(taskId, "5");
		JbpmContext context = jbpmConfiguration.createJbpmContext();
		long pdId = context.getTaskInstance(taskId).getProcessInstance().getProcessDefinition().getId();
		context.close();
		Connection c = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/bos_test", "bos", "bos");
		c.createStatement().execute("insert into BOS_T_JBPM_PROCESS_DEFINITION(PD_ID,PROCESSDEFINITION_ID) values (990021," + pdId + ")");
		File dir = new File(BaseValueConstant.FLOWDEFINITIONREALFILEPATH, "DEF_990021");
		dir.mkdirs();
		Files.write(new File(dir, "transitioncondition.xml").toPath(), ("<?xml version=\"1.0\" encoding=\"GBK\"?><process><node name=\"apply\">"
				+ "<transition name=\"pass\"/></node></process>").getBytes("GBK"));
		try {
			assertEquals("error", action.execute());
			context = jbpmConfiguration.createJbpmContext();
			assertFalse(context.getTaskInstance(taskId).hasEnded());
			context.close();
		} finally {
			c.createStatement().execute("delete from BOS_T_JBPM_PROCESS_DEFINITION where PD_ID=990021");
			c.close();
			new File(dir, "transitioncondition.xml").delete();
			dir.delete();
		}
	}

	private static long startedTask(String name) {
		JbpmContext context = jbpmConfiguration.createJbpmContext();
		try {
			context.deployProcessDefinition(ProcessDefinition.parseXmlString("<process-definition name='" + name + "'>"
					+ "<start-state name='start'><transition to='apply'/></start-state>"
					+ "<task-node name='apply'><task name='apply'/><transition to='end'/></task-node>"
					+ "<end-state name='end'/></process-definition>"));
			ProcessInstance pi = context.newProcessInstance(name);
			pi.signal();
			context.save(pi);
			context.getSession().flush();
			return ((TaskInstance) pi.getTaskMgmtInstance().getTaskInstances().iterator().next()).getId();
		} finally {
			context.close();
		}
	}

	/** A jump to a node the definition lacks leaves the instance on its node with its task open */
	@Test
	public void jumpToAnUnknownNodeLeavesTheInstanceWhereItIs() {
		JbpmContext context = jbpmConfiguration.createJbpmContext();
		ProcessInstance pi;
		try {
			ProcessDefinition pd = ProcessDefinition.parseXmlString(
					"<process-definition name='pbpmJumpTest'>"
					+ "<start-state name='start'><transition to='apply'/></start-state>"
					+ "<task-node name='apply'><task name='apply'/><transition to='end'/></task-node>"
					+ "<end-state name='end'/></process-definition>");
			context.deployProcessDefinition(pd);
			pi = context.newProcessInstance("pbpmJumpTest");
			pi.signal();
			context.save(pi);
		} finally {
			context.close();
		}

		new WorkFlowProcessNodeJumpServiceImpl().flowJumpByNodeName(pi.getId(), "nosuch");

		context = jbpmConfiguration.createJbpmContext();
		try {
			ProcessInstance stored = context.getProcessInstance(pi.getId());
			assertEquals("apply", stored.getRootToken().getNode().getName());
			assertEquals(1, stored.getTaskMgmtInstance().getUnfinishedTasks(stored.getRootToken()).size());
		} finally {
			context.close();
		}
	}

	/** the action on a form post (values as the container decoded them) by the given user (none: not logged in) */
	private static PbpmProcessFromSubmitAction submitAction(long taskId, String userId) throws Exception {
		RuntimeTestSupport.start("bos_test");
		HttpSession session = RuntimeTestSupport.session();
		if (userId != null) {
			AppUserInfo user = new AppUserInfo();
			user.setUserID(userId);
			session.setAttribute("SESSION_USER", user);
		}
		ActionContext.setContext(new ActionContext(new HashMap()));
		ServletActionContext.setRequest(RuntimeTestSupport.request(RuntimeTestSupport.params("current_task_id", String.valueOf(taskId),
				"days", "5", "reason", "事假"), session, "application/x-www-form-urlencoded", new byte[0]));
		ServletActionContext.setResponse(RuntimeTestSupport.response(new String[1], new StringWriter()));
		PbpmProcessFromSubmitAction action = new PbpmProcessFromSubmitAction();
		action.setWorkFlowProcessMessageService(messages);
		action.setSignTaskInstanceService((SignTaskInstanceService) Proxy.newProxyInstance(PbpmProcessServletTest.class.getClassLoader(),
				new Class[] { SignTaskInstanceService.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						return null;
					}
				}));
		return action;
	}

	/** the history of an instance that does not exist (e.g. deleted) is an error, not a running instance */
	@Test
	public void historyOfAnUnknownInstanceIsAnError() {
		WorkFlowProcessMessageServiceAction action = new WorkFlowProcessMessageServiceAction();
		action.setWorkFlowProcessMessageService(messages);
		action.setProcessInstanceId(Long.valueOf(Long.MAX_VALUE));
		assertEquals("error", action.execute());
	}

	@Test
	public void startWithoutLoginIsRefused() {
		PbpmProcessServlet servlet = new PbpmProcessServlet();
		servlet.setReh(reh(""));
		assertEquals("对不起,您没有登录或登录超时,请重新登录!", servlet.start("1"));
	}
}
