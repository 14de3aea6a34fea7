/*
 * Keeps a static, shared registry of table definitions and generates the SQL statements for them.
 * Each definition is an ElementVO tree loaded through InitConfig and keyed by its upper-cased
 * table name; init also builds a cache of column display names from the same trees. Every reader
 * turns column elements into StatementFieldVO through getStatementFieldVO. getMapVO resolves a SQL
 * map id in one of two ways: it generates SQL for the seven standard ids, or it looks up
 * configured SQL_QUERY, SQL_PROCEDURE or SQL_EXECUTE children by code. doWithMapVO then finishes
 * queries by reconciling the SELECT text with the key attribute and appending COLUMN elements to
 * the caller's fieldList. All state is static, and each constructor call runs init, so any
 * instance sees the same tables.
 */
package com.galvivan.runtime.module.biz;

import com.galvivan.framework.base.util.DaoTools;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.database.base.StatementFieldVO;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.database.util.SqlUtil;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.framework.xml.domain.Document;
import com.galvivan.padp.biz.AdpLabel;
import com.galvivan.padp.biz.action.ExportDB;
import com.galvivan.padp.model.FieldVO;
import com.galvivan.padp.model.TableVO;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import org.jdom.Element;

public class Dbtable extends Base {

	/**
	 * Table definitions keyed by upper-cased table name, because addVOToHash, removeVOFromHash and
	 * getVOFromHash all upper-case the name; InitConfig fills it in init and reload.
	 */
	private static HashMap<String, ElementVO> configHash = new HashMap<String, ElementVO>();
	/**
	 * Display names keyed as upper table name, underscore, upper Java field name; for example
	 * table user and field loginName give USER_LOGINNAME. Only non-blank display names are stored,
	 * and nothing here ever clears it.
	 */
	private static HashMap<String, String> fieldDisplayHash = new HashMap<String, String>();
	private static final String type = "dbtable";
	/**
	 * False until the first init finishes; it decides whether ExportDB.change runs and, in runtime
	 * mode, whether the display cache is rebuilt.
	 */
	private static boolean init = false;
	/**
	 * Upper-case DB column names that the generated STD_ADD and STD_UPDATE statements leave out;
	 * the constructor fills it the first time.
	 */
	private static Vector<String> commonV = new Vector<String>();
	/**
	 * Shared helper whose getBosDefaultField supplies a fallback field when a query key names
	 * something that is not a column of the table.
	 */
	private static DaoTools daoTools = new DaoTools();
	
	public static DaoTools getDaoTools(){
		return daoTools;
	}

	@Override
	public void reload(String fileName) {
		 // Re-reads one config file into configHash; the display-name cache is not rebuilt by this
		 // call.
		 new InitConfig().initXmlFile(configHash, type, fileName, new XMLUtil());
	}

	public Dbtable() {

		// The size check makes the list fill only once across all instances, since it is static.
		if (commonV.size() < 1) {
			commonV.add("IS_VALID");
			commonV.add("OWER_USER_ID");
			commonV.add("OWER_ORG_ID");
			commonV.add("OWER_COMPANY_ID");
		}
		// Runs on every construction, so later instances reload the hash through initHash with the
		// flag already true.
		init();
	}

	public static HashMap<String, ElementVO> getConfigHash() {
		return configHash;
	}

	@Override
	public void removeVOFromHash(ElementVO vo) {
		configHash.remove(vo.getName().toUpperCase());

	}

	@Override
	public void addVOToHash(ElementVO vo) {
		configHash.put(vo.getName().toUpperCase(), vo);
	}

	@Override
	public ElementVO getVOFromHash(String code) {
		// A null code throws NullPointerException at toUpperCase; any other code matches
		// case-insensitively because stored keys are upper case.
		debug("共" + configHash.size() + "表");
		return configHash.get(code.toUpperCase());
	}

	/**
	 * Returns the DBCOLUMN fields of a table that are marked as key or have identity "1", in
	 * config order; EXTCOLUMN entries are never included. A blank name, an unknown table or a
	 * table with no columns gives an empty list; the last two also log an error.
	 */
	public java.util.List<StatementFieldVO> getKeyList(String tableName) {
		java.util.List<StatementFieldVO> keyList = new ArrayList<StatementFieldVO>();
		if (tableName == null || tableName.trim().equals(""))
			return keyList;
		ElementVO tableVO = getVOFromHash(tableName);
		if (tableVO == null) {
			error("TABLE=" + tableName + " 配置文件不存在");
			return keyList;
		}
		java.util.List<ElementVO> columnList = tableVO.getChildren("DBCOLUMN");
		if (columnList.size() < 1) {
			error("TABLE:" + tableName + " 配置文件无字段");
			return keyList;
		}
		for (int i = 0; i < columnList.size(); i++) {
			ElementVO column = columnList.get(i);
			StatementFieldVO field = getStatementFieldVO(column);
			if (field.getIsKey()
					|| field.getIsIdentity().trim().equals("1"))
				keyList.add(field);
		}
		return keyList;
	}

	 

	/**
	 * getKeyList already holds every identity column, so this returns the first one in config
	 * order, or null if there is none.
	 */
	public StatementFieldVO getIdentiyField(String tableName) {
		java.util.List<StatementFieldVO> keyList = getKeyList(tableName);
		if (keyList.size() < 1)
			return null;
		for (int i = 0; i < keyList.size(); i++) {
			StatementFieldVO field = keyList.get(i);
			if (field.getIsIdentity().trim().equals("1")) {
				return field;
			}
		}
		return null;
	}

