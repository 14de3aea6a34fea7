package com.galvivan.framework.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Test;

/**
 * Starts the built web application (a copy of target/bos-1.0 pointed at database bos_test) in a Jetty
 * 9.4 of its own JVM, with the flags of .mvn/jvm.config, the way jetty:run-exploded runs it, and checks
 * the start sequence: DynaServlet -> SysInit -> BosInit -> ConfigInit -> thread BOS_START_UP (tables
 * created, admin seeded), the front controller's forward to the login page, GBK query strings, the popup
 * selector page, the permission filter (JspPerFilter) refusing a guarded action without a login, and workflow
 * pages of the logged-in admin (pickers' and delegation pagers, supervision list and tree).
 */
public class StartUpIT {

	private static final String TEST_DB = "bos_test";
	private static final String TEST_URL = "jdbc:mariadb://127.0.0.1:3306/" + TEST_DB;

	@Test
	public void startCreatesTablesSeedsAdminAndForwardsToLogin() throws Exception {
		File app = copyWebApp();
		emptyTestDatabase();
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		File log = new File("target/it-jetty.log");
		List<String> cmd = new ArrayList<String>();
		cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
		cmd.addAll(Arrays.asList(new String(Files.readAllBytes(new File(".mvn/jvm.config").toPath()),
				StandardCharsets.UTF_8).trim().split("\\s+")));
		cmd.add("-Ddb.url=" + TEST_URL);
		cmd.addAll(Arrays.asList("-jar", System.getProperty("jetty.runner", "target/jetty-runner.jar"),
				"--host", "127.0.0.1", "--port", String.valueOf(port), "--path", "/", app.getPath()));
		Process jetty = new ProcessBuilder(cmd).redirectErrorStream(true)
				.redirectOutput(log).start();
		try {
			long end = System.currentTimeMillis() + 300000;
			while (!read(log).contains("终止加载服务线程") && jetty.isAlive()
					&& System.currentTimeMillis() < end) {
				Thread.sleep(500);
			}
			String out = read(log);
			assertTrue("start sequence ran", out.contains("完成初始化"));
			assertTrue("BOS_START_UP ended", out.contains("终止加载服务线程"));

			try (Connection c = DriverManager.getConnection(TEST_URL, "bos", "bos")) {
				assertTrue(tableExists(c, "bos_t_company"));
				assertTrue(tableExists(c, "bos_t_user"));
				assertTrue("jBPM tables from the session factory", tableExists(c, "jbpm_processdefinition"));
				// a platform table the session factory also maps has the types of its definition (dbtable/BOS_T_POST.xml)
				PreparedStatement type = c.prepareStatement("select column_type from information_schema.columns"
						+ " where table_schema=? and lower(table_name)='bos_t_post' and lower(column_name)='parent_id'");
				type.setString(1, TEST_DB);
				ResultSet t = type.executeQuery();
				assertTrue(t.next());
				assertEquals("decimal(18,0)", t.getString(1));
				PreparedStatement ps = c.prepareStatement("select count(*) from bos_t_user where login_name=?");
				ps.setString(1, "admin");
				ResultSet rs = ps.executeQuery();
				rs.next();
				assertEquals(1, rs.getInt(1));
			}

			String base = "http://127.0.0.1:" + port;
			String login = get(base + "/login.jsp");
			assertEquals(login, get(base + "/dyna"));
			// query strings in the platform charset (GBK: %B1%CA is 笔) are taken; the popup selector writes back the field id it got
			assertEquals(login, get(base + "/dyna?q=%B1%CA"));
			String pop = get(base + "/jsp/common/popselect.jsp?CODE=DEMO_NOTE_PICK&id=%B1%CA");
			assertTrue(pop, pop.contains("<title>选择笔记</title>") && pop.contains("getElementById(\"笔\")"));
			// a PAGE outside the web application's public folders is refused, not forwarded
			HttpURLConnection con = (HttpURLConnection) new URL(base + "/dyna?PAGE=WEB-INF/web.xml").openConnection();
			assertEquals(404, con.getResponseCode());
			// jspPermission.xml: an action that needs a login sends a visitor without one to PAGE/NOLOGIN
			con = (HttpURLConnection) new URL(base + "/openWebOffice.action").openConnection();
			con.setInstanceFollowRedirects(false);
			assertEquals(302, con.getResponseCode());
			assertTrue(con.getHeaderField("Location"), con.getHeaderField("Location").endsWith("/jsp/common/message/overtime.jsp"));
			// the login page's check-code image
			assertTrue(login.contains("/checkCode.jsp"));
			con = (HttpURLConnection) new URL(base + "/checkCode.jsp").openConnection();
			assertTrue(con.getContentType(), con.getContentType().startsWith("image/jpeg"));
			assertEquals(60, javax.imageio.ImageIO.read(con.getInputStream()).getWidth());

			// workflow pages of the platform user: the pagers keep their scope, each supervised
			// definition links its list, the "none" text only shows without one (请假 is %C7%EB%BC%D9, 审批 %C9%F3%C5%FA)
			try (Connection c = DriverManager.getConnection(TEST_URL, "bos", "bos")) {
				PreparedStatement ps = c.prepareStatement("insert into BOS_T_JBPM_PROCESS_DEFINITION(PD_ID,PD_NAME,PD_STATUS,PD_TYPE,PD_VERSION) values (?,?,3,1,0)");
				ps.setLong(1, 900);
				ps.setString(2, "请假");
				ps.execute();
				ps = c.prepareStatement("insert into pbpm_urger(ID,PROCESS_DEFINITION_NAME,PROCESS_DEFINITION_ID,USER_ID,ROLE_ID,ORG_ID) values (?,?,?,1,0,0)");
				ps.setLong(1, 900);
				ps.setString(2, "请假");
				ps.setLong(3, 900);
				ps.execute();
			}
			CookieHandler.setDefault(new CookieManager());
			con = (HttpURLConnection) new URL(base + "/bfapp/").openConnection();
			con.setDoOutput(true);
			con.getOutputStream().write("service=loginService&method=login&args=admin&args=111111&args=".getBytes("GBK"));
			assertEquals(200, con.getResponseCode());
			String pbpm = base + "/struts/pbpm/";
			assertTrue(get(pbpm + "processOrgList.action?orgIDForParent=900").contains("&orgIDForParent=900\">下一页"));
			assertTrue(get(pbpm + "conSign/pbpmShowUserList.action?processDefinitionId=900&processDefinitionName=%C7%EB%BC%D9&nodeName=%C9%F3%C5%FA")
					.contains("processDefinitionId=900&amp;processDefinitionName=%C7%EB%BC%D9&amp;nodeName=%C9%F3%C5%FA\">下一页"));
			assertTrue(get(pbpm + "urge.action").contains("listProcessDef.action?processDefinitionName=%C7%EB%BC%D9\">请假</a>"));
			String tree = get(pbpm + "urgeTree.action");
			assertTrue(tree, tree.contains(">请假<") && !tree.contains("没有你要督办的定义"));
		} finally {
			jetty.destroy();
			jetty.waitFor();
		}
	}

