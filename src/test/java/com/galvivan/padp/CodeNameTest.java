package com.galvivan.padp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvivan.application.support.domain.UserVO;
import com.galvivan.framework.init.ConfigInit;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.padp.biz.autocode.common.ParamVO;
import com.galvivan.padp.model.TableVO;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.tools.ToolProvider;

import org.junit.Test;

/**
 * The designer's frameworkCode action, called through AdpService as the designer page calls it,
 * writes VO, biz, action, sqlmap, Spring and Struts output for a table definition, the generated
 * Java compiles, and the sqlmap and Spring file load with the compiled classes.
 */
public class CodeNameTest {
	private static Object proxy(Class<?> type, final Map<String, Object> attrs, final HttpSession session) {
		return Proxy.newProxyInstance(CodeNameTest.class.getClassLoader(), new Class[] { type }, (p, m, a) -> {
			switch (m.getName()) {
			case "getSession": return session;
			case "getAttribute": return attrs.get(a[0]);
			case "setAttribute": return attrs.put((String) a[0], a[1]);
			case "removeAttribute": return attrs.remove(a[0]);
			case "getContextPath": return "";
			case "getRemoteAddr": return "127.0.0.1";
			case "getId": return "test-session";
			default: return m.getReturnType() == boolean.class ? Boolean.FALSE : m.getReturnType() == int.class ? 0 : null;
			}
		});
	}

	@Test
	public void multiWordTableKeepsItsCamelCaseClassName() {
		TableVO table = new TableVO();
		table.setName("CRM_T_USER_INFO");
		assertEquals("UserInfo", new ParamVO(table).getShortClassVOName());
	}

	@Test
	public void relationTableConfigNamesOnlyGeneratedClasses() throws Exception {
		Path root = Files.createTempDirectory("adp");
		Path config = Files.createDirectories(root.resolve("SYSTEM/CONFIG"));
		for (String f : new String[] { "autoCode.xml", "config.xml" })
			Files.copy(Paths.get("src/main/webapp/SYSTEM/CONFIG", f), config.resolve(f));
		BosConstants.PUBLIC_PATH = root.toString();
		ConfigInit.init(config.resolve("config.xml").toString());
		TableVO table = new TableVO();
		table.setName("CRM_R_USER_ROLE");
		new com.galvivan.padp.biz.autocode.ibatis.SqlMapXml(null).autoCode(table);
		assertTrue(new String(Files.readAllBytes(root.resolve("SYSTEM/AUTOCODE/conf/sql/crm_r_user_role_ibatis.xml")), "UTF-8")
				.contains(".crm.model.RUserRole\""));
		new com.galvivan.padp.biz.autocode.ibatis.SpringXml(null).autoCode(table);
		assertTrue(!Files.exists(root.resolve("SYSTEM/AUTOCODE/conf/spring/crm_r_user_role_ibatis.xml")));
		new com.galvivan.padp.biz.autocode.ibatis.StrutsXml(null).autoCode(table);
		assertTrue(!Files.exists(root.resolve("SYSTEM/AUTOCODE/conf/action/struts_crm_ibatis.xml")));
	}