	/**
	 * Builds a pipe list of "id:label" pairs: the standard defaults first, then one pair per named
	 * query, procedure or execute child. For example, a child with code Q1 and SQLCOMM select adds
	 * "Q1:Q1--[select]". It returns an empty string when nothing is loaded or the table is
	 * unknown, and only the defaults for a blank name.
	 */
	public String getSqlMapIDsByTableName(String tableName) {
		if (configHash.size() < 1)
			return "";
		if (tableName == null || tableName.trim().equals(""))
			return getDefaultSqlMapIDNames();
		ElementVO elVO = configHash.get(tableName.toUpperCase());
		if (elVO == null)
			return "";
		boolean runTimeMode = BosConstants.runTimeMode;
		String[] key = { "SQL_QUERY", "SQL_PROCEDURE", "SQL_EXECUTE" };
		java.util.List queryList = elVO.getChildren(key);
		String ret = getDefaultSqlMapIDNames() + "|";
		if (queryList.size() > 0) {
			for (int i = 0; i < queryList.size(); i++) {
				ElementVO query = (ElementVO) queryList.get(i);
				String code = query.getAttributeValueReplaceNull("code");
				String sqlcomm = query.getAttributeValueReplaceNull("SQLCOMM");
				// Children without a code are skipped, since getMapVO could not find them by id
				// anyway.
				if (!code.trim().equals("")) {
					if (sqlcomm.trim().equals("")) {
						ret += code + ":" + code + "--[SQLCOMM未定义]|";
					} else {
						ret += code + ":" + code + "--[" + sqlcomm.trim()
								+ "]|";
					}
				}
			}
		}
		// Drops the final pipe; ret always starts with the defaults plus a pipe, so with no named
		// children the result is just the default list.
		ret = ret.substring(0, ret.length() - 1);
		return ret;
	}

	/**
	 * The standard ids that getMapVO turns into generated SQL instead of looking up config; the
	 * order has no effect on matching.
	 */
	public static String getDefaultSqlMapIDs() {
		return "STD_SELECT_LIST|STD_FETCH_LIST|STD_SELECT_OBJ|STD_ADD|STD_UPDATE|STD_DELVALID|STD_DELETE";
	}

	/**
	 * The same seven ids, each followed by a label, in the id:label format that
	 * getSqlMapIDsByTableName extends.
	 */
	public static String getDefaultSqlMapIDNames() {
		return "STD_SELECT_LIST:不翻页查询|STD_FETCH_LIST:翻页查询|STD_SELECT_OBJ:标准单记录|STD_ADD:标准添加|STD_UPDATE:标准更新|STD_DELVALID:标准软删除|STD_DELETE:标准硬删除";
	}

	/**
	 * Joins the upper-cased table names with split in HashMap iteration order, which is not
	 * sorted; with keys A and B and split "," the result is "A,B". It returns an empty string when
	 * no tables are loaded.
	 */
	public static String getAllTableString(String split) {
		if (configHash.size() < 1)
			return "";
		Object[] keyArray = configHash.keySet().toArray();
		String ret = "";

		for (int i = 0; i < keyArray.length; i++) {
			ret += keyArray[i] + split;
		}
		// Cuts the trailing separator, which is split.length() long so separators of any length
		// work.
		return ret.substring(0, ret.length() - split.length());
	}

	/**
	 * Lists one TableVO per loaded table, built from the displayName, className and parentTable
	 * attributes.
	 */
	public static java.util.List getTableVOList() {
		java.util.List retList = new ArrayList<TableVO>();
		if (configHash.size() < 1)
			return retList;
		Object[] keyArray = configHash.keySet().toArray();
		// Sorting the upper-cased keys gives the list a stable alphabetical order.
		Arrays.sort(keyArray);
		for (int i = 0; i < keyArray.length; i++) {
			TableVO vo = new TableVO();
			ElementVO elVO = configHash.get(keyArray[i]);
			vo.setName(elVO.getName());
			vo.setDisplayName(elVO.getAttributeValueReplaceNull("displayName"));
			vo.setVoClassName(elVO.getAttributeValueReplaceNull("className"));
			vo.setParent(elVO.getAttributeValueReplaceNull("parentTable"));
			retList.add(vo);
		}
		return retList;
	}

	/**
	 * Collects DBCOLUMN and EXTCOLUMN entries in document order and skips any whose name is null
	 * or blank. EXTCOLUMN entries are marked as non-DB fields and take the trimmed ref attribute.
	 * With extcolumn true every extended column is kept; with false only those that have a
	 * non-empty ref are kept.
	 */
	public java.util.List<StatementFieldVO> getAllColumnList(
			ElementVO tableVO, boolean extcolumn) {
		java.util.List<StatementFieldVO> retList = new ArrayList<StatementFieldVO>();
		String[] arr = { "DBCOLUMN", "EXTCOLUMN" };
		java.util.List list = tableVO.getChildren(arr);
		for (int i = 0; i < list.size(); i++) {
			ElementVO sub = (ElementVO) list.get(i);
			StatementFieldVO field = getStatementFieldVO(sub);
			if (field.getName() == null || field.getName().trim().equals(""))
				continue;
			if (sub.getName().equals("EXTCOLUMN")) {
				field.setDbField(false);
				String ref = sub.getAttributeValueReplaceNull("ref");
				ref = ref.trim();
				field.setRefName(ref);
			}
			if (field.isDbField())
				retList.add(field);
			else {
				if (extcolumn) {
					retList.add(field);
				} else {
					if (field.getRefName() == null
							|| field.getRefName().trim().equals(""))
						continue;
					retList.add(field);
				}
			}
		}
		return retList;

	}

