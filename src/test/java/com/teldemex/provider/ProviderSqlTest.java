package com.teldemex.provider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.init.ConfigInit;
import com.galvivan.java.util.PBArrayList;
import com.teldemex.provider.excleOutPut.biz.ProviderNewSummaryServiceImpl;
import com.teldemex.provider.excleOutPut.model.ProviderNewSummaryOutPut;
import com.teldemex.provider.jfreechart.dao.ChartDao;
import com.teldemex.provider.product.dao.ProductDao;
import com.teldemex.provider.sysinterface.plugin.UploadPi;
import com.galvivan.framework.util.BosConstants;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The supplier module's SQL Server SQL on MariaDB (database bos_test) through the stand-in driver
 * com.standin.mssql.Driver, with the schema, functions and procedure of provider.sql: chart data,
 * an Excel export, material assignment, interface-file import.
 */
public class ProviderSqlTest {
	private static Connection conn;
	private static DBConnection dbc;

	@BeforeClass
	public static void start() throws Exception {
		ConfigInit.init("src/main/webapp/SYSTEM/CONFIG/config.xml");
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
			for (String t : new String[] { "PV_T_PROVIDER_HIT", "BM_T_PROVIDER", "PV_T_PRODUCT", "INTERFACE_LOG", "PV_T_INTERFACE_FILE_UPLOAD" }) {
				st.execute("delete from " + t);
			}
			st.execute("insert into BM_T_PROVIDER(provider_id,chs_name,provider_no) values(1,'甲厂','P1'),(2,'乙厂','P2')");
			st.execute("insert into PV_T_PROVIDER_HIT(provider_id,erp_material_code,hit_date,project_money,hit_ag_fee) values"
					+ "(1,'M1','2023-02-10',100,1),(1,'M1','2023-03-05',50,0),(2,'M2','2023-03-20',70,0),(2,'M2','2023-11-20',30,0)");
			st.execute("create temporary table bos_t_company(company_id bigint, name varchar(50), provider_id bigint, create_date datetime)");
			st.execute("insert into bos_t_company values(11,'春厂',1,'2023-03-01'),(12,'秋厂',2,'2023-09-01')");
			st.execute("delete from PV_T_ORDER");
			st.execute("insert into PV_T_ORDER(provider_id,money,year,month) values(1,100,2023,3),(2,200,2023,9)");
			st.execute("insert into PV_T_PRODUCT(ERP_MATERIAL_CODE,PROVIDER_ID) values('M1',1),('M2',1),('M3',1)");
		}
		dbc = new DBConnection(conn);
	}

	@AfterClass
	public static void stop() throws Exception {
		conn.close();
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

	/** a provider's hits of different amounts are one total */
	@Test
	public void chartMoneyOfAProviderIsItsTotal() throws Exception {
		ChartDao dao = new ChartDao();
		dao.setDBConnection(dbc);
		String[][] r = dao.getHitMoneyOne("1", "M1", "2023-01-01", "2024-01-01");
		assertArrayEquals(new String[] { "150" }, r[0]);
	}

	/** a material code is matched as typed, a backslash included (the row is dated outside the other cases' dates) */
	@Test
	public void chartOfAMaterialCodeWithABackslash() throws Exception {
		try (Statement st = conn.createStatement()) {
			st.execute("insert into PV_T_PROVIDER_HIT(provider_id,erp_material_code,hit_date,project_money,hit_ag_fee) values(1,'A\\\\B','2022-06-01',70,0)");
		}
		ChartDao dao = new ChartDao();
		dao.setDBConnection(dbc);
		assertArrayEquals(new String[][] { { "70" }, { "甲厂" } }, dao.getHitMoneyOne("1", "A\\B", "2022-01-01", "2023-01-01"));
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

	/** first- and second-half new suppliers share the sheet's rows */
	@Test
	public void newSupplierSummaryExcel() throws Exception {
		ProviderNewSummaryServiceImpl service = new ProviderNewSummaryServiceImpl();
		service.setReh(new ServletHttpReqRes() {
			public DBConnection getDBC() {
				return dbc;
			}
		});
		ProviderNewSummaryOutPut q = new ProviderNewSummaryOutPut();
		q.setYear("2023");
		q.setDepId("");
		q.setProviderName("");
		HSSFRow row = new HSSFWorkbook(service.getInputStream(q)).getSheetAt(0).getRow(2);
		assertEquals("春厂", row.getCell((short) 0).getRichStringCellValue().getString());
		assertEquals("秋厂", row.getCell((short) 2).getRichStringCellValue().getString());
	}

	/** the upload page's insert leaves the new row's id for UploadPi, which imports the file */
	@Test
	public void uploadedInterfaceFileIsImported() throws Exception {
		String oldPath = BosConstants.PUBLIC_PATH;
		File root = Files.createTempDirectory("pvif").toFile();
		File conf = new File(root, "SYSTEM/APPLICATION/interface/interface.xml");
		conf.getParentFile().mkdirs();
		Files.copy(Paths.get("src/main/webapp/SYSTEM/APPLICATION/interface/interface.xml"), conf.toPath());
		File data = new File(root, "SYSTEM/PROVIDER/INTERFACE/p.txt");
		data.getParentFile().mkdirs();
		Files.write(data.toPath(), "丙厂|P7|王|123\n丁厂|P8|李|456\n".getBytes(Charset.forName("GBK")));
		BosConstants.PUBLIC_PATH = root.getAbsolutePath();
		try (Statement st = conn.createStatement()) {
			st.execute("insert into PV_T_INTERFACE_FILE_UPLOAD(file_id,file_type,file_name) values(31,'provider','1|p.txt')");
			ServletHttpReqRes reh = new ServletHttpReqRes() {
				public DBConnection getDBC() {
					return dbc;
				}
			};
			reh.getReqHash().put("fileName_tmp", "1|p.txt");
			reh.getParamHash().put("pvTInterfaceFileUploadID", "31");
			UploadPi pi = new UploadPi();
			pi.setReh(reh);
			assertEquals("成功", pi.uploadZipFile());
			assertEquals("导入完成,错误行数:0", reh.getParamHash().get("k1"));
			ResultSet rs = st.executeQuery("select count(*) from BM_T_PROVIDER where provider_no in ('P7','P8')");
			rs.next();
			assertEquals(2, rs.getInt(1));
			rs = st.executeQuery("select is_import from PV_T_INTERFACE_FILE_UPLOAD where file_id=31");
			rs.next();
			assertEquals(1, rs.getInt(1));
		} finally {
			BosConstants.PUBLIC_PATH = oldPath;
		}
	}
}
