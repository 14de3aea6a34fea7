package com.ixvono.pbpm.biz.imp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvivan.runtime.RuntimeTestSupport;
import com.galvivan.framework.util.BosConstants;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * W23: copying a flow form that was never modified gives a new form row with its own copy of the
 * designer's form file, on MariaDB (config.xml pointed at bos_test).
 */
public class FlowDynamicFormCopyBizImplTest {
	private static final String URL = "jdbc:mariadb://127.0.0.1:3306/bos_test";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void formRowAndFile() throws Exception {
		removeRows();
		Connection c = DriverManager.getConnection(URL, "bos", "bos");
		c.createStatement().execute("insert into BOS_T_JBPM_FLOW_TABLE(FT_ID,FT_CODE,FT_NAME,CREATE_DATE,FT_DETAIL_TABLE_XML,FT_TABLE_TYPE)"
				+ " values (990101,'pbpm-copy-test','leave',now(),'leave.xml',1)");
		c.close();
		RuntimeTestSupport.start("bos_test");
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
		c.close();
	}

	@Test
	public void copyOfANeverModifiedFormGetsItsOwnFormFile() throws Exception {
		new FlowDynamicFormCopyBizImpl().flowDynamicFormCopy("990101");

		Connection c = DriverManager.getConnection(URL, "bos", "bos");
		ResultSet rs = c.createStatement().executeQuery(
				"select FT_ID,FT_DETAIL_TABLE_XML from BOS_T_JBPM_FLOW_TABLE where FT_CODE='pbpm-copy-test' and FT_ID<>990101");
		assertTrue("copied row", rs.next());
		String copyXml = rs.getString(2);
		assertEquals(rs.getLong(1) + "leave.xml", copyXml);
		c.close();
		assertEquals("<table/>", new String(Files.readAllBytes(new File(tmp.getRoot(), "SYSTEM/JBPM/form/" + copyXml).toPath()),
				StandardCharsets.UTF_8));
	}
}
