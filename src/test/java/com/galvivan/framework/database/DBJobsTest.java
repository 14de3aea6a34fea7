package com.galvivan.framework.database;

import static org.junit.Assert.assertEquals;

import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.database.pool.DBConnectionFactory;
import com.galvivan.application.bos.model.BusiLog;
import com.galvivan.framework.database.service.DBThreadService;
import com.galvivan.framework.database.thread.DBExecuteThread;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.database.util.SqlUtil;
import com.galvivan.framework.init.ConfigInit;
import com.galvivan.framework.util.BosConstants;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Against MariaDB on this machine (the configuration of SYSTEM/CONFIG/config.xml, pointed at the
 * bos_test schema).
 * A paged query through QueryParam and the pool comes back as rows by columns with the paging
 * numbers of the page asked for.
 * Asynchronous write queue: logs queued through DBThreadService are written by DBExecuteThread in
 * one JDBC batch per table (BaseDao.batchAdd, PomBatchStatement).
 */
public class DBJobsTest {
	private static final String URL = "jdbc:mariadb://127.0.0.1:3306/bos_test";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void table() throws Exception {
		Connection c = DriverManager.getConnection(URL, "bos", "bos");
		Statement st = c.createStatement();
		st.execute("drop table if exists FWCORE_T_PAGE");
		st.execute("create table FWCORE_T_PAGE(id int, name varchar(20))");
		for (int i = 1; i <= 5; i++)
			st.execute("insert into FWCORE_T_PAGE values(" + i + ",'n" + i + "')");
		st.execute("drop table if exists BOS_T_BUSI_LOG");
		st.execute("create table BOS_T_BUSI_LOG(LOG_ID bigint primary key, LOG_TYPE bigint, USER_ID bigint,"
				+ " USER_NAME varchar(100), IP varchar(100), CONTENT text, LOG_DATE datetime, IS_VALID int, OIS_ID bigint,"
				+ " SITE_ID bigint, CREATE_USER_ID bigint, CREATE_DATE datetime, UPDATE_USER_ID bigint, UPDATE_DATE datetime)");
		c.close();
		String cfg = new String(Files.readAllBytes(new File("src/main/webapp/SYSTEM/CONFIG/config.xml").toPath()),
				StandardCharsets.UTF_8).replace("3306/bos<", "3306/bos_test<").replace(">bos</DB_NAME>", ">bos_test</DB_NAME>");
		File f = tmp.newFile("config.xml");
		Files.write(f.toPath(), cfg.getBytes(StandardCharsets.UTF_8));
		ConfigInit.init(f.getPath());
		BosConstants.PUBLIC_PATH = new File("src/main/webapp").getAbsolutePath();
	}

	@After
	public void drop() throws Exception {
		Connection c = DriverManager.getConnection(URL, "bos", "bos");
		c.createStatement().execute("drop table if exists FWCORE_T_PAGE");
		c.createStatement().execute("drop table if exists BOS_T_BUSI_LOG");
		c.close();
	}

	@Test
	public void secondPageIsRowsByColumns() throws Exception {
		DBConnection dbc = new DBConnectionFactory().getConnection();
		try {
			QueryParam q = new QueryParam();
			q.setPageSize(2);
			q.query("2", "select id,name from FWCORE_T_PAGE order by id", dbc);

			assertEquals(2, q.getArray().length);
			assertEquals("3", q.getArray()[0][0]);
			assertEquals("n4", q.getArray()[1][1]);
			assertEquals(2, q.getCurrentPage());
			assertEquals(3, q.getMaxPage());
			assertEquals(5, q.getMaxRecord());
		} finally {
			dbc.setFree();
		}
	}

	@Test
	public void queuedLogsAreWrittenInOneBatch() throws Exception {
		for (long i = 1; i <= 3; i++) {
			BusiLog log = new BusiLog();
			log.setLogId(i);
			log.setUserName("用户" + i);
			log.setContent("content " + i);
			log.setLogDate(new Date());
			DBThreadService.addBusiLog(log);
		}
		DBConnection dbc = new DBConnectionFactory().getConnection();
		try {
			DBExecuteThread.executePObject(dbc, 0);
		} finally {
			dbc.setFree();
		}
		Connection c = DriverManager.getConnection(URL, "bos", "bos");
		ResultSet rs = c.createStatement().executeQuery("select count(*), max(USER_NAME) from BOS_T_BUSI_LOG");
		rs.next();
		assertEquals(3, rs.getInt(1));
		assertEquals("用户3", rs.getString(2));
		c.close();
	}

	@Test
	public void hourAndMinuteOfAnAfternoonTime() throws Exception {
		DBConnection dbc = new DBConnectionFactory().getConnection();
		try {
			DBUtil util = new DBUtil(dbc.getConfig());
			assertEquals("15", dbc.getList0("select " + util.getHour("'2026-03-04 15:07:00'")));
			assertEquals("07", dbc.getList0("select " + util.getMinute("'2026-03-04 15:07:00'")));
		} finally {
			dbc.setFree();
		}
	}

	@Test
	public void whereFormatKeepsColumnsNamedWithOrAndAnd() throws Exception {
		List<String> parts = new SqlUtil().parseWherList("orgId=$orgId$ and standard=1");
		for (int i = 0; i < parts.size(); i++)
			parts.set(i, parts.get(i).trim());
		assertEquals(Arrays.asList("orgId=$orgId$", "and", "standard=1"), parts);
	}
}