	/**
	 * Indexes getAllColumnList by field name; a later column with the same name replaces an
	 * earlier one.
	 */
	public HashMap<String, StatementFieldVO> getAllColumn(
			ElementVO tableVO, boolean extcolumn) {
		HashMap<String, StatementFieldVO> hash = new HashMap<String, StatementFieldVO>();
		String[] arr = { "DBCOLUMN", "EXTCOLUMN" };
		java.util.List<StatementFieldVO> list = getAllColumnList(tableVO, extcolumn);
		for (int i = 0; i < list.size(); i++) {
			StatementFieldVO field = list.get(i);
			hash.put(field.getName(), field);
		}
		return hash;
	}

	/**
	 * Checks case-insensitively whether any DBCOLUMN's name attribute equals fieldName; a blank
	 * field name or an unknown table gives false.
	 */
	public boolean isExistField(String tableName, String fieldName) {
		if (fieldName == null || fieldName.trim().equals(""))
			return false;
		ElementVO tableVO = getVOFromHash(tableName);
		if (tableVO == null)
			return false;
		ArrayList list = tableVO.getChildren("DBCOLUMN");
		for (int i = 0; i < list.size(); i++) {
			ElementVO column = (ElementVO) list.get(i);
			String tmp = column.getAttributeValueReplaceNull("name");
			if (tmp.equalsIgnoreCase(fieldName))
				return true;
		}
		return false;
	}

	/**
	 * Looks up the display name cached by init. When there is none, or it is blank, a fixed set of
	 * common Java field names (matched case-sensitively) get built-in Chinese labels. Any other
	 * field name is returned unchanged, so for example ("t","amount") with no configured label
	 * returns "amount". A blank table or field gives an empty string.
	 */
	public static String getTableDisplayName(String tableName, String fieldName) {
		if (tableName == null || tableName.trim().equals(""))
			return "";
		if (fieldName == null || fieldName.trim().equals(""))
			return "";
		String display = fieldDisplayHash.get(tableName.toUpperCase()
				+ "_" + fieldName.toUpperCase());
		if (display == null)
			display = "";
		display = display.trim();
		if (display.equals("")) {
			if (fieldName.equals("isValid"))
				return "是否有效";
			if (fieldName.equals("oisId"))
				return "运营方";
			if (fieldName.equals("siteId"))
				return "站点";
			if (fieldName.equals("parentId"))
				return "上级";
			if (fieldName.equals("createUserId"))
				return "创建人";
			if (fieldName.equals("createDate"))
				return "创建日期";
			if (fieldName.equals("updateUserId"))
				return "更新人";
			if (fieldName.equals("updateDate"))
				return "更新日期";
			if (fieldName.equals("ownerUserId"))
				return "所属人";
			if (fieldName.equals("ownerOrgId"))
				return "所属部门";
			if (fieldName.equals("ownerCompanyId"))
				return "所属公司";
			if (fieldName.equals("ownerSiteId"))
				return "所属站点";
			if (fieldName.equals("state"))
				return "状态";
			return fieldName;
		}
		return display;
	}

	/**
	 * The first call runs ExportDB.change on the database folder under PUBLIC_PATH/SYSTEM/CONFIG;
	 * every call then refills configHash through initHash and passes it the current flag.
	 */
	@Override
	public void init() {
		if (!init) {
			ExportDB.change(BosConstants.PUBLIC_PATH + File.separator
					+ "SYSTEM" + File.separator + "CONFIG" + File.separator
					+ "database");
		}

		new InitConfig().initHash(configHash, type, init);
		// The same as !init || !runTimeMode: the display cache is rebuilt on the first call, and
		// on every call outside runtime mode. With runTimeMode true and init already true it is
		// skipped.
		if ((!init && BosConstants.runTimeMode) || !BosConstants.runTimeMode) {
			if (configHash.size() > 0) {
				long start = (new Date()).getTime();
				Object[] keyArray = configHash.keySet().toArray();

				for (int i = 0; i < keyArray.length; i++) {
					ElementVO table = configHash
							.get(keyArray[i]);
					String[] key = { "DBCOLUMN", "EXTCOLUMN" };
					java.util.List<ElementVO> fieldList = table
							.getChildren(key);
					for (int j = 0; j < fieldList.size(); j++) {
						ElementVO field = fieldList.get(j);

						// This changes the cached column element itself: the dataType attribute is
						// gone for every later reader of configHash.
						field.removeAttribute("dataType");
						StatementFieldVO sf = getStatementFieldVO(field);
						// Blank display names are not stored, so getTableDisplayName falls back to
						// its built-in labels for those fields.
						if (sf.getDisplayName().trim().equals(""))
							continue;
						fieldDisplayHash.put(table.getName().toUpperCase()
								+ "_" + sf.getName().toUpperCase(), sf
								.getDisplayName());
					}
				}
				long end = (new Date()).getTime();
				debug("**TABLE FIELD DISPLAY SET:" + (end - start) + "  fieldDisplayHash size="
						+ fieldDisplayHash.size());
			} else
				debug("**TABLE FIELD DISPLAY size=0");
		}
		// Set only after the first pass, so ExportDB.change and the runtime-mode display rebuild
		// happen once.
		init = true;
	}

