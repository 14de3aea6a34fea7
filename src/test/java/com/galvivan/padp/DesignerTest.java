package com.galvivan.padp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.galvivan.application.support.domain.UserVO;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.database.pool.DBConnectionFactory;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.init.ConfigInit;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;
import com.galvivan.runtime.module.biz.Page;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.junit.Test;

/**
 * In the designer, create a table definition and a page through AdpService's actions, create
 * the table (importDB) and open the new page through the page engine DynaServlet forwards to.
 */
public class DesignerTest {
	private static Object proxy(Class<?> type, final Map<String, Object> attrs, final HttpSession session) {
		return Proxy.newProxyInstance(DesignerTest.class.getClassLoader(), new Class[] { type }, (p, m, a) -> {
			switch (m.getName()) {
			case "getSession": return session;
			case "getAttribute": return attrs.get(a[0]);
			case "setAttribute": return attrs.put((String) a[0], a[1]);
			case "removeAttribute": return attrs.remove(a[0]);
			case "getParameter": return attrs.get(a[0]);
			case "getParameterValues": return attrs.containsKey(a[0]) ? new String[] { (String) attrs.get(a[0]) } : null;
			case "getParameterNames": return java.util.Collections.enumeration(attrs.keySet());
			case "getContextPath": return "";
			case "getRemoteAddr": return "127.0.0.1";
			case "getMethod": return "GET";
			case "getId": return "test-session";
			default:
				if (m.getReturnType() == java.util.Enumeration.class) return java.util.Collections.emptyEnumeration();
				return m.getReturnType() == boolean.class ? Boolean.FALSE : m.getReturnType() == int.class ? 0 : null;
			}
		});
	}

	private HttpSession session;

	private Map action(String action, String type, String fileName, String seq, String extra) throws Exception {
		AdpService service = new AdpService();
		service.init((HttpServletRequest) proxy(HttpServletRequest.class, new HashMap<String, Object>(), session),
				(HttpServletResponse) proxy(HttpServletResponse.class, new HashMap<String, Object>(), null));
		Map reply = service.action(action, "<?xml version=\"1.0\" encoding=\"" + BosConstants.LOCAL_CODE + "\"?><ROOT><_adp_type>" + type + "</_adp_type><_adp_fileName>" + fileName
				+ "</_adp_fileName><_adp_currentSeq>" + seq + "</_adp_currentSeq>" + extra + "</ROOT>");
		assertEquals(action, "成功", reply.get("AJAXMSG"));
		return reply;
	}

	/** A designer menu entry (rightTool.jsp): adpService.simpleAction with the entry's method. */
	private Map simple(String action, String type, String fileName, String seq) throws Exception {
		AdpService service = new AdpService();
		service.init((HttpServletRequest) proxy(HttpServletRequest.class, new HashMap<String, Object>(), session),
				(HttpServletResponse) proxy(HttpServletResponse.class, new HashMap<String, Object>(), null));
		Map reply = service.simpleAction(action, "<?xml version=\"1.0\" encoding=\"" + BosConstants.LOCAL_CODE + "\"?><ROOT><_adp_type>" + type
				+ "</_adp_type><_adp_fileName>" + fileName + "</_adp_fileName><_adp_currentSeq>" + seq + "</_adp_currentSeq></ROOT>");
		assertEquals(action, "成功", reply.get("HASH_ALERT_MESSAGE"));
		return reply;
	}

	private String newElement(String type, String fileName, String parentSeq, String name) throws Exception {
		return (String) action("newElement", type, fileName, parentSeq, "<newName>" + name + "</newName>").get("newSeqID");
	}

	private Path config;

	/** A web root holding the designer's configuration, and a logged-in designer's session. */
	private void start() throws Exception {
		Path root = Files.createTempDirectory("adp");
		config = root.resolve("SYSTEM/CONFIG");
		Files.createDirectories(config.resolve("dbtable"));
		Files.createDirectories(root.resolve("SYSTEM/DYNAMICJSP/DEFAULT/PAGE"));
		for (String f : new String[] { "adpLabel.xml", "dataType.xml", "config.xml" })
			Files.copy(Paths.get("src/main/webapp/SYSTEM/CONFIG", f), config.resolve(f));
		BosConstants.PUBLIC_PATH = root.toString();
		ConfigInit.init(config.resolve("config.xml").toString());
		Map<String, Object> sessionAttrs = new HashMap<String, Object>();
		UserVO user = new UserVO();
		user.setUserID("1");
		user.setLoginName("admin");
		sessionAttrs.put("SESSION_USER", user);
		session = (HttpSession) proxy(HttpSession.class, sessionAttrs, null);
	}