	private static String read(File f) throws Exception {
		return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
	}

	private static File copyWebApp() throws Exception {
		Path war = new File(System.getProperty("webapp.dir", "target/bos-1.0")).toPath();
		Path app = new File("target/it-webapp").toPath();
		if (Files.exists(app)) {
			try (Stream<Path> s = Files.walk(app)) {
				s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
		List<Path> paths = new ArrayList<Path>();
		try (Stream<Path> s = Files.walk(war)) {
			s.forEach(paths::add);
		}
		for (Path p : paths) {
			Path to = app.resolve(war.relativize(p).toString());
			if (Files.isDirectory(p)) {
				Files.createDirectories(to);
			} else {
				Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
			}
		}
		Path config = app.resolve("SYSTEM/CONFIG/config.xml");
		String xml = new String(Files.readAllBytes(config), StandardCharsets.UTF_8);
		xml = xml.replace("3306/bos</DB_URL>", "3306/" + TEST_DB + "</DB_URL>")
				.replace("<DB_NAME>bos</DB_NAME>", "<DB_NAME>" + TEST_DB + "</DB_NAME>");
		Files.write(config, xml.getBytes(StandardCharsets.UTF_8));
		return app.toFile();
	}

	private static void emptyTestDatabase() throws Exception {
		try (Connection c = DriverManager.getConnection(TEST_URL, "bos", "bos")) {
			PreparedStatement ps = c.prepareStatement(
					"select table_name from information_schema.tables where table_schema=?");
			ps.setString(1, TEST_DB);
			ResultSet rs = ps.executeQuery();
			List<String> tables = new ArrayList<String>();
			while (rs.next()) {
				tables.add(rs.getString(1));
			}
			Statement st = c.createStatement();
			st.execute("set foreign_key_checks=0");
			for (String t : tables) {
				st.execute("drop table `" + t.replace("`", "``") + "`");
			}
			st.execute("set foreign_key_checks=1");
		}
	}

	private static boolean tableExists(Connection c, String table) throws Exception {
		PreparedStatement ps = c.prepareStatement(
				"select count(*) from information_schema.tables where table_schema=? and lower(table_name)=?");
		ps.setString(1, TEST_DB);
		ps.setString(2, table);
		ResultSet rs = ps.executeQuery();
		rs.next();
		return rs.getInt(1) == 1;
	}

	private static String get(String url) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(url, 200, con.getResponseCode());
		try (InputStream in = con.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return new String(out.toByteArray(), "GBK");
		}
	}
}