	@Override
	public String invoke() throws Exception {
		// When invokeFirst returns false, the call reports success without reloading; otherwise it
		// re-runs init and returns the message.
		if (!invokeFirst(configHash))
			return getSuccess();
		init();
		return getReturnMsg();
	}

	/**
	 * Reads a column element in one of two config shapes: if it has child elements, values come
	 * from child texts such as NAME, DBTYPE and ISKEY; otherwise they come from attributes such as
	 * name, javaName and dbType. The key flag is set only when the ISKEY text or isKey attribute
	 * is "1". A null element gives null.
	 */
	public StatementFieldVO getStatementFieldVO(ElementVO fieldVO) {

		if (fieldVO == null)
			return null;
		StatementFieldVO ret = new StatementFieldVO();
		// EXTCOLUMN entries start as non-DB fields, and that decides whether the attribute branch
		// below records a DB column name.
		if (fieldVO.getName().equals("EXTCOLUMN")) {
			ret.setDbField(false);
		}
		if (fieldVO.getSubList().size() > 0) {
			// In the child-element shape, NAME becomes the DB column name and no Java name is set;
			// callers that skip blank names will drop such columns.
			ret.setDbField(fieldVO.getChildTextRN("NAME").trim());
			ret.setDataType(fieldVO.getChildTextRN("DBTYPE").trim());
			ret.setLength(fieldVO.getChildTextRN("DBLEN").trim());
			ret.setIsNull(fieldVO.getChildTextRN("ISNULL").trim());
			ret.setIsIdentity(fieldVO.getChildTextRN("IDENTITY")
					.trim());
			String isKey = fieldVO.getChildTextRN("ISKEY").trim();
			if (isKey.trim().equals("1"))
				ret.setKey();
			ret.setDefaultValue(fieldVO.getChildTextRN(
					"DEFAULTVALUE").trim());
			ret.setDbInit(fieldVO.getChildTextRN("DBINIT").trim());
			ret.setDisplayName(fieldVO.getChildTextRN(
					"DISPLAYNAME").trim());
			ret.setLabel(fieldVO.getChildTextRN("LABEL").trim());
			ret.setFormula(fieldVO.getChildTextRN("FORMULA").trim());
			ret.setIsDisplay(fieldVO.getChildTextRN("ISDISPLAY")
					.trim());
			ret.setDisplayType(fieldVO.getChildTextRN(
					"DISPLAYTYPE").trim());
			ret.setIsSearch(fieldVO.getChildTextRN("ISSEARCH").trim());
		} else {
			// isDbField is false only for EXTCOLUMN, so extended columns in attribute form get no
			// DB column name.
			if (ret.isDbField())
				ret.setDbField(fieldVO.getAttributeValueReplaceNull("name")
						.trim());
			ret.setName(fieldVO.getAttributeValueReplaceNull("javaName").trim());
			ret.setDataType(fieldVO.getAttributeValueReplaceNull("dbType")
					.trim());
			ret.setLength(fieldVO.getAttributeValueReplaceNull("dbLen").trim());
			ret.setIsNull(fieldVO.getAttributeValueReplaceNull("isNull").trim());
			ret.setIsIdentity(fieldVO.getAttributeValueReplaceNull("identity")
					.trim());
			String isKey = fieldVO.getAttributeValueReplaceNull("isKey").trim();
			if (isKey.trim().equals("1"))
				ret.setKey();
			ret.setDefaultValue(fieldVO.getAttributeValueReplaceNull(
					"defaultValue").trim());
			ret.setDbInit(fieldVO.getAttributeValueReplaceNull("dbInit").trim());
			ret.setDisplayName(fieldVO.getAttributeValueReplaceNull(
					"displayName").trim());
			ret.setLabel(fieldVO.getAttributeValueReplaceNull("label").trim());
			ret.setFormula(fieldVO.getAttributeValueReplaceNull("formula")
					.trim());
			ret.setIsDisplay(fieldVO.getAttributeValueReplaceNull("isDisplay")
					.trim());
			ret.setDisplayType(fieldVO.getAttributeValueReplaceNull(
					"displayType").trim());
			ret.setIsSearch(fieldVO.getAttributeValueReplaceNull("isSearch")
					.trim());
		}
		return ret;
	}

	/**
	 * Returns the DB column name and DBINIT value of the first DBCOLUMN that has identity "1" and
	 * a non-blank DB name. It returns null for an unknown table, a table without columns, or no
	 * such column; a null tableName throws at toUpperCase.
	 */
	public String[] getIdentityName(String tableName) {
		ElementVO tableVO = configHash.get(tableName
				.toUpperCase());
		if (tableVO == null)
			return null;
		ArrayList fieldList = tableVO.getElementListByName("DBCOLUMN");
		if (fieldList.size() < 1)
			return null;
		for (int i = 0; i < fieldList.size(); i++) {
			ElementVO fieldItem = (ElementVO) fieldList.get(i);
			StatementFieldVO field = getStatementFieldVO(fieldItem);
			if (field.getIsIdentity().trim().equals("1")
					&& !field.getDbField().trim().equals("")) {
				return new String[] { field.getDbField(),
						field.getDbInit() };
			}
		}
		return null;
	}