	@Test
	public void createTableAndPageThenOpenThePage() throws Exception {
		start();
		String table = "ADP_T_NOTE" + (System.nanoTime() % 100000);
		String file = table.toLowerCase() + ".xml";
		action("newFile", "dbtable", file, "", "");
		String tableSeq = (String) action("newElement", "dbtable", file, "0", "<newName>" + table + "</newName>").get("newSeqID");
		String colSeq = (String) action("newElement", "dbtable", file, tableSeq, "<newName>DBCOLUMN</newName>").get("newSeqID");
		String[][] atts = { { "name", "NOTE_ID" }, { "javaName", "noteId" }, { "dbType", "N" }, { "dbLen", "18" }, { "identity", "1" }, { "isKey", "1" } };
		for (String[] att : atts)
			action("saveSingleAtt", "dbtable", file, colSeq, "<attName>" + att[0] + "</attName><attValue>" + att[1] + "</attValue>");
		action("importDB", "dbtable", file, tableSeq, "");
		DBConnection dbc = new DBConnectionFactory().getConnection();
		try {
			assertNotNull(dbc.getArr("select count(*) from " + table));
			dbc.executeDB("drop table " + table);
		} finally {
			dbc.closeConn();
		}

		String page = table + "_PAGE";
		action("newFile", "page", "adp_note.xml", "", "");
		String pageSeq = (String) action("newElement", "page", "adp_note.xml", "0", "<newName>" + page + "</newName>").get("newSeqID");
		String titleSeq = (String) action("newElement", "page", "adp_note.xml", pageSeq, "<newName>TITLE</newName>").get("newSeqID");
		action("saveHelpAndText", "page", "adp_note.xml", titleSeq, "<content>笔记</content><help></help>");

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("CODE", page);
		ServletHttpReqRes reh = new ServletHttpReqRes((HttpServletRequest) proxy(HttpServletRequest.class, params, session),
				(HttpServletResponse) proxy(HttpServletResponse.class, new HashMap<String, Object>(), null));
		Page pg = new Page();
		pg.setReplaceBiz(new ReplaceBiz(reh));
		pg.init(page);
		assertEquals("笔记", pg.getPageTitle());
	}

	@Test
	public void menuActionsBuildTheListDeleteAndSaveTheTableFields() throws Exception {
		start();
		// the designer tree holds the page and table definition types, and opens a file named in Chinese by its GBK name
		action("newFile", "page", "书架页.xml", "", "");
		String tree = new com.galvivan.padp.biz.ConfigFileBiz().getAdpFileListTreeStr();
		org.junit.Assert.assertTrue(tree, tree.contains("file_list.jsp?type=dbtable") && tree.contains("file_list.jsp?type=page")
				&& tree.contains("rightTool.jsp?type=page&fileName=%CA%E9%BC%DC%D2%B3.xml"));

		// a list's fields from its query (STATEMENT createFields), then its one-row delete (LIST singleDel)
		String file = "adp_menu" + (System.nanoTime() % 100000) + ".xml";
		action("newFile", "page", file, "", "");
		String listSeq = newElement("page", file, newElement("page", file, "0", "ADP_MENU_LIST"), "LIST");
		String stSeq = newElement("page", file, listSeq, "STATEMENT");
		action("saveHelpAndText", "page", file, newElement("page", file, stSeq, "SELECT"), "<content>select NOTE_ID,TITLE from ADP_T_MENU</content><help></help>");
		simple("createFields", "page", file, stSeq);
		ElementVO list = new InitConfig().getElementVO("page", file, listSeq);
		ElementVO id = list.getElementVOByName("FIELDS").getElementListByName("COLUMN").get(0).getElementVOByName("IDENTITY");
		action("saveHelpAndText", "page", file, id.getSeq() + "", "<content>1</content><help></help>");
		simple("singleDel", "page", file, listSeq);
		ElementVO del = list.getElementListByName("ACTION").get(0);
		assertEquals("deleteOne", del.getAttributeValue("action"));
		assertEquals("fun.getReh(SELECTEDID)", del.getElementVOByName("STATEMENT").getElementTextByName("MAKEUP"));

		// the table's column attributes as the field table (DBTABLE showDBFields) posts them back (setDBField)
		action("newFile", "dbtable", file, "", "");
		String tableSeq = newElement("dbtable", file, "0", "ADP_T_MENU");
		String colSeq = newElement("dbtable", file, tableSeq, "DBCOLUMN");
		StringBuilder row = new StringBuilder();
		for (String key : ((String) simple("showDBFields", "dbtable", file, tableSeq).get("_fieldKeys")).split(","))
			row.append("<" + key + ">" + (key.equals("seq") ? colSeq : key.equals("displayname") ? "标题" : "") + "</" + key + ">");
		action("setDBField", "dbtable", file, tableSeq, row.toString());
		assertEquals("标题", new InitConfig().getElementVO("dbtable", file, colSeq).getAttributeValue("displayName"));
	}

