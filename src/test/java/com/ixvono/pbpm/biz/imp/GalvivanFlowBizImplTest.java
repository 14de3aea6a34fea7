package com.ixvono.pbpm.biz.imp;

import static org.junit.Assert.assertEquals;

import com.galvivan.runtime.RuntimeTestSupport;
import com.ixvono.pbpm.dao.imp.GalvivanFlowDaoImpl;
import com.ixvono.pbpm.util.ParseProcessDefinitionXml;
import com.ixvono.pbpm.vo.Node;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The form designer stores a flow form's template and reads it back (baseSQL.xml
 * lock_table_content / find_table_content), on MariaDB (config.xml pointed at bos_test).
 */
public class GalvivanFlowBizImplTest {
	private static final String URL = "jdbc:mariadb://127.0.0.1:3306/bos_test";

	@Before
	public void formRow() throws Exception {
		Connection c = DriverManager.getConnection(URL, "bos", "bos");
		c.createStatement().execute("delete from BOS_T_JBPM_FLOW_TABLE where FT_ID=990001");
		c.createStatement().execute("insert into BOS_T_JBPM_FLOW_TABLE(FT_ID,FT_CODE) values (990001,'pbpm-test')");
		c.close();
		RuntimeTestSupport.start("bos_test");
	}

	@After
	public void removeRow() throws Exception {
		Connection c = DriverManager.getConnection(URL, "bos", "bos");
		c.createStatement().execute("delete from BOS_T_JBPM_FLOW_TABLE where FT_ID=990001");
		c.close();
	}

	@Test
	public void savedTemplateIsReadBackAfterASecondSave() {
		GalvivanFlowBizImpl biz = new GalvivanFlowBizImpl();

		biz.saveTableContent("990001", "<table><tr><td>天数</td></tr></table>");
		biz.saveTableContent("990001", "<p>v2</p>");

		assertEquals("<p>v2</p>", biz.findTableContent("990001"));
	}

	/** a definition id lookup that fails is reported to the caller, not taken for a missing row */
	@Test(expected = SQLException.class)
	public void failedDefinitionIdLookupIsReported() throws Exception {
		GalvivanFlowDaoImpl dao = new GalvivanFlowDaoImpl();
		try {
			dao.getProcessDefintionId("select NO_SUCH_COLUMN from BOS_T_JBPM_FLOW_TABLE");
		} finally {
			dao.close();
		}
	}

	/** the designer draws a stored definition whose root also holds a description: its nodes keep their kind */
	@Test
	public void definitionWithADescriptionIsReadWhole() throws Exception {
		File dir = Files.createTempDirectory("pd").toFile();
		Files.write(new File(dir, "processdefinition.xml").toPath(), ("<process-definition name=\"leave\"><description>leave</description>"
				+ "<start-state name=\"start\"><transition name=\"go\" to=\"end\"/></start-state><end-state name=\"end\"/></process-definition>").getBytes("UTF-8"));
		Files.write(new File(dir, "gpd.xml").toPath(), ("<root-container><node name=\"start\" x=\"10\" y=\"10\" width=\"80\" height=\"40\">"
				+ "<transition name=\"go\"><label x=\"5\" y=\"5\"/></transition></node>"
				+ "<node name=\"end\" x=\"10\" y=\"100\" width=\"80\" height=\"40\"/></root-container>").getBytes("UTF-8"));
		ParseProcessDefinitionXml parsed = new ParseProcessDefinitionXml();
		parsed.parseProcessDefinitionFile(dir.getPath());

		assertEquals("start-state", ((Node) parsed.getNodeHash().get("start")).getType());
	}
}