	/**
	 * Standalone conversion. For each child of the root in dbIdentity.xml, its text moves into a
	 * new DBCOLUMN with NAME set to that text, DBTYPE "N" and IDENTITY "1". The result is saved
	 * under the database subfolder.
	 */
	public static void main(String[] args) {
		BosConstants.PUBLIC_PATH = "N:\\ECN\\webapp";
		String fileName = BosConstants.PUBLIC_PATH + File.separator
				+ "SYSTEM\\CONFIG\\dbIdentity.xml";
		XMLUtil util = new XMLUtil();
		Document doc = util.getDoc(fileName);
		java.util.List list = doc.getRoot().getChildren();
		for (int i = 0; i < list.size(); i++) {
			Element element = (Element) list.get(i);
			String name = element.getText();
			element.setText("");
			Element column = new Element("DBCOLUMN");
			element.addContent(column);
			Element nameEl = new Element("NAME");
			nameEl.setText(name);
			column.addContent(nameEl);
			Element typeEl = new Element("DBTYPE");
			typeEl.setText("N");
			column.addContent(typeEl);
			Element identityEl = new Element("IDENTITY");
			identityEl.setText("1");
			column.addContent(identityEl);
		}
		util.save(doc, BosConstants.PUBLIC_PATH + File.separator
				+ "SYSTEM\\CONFIG\\database\\dbIdentity.xml", true);
	}
	
	
	/**
	 * Tries SQL_QUERY first, including the standard ids, and only then looks for an SQL_PROCEDURE
	 * or SQL_EXECUTE child whose code matches exactly. Those procedure and execute children are
	 * returned as stored, without going through doWithMapVO. A standard id never reaches this
	 * second search because the first call always answers it.
	 */
	public ElementVO getMapVO(DBConnection dbc,ElementVO table, String mapId,
			java.util.List<ElementVO> fieldList) throws Exception {
		if (table == null)
			return null;
		ElementVO mapVO = getMapVO(dbc, table, mapId, "SQL_QUERY", fieldList);
		if (mapVO != null)
			return mapVO;
		String[] key = { "SQL_PROCEDURE", "SQL_EXECUTE" };
		ArrayList mapVOList = table.getChildren(key);
		for (int i = 0; i < mapVOList.size(); i++) {
			ElementVO sub = (ElementVO) mapVOList.get(i);
			if (sub.getAttributeValueReplaceNull("code").equals(mapId))
				return sub;
		}
		return null;
	}