	@Test
	public void elementMovedToAFileWithoutRootStaysInItsFile() throws Exception {
		start();
		String file = "adp_move" + (System.nanoTime() % 100000) + ".xml", to = "adp_to" + (System.nanoTime() % 100000) + ".xml";
		action("newFile", "page", file, "", "");
		String pageSeq = newElement("page", file, "0", "ADP_MOVE_PAGE");
		action("moveElement", "page", file, pageSeq, "<toFile>adp_none.xml</toFile>");
		ElementVO root = new InitConfig().getElementVO("page", file, "0");
		assertEquals(1, root.getSubList().size());
		assertNotNull(new InitConfig().getElementVO("page", file, pageSeq));

		// the root itself: its elements go under the other file's root, and it gets no copy of itself
		action("newFile", "page", to, "", "");
		action("moveElement", "page", file, "0", "<toFile>" + to + "</toFile>");
		assertEquals(1, root.getSubList().size());
		assertEquals(1, new InitConfig().getElementVO("page", to, "0").getSubList().size());
	}

	@Test
	public void rowColumnsShowTheirAttributesAndAreSavedBySeq() throws Exception {
		start();
		// a TR's columns as its column table (showSubList) shows them and posts them back (setSubList)
		String file = "adp_tr" + (System.nanoTime() % 100000) + ".xml";
		action("newFile", "page", file, "", "");
		String trSeq = newElement("page", file, newElement("page", file, "0", "ADP_TR_PAGE"), "TR");
		String c1 = newElement("page", file, trSeq, "COLUMN"), c2 = newElement("page", file, trSeq, "COLUMN");
		action("saveSingleAtt", "page", file, c1, "<attName>width</attName><attValue>10</attValue>");
		String html = (String) simple("showSubList", "page", file, trSeq).get("_allFieldStr");
		org.junit.Assert.assertTrue(html, html.contains("<th>width</th>"));
		action("setSubList", "page", file, trSeq, "<seq>" + c1 + "</seq><seq>" + c2 + "</seq><_text>名称</_text><_text>数量</_text><width>20</width><width>30</width>");
		assertEquals("20", new InitConfig().getElementVO("page", file, c1).getAttributeValue("width"));
		assertEquals("数量", new InitConfig().getElementVO("page", file, c2).getText());
	}

	@Test
	public void masterActionsAreAddedOnceAndItsInsertLeavesOutABinaryColumn() throws Exception {
		start();
		String file = "adp_master" + (System.nanoTime() % 100000) + ".xml";
		action("newFile", "page", file, "", "");
		String masterSeq = newElement("page", file, newElement("page", file, "0", "ADP_MASTER_PAGE"), "MASTER");
		String stSeq = newElement("page", file, masterSeq, "STATEMENT");
		action("saveHelpAndText", "page", file, newElement("page", file, stSeq, "SELECT"), "<content>select NOTE_ID,TITLE from ADP_T_MASTER</content><help></help>");
		simple("createFields", "page", file, stSeq);
		ElementVO master = new InitConfig().getElementVO("page", file, masterSeq);
		// the close and back buttons, each chosen twice from the designer menu
		for (String menu : new String[] { "closeAction", "closeAction", "backAction", "backAction" })
			simple(menu, "page", file, masterSeq);
		assertEquals(2, master.getElementListByName("ACTION").size());

		// the submit button's insert; a binary column has no value placeholder, so it is left out
		ElementVO title = master.getElementVOByName("FIELDS").getElementListByName("COLUMN").get(1).getElementVOByName("DBTYPE");
		action("saveHelpAndText", "page", file, title.getSeq() + "", "<content>BB</content><help></help>");
		simple("addAction", "page", file, masterSeq);
		String insert = master.getElementListByName("ACTION").get(2).getElementVOByName("STATEMENT").getElementTextByName("SELECT");
		org.junit.Assert.assertTrue(insert, insert.endsWith("(note_id,is_valid) values('#',1)"));
	}

