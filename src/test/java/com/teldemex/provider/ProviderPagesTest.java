package com.teldemex.provider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.database.pool.DBConnectionFactory;
import com.galvivan.framework.database.jdbc.QueryPageInfo;
import com.galvivan.framework.database.service.IndentityService;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.login.domain.AppUserInfo;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.runtime.RuntimeTestSupport;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;
import com.galvivan.runtime.module.biz.Page;
import com.galvivan.runtime.module.model.ActionVO;
import com.teldemex.provider.evaluate.action.EvaluateAt;
import com.teldemex.provider.evaluateGrade.actiom.GradeAction;
import com.teldemex.provider.excleOutPut.biz.ProviderAccountImplServiceImpl;
import com.teldemex.provider.excleOutPut.model.ProviderAccountOutPut;
import com.teldemex.provider.export.action.ConfigPa;
import com.teldemex.provider.export.domain.PageTableVO;
import com.teldemex.provider.export.ajax.MaterialService;
import com.teldemex.provider.export.domain.SortVO;
import com.teldemex.provider.providerField.action.FieldShowAction;
import com.teldemex.provider.selectProduct.action.SearchProductAction;
import com.teldemex.provider.tree.action.TreeAction;
import com.teldemex.provider.tree.domain.MarkElementVO;
import com.opensymphony.xwork2.ActionContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFFormulaEvaluator;
import org.apache.struts2.ServletActionContext;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The supplier module as its users reach it: the plugins of SYSTEM/DYNAMICJSP/DEFAULT/PAGE/TELDEMEX.xml run through
 * Page.init (as /dyna does, logged in as user 1), and the JSP-side classes on a request. Database bos
 * (schema of provider.sql), rows with ids 98xx/99xx.
 */
public class ProviderPagesTest {
	private ServletHttpReqRes reh;
	private String msg;

	@BeforeClass
	public static void start() throws Exception {
		RuntimeTestSupport.start();
		// every table's identity, as StartUpBiz loads them at the start of the application
		DBConnection dbc = new DBConnectionFactory().getConnection();
		dbc.doConn();
		try {
			IndentityService.init(dbc);
		} finally {
			dbc.closeConn();
		}
	}

	@AfterClass
	public static void stop() throws Exception {
		RuntimeTestSupport.sql("delete from PV_T_PROVIDER_BASE_MANAGE where provider_id in (9901,9902)");
		RuntimeTestSupport.sql("delete from PV_T_EVALUATE_PROVIDER where evaluate_id=9901");
		RuntimeTestSupport.sql("delete from PV_T_EVALUATE where evaluate_id=9901");
	}

	private static HttpSession loggedIn() {
		HttpSession session = RuntimeTestSupport.session();
		AppUserInfo user = new AppUserInfo();
		user.setUserID("1");
		user.setEntID("1");
		user.setUserName("admin");
		session.setAttribute("SESSION_USER", user);
		return session;
	}

	/** name, value pairs; a String[] value is a field sent several times */
	private static Map<String, String[]> params(Object... nv) {
		Map<String, String[]> p = new HashMap<String, String[]>();
		for (int i = 0; i < nv.length; i += 2) {
			p.put((String) nv[i], nv[i + 1] instanceof String[] ? (String[]) nv[i + 1] : new String[] { (String) nv[i + 1] });
		}
		return p;
	}

	private ServletHttpReqRes reh(HttpServletRequest req) {
		return new ServletHttpReqRes(req, RuntimeTestSupport.response(new String[1], new StringWriter()));
	}

	private void page(Object... nv) throws Exception {
		reh = reh(RuntimeTestSupport.request(params(nv), loggedIn()));
		Page page = new Page();
		page.setReplaceBiz(new ReplaceBiz(reh));
		try {
			msg = page.init(reh.get("CODE"));
		} finally {
			reh.clear(false);
		}
	}

	private static String[][] rows(String sql) throws Exception {
		String[][] r = RuntimeTestSupport.rows(sql);
		return r == null ? new String[0][] : r;
	}

	/** one level of the standards tree is added, then edited (one renamed, the other deleted) */
	@Test
	public void gradeTreeLevelIsSaved() throws Exception {
		RuntimeTestSupport.sql("delete from PV_T_ENC_TREE where marks='97'");
		page("CODE", "PV_ENC_TREE", "_ACTION", "updateGradeTree", "parentID", "0", "MARKS", "97",
				"oldTreeID", new String[] { "", "" }, "name", new String[] { "质量", "交货" });
		String[][] r = rows("select tree_id,name from PV_T_ENC_TREE where marks='97' order by tree_id");
		assertEquals(2, r.length);
		page("CODE", "PV_ENC_TREE", "_ACTION", "updateGradeTree", "parentID", "0", "MARKS", "97",
				"oldTreeID", r[0][0], "name", "质量管理");
		assertArrayEquals(new String[] { r[0][0], "质量管理" }, rows("select tree_id,name from PV_T_ENC_TREE where marks='97'")[0]);
		assertEquals(1, rows("select tree_id from PV_T_ENC_TREE where marks='97'").length);
		RuntimeTestSupport.sql("delete from PV_T_ENC_TREE where marks='97'");
	}

