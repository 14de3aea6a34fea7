package com.teldemex.provider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.java.util.PBArrayList;
import com.standin.mssql.TSqlRewriter;
import com.teldemex.provider.jfreechart.dao.ChartDao;
import com.teldemex.provider.product.dao.ProductDao;
import com.teldemex.provider.sysinterface.dao.ImportDao;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The supplier module's SQL Server SQL on MariaDB (database bos_test) through the stand-in driver
 * com.standin.mssql.Driver, with the schema, functions and procedure of provider.sql: chart data
 * (T14), material assignment (T16), interface import log (T19).
 */
public class ProviderSqlTest {
	private static Connection conn;
	private static DBConnection dbc;

	@BeforeClass
	public static void start() throws Exception {
		Class.forName("com.standin.mssql.Driver");
		conn = DriverManager.getConnection("jdbc:mssql-standin:mariadb://127.0.0.1:3306/bos_test", "bos", "bos");
		String delimiter = ";";
		StringBuilder sql = new StringBuilder();
		try (Statement st = conn.createStatement()) {
			for (String line : Files.readAllLines(Paths.get("src/main/resources/com/teldemex/provider/provider.sql"), StandardCharsets.UTF_8)) {
				if (line.trim().startsWith("--") && sql.length() == 0) {
					continue;
				}
				if (line.trim().toLowerCase().startsWith("delimiter ")) {
					delimiter = line.trim().substring(10).trim();
					continue;
				}
				sql.append(line).append('\n');
				if (line.trim().endsWith(delimiter)) {
					String s = sql.toString().trim();
					st.execute(s.substring(0, s.length() - delimiter.length()));
					sql.setLength(0);
				}
			}
			for (String t : new String[] { "PV_T_PROVIDER_HIT", "BM_T_PROVIDER", "PV_T_PRODUCT", "INTERFACE_LOG" }) {
				st.execute("delete from " + t);
			}
			st.execute("insert into BM_T_PROVIDER(provider_id,chs_name,provider_no) values(1,'甲厂','P1'),(2,'乙厂','P2'),(3,'','P3')");
			st.execute("insert into PV_T_PROVIDER_HIT(provider_id,erp_material_code,hit_date,project_money,hit_ag_fee) values"
					+ "(1,'M1','2023-02-10',100,1),(1,'M1','2023-03-05',50,0),(2,'M2','2023-03-20',70,0),(2,'M2','2023-11-20',30,0)");
			st.execute("insert into PV_T_PRODUCT(ERP_MATERIAL_CODE,PROVIDER_ID) values('M1',1),('M2',1),('M3',1)");
		}
		dbc = new DBConnection(conn);
	}

	@AfterClass
	public static void stop() throws Exception {
		conn.close();
	}

	@Test
	public void rewritesTheTSqlConstructs() {
		assertEquals("select concat(b.material_name,'(',a.erp_material_code,')') from t a where left(date_format(a.d,'%Y-%m-%d %H:%i:%s'),10)>='2023' and year(a.d)=month(a.d)",
				TSqlRewriter.rewrite("select b.material_name+'('+a.erp_material_code+')' from t a where convert(char(10),a.d,120)>='2023' and datepart(yyyy,a.d)=datepart(mm,a.d)"));
		assertEquals("select getDepValue(x) from t order by d desc limit 1", TSqlRewriter.rewrite("select top 1 dbo.getDepValue(x) from t order by d desc"));
		assertEquals("delete from PV_T_ENC_TREE where tree_id=3", TSqlRewriter.rewrite("delete PV_T_ENC_TREE where tree_id=3"));
		assertEquals("call prim_p_inf_expert_provider()", TSqlRewriter.rewrite("exec prim_p_inf_expert_provider"));
		String mysql = "select a+1, 'x+dbo.y', concat(a,'b') from t where n='top 1' and c=sum(a)+sum(b)";
		assertEquals(mysql, TSqlRewriter.rewrite(mysql));
	}

	/** charts read column-major: [0] values, [1] labels; providers chosen as a list */
	@Test
	public void chartDataOfSeveralProviders() throws Exception {
		ChartDao dao = new ChartDao();
		dao.setDBConnection(dbc);
		String[][] r = dao.getHitTimeProviderList("1,2", "2023-01-01", "2024-01-01");
		assertArrayEquals(new String[] { "2", "2" }, r[0]);
		assertEquals(2, r[1].length);
		r = dao.getHitNumberList("2023-02-15", "2023-03-15", "1", "M1");
		// months as java.util.Calendar counts them (0-based), the whole months of both dates
		assertArrayEquals(new String[] { "2023-1", "2023-2" }, r[0]);
		assertArrayEquals(new String[] { "100", "50" }, r[1]);
	}

	/** the previously assigned codes are found by their quoted list */
	@Test
	public void oldMaterialsOfASupplier() throws Exception {
		ProductDao dao = new ProductDao();
		dao.setConnection(dbc);
		PBArrayList old = dao.getOldProduct("1", "'M1','M3'");
		assertEquals(2, old.size());
		assertEquals(0, dao.getOldProduct("1", "").size());
	}

	@Test
	public void importRunsTheProcedureAndReadsItsLog() throws Exception {
		ImportDao dao = new ImportDao();
		dao.setConnection(dbc);
		assertEquals("导入完成,错误行数:1", dao.importDB("provider"));
	}
}