	@Test
	public void tableChangedInTheDatabaseIsExportedAndAutoSaved() throws Exception {
		start();
		String table = "ADP_T_EXP" + (System.nanoTime() % 100000);
		String file = table.toLowerCase() + ".xml";
		action("newFile", "dbtable", file, "", "");
		String tableSeq = (String) action("newElement", "dbtable", file, "0", "<newName>" + table + "</newName>").get("newSeqID");
		String colSeq = (String) action("newElement", "dbtable", file, tableSeq, "<newName>DBCOLUMN</newName>").get("newSeqID");
		String[][] atts = { { "name", "EXP_ID" }, { "javaName", "expId" }, { "dbType", "N" }, { "dbLen", "18" }, { "identity", "1" }, { "isKey", "1" } };
		for (String[] att : atts)
			action("saveSingleAtt", "dbtable", file, colSeq, "<attName>" + att[0] + "</attName><attValue>" + att[1] + "</attValue>");
		action("importDB", "dbtable", file, tableSeq, "");
		DBConnection dbc = new DBConnectionFactory().getConnection();
		try {
			dbc.executeDB("alter table " + table + " add NOTE_TEXT varchar(50)");
			// the designer takes the column the database has gained into the table definition
			action("exportDB", "dbtable", file, tableSeq, "");
			// the auto-save writes the changed definition to its file
			com.galvivan.padp.biz.AdpAutoSaveBiz.autoSave();
			String xml = new String(Files.readAllBytes(config.resolve("dbtable").resolve(file)), BosConstants.LOCAL_CODE);
			org.junit.Assert.assertTrue(xml, xml.contains("NOTE_TEXT") && xml.contains("EXP_ID"));
		} finally {
			dbc.executeDB("drop table " + table);
			dbc.closeConn();
		}
	}

	@Test
	public void helpLinksCarryTheKeywordInThePageCharset() throws Exception {
		start();
		java.util.List help = (java.util.List) action("adpHelpList", "page", "", "", "<keyWord>列表 a&amp;b</keyWord>").get("adpHelpList");
		String link = ((com.galvivan.padp.model.AdpHelpVO) help.get(0)).getCode();
		org.junit.Assert.assertTrue(link, link.contains("&keyWord=" + java.net.URLEncoder.encode("列表 a&b", "GBK") + "'"));
	}

	@Test
	public void powerDesignerModelBecomesATableDefinition() throws Exception {
		start();
		// the upload leaves the model in the upload folder and names it in uploadFile_tmp
		BosConstants.UPLOAD_TEMP_FILE_PATH = config.getParent().getParent().toString();
		Files.copy(DesignerTest.class.getResourceAsStream("model.pdm"), Paths.get(BosConstants.UPLOAD_TEMP_FILE_PATH, "model.pdm"));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uploadFile_tmp", "model.pdm");
		com.galvivan.padp.biz.PdUploadBiz biz = new com.galvivan.padp.biz.PdUploadBiz();
		biz.setReh(new ServletHttpReqRes((HttpServletRequest) proxy(HttpServletRequest.class, params, session),
				(HttpServletResponse) proxy(HttpServletResponse.class, new HashMap<String, Object>(), null)));
		assertEquals("成功", biz.upload());
		com.galvivan.padp.biz.AdpAutoSaveBiz.autoSave();
		String xml = new String(Files.readAllBytes(config.resolve("dbtable/pd_t_note.xml")), BosConstants.LOCAL_CODE);
		org.junit.Assert.assertTrue(xml, xml.contains("<PD_T_NOTE") && xml.contains("NOTE_ID"));
	}
}