	/** each leaf standard with its average and both experts' scores */
	@Test
	public void expertScoreMatrix() throws Exception {
		RuntimeTestSupport.sql("delete from PV_T_ENC_TREE where marks='98'");
		RuntimeTestSupport.sql("delete from BOS_T_USER where USER_ID=9802");
		RuntimeTestSupport.sql("delete from PV_T_GRADE_EXPERT where grade_id=9801");
		RuntimeTestSupport.sql("delete from PV_T_EXPERT_GRADE where grade_id=9801");
		RuntimeTestSupport.sql("delete from PV_T_GRADE_STANDARD_SET where grade_id=9801");
		RuntimeTestSupport.sql("insert into PV_T_ENC_TREE(tree_id,name,parent_id,marks) values(9801,'质量',0,'98'),(9802,'合格率',9801,'98')");
		RuntimeTestSupport.sql("insert into BOS_T_USER(USER_ID,LOGIN_NAME,USER_NAME,IS_VALID) values(9802,'expert9802','专家乙',1)");
		RuntimeTestSupport.sql("insert into PV_T_GRADE_EXPERT values(9801,1),(9801,9802)");
		RuntimeTestSupport.sql("insert into PV_T_GRADE_STANDARD_SET values(9802,100,9801)");
		RuntimeTestSupport.sql("insert into PV_T_EXPERT_GRADE values(9801,9901,9802,1,80),(9801,9901,9802,9802,90)");
		try {
			EvaluateAt at = new EvaluateAt();
			at.setReh(reh(RuntimeTestSupport.request(params(), loggedIn())));
			Vector v = at.getInfo("9801", "9901", "");
			String[][] arr = (String[][]) v.get(1);
			assertEquals(1, arr.length);
			assertEquals("质量-合格率", arr[0][0]);
			assertEquals("85.00", arr[0][1]);
			assertEquals(170.0, Double.parseDouble(arr[0][2]) + Double.parseDouble(arr[0][3]), 0.001);
			assertEquals("9802", arr[0][4]);
			assertEquals("2", v.get(2));
		} finally {
			RuntimeTestSupport.sql("delete from PV_T_ENC_TREE where marks='98'");
			RuntimeTestSupport.sql("delete from BOS_T_USER where USER_ID=9802");
			RuntimeTestSupport.sql("delete from PV_T_GRADE_EXPERT where grade_id=9801");
			RuntimeTestSupport.sql("delete from PV_T_EXPERT_GRADE where grade_id=9801");
			RuntimeTestSupport.sql("delete from PV_T_GRADE_STANDARD_SET where grade_id=9801");
		}
	}

	private void suppliers() throws Exception {
		RuntimeTestSupport.sql("delete from PV_T_PROVIDER_BASE_MANAGE where provider_id in (9901,9902)");
		RuntimeTestSupport.sql("delete from PV_T_EVALUATE_PROVIDER where evaluate_id=9901");
		RuntimeTestSupport.sql("delete from PV_T_EVALUATE where evaluate_id=9901");
		RuntimeTestSupport.sql("insert into PV_T_PROVIDER_BASE_MANAGE(provider_id,provider_name,provider_state) values(9901,'甲九九','1'),(9902,'乙九九','1')");
		RuntimeTestSupport.sql("insert into PV_T_EVALUATE(evaluate_id,evaluate_year,evaluate_file) values(9901,'2026','测评结果_s9901.xls')");
		RuntimeTestSupport.sql("insert into PV_T_EVALUATE_PROVIDER values(9901,9901,65),(9901,9902,88)");
	}

	/** closing the evaluation makes suppliers scoring 70 or less invalid */
	@Test
	public void closingTheEvaluationSetsTheSupplierStates() throws Exception {
		suppliers();
		page("CODE", "PV_EVALUATE", "_ACTION", "evaluatePv", "state", "3", "evaluateId", "9901");
		assertArrayEquals(new String[] { "0" }, rows("select provider_state from PV_T_PROVIDER_BASE_MANAGE where provider_id=9901")[0]);
		assertArrayEquals(new String[] { "1" }, rows("select provider_state from PV_T_PROVIDER_BASE_MANAGE where provider_id=9902")[0]);
	}

	/** a supplier without a score fails the closing, and no supplier's state changes */
	@Test
	public void closingWithAnUnscoredSupplierChangesNoState() throws Exception {
		suppliers();
		RuntimeTestSupport.sql("insert into PV_T_EVALUATE_PROVIDER values(9902,9901,65),(9902,9902,null)");
		try {
			page("CODE", "PV_EVALUATE", "_ACTION", "evaluatePv", "state", "3", "evaluateId", "9902");
			assertEquals("操作异常!", reh.getParamHash().get("HASH_ALERT_MESSAGE"));
			assertArrayEquals(new String[][] { { "1" }, { "1" } }, rows("select provider_state from PV_T_PROVIDER_BASE_MANAGE where provider_id in (9901,9902) order by provider_id"));
		} finally {
			RuntimeTestSupport.sql("delete from PV_T_EVALUATE_PROVIDER where evaluate_id=9902");
		}
	}

	/** the scores of the result sheet (web root upload/result/) replace the stored ones */
	@Test
	public void scoresAreImportedFromTheResultSheet() throws Exception {
		suppliers();
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet s = wb.createSheet("第一页");
		String[][] cells = { { "供应商名称", "分数" }, { "甲九九", "75" }, { "乙九九", "60" } };
		for (int i = 0; i < cells.length; i++) {
			HSSFRow row = s.createRow(i);
			for (int j = 0; j < 2; j++) {
				HSSFCell c = row.createCell((short) j);
				c.setEncoding(HSSFCell.ENCODING_UTF_16);
				c.setCellValue(cells[i][j]);
			}
		}
		assertArrayEquals(new String[][] { { "9901", "75.00" }, { "9902", "60.00" } }, importedScores(wb));
	}