	/**
	 * A standard id gets a newly built element. Any other id takes the first elName child whose
	 * code matches, works on the result of cloneElementVO, and passes it through doWithMapVO. It
	 * returns null for a null table, a blank id or no match.
	 */
	private ElementVO getMapVO(DBConnection dbc,ElementVO table, String queryId,
			String elName, java.util.List<ElementVO> fieldList) throws Exception {
		if (table == null)
			return null;
		debug("-------getMapVO queryId="+queryId);
		if (queryId == null || queryId.trim().equals(""))
			return null;
		String defaultMap = getDefaultSqlMapIDs();
		// Wrapping both sides in "|" lets the first and last default ids match, and only whole ids.
		if (("|" + defaultMap + "|").indexOf("|" + queryId + "|") != -1) {
			debug("getMapVO  getDefaultSqlMapIDs="+queryId);
			ElementVO selectVO = new ElementVO(
					"SELECT");
			ElementVO makeUpVO = new ElementVO(
					"MAKEUP");
			ElementVO sVO = null;
			// The three query defaults differ only in SQLCOMM (fetch or select). Each starts with
			// empty SELECT text and an empty key, so doWithMapVO generates a select of every
			// DBCOLUMN.
			if (queryId.equals("STD_FETCH_LIST")) {
				sVO = new ElementVO("SQL_QUERY");
				sVO.getSubList().add(selectVO);
				sVO.setAtt("SQLCOMM", "fetch");
				sVO.setAtt("key", "");
				doWithMapVO(dbc,table, sVO, elName, fieldList);
			} else if (queryId.equals("STD_SELECT_LIST")) {
				sVO = new ElementVO("SQL_QUERY");
				sVO.getSubList().add(selectVO);
				sVO.setAtt("SQLCOMM", "select");
				sVO.setAtt("key", "");
				doWithMapVO(dbc,table, sVO, elName, fieldList);
			} else if (queryId.equals("STD_SELECT_OBJ")) {
				sVO = new ElementVO("SQL_QUERY");
				sVO.getSubList().add(selectVO);
				sVO.setAtt("SQLCOMM", "select");
				sVO.setAtt("key", "");
				doWithMapVO(dbc,table, sVO, elName, fieldList);
			} else if (queryId.equals("STD_ADD")) {
				sVO = new ElementVO("SQL_EXECUTE");
				sVO.getSubList().add(selectVO);
				sVO.getSubList().add(makeUpVO);
				sVO.setAtt("SQLCOMM", "insert");
				String insetSql = "";
				String valueSql = "";
				String makeUpSql = "";
				ArrayList dbList = table.getChildren("DBCOLUMN");
				for (int j = 0; j < dbList.size(); j++) {
					ElementVO col = (ElementVO) dbList.get(j);
					StatementFieldVO field = getStatementFieldVO(col);
					if (field.getDbField().trim().equals(""))
						continue;
					// The update audit columns are left out here because an insert only sets
					// creation values.
					if (field.getDbField().equalsIgnoreCase("UPDATE_DATE"))
						continue;
					if (field.getDbField().equalsIgnoreCase("UPDATE_USER_ID"))
						continue;
					if (field.getDbField().equalsIgnoreCase("IS_VALID"))
						continue;
					if (field.getDbField().equalsIgnoreCase("ONWER_USER_ID"))
						continue;
					if (field.getDbField().equalsIgnoreCase("ONWER_ORG_ID"))
						continue;
					if (field.getDbField().equalsIgnoreCase("ONWER_COMPANY_ID"))
						continue;
					// Comparing the trimmed upper-case name means commonV matches however the
					// column name is cased.
					if (commonV.contains(field.getDbField().trim()
							.toUpperCase()))
						continue;
					insetSql += field.getDbField() + ",";
					valueSql += "?,";
					makeUpSql += "$" + field.getName() + "$,";
				}
				// The last comma is trimmed only when something was added; if every column is
				// excluded, the column and value lists stay empty.
				if (!insetSql.trim().equals(""))
					insetSql = insetSql.substring(0, insetSql.length() - 1);
				if (!valueSql.trim().equals(""))
					valueSql = valueSql.substring(0, valueSql.length() - 1);
				if (!makeUpSql.trim().equals(""))
					makeUpSql = makeUpSql.substring(0, makeUpSql.length() - 1);
				selectVO.setText("insert into " + table.getName() + "("
						+ insetSql + ") values(" + valueSql + ")");
				makeUpVO.setText(makeUpSql);
			} else if (queryId.equals("STD_UPDATE")) {
				sVO = new ElementVO("SQL_EXECUTE");
				sVO.setAtt("SQLCOMM", "update");
				sVO.getSubList().add(selectVO);
				sVO.getSubList().add(makeUpVO);
				String updateSql = "";
				String makeUpSql1 = "";
				String whereSql = "";
				String makeUpSql2 = "";
				ArrayList dbList = table.getChildren("DBCOLUMN");
				for (int j = 0; j < dbList.size(); j++) {
					ElementVO col = (ElementVO) dbList.get(j);
					StatementFieldVO field = getStatementFieldVO(col);
					if (field.getDbField().trim().equals(""))
						continue;
					if (field.getDbField().equalsIgnoreCase("CREATE_DATE"))
						continue;
					if (field.getDbField().equalsIgnoreCase("CREATE_USER_ID"))
						continue;
					if (field.getDbField().equalsIgnoreCase("IS_VALID"))
						continue;
					if (field.getDbField().equalsIgnoreCase("ONWER_USER_ID"))
						continue;
					if (field.getDbField().equalsIgnoreCase("ONWER_ORG_ID"))
						continue;
					if (field.getDbField().equalsIgnoreCase("ONWER_COMPANY_ID"))
						continue;
					if (commonV.contains(field.getDbField().trim()
							.toUpperCase()))
						continue;
					// Excluded columns never reach this check, so an audit column marked as key is
					// left out of the where clause too.
					if (field.getIsKey() || field.getIsIdentity().equals("1")) {
						whereSql += " and " + field.getDbField() + "=?";
						makeUpSql2 += "$" + field.getName() + "$,";
						continue;
					}
					updateSql += field.getDbField() + "=?,";
					makeUpSql1 += "$" + field.getName() + "$,";
				}
				if (!updateSql.trim().equals(""))
					updateSql = updateSql.substring(0, updateSql.length() - 1);
				if (!makeUpSql2.trim().equals(""))
					makeUpSql2 = makeUpSql2.substring(0, makeUpSql2.length() - 1);
				selectVO.setText("update " + table.getName() + " set "
						+ updateSql + "  where 1=1 " + whereSql);
				// makeUpSql1 keeps its trailing comma on purpose, so it joins directly onto the
				// trimmed makeUpSql2.
				makeUpVO.setText(makeUpSql1 + makeUpSql2);
			} else if (queryId.equals("STD_DELVALID")) {
				// A soft delete: it sets is_valid to 0 on currently valid rows that match every
				// key and identity column, with one $javaName$ placeholder per condition.
				sVO = new ElementVO("SQL_EXECUTE");
				sVO.setAtt("SQLCOMM", "update");
				sVO.getSubList().add(selectVO);
				sVO.getSubList().add(makeUpVO);
				String whereSql = "";
				String makeUpSql = "";
				ArrayList dbList = table.getChildren("DBCOLUMN");
				for (int j = 0; j < dbList.size(); j++) {
					ElementVO col = (ElementVO) dbList.get(j);
					StatementFieldVO field = getStatementFieldVO(col);
					if (field.getDbField().trim().equals(""))
						continue;
					if (!field.getIsKey() && !field.getIsIdentity().equals("1"))
						continue;

					whereSql += " and " + field.getDbField() + "=?";
					makeUpSql += "$" + field.getName() + "$,";
				}
				if (!makeUpSql.trim().equals(""))
					makeUpSql = makeUpSql.substring(0, makeUpSql.length() - 1);
				selectVO.setText("update " + table.getName()
						+ " set is_valid=0 where is_valid=1 " + whereSql);
				makeUpVO.setText(makeUpSql);
			} else if (queryId.equals("STD_DELETE")) {
				// A hard delete that matches on every key and identity column, for example "delete
				// T where 1=1  and ID=?" with "$id$".
				sVO = new ElementVO("SQL_EXECUTE");
				sVO.setAtt("SQLCOMM", "delete");
				sVO.getSubList().add(selectVO);
				sVO.getSubList().add(makeUpVO);
				String whereSql = "";
				String makeUpSql = "";
				ArrayList dbList = table.getChildren("DBCOLUMN");
				for (int j = 0; j < dbList.size(); j++) {
					ElementVO col = (ElementVO) dbList.get(j);
					StatementFieldVO field = getStatementFieldVO(col);
					if (field.getDbField().trim().equals(""))
						continue;
					if (!field.getIsKey() && !field.getIsIdentity().equals("1"))
						continue;
					whereSql += " and " + field.getDbField() + "=?";
					makeUpSql += "$" + field.getName() + "$,";
				}
				if (!makeUpSql.trim().equals(""))
					makeUpSql = makeUpSql.substring(0, makeUpSql.length() - 1);
				// When there are no key or identity columns, "and 1=0" makes the delete match no
				// rows instead of the whole table.
				if (whereSql.equals(""))
					whereSql = " and 1=0";
				selectVO.setText("delete " + table.getName()
						+ " where 1=1 " + whereSql);
				makeUpVO.setText(makeUpSql);
			}
			// Every one of the seven default ids matches one branch above, so sVO is always set
			// here.
			return sVO;
		}

		// Non-standard ids match on the exact code attribute; an exception from processing is
		// printed and then rethrown to the caller.
		ArrayList queryList = table.getChildren(elName);
		for (int i = 0; i < queryList.size(); i++) {
			ElementVO query = (ElementVO) queryList.get(i);
			if (query.getAttributeValueReplaceNull("code").equals(queryId)) {
				try {
					ElementVO ret = query.cloneElementVO();
					doWithMapVO(dbc,table, ret, elName, fieldList);
					return ret;
				} catch (Exception e) {
					e.printStackTrace();
					throw e;
				}
			}
		}

		return null;
	}

