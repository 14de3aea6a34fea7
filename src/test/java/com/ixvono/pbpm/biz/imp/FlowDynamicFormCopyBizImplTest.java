package com.ixvono.pbpm.biz.imp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvivan.runtime.RuntimeTestSupport;
import com.galvivan.framework.database.service.IndentityService;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.util.BosConstants;
import com.ixvono.pbpm.action.FlowDynamicFormCopyAction;
import com.ixvono.pbpm.dao.imp.EngineDaoImpl;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Copying a flow form that was never modified gives a new form row with its own copy of the
 * designer's form file; creating the form's table keeps the posted names; on MariaDB (config.xml pointed at bos_test).
 */
public class FlowDynamicFormCopyBizImplTest {
	private static final String URL = "jdbc:mariadb://127.0.0.1:3306/bos_test";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void formRowAndFile() throws Exception {
		RuntimeTestSupport.start("bos_test");
		removeRows();
		Connection c = DriverManager.getConnection(URL, "bos", "bos");
		c.createStatement().execute("insert into BOS_T_JBPM_FLOW_TABLE(FT_ID,FT_CODE,FT_NAME,CREATE_DATE,FT_DETAIL_TABLE_XML,FT_TABLE_TYPE,COMPANY_ID)"
				+ " values (990101,'pbpm-copy-test','leave',now(),'leave.xml',1,7)");
		c.close();
		File conf = tmp.newFolder("SYSTEM", "CONFIG");
		Files.copy(new File("src/main/webapp/SYSTEM/CONFIG/baseSQL.xml").toPath(), new File(conf, "baseSQL.xml").toPath());
		File form = tmp.newFolder("SYSTEM", "JBPM", "form");
		Files.write(new File(form, "leave.xml").toPath(), "<table/>".getBytes(StandardCharsets.UTF_8));
		BosConstants.PUBLIC_PATH = tmp.getRoot().getPath();
	}

	@After
	public void removeRows() throws Exception {
		Connection c = DriverManager.getConnection(URL, "bos", "bos");
		c.createStatement().execute("delete from BOS_T_JBPM_FLOW_TABLE where FT_CODE='pbpm-copy-test'");
		c.createStatement().execute("delete from BOS_T_DYNAMICTABLE_FIELDS where TABLE_NAME='pbpm_copy_test_t'");
		c.createStatement().execute("drop table if exists pbpm_copy_test_t");
		c.close();
	}

	/** the copy is listed with the forms of its company, and a form added next gets an id of its own */
	@Test
	public void copyOfANeverModifiedFormGetsItsOwnFormFile() throws Exception {
		new FlowDynamicFormCopyBizImpl().flowDynamicFormCopy("990101");

		Connection c = DriverManager.getConnection(URL, "bos", "bos");
		ResultSet rs = c.createStatement().executeQuery(
				"select FT_ID,FT_DETAIL_TABLE_XML,COMPANY_ID from BOS_T_JBPM_FLOW_TABLE where FT_CODE='pbpm-copy-test' and FT_ID<>990101");
		assertTrue("copied row", rs.next());
		String copyXml = rs.getString(2);
		assertEquals(rs.getLong(1) + "leave.xml", copyXml);
		assertEquals(7, rs.getLong(3));
		assertEquals(rs.getLong(1) + 1, IndentityService.next("BOS_T_JBPM_FLOW_TABLE"));
		c.close();
		assertEquals("<table/>", new String(Files.readAllBytes(new File(tmp.getRoot(), "SYSTEM/JBPM/form/" + copyXml).toPath()),
				StandardCharsets.UTF_8));
	}

	/** 建表 from the page: the Chinese field names of a GBK form post are stored as typed */
	@Test
	public void createTableStoresTheChineseNamesOfThePost() throws Exception {
		String zh = new String("天数".getBytes("GBK"), "ISO-8859-1"); // what the container hands over for the GBK body
		FlowDynamicFormCopyAction action = new FlowDynamicFormCopyAction();
		action.setReh(new ServletHttpReqRes(RuntimeTestSupport.request(RuntimeTestSupport.params("FTID", "990101", "tableName_t",
				"pbpm_copy_test_t", "getCreateFields", "days", "ZHNames", zh, "getDateSorts", "numeric", "getDateLength", "8",
				"formNameForSave", "leave"), RuntimeTestSupport.session(), "application/x-www-form-urlencoded", new byte[0]), null));
		action.dynamicCreateTable();

		assertEquals("天数", RuntimeTestSupport.rows("select FIELD_ZH from BOS_T_DYNAMICTABLE_FIELDS where TABLE_NAME='pbpm_copy_test_t'")[0][0]);
	}

	/** 建表 links the form to its table and form file, also for a form name with a quote */
	@Test
	public void createTableLinksAFormNameWithAQuote() throws Exception {
		new FlowDynamicFormCopyBizImpl().flowDynamicCreateTable("days", "numeric", "8", "pbpm_copy_test_t", "天数", "O'Brien", "990101");

		assertEquals("O'Brien.xml", RuntimeTestSupport.rows("select FT_DETAIL_TABLE_XML from BOS_T_JBPM_FLOW_TABLE where FT_ID=990101")[0][0]);
	}

	/** the statistics page names every field of a form table built with several fields */
	@Test
	public void everyFieldOfTheTableIsRead() throws Exception {
		new FlowDynamicFormCopyBizImpl().flowDynamicCreateTable("days,reason", "numeric,varchar", "8,50", "pbpm_copy_test_t", "天数,事由", "leave", "990101");

		Map<String, String[]> fields = new EngineDaoImpl().getTableFields("pbpm_copy_test_t");
		assertEquals("天数", fields.get("days")[0]);
		assertEquals("事由", fields.get("reason")[0]);
	}

	/** the statistics header of a form table, asked for again and again, leaves no database connection open */
	@Test
	public void statisticsHeaderLeavesNoConnectionOpen() throws Exception {
		new FlowDynamicFormCopyBizImpl().flowDynamicCreateTable("days", "numeric", "8", "pbpm_copy_test_t", "天数", "leave", "990101");
		String count = "select count(*) from information_schema.processlist where user='bos' and db='bos_test'";
		String before = RuntimeTestSupport.rows(count)[0][0];

		for (int i = 0; i < 3; i++) {
			assertEquals("天数", ((String[][]) new FlowTableStatBizImpl().getFlowStat("pbpm_copy_test_t").get(0))[0][1]);
		}
		assertEquals(before, RuntimeTestSupport.rows(count)[0][0]);
	}
}