	/** saves wb as evaluation 9901's sheet under a web root, imports it and answers the stored scores */
	private String[][] importedScores(HSSFWorkbook wb) throws Exception {
		final File root = Files.createTempDirectory("webroot").toFile();
		File sheet = new File(root, "upload/result/s9901.xls");
		sheet.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(sheet);
		wb.write(out);
		out.close();
		final HttpServletRequest req = RuntimeTestSupport.request(params("evaluateId", "9901"), loggedIn());
		HttpServletRequest withRoot = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { HttpServletRequest.class }, new InvocationHandler() {
			public Object invoke(Object p, Method m, Object[] a) throws Throwable {
				// the web root without the trailing separator, as Jetty gives it
				return m.getName().equals("getRealPath") ? root.getAbsolutePath() : m.invoke(req, a);
			}
		});
		GradeAction action = new GradeAction();
		action.setReh(reh(withRoot));
		action.insertGradeValue();
		return rows("select provider_id,evaluate_value from PV_T_EVALUATE_PROVIDER where evaluate_id=9901 order by provider_id");
	}

	/** a computed total is imported, and an empty row does not stop the rows after it */
	@Test
	public void scoresAfterAnEmptyRowAndComputedTotalsAreImported() throws Exception {
		suppliers();
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet s = wb.createSheet("第一页");
		s.createRow(0); // the header
		HSSFRow row = s.createRow(1);
		row.createCell((short) 0).setEncoding(HSSFCell.ENCODING_UTF_16);
		row.getCell((short) 0).setCellValue("甲九九");
		row.createCell((short) 1).setCellFormula("40+35");
		row = s.createRow(3); // row 2 is empty
		row.createCell((short) 0).setEncoding(HSSFCell.ENCODING_UTF_16);
		row.getCell((short) 0).setCellValue("乙九九");
		row.createCell((short) 1).setCellValue(60);
		HSSFFormulaEvaluator.evaluateAllFormulaCells(wb);
		assertArrayEquals(new String[][] { { "9901", "75.00" }, { "9902", "60.00" } }, importedScores(wb));
	}

	/** the configured report lists all suppliers, or those whose name holds providerName_s */
	@Test
	public void configuredReportWithAndWithoutNameFilter() throws Exception {
		RuntimeTestSupport.sql("delete from BM_T_PROVIDER where provider_id in (9901,9902)");
		RuntimeTestSupport.sql("insert into BM_T_PROVIDER(provider_id,chs_name,provider_no) values(9901,'甲九九厂','P9901'),(9902,'乙九九厂','P9902')");
		try {
			assertEquals(2, reportRows("", "9901", "9902"));
			assertEquals(1, reportRows("乙九九", "9901", "9902"));
		} finally {
			RuntimeTestSupport.sql("delete from BM_T_PROVIDER where provider_id in (9901,9902)");
		}
	}

	/** the report sorted by a column that was not chosen shows that column too */
	@Test
	public void reportShowsItsSortColumn() throws Exception {
		RuntimeTestSupport.sql("delete from BM_T_PROVIDER where provider_id in (9901,9902)");
		RuntimeTestSupport.sql("insert into BM_T_PROVIDER(provider_id,chs_name,provider_no) values(9901,'甲九九厂','P9901'),(9902,'乙九九厂','P9902')");
		ServletHttpReqRes r = reh(RuntimeTestSupport.request(params("node_s", "1_1_1", "orderBy_1_1_s", "2", "order_1_1_s", "desc", "providerName_s", "九九厂"), loggedIn()));
		try {
			PageTableVO table = (PageTableVO) ((SortVO) new ConfigPa(r).getPage().get(0)).getTableV().get(0);
			assertArrayEquals(new String[] { "供应商ID", "供应商名称", "供应商编号" }, table.getThArr());
			table.getRow().setRow(0);
			assertEquals("P9902", table.getRow().getString(2));
		} finally {
			r.clear(false);
			RuntimeTestSupport.sql("delete from BM_T_PROVIDER where provider_id in (9901,9902)");
		}
	}

	/** rows of the report's supplier table whose first column is one of ids */
	private int reportRows(String name, String... ids) throws Exception {
		ServletHttpReqRes r = reh(RuntimeTestSupport.request(params("node_s", new String[] { "1_1_1", "1_1_2" }, "providerName_s", name), loggedIn()));
		try {
			Vector sorts = new ConfigPa(r).getPage();
			PageTableVO table = (PageTableVO) ((SortVO) sorts.get(0)).getTableV().get(0);
			int n = 0;
			for (int i = 0; i < table.getRow().getNum(); i++) {
				table.getRow().setRow(i);
				for (String id : ids) {
					n += table.getRow().getString(0).equals(id) ? 1 : 0;
				}
			}
			return n;
		} finally {
			r.clear(false);
		}
	}

	/** the actions of a page's block, as dynamic_page.jsp shows them */
	private List<String> actions(String lm) {
		List<String> names = new ArrayList<String>();
		List list = (List) reh.getParamHash().get("_ACTION_" + lm);
		for (int i = 0; list != null && i < list.size(); i++) {
			names.add(((ActionVO) list.get(i)).getAction());
		}
		return names;
	}

	/** the plugin pages show the buttons of their plugins' methods and the inputs those read */
	@Test
	public void pluginPagesShowTheirButtonsAndInputs() throws Exception {
		page("CODE", "PV_ENC_TREE");
		assertTrue(actions("L0").contains("updateGradeTree") && actions("M0").contains("updateConfig"));
		page("CODE", "PV_GRADE_INFO");
		assertTrue(actions("M0").contains("add") && actions("L0").contains("update"));
		page("CODE", "PV_EVALUATE");
		assertTrue(actions("L0").containsAll(java.util.Arrays.asList("evaluatePv", "insertGradeValue")));
		page("CODE", "PV_INTERFACE_FILE");
		assertTrue(actions("L0").containsAll(java.util.Arrays.asList("upload", "import")));
		String search = (String) reh.getParamHash().get("L0_search_display");
		assertTrue(search, search.contains("name=\"fileType\"") && search.contains("toPath=/SYSTEM/PROVIDER/INTERFACE&uploadFileSave=local"));
		page("CODE", "PV_USER");
		assertTrue(actions("L0").containsAll(java.util.Arrays.asList("add", "delete", "deleteOne")));
		page("CODE", "PV_USER_EDIT", "SHOWTYPE_M0", "add");
		assertTrue(actions("M0").contains("add"));
		page("CODE", "PV_PRODUCT");
		assertTrue(actions("L0").contains("setProduct"));
		page("CODE", "PV_PROVIDER_FIELD");
		assertTrue(actions("L0").containsAll(java.util.Arrays.asList("fieldToTable", "fieldDropTable")));
		page("CODE", "TEST_USER");
		assertTrue(actions("L0").containsAll(java.util.Arrays.asList("getUserList", "weiErList", "delete", "weiErDelete")));
	}

	/** a list's ticked SELECTEDID box is posted before the form's own hidden SELECTEDID, which follows the blocks */
	@Test
	public void tickedRowIsPostedBeforeTheHiddenSelectedId() throws Exception {
		String jsp = new String(Files.readAllBytes(new File("src/main/webapp/dynamic_page.jsp").toPath()), "UTF-8");
		assertTrue(jsp.indexOf("name=\"SELECTEDID\"") > jsp.indexOf("getHiddenInputStr()"));
	}

	/** a supplier user added on the page can log in with its password; its login name a second time is refused;
	 *  deleting marks it invalid */
	@Test
	public void supplierUserIsAddedAndDeleted() throws Exception {
		RuntimeTestSupport.sql("delete from BOS_T_USER where LOGIN_NAME='pv9901'");
		page("CODE", "PV_USER_EDIT", "SHOWTYPE_M0", "add", "_ACTION", "add", "loginName", "pv9901", "loginPwd", "abc", "userName", "供方用户");
		String[][] r = rows("select USER_ID,LOGIN_PWD,USER_NAME,COMPANY_ID,IS_VALID from BOS_T_USER where LOGIN_NAME='pv9901'");
		assertEquals(1, r.length);
		assertArrayEquals(new String[] { "900150983cd24fb0d6963f7d28e17f72", "供方用户", "1", "1" }, new String[] { r[0][1], r[0][2], r[0][3], r[0][4] });
		page("CODE", "PV_USER_EDIT", "SHOWTYPE_M0", "add", "_ACTION", "add", "loginName", "pv9901", "loginPwd", "x", "userName", "重复");
		assertEquals("对不起,登录名重复", reh.getParamHash().get("HASH_ALERT_MESSAGE"));
		assertEquals(1, rows("select USER_ID from BOS_T_USER where LOGIN_NAME='pv9901'").length);
		page("CODE", "PV_USER", "_ACTION", "deleteOne", "SELECTEDID", r[0][0]);
		assertEquals("0", rows("select IS_VALID from BOS_T_USER where LOGIN_NAME='pv9901'")[0][0]);
		RuntimeTestSupport.sql("delete from BOS_T_USER where LOGIN_NAME='pv9901'");
	}

	/** saving twice keeps the codes still chosen, adds the new one and drops the unchosen one; a save opens the
	 *  supplier's page afresh (no code ticked again from the post) */
	@Test
	public void materialsOfASupplierAreSaved() throws Exception {
		RuntimeTestSupport.sql("delete from PV_T_PRODUCT where PROVIDER_ID=9901");
		page("CODE", "PV_PRODUCT", "_ACTION", "setProduct", "providerID", "9901", "erpCode", new String[] { "M1", "M2" });
		assertTrue(reh.getRes().isCommitted());
		String keep = rows("select product_id from PV_T_PRODUCT where PROVIDER_ID=9901 and ERP_MATERIAL_CODE='M2'")[0][0];
		page("CODE", "PV_PRODUCT", "_ACTION", "setProduct", "providerID", "9901", "erpCode", new String[] { "M2", "M3" },
				"OLD_erpCode", new String[] { "M1", "M2" });
		String[][] r = rows("select ERP_MATERIAL_CODE,product_id from PV_T_PRODUCT where PROVIDER_ID=9901 order by ERP_MATERIAL_CODE");
		assertEquals(2, r.length);
		assertArrayEquals(new String[] { "M2", keep }, r[0]);
		assertEquals("M3", r[1][0]);
		assertTrue(Long.parseLong(r[1][1]) > 0);
		RuntimeTestSupport.sql("delete from PV_T_PRODUCT where PROVIDER_ID=9901");
	}

	/** the sample list plugin WeiEr finds the user through BOS_T_USER's query "test" */
	@Test
	public void sampleListPluginFindsTheUser() throws Exception {
		page("CODE", "TEST_USER", "_ACTION", "weiErList", "loginName_s", "admin");
		List list = (List) reh.getParamHash().get("userList");
		assertEquals(1, list.size());
	}

	/** a company added on the demo page gets the default member types (CompanyPi.add) */
	@Test
	public void demoCompanyGetsTheDefaultMemberTypes() throws Exception {
		RuntimeTestSupport.sql("delete from BOS_T_COMPANY where COMPANY_CODE='C9901'");
		RuntimeTestSupport.sql("delete from BOS_T_MEMBER_TYPE where TYPE_ID=9901");
		RuntimeTestSupport.sql("insert into BOS_T_MEMBER_TYPE(TYPE_ID,TYPE_NAME,IS_DEFAULT) values(9901,'默认九九',1)");
		try {
			page("CODE", "DEMO_COMPANY", "_ACTION", "add", "companyCode", "C9901", "companyName", "九九公司");
			String id = rows("select COMPANY_ID from BOS_T_COMPANY where COMPANY_CODE='C9901'")[0][0];
			assertEquals(1, rows("select TYPE_ID from BOS_R_MEMBER_TYPE where COMPANY_ID=" + id + " and TYPE_ID=9901").length);
			RuntimeTestSupport.sql("delete from BOS_R_MEMBER_TYPE where COMPANY_ID=" + id);
		} finally {
			RuntimeTestSupport.sql("delete from BOS_T_COMPANY where COMPANY_CODE='C9901'");
			RuntimeTestSupport.sql("delete from BOS_T_MEMBER_TYPE where TYPE_ID=9901");
		}
	}

	/** the material-type picker lists the matching types, the chosen ones checked */
	@Test
	public void materialTypePicker() throws Exception {
		RuntimeTestSupport.sql("delete from PV_T_MAJOR_PRODUCT_TYPE where MAJOR_PRODUCT_TYPE in ('9901','9902')");
		RuntimeTestSupport.sql("insert into PV_T_MAJOR_PRODUCT_TYPE values('9901','变压器九九','M1'),('9902','电缆九九','M2')");
		try {
			MaterialService service = new MaterialService();
			service.init(RuntimeTestSupport.request(params(), loggedIn()), RuntimeTestSupport.response(new String[1], new StringWriter()));
			String html = (String) service.getMaterialSort("变压器九", "9901").get("retS");
			assertTrue(html, html.contains("value=9901  checked>变压器九九"));
			assertTrue(html, !html.contains("电缆九九"));
		} finally {
			RuntimeTestSupport.sql("delete from PV_T_MAJOR_PRODUCT_TYPE where MAJOR_PRODUCT_TYPE in ('9901','9902')");
		}
	}

	/** the major-product search by name alone, with its page info */
	@Test
	public void majorProductSearch() throws Exception {
		RuntimeTestSupport.sql("delete from PV_T_MAJOR_PRODUCT_TYPE where MAJOR_PRODUCT_TYPE in ('9901','9902')");
		RuntimeTestSupport.sql("insert into PV_T_MAJOR_PRODUCT_TYPE values('9901','变压器九九','M1'),('9902','电缆九九','M2')");
		try {
			ServletHttpReqRes r = reh(RuntimeTestSupport.request(params("majorProductName_s", "电缆九"), loggedIn()));
			List list = new SearchProductAction(r).getSearchMajorProduct("1");
			assertEquals(1, list.size());
			assertEquals(1, ((QueryPageInfo) r.getReq().getAttribute("pageInfo")).getMaxRecord());
			r.clear(false);
		} finally {
			RuntimeTestSupport.sql("delete from PV_T_MAJOR_PRODUCT_TYPE where MAJOR_PRODUCT_TYPE in ('9901','9902')");
		}
	}

	/** the factors under a node, those of the template checked; saving links the chosen ones */
	@Test
	public void factorTreeOfATemplate() throws Exception {
		RuntimeTestSupport.sql("delete from PV_T_ENC_TREE where marks='96'");
		RuntimeTestSupport.sql("delete from PV_T_EVAL_TEMP_SET where temp_id=9801");
		RuntimeTestSupport.sql("insert into PV_T_ENC_TREE(tree_id,name,parent_id,marks) values(9811,'质量',0,'96'),(9812,'合格率',9811,'96'),(9813,'返修率',9811,'96')");
		RuntimeTestSupport.sql("insert into PV_T_EVAL_TEMP_SET values(9801,9812,50)");
		try {
			ServletHttpReqRes r = reh(RuntimeTestSupport.request(params("tID", "9801", "marks", "96"), loggedIn()));
			List list = new TreeAction(r).getBlowElementList("9811");
			assertEquals(2, list.size());
			assertEquals("true", ((MarkElementVO) list.get(0)).getIsChecked());
			r.clear(false);
			r = reh(RuntimeTestSupport.request(params("tID", "9801", "nodeID", new String[] { "9812&", "9813&" }), loggedIn()));
			new TreeAction(r).updateTempAction();
			r.clear(false);
			assertEquals(2, rows("select tree_id from PV_T_EVAL_TEMP_SET where temp_id=9801").length);
		} finally {
			RuntimeTestSupport.sql("delete from PV_T_ENC_TREE where marks='96'");
			RuntimeTestSupport.sql("delete from PV_T_EVAL_TEMP_SET where temp_id=9801");
		}
	}

	/** a save that fails on one of the ids keeps the template's links as they were */
	@Test
	public void failedTemplateSaveKeepsTheLinks() throws Exception {
		RuntimeTestSupport.sql("delete from PV_T_EVAL_TEMP_SET where temp_id=9802");
		RuntimeTestSupport.sql("insert into PV_T_EVAL_TEMP_SET values(9802,9812,50)");
		try {
			ServletHttpReqRes r = reh(RuntimeTestSupport.request(params("tID", "9802", "nodeID", new String[] { "9813&", "9814" }), loggedIn()));
			new TreeAction(r).updateTempAction();
			r.clear(false);
			assertArrayEquals(new String[][] { { "9812", "50.00" } }, rows("select tree_id,scale from PV_T_EVAL_TEMP_SET where temp_id=9802"));
		} finally {
			RuntimeTestSupport.sql("delete from PV_T_EVAL_TEMP_SET where temp_id=9802");
		}
	}

	/** the registration action on a request with these parameters */
	private FieldShowAction fieldShowAction(Object... nv) {
		HttpServletRequest req = RuntimeTestSupport.request(params(nv), loggedIn());
		ServletActionContext.setRequest(req);
		FieldShowAction action = new FieldShowAction();
		action.setServletRequest(req);
		return action;
	}

	/** text, numeric and date fields added on the field page (inputs not kept as a saved search) become columns
	 *  linked to supplier type 1; the registration form has an input for each (and none for the types without fields);
	 *  a supplier registers with the optional date left empty, its company with the user's OIS_ID, and an update
	 *  keeps its field values; the fields are dropped again */
	@Test
	public void supplierRegistersWithADynamicField() throws Exception {
		String[][] fields = { { "bank99", "2", "50" }, { "cap99", "1", "12" }, { "day99", "3", "10" } };
		RuntimeTestSupport.sql("delete from BOS_T_COMPANY where COMPANY_CODE='P9901'");
		RuntimeTestSupport.sql("delete from BOS_T_SEARCH_SAVE where PAGE_CODE='PV_PROVIDER_FIELD'");
		for (String[] f : fields) {
			RuntimeTestSupport.sql("delete from PV_T_PROVIDER_FIELD where field_code='" + f[0] + "'");
			page("CODE", "PV_PROVIDER_FIELD", "_ACTION", "fieldToTable", "_USERACTION_L0", "1", "fieldName", f[0], "fieldType", f[1],
					"fieldLength", f[2], "fieldCode", f[0], "mustWrite", "0", "providerType", "1", "fieldOrder", "1");
		}
		assertEquals(0, rows("select SAVE_VALUE from BOS_T_SEARCH_SAVE where PAGE_CODE='PV_PROVIDER_FIELD' and FIELD_NAME='providerType'").length);
		String[][] ids = rows("select f.field_id from PV_T_PROVIDER_FIELD f join PV_T_PROVIDER_FIELD_LINK l on f.field_id=l.field_id"
				+ " where f.field_code in ('bank99','cap99','day99') and l.provider_type='1'");
		String providerId = null;
		try {
			assertEquals(3, ids.length);
			ActionContext.setContext(new ActionContext(new HashMap<String, Object>()));
			FieldShowAction action = fieldShowAction();
			assertEquals("success", action.fieldShow());
			assertTrue(((String) ServletActionContext.getRequest().getAttribute("scPvField")).contains("name='cap991'"));
			assertEquals("success", fieldShowAction("providerType", "1", "dep_Type", "0", "provider_code1", "P9901", "provider_name1", "丙九九",
					"bank991", "工商银行", "cap991", "12", "day991", "").addFieldShow());
			String[][] r = rows("select provider_id,cap99 from PV_T_PROVIDER_BASE_MANAGE where bank99='工商银行'");
			assertEquals(1, r.length);
			providerId = r[0][0];
			assertEquals("12", r[0][1]);
			assertArrayEquals(new String[] { "丙九九", providerId, "1" }, rows("select NAME,PROVIDER_ID,OIS_ID from BOS_T_COMPANY where COMPANY_CODE='P9901'")[0]);
			assertEquals("success", fieldShowAction("providerType", "1", "providerId", providerId, "provider_code1", "P9901",
					"bank991", "建设银行", "cap991", "20", "day991", "2026-02-03").updateProvider());
			assertArrayEquals(new String[][] { { "bank99", "建设银行" }, { "cap99", "20" }, { "day99", "2026-02-03" }, { "is_valid", "1" }, { "PROVIDER_ID", providerId } },
					rows("select PV_FIELD_CODE,PV_FIELD_VALUE from PV_T_PROVIDER_FIELD_VALUE where pv_id=" + providerId + " order by PV_FIELD_CODE"));
		} finally {
			ActionContext.setContext(null);
			for (String[] id : ids) {
				page("CODE", "PV_PROVIDER_FIELD", "_ACTION", "fieldDropTable", "SELECTEDID", id[0]);
			}
			RuntimeTestSupport.sql("delete from BOS_T_COMPANY where COMPANY_CODE='P9901'");
			if (providerId != null) {
				RuntimeTestSupport.sql("delete from PV_T_PROVIDER_BASE_MANAGE where provider_id=" + providerId);
				RuntimeTestSupport.sql("delete from PV_T_PROVIDER_FIELD_VALUE where pv_id=" + providerId);
				RuntimeTestSupport.sql("delete from PV_T_PROVIDER_DEP where provider_id=" + providerId);
			}
		}
		assertEquals(0, rows("select field_id from PV_T_PROVIDER_FIELD where field_code in ('bank99','cap99','day99')").length);
		assertEquals(0, rows("select field_id from PV_T_PROVIDER_FIELD_LINK where field_id in (" + ids[0][0] + "," + ids[1][0] + "," + ids[2][0] + ")").length);
	}

	/** an update keeps a field value with a quote and a comma as typed, in the supplier and in its field values */
	@Test
	public void updatedFieldValueIsKeptAsTyped() throws Exception {
		RuntimeTestSupport.sql("insert into PV_T_PROVIDER_FIELD(field_id,field_name,field_Type,field_code) values(9897,'address','2','address')");
		RuntimeTestSupport.sql("insert into PV_T_PROVIDER_FIELD_LINK(field_id,provider_type,field_order) values(9897,'9',1)");
		RuntimeTestSupport.sql("insert into PV_T_PROVIDER_BASE_MANAGE(provider_id) values(9903)");
		try {
			ActionContext.setContext(new ActionContext(new HashMap<String, Object>()));
			assertEquals("success", fieldShowAction("providerType", "9", "providerId", "9903", "address9", "O'Brien, Ltd").updateProvider());
			assertArrayEquals(new String[][] { { "O'Brien, Ltd" } }, rows("select address from PV_T_PROVIDER_BASE_MANAGE where provider_id=9903"));
			assertArrayEquals(new String[][] { { "O'Brien, Ltd" } }, rows("select PV_FIELD_VALUE from PV_T_PROVIDER_FIELD_VALUE where pv_id=9903 and PV_FIELD_CODE='address'"));
		} finally {
			ActionContext.setContext(null);
			RuntimeTestSupport.sql("delete from PV_T_PROVIDER_FIELD_LINK where field_id=9897");
			RuntimeTestSupport.sql("delete from PV_T_PROVIDER_FIELD where field_id=9897");
			RuntimeTestSupport.sql("delete from PV_T_PROVIDER_FIELD_VALUE where pv_id=9903");
			RuntimeTestSupport.sql("delete from PV_T_PROVIDER_BASE_MANAGE where provider_id=9903");
		}
	}

	/** a registration or an update that the database refuses (a field of the type whose column is missing) fails
	 *  instead of answering success */
	@Test
	public void refusedRegistrationAndUpdateFail() throws Exception {
		RuntimeTestSupport.sql("insert into PV_T_PROVIDER_FIELD(field_id,field_name,field_Type,field_code) values(9896,'gone96','2','gone96')");
		RuntimeTestSupport.sql("insert into PV_T_PROVIDER_FIELD_LINK(field_id,provider_type,field_order) values(9896,'8',1)");
		RuntimeTestSupport.sql("insert into PV_T_PROVIDER_BASE_MANAGE(provider_id,provider_state) values(9904,'1')");
		String next = rows("select max(provider_id)+1 from PV_T_PROVIDER_BASE_MANAGE")[0][0];
		try {
			ActionContext.setContext(new ActionContext(new HashMap<String, Object>()));
			try {
				fieldShowAction("providerType", "8", "dep_Type", "0", "provider_code8", "P9905", "provider_name8", "戊九九", "gone968", "x").addFieldShow();
				fail("a registration the database refuses must fail");
			} catch (RuntimeException expected) {
			}
			try {
				fieldShowAction("providerType", "8", "providerId", "9904", "gone968", "y").updateProvider();
				fail("an update the database refuses must fail");
			} catch (RuntimeException expected) {
			}
			assertArrayEquals(new String[][] { { "1" } }, rows("select provider_state from PV_T_PROVIDER_BASE_MANAGE where provider_id=9904"));
		} finally {
			ActionContext.setContext(null);
			RuntimeTestSupport.sql("delete from PV_T_PROVIDER_FIELD_LINK where field_id=9896");
			RuntimeTestSupport.sql("delete from PV_T_PROVIDER_FIELD where field_id=9896");
			RuntimeTestSupport.sql("delete from PV_T_PROVIDER_FIELD_VALUE where pv_id=" + next);
			RuntimeTestSupport.sql("delete from PV_T_PROVIDER_DEP where provider_id=" + next);
			RuntimeTestSupport.sql("delete from PV_T_PROVIDER_BASE_MANAGE where provider_id=9904");
		}
	}

	/** a numeric field added without a length gets no column and is not kept; a field whose column is missing can be deleted */
	@Test
	public void fieldWithoutItsColumnIsNotKept() throws Exception {
		RuntimeTestSupport.sql("delete from BOS_T_SEARCH_SAVE where PAGE_CODE='PV_PROVIDER_FIELD'");
		RuntimeTestSupport.sql("delete from PV_T_PROVIDER_FIELD where field_code in ('num98','gone98')");
		try {
			page("CODE", "PV_PROVIDER_FIELD", "_ACTION", "fieldToTable", "_USERACTION_L0", "1", "fieldName", "num98", "fieldType", "1",
					"fieldLength", "", "fieldCode", "num98", "mustWrite", "0", "providerType", "1", "fieldOrder", "1");
			assertEquals(0, rows("select field_id from PV_T_PROVIDER_FIELD where field_code='num98'").length);
			RuntimeTestSupport.sql("insert into PV_T_PROVIDER_FIELD(field_id,field_name,field_Type,field_code) values(9898,'gone98','2','gone98')");
			page("CODE", "PV_PROVIDER_FIELD", "_ACTION", "fieldDropTable", "SELECTEDID", "9898");
			assertEquals(0, rows("select field_id from PV_T_PROVIDER_FIELD where field_code='gone98'").length);
		} finally {
			RuntimeTestSupport.sql("delete from PV_T_PROVIDER_FIELD_LINK where field_id in (select field_id from PV_T_PROVIDER_FIELD where field_code='num98')");
			RuntimeTestSupport.sql("delete from PV_T_PROVIDER_FIELD where field_code in ('num98','gone98')");
		}
	}

	/** the company ledger export applies the code and name filters */
	@Test
	public void ledgerExportIsFilteredByCodeAndName() throws Exception {
		RuntimeTestSupport.sql("delete from BOS_T_COMPANY where COMPANY_CODE in ('L9901','L9902')");
		RuntimeTestSupport.sql("insert into BOS_T_COMPANY(COMPANY_ID,COMPANY_CODE,NAME,IS_VALID,OIS_ID) values(9901,'L9901','甲台账',1,1),(9902,'L9902','乙台账',1,1)");
		try {
			ProviderAccountImplServiceImpl service = new ProviderAccountImplServiceImpl();
			service.setReh(reh(RuntimeTestSupport.request(params(), loggedIn())));
			ProviderAccountOutPut filter = new ProviderAccountOutPut();
			filter.setProviderCode("L990");
			assertEquals(2, service.findAll(filter).length);
			filter.setProviderName("乙台");
			assertArrayEquals(new String[] { "L9902", "乙台账" }, new String[] { service.findAll(filter)[0][0], service.findAll(filter)[0][1] });
			assertEquals(1, service.findAll(filter).length);
		} finally {
			RuntimeTestSupport.sql("delete from BOS_T_COMPANY where COMPANY_CODE in ('L9901','L9902')");
		}
	}

	/** the experts of an assessment, and those of them who have scored */
	@Test
	public void expertsWhoHaveScoredAreCounted() throws Exception {
		RuntimeTestSupport.sql("delete from PV_T_GRADE_EXPERT where grade_id=9803");
		RuntimeTestSupport.sql("delete from PV_T_EXPERT_GRADE where grade_id=9803");
		RuntimeTestSupport.sql("insert into PV_T_GRADE_EXPERT values(9803,1),(9803,9802),(9803,9803)");
		RuntimeTestSupport.sql("insert into PV_T_EXPERT_GRADE values(9803,9901,9802,1,80)");
		try {
			EvaluateAt at = new EvaluateAt();
			at.setReh(reh(RuntimeTestSupport.request(params(), loggedIn())));
			Vector v = at.getInfo("9803", "9901", "");
			assertArrayEquals(new Object[] { "3", "1" }, new Object[] { v.get(2), v.get(3) });
		} finally {
			RuntimeTestSupport.sql("delete from PV_T_GRADE_EXPERT where grade_id=9803");
			RuntimeTestSupport.sql("delete from PV_T_EXPERT_GRADE where grade_id=9803");
		}
	}

	/** the evaluation page of a sort is generated into PROVIDER_EVALUATE_FIELD.xml, again on a second call, and
	 *  opens at once with its own factors listed, not another sort's */
	@Test
	public void evaluationPageConfigIsSaved() throws Exception {
		File file = new File(BosConstants.PUBLIC_PATH, "SYSTEM/DYNAMICJSP/DEFAULT/PAGE/PROVIDER_EVALUATE_FIELD.xml");
		RuntimeTestSupport.sql("delete from PV_T_EVALUATE_SORT where sort_id=9801");
		RuntimeTestSupport.sql("delete from PV_T_EVALUATE_FIELD where field_id in (9801,9802)");
		RuntimeTestSupport.sql("insert into PV_T_EVALUATE_SORT(sort_id,sort_name) values(9801,'年度九九')");
		RuntimeTestSupport.sql("insert into PV_T_EVALUATE_FIELD(field_id,sort_id,name) values(9801,9801,'质量九九'),(9802,9802,'交货九九')");
		try {
			page("CODE", "PV_ENC_TREE", "_ACTION", "updateConfig", "sortID", "9801");
			page("CODE", "PV_ENC_TREE", "_ACTION", "updateConfig", "sortID", "9801");
			String xml = new String(Files.readAllBytes(file.toPath()), "GBK");
			assertEquals(xml, 1, xml.split("<PROVIDER_EVALUATE_ADD9801>", -1).length - 1);
			assertTrue(xml, xml.contains("新增年度九九") && xml.contains("<NAME><![CDATA[evaluateDate]]></NAME>"));
			page("CODE", "PROVIDER_EVALUATE_ADD9801");
			String factors = String.valueOf(reh.getParamHash().get("M1_display"));
			assertTrue(factors, factors.contains("质量九九") && !factors.contains("交货九九"));
		} finally {
			RuntimeTestSupport.sql("delete from PV_T_EVALUATE_SORT where sort_id=9801");
			RuntimeTestSupport.sql("delete from PV_T_EVALUATE_FIELD where field_id in (9801,9802)");
			file.delete();
		}
	}
}