	@Test
	public void generatedCodeCompiles() throws Exception {
		Path root = Files.createTempDirectory("adp");
		Path config = root.resolve("SYSTEM/CONFIG");
		Files.createDirectories(config.resolve("dbtable"));
		for (String f : new String[] { "adpLabel.xml", "autoCode.xml", "dataType.xml", "config.xml" })
			Files.copy(Paths.get("src/main/webapp/SYSTEM/CONFIG", f), config.resolve(f), StandardCopyOption.REPLACE_EXISTING);
		Files.write(config.resolve("dbtable/CRM_T_USER_INFO.xml"), ("<CONFIGS><CRM_T_USER_INFO className=\"\" displayName=\"u\">"
				+ "<DBCOLUMN name=\"INFO_ID\" javaName=\"infoId\" dbType=\"N\" dbLen=\"18\" identity=\"1\" isKey=\"1\" isNull=\"0\"/>"
				+ "<DBCOLUMN name=\"INFO_NAME\" javaName=\"infoName\" dbType=\"C\" dbLen=\"100\"/>"
				+ "<DBCOLUMN name=\"BIRTH_DATE\" javaName=\"birthDate\" dbType=\"D\"/>"
				+ "</CRM_T_USER_INFO></CONFIGS>").getBytes("UTF-8"));
		BosConstants.PUBLIC_PATH = root.toString();
		ConfigInit.init(config.resolve("config.xml").toString());

		Map<String, Object> sessionAttrs = new HashMap<String, Object>();
		UserVO user = new UserVO();
		user.setUserID("1");
		sessionAttrs.put("SESSION_USER", user);
		HttpSession session = (HttpSession) proxy(HttpSession.class, sessionAttrs, null);
		AdpService service = new AdpService();
		service.init((HttpServletRequest) proxy(HttpServletRequest.class, new HashMap<String, Object>(), session),
				(HttpServletResponse) proxy(HttpServletResponse.class, new HashMap<String, Object>(), null));
		Map reply = service.action("frameworkCode",
				"<ROOT><_adp_type>dbtable</_adp_type><_adp_fileName>CRM_T_USER_INFO.xml</_adp_fileName><_adp_currentSeq></_adp_currentSeq></ROOT>");
		assertEquals("成功", reply.get("AJAXMSG"));

		Path out = root.resolve("SYSTEM/AUTOCODE");
		List<String> sources;
		try (Stream<Path> s = Files.walk(out)) {
			sources = s.filter(f -> f.toString().endsWith(".java")).map(Path::toString).collect(Collectors.toList());
		}
		assertTrue(sources.toString(), sources.stream().anyMatch(f -> f.endsWith("UserInfoAction.java")));
		String sqlmap = new String(Files.readAllBytes(out.resolve("conf/sql/crm_t_user_info_ibatis.xml")), "UTF-8");
		assertTrue(sqlmap, sqlmap.contains("id=\"getCrmTUserInfoList\"") && sqlmap.contains("id=\"getCrmTUserInfoDetail\""));
		assertTrue(sqlmap, sqlmap.contains("\n,BIRTH_DATE=\n<isEmpty prepend=\"\""));

		List<String> args = new ArrayList<String>();
		args.add("-proc:none");
		Path classes = Files.createTempDirectory("adpc");
		args.add("-d");
		args.add(classes.toString());
		args.add("-cp");
		// surefire runs tests from a manifest-only jar and names the real class path here
		args.add(System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")));
		args.addAll(sources);
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		int rc = ToolProvider.getSystemJavaCompiler().run(null, null, err, args.toArray(new String[0]));
		assertEquals(err.toString("UTF-8"), 0, rc);

		// the generated sqlmap and Spring file load with the generated classes
		ClassLoader loader = new java.net.URLClassLoader(new java.net.URL[] { classes.toUri().toURL() }, getClass().getClassLoader());
		ClassLoader old = Thread.currentThread().getContextClassLoader();
		Thread.currentThread().setContextClassLoader(loader);
		try {
			com.ibatis.sqlmap.client.SqlMapClientBuilder.buildSqlMapClient(new java.io.StringReader("<!DOCTYPE sqlMapConfig PUBLIC \"-//ibatis.apache.org//DTD SQL Map Config 2.0//EN\" "
					+ "\"http://ibatis.apache.org/dtd/sql-map-config-2.dtd\"><sqlMapConfig><sqlMap url=\"" + out.resolve("conf/sql/crm_t_user_info_ibatis.xml").toUri() + "\"/></sqlMapConfig>"));
		} finally {
			Thread.currentThread().setContextClassLoader(old);
		}
		org.springframework.beans.factory.support.DefaultListableBeanFactory beans = new org.springframework.beans.factory.support.DefaultListableBeanFactory();
		beans.setBeanClassLoader(loader);
		beans.registerScope("request", new org.springframework.context.support.SimpleThreadScope());
		beans.registerSingleton("baseDao", new com.teldemex.framework.base.BasePDaoImpl());
		new org.springframework.beans.factory.xml.XmlBeanDefinitionReader(beans).loadBeanDefinitions(
				new org.springframework.core.io.FileSystemResource(out.resolve("conf/spring/crm_t_user_info_ibatis.xml").toFile()));
		Object action = beans.getBean("crmTUserInfoAction");
		assertTrue(action.getClass().getMethod("getUserInfoMgr").invoke(action) == beans.getBean("crmTUserInfoMgr"));
	}
}