	/**
	 * Only SQL_QUERY elements are changed. The SELECT child is taken out and put back last, and
	 * its text and the key attribute decide one of four cases. Each column resolved appends a
	 * COLUMN element, with DBFIELD set, to the caller's fieldList.
	 */
	private void doWithMapVO(DBConnection dbc,ElementVO table, ElementVO mapVO,
			String elName, java.util.List<ElementVO> fieldList)
			throws Exception {
		replaceElementVO(mapVO);
		if (elName.equals("SQL_QUERY")) {
			ElementVO sVO = null;
			// When replace is set, the SELECT child is looked up with it as an extra argument.
			if (replace != null) {
				sVO = mapVO.getElementVOByName(replace, "SELECT");
			} else {
				sVO = mapVO.getElementVOByName("SELECT");
			}
			// A missing SELECT is replaced by an empty one, so later code always has a SELECT
			// element to write into.
			mapVO.removeChild("SELECT");
			if (sVO == null) {
				sVO = new ElementVO();
				sVO.setName("SELECT");
				mapVO.getSubList().add(sVO);
			} else {
				mapVO.getSubList().add(sVO);
			}
			String select = sVO.getText().trim();
			String key = mapVO.getAttributeValueReplaceNull("key").trim();
			debug("QueryVO key=" + key);
			debug("QueryVO select=" + select);
			HashMap<String, StatementFieldVO> allFieldHash = getAllColumn(table, true);
			// Neither is configured: every DBCOLUMN is selected and the key becomes their Java
			// names. For example, ID(id) and NAME(name) give "select ID,NAME from T" and key
			// "id,name".
			if (select.trim().equals("") && key.trim().equals("")) {
				// 未配置key和SQL
				select = "";
				ArrayList dbList = table.getChildren("DBCOLUMN");
				for (int j = 0; j < dbList.size(); j++) {
					ElementVO col = (ElementVO) dbList.get(j);
					StatementFieldVO field = getStatementFieldVO(col);
					ElementVO column = getColumn(field);
					column.setChildText("DBFIELD", field.getDbField());
					fieldList.add(column);
					select += field.getDbField() + ",";
					key += field.getName() + ",";
				}
				if (!select.equals(""))
					select = select.substring(0, select.length() - 1);
				if (!key.equals(""))
					key = key.substring(0, key.length() - 1);
				mapVO.setAtt("key", key, true);
				select = "select " + select + " from " + table.getName();
				sVO.setText(select);
			} else if (select.trim().equals("")
					&& !key.trim().equals("")) {
				// 配置了key但未配置SQL
				select = "";
				String[] arr = MyString.split(key.trim(), ",");
				String[] keyArr = new String[] { "DBCOLUMN", "EXTCOLUMN" };
				java.util.List<ElementVO> list = table.getChildren(keyArr);

				for (int k = 0; k < arr.length; k++) {
					boolean flag = false;
					StatementFieldVO field = allFieldHash
							.get(arr[k]);
					if (field == null) {
						field = daoTools.getBosDefaultField(arr[k]);
					}
					if (field != null) {
						ElementVO column = getColumn(field);
						column.setChildText("DBFIELD", field.getDbField());
						fieldList.add(column);
						select += field.getDbField() + ",";
						continue;
					}
				}
				if (!select.equals(""))
					select = select.substring(0, select.length() - 1);
				sVO.setText("select " + select + " from " + table.getName());
			} else if (!select.trim().equals("")
					&& key.trim().equals("")) {
				// 配置SQL没配key
				key = "";
				SqlUtil t = new SqlUtil();
				String[] arr = t.getSelectKey(select.trim());
				String[] keys = t.getSelectKey(select);
				String[] keyArr = new String[] { "DBCOLUMN", "EXTCOLUMN" };
				ArrayList dbList = table.getChildren(keyArr);
				for (int k = 0; k < arr.length; k++) {
					for (int j = 0; j < dbList.size(); j++) {
						ElementVO col = (ElementVO) dbList.get(j);
						StatementFieldVO field = getStatementFieldVO(col);
						debug("arr[" + k + "]=" + arr[k] + " ? "
								+ field.getDbField());
						if (arr[k].trim().equalsIgnoreCase(field.getDbField().trim())) {
							ElementVO column = getColumn(field);
							column.setChildText("DBFIELD", keys[k]);
							fieldList.add(column);
							key += field.getName() + ",";
							break;
						}
					}
				}

				if (!key.equals(""))
					key = key.substring(0, key.length() - 1);
				mapVO.setAtt("key", key, true);
			} else if (!key.trim().equals("")
					&& !select.trim().equals("")) {
				String[] arr = MyString.split(key.trim(), ",");
				String[] keys = SqlUtil.getSelectKey(select);
				for (int k = 0; k < arr.length; k++) {
					StatementFieldVO field = allFieldHash
							.get(arr[k]);
					if (field == null) {
						debug("配置中不存在字段("+allFieldHash.size()+"):"+arr[k]);
						field = daoTools.getBosDefaultField(arr[k]);
					}
					if (field != null) {
						ElementVO column = getColumn(field);
						column.setChildText("DBFIELD", keys[k]);
						fieldList.add(column);
						continue;
					} else {
						debug("默认的字段配置中也不存在:"+arr[k]);
						dbc.addToSQLV("QueryVO key="+arr[k]+" is not exist");
					}
				}
			}
			debug("ok QueryVO key=" + key);
			debug("ok QueryVO select=" + select);
		}
	}

	/**
	 * Builds a COLUMN element with a new sequence number; the setText calls rely on initAllSub
	 * having created the NAME, DBFIELD and other children. ISKEY is written as "1" or "0" from the
	 * boolean key flag.
	 */
	public ElementVO getColumn(StatementFieldVO fieldVO) {
		ElementVO field = new ElementVO("COLUMN");
		field.setSeq(XMLUtil.newSeq());
		new AdpLabel().initAllSub(field,true);
		ElementVO tmpVO = field.getElementVOByName("NAME");
		tmpVO.setText(fieldVO.getName());
		tmpVO = field.getElementVOByName("DBFIELD");
		tmpVO.setText(fieldVO.getDbField());

		tmpVO = field.getElementVOByName("DISPLAYNAME");
		tmpVO.setText(fieldVO.getDisplayName());

		tmpVO = field.getElementVOByName("DBTYPE");
		tmpVO.setText(fieldVO.getDataType());

		tmpVO = field.getElementVOByName("DBLEN");
		tmpVO.setText(fieldVO.getLength());

		tmpVO = field.getElementVOByName("DEFAULTVALUE");
		tmpVO.setText(fieldVO.getDefaultValue());

		tmpVO = field.getElementVOByName("IDENTITY");
		tmpVO.setText(fieldVO.getIsIdentity());

		tmpVO = field.getElementVOByName("ISKEY");
		tmpVO.setText("0");
		if (fieldVO.getIsKey())
			tmpVO.setText("1");

		tmpVO = field.getElementVOByName("ISNULL");
		tmpVO.setText(fieldVO.getIsNull());

		tmpVO = field.getElementVOByName("LABEL");
		tmpVO.setText(fieldVO.getLabel());

		tmpVO = field.getElementVOByName("FORMULA");
		tmpVO.setText(fieldVO.getFormula());

		tmpVO = field.getElementVOByName("DISPLAYTYPE");
		tmpVO.setText(fieldVO.getDisplayType());

		return field;
	}

	private void replaceElementVO(ElementVO vo) {
		if (vo == null)
			return;
		for (int i = 0; i < vo.getSubList().size(); i++) {
			ElementVO sub = (ElementVO) vo.getSubList().get(i);
			replaceElementVO(sub);
		}
	}
	
	/**
	 * Turns a table's DBCOLUMN entries into FieldVOs, reading attributes only. Columns with a
	 * blank name or dbType are skipped. A blank or unknown table name gives null.
	 */
	public TableVO initTable(String tableName){
		if(tableName==null||tableName.trim().equals(""))
			return null;
		ElementVO vo = getVOFromHash(tableName.toUpperCase());
		if(vo==null)
			return null;
		TableVO tableVO = new TableVO();
		tableVO.setName(vo.getName());
		ArrayList columnList = vo.getSubList("DBCOLUMN");
		for (int k = 0; k < columnList.size(); k++) {
			ElementVO column = (ElementVO) columnList.get(k);
			String name = column.getAttributeValueReplaceNull("name");
			String dbtype = column.getAttributeValueReplaceNull("dbType");
			String defaultvalue = column.getAttributeValueReplaceNull("defaultValue");
			String identity = column.getAttributeValueReplaceNull("identity");
			String iskey = column.getAttributeValueReplaceNull("isKey");
			String dblen = column.getAttributeValueReplaceNull("dbLen");
			String isnull = column.getAttributeValueReplaceNull("isNull");
			if (name.trim().equals(""))
				continue;
			if (dbtype.trim().equals(""))
				continue;
			FieldVO field = new FieldVO();
			field.setName(name);
			field.setDblen(dblen);
			field.setIdentity(identity);
			field.setIskey(iskey);
			field.setDbtype(dbtype);
			field.setDefaultvalue(defaultvalue);
			field.setIsnull(isnull);
			tableVO.getFieldList().add(field);
		}
		return tableVO;
	}
	

}
