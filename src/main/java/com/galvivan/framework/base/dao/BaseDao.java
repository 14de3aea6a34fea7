/*
 * Reads and writes table rows described by a shared metadata cache (dbTable). Each call becomes
 * SQL text plus an ordered list of bound fields, which a PomStatement or PomBatchStatement carries
 * to the DBConnection. The common path is: look up the table element by its upper-cased name,
 * check it with daoTools, get the VO class and column children, read each column value from the
 * passed PObject through daoTools.getMethod, and build placeholders and bindings in the same
 * order. The statement is then executed through dbc and closed in a finally block. The query,
 * execute and procedure methods instead read a named map element from the table metadata and let
 * daoTools build the SQL. A connection must be set before any data method runs; replaceBiz is
 * created on first use; and outside runtime mode each method times itself and reports slow calls
 * through dbc.addToSQLV.
 */
package com.galvivan.framework.base.dao;

import com.galvivan.application.bos.model.User;
import com.galvivan.framework.base.model.ByteObj;
import com.galvivan.framework.base.util.DaoTools;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.database.base.DBTable;
import com.galvivan.framework.database.base.PomBatchStatement;
import com.galvivan.framework.database.base.PomStatement;
import com.galvivan.framework.database.base.PomStatementField;
import com.galvivan.framework.database.base.StatementFieldVO;
import com.galvivan.framework.database.jdbc.MakeUp;
import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.database.pool.DBConnectionFactory;
import com.galvivan.framework.database.service.IndentityService;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.database.util.SqlUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.init.ConfigInit;
import com.galvivan.framework.ssd.PObject;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.DataChange;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysException;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;
import com.galvivan.runtime.module.biz.Dbtable;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class BaseDao {
	/**
	 * Connection that each data method runs through. The DBConnection and JDBC constructors and
	 * both setConnection overloads set it; the no-argument constructor leaves it null until
	 * setConnection is called.
	 */
	protected DBConnection dbc;

	/**
	 * Taken from dbc.getDBUtil() each time the connection is set. add uses it to build the
	 * statement that reads back a database-generated identity value after an insert.
	 */
	protected DBUtil util;
	/**
	 * Per-instance helper passed to the map SQL builders and asked for the user's ORDER BY text.
	 * initReplaceBiz fills it with a default built on a new ServletHttpReqRes when setReplaceBiz
	 * was not called beforehand.
	 */
	protected ReplaceBiz replaceBiz = null;
	protected static MakeUp makeUp = new MakeUp();
	protected static MyString myString = new MyString();
	/**
	 * Metadata cache shared by all instances. Whichever constructor runs first creates it; every
	 * later lookup of table elements, column fields and map elements goes through this one object.
	 */
	protected static Dbtable dbTable = null;
	protected static DaoTools daoTools = new DaoTools();
	/**
	 * Public, shared converter; batchDeleteByPriKeyIds uses it to turn id text into a long for
	 * numeric key columns.
	 */
	public static DataChange dataChange = new DataChange();

	public static DaoTools getDaoTools() {
		return daoTools;
	}

	// sql的预编译语句,values依次绑定到其中的?
	public static PomStatement statement(String sql, List<String> values) {
		// Each value becomes a field of data type "C" and is bound in list order, so values.get(0)
		// fills the first ? in sql, values.get(1) the second, and so on. Each field is paired with
		// a new, empty PObject. An empty list yields a statement with no bindings; a null list
		// throws on values.size().
		PomStatement poms = new PomStatement(daoTools);
		poms.setSql(sql);
		for (int i = 0; i < values.size(); i++) {
			StatementFieldVO field = new StatementFieldVO();
			field.setDataType("C");
			field.setValueObj(values.get(i));
			PomStatementField psf = new PomStatementField();
			psf.setField(field);
			psf.setObj(new PObject());
			poms.getFieldList().add(psf);
		}
		return poms;
	}

	/**
	 * Calls a stored procedure declared under the table's metadata. The procedure element's SELECT
	 * text is the call body, and its inKey and outKey attributes are comma-separated field names.
	 * Input fields take their values from obj; output fields are marked setInput(false) so
	 * dbc.executeProcedure can treat them as outputs. The bind list holds all inputs first and
	 * then all outputs, and the parameters in the call text must follow that order.
	 */
	public void procedure(PObject obj, String tableName, String procedureId) throws Exception {
		// The statement is created before the try so the finally block can close it on every path,
		// including the early returns below. Copying the current user id and name onto it is
		// skipped when obj is null.
		PomStatement statement = new PomStatement(daoTools);
		if (obj != null) {
			statement.setCurrentUserId(obj.getCurrentUserId());
			statement.setCurrentUserName(obj.getCurrentUserName());
		}

		// start is only read in finally when runtime mode is off, which is the only case where it
		// is set, so the 0 default is never used to compute a duration.
		long start = 0;
		if (!BosConstants.runTimeMode) {
			start = System.currentTimeMillis();
		}
		try {
			initReplaceBiz();
			if (tableName == null) {
				debug("BaseDao base procedure tableName is null");
				return;
			}
			// Table elements are keyed by upper-case name, so "bos_t_user" and "BOS_T_USER"
			// resolve to the same element.
			ElementVO tableVO = dbTable.getVOFromHash(tableName.toUpperCase());
			if (!daoTools.check(tableVO)) {
				return;
			}

			ElementVO procedureVO = daoTools.getProcedureVO(tableVO, procedureId, dbTable);

			HashMap<String, StatementFieldVO> fieldHash = dbTable.getAllColumn(tableVO, true);

			// All three values are trimmed so that attributes holding only whitespace count as
			// empty in the checks below.
			String inKey = procedureVO.getAttributeValueReplaceNull("inKey").trim();
			String outKey = procedureVO.getAttributeValueReplaceNull("outKey").trim();
			String procedure = procedureVO.getChildTextRN("SELECT").trim();

			String content = "";

			// The parameter text is whatever lies between the first "(" and the first ")". For
			// example, "p_calc(?,?,?)" gives "?,?,?". Without both parentheses, content stays
			// empty and no parameters are bound.
			if (procedure.indexOf("(") != -1 && procedure.indexOf(")") != -1) {
				content = procedure.substring(procedure.indexOf("(") + 1, procedure.indexOf(")"));
			}

			content = content.trim();

			String str = "";
			// Outside runtime mode, the number of declared keys is compared with the number of
			// comma-separated items in the parentheses. For example, inKey "a,b" and outKey "c"
			// give n1 = 2 + 1 = 3, and content "?,?,?" gives n2 = 3, so the call proceeds. On a
			// mismatch the message is recorded and the procedure is not called.
			if (!BosConstants.runTimeMode) {
				int n1 = 0;

				if (!inKey.trim().equals("")) {
					n1 = n1 + MyString.count(inKey, ",") + 1;
				}
				if (!outKey.trim().equals("")) {
					n1 = n1 + MyString.count(outKey, ",") + 1;
				}
				int n2 = 0;

				if (!content.equals("")) {
					n2 = n2 + MyString.count(content, ",") + 1;
				}
				if (n1 != n2) {
					dbc.addToSQLV("tableName="+tableName+"  procedureId="+procedureId+  " procedure param num is wrong");
					return;
				}

			}

			// Builds JDBC escape syntax. On mssql the name gets a dbo. prefix: "p_calc(?,?)"
			// becomes "{call dbo.p_calc(?,?)}"; on other databases it becomes "{call
			// p_calc(?,?)}".
			if (dbc.getConfig().getDbType().equals("mssql")) {
				statement.setSql("{call dbo." + procedure + "}");
			} else {
				statement.setSql("{call " + procedure + "}");
			}

			Debug.println("procedure=" + statement.getSql() + "  inKey=" + inKey + "   outKey=" + outKey);

			// Parameters are bound only when the parentheses held something and inKey is
			// non-empty. Output fields are added only inside this block, after the inputs.
			if (!content.equals("") && !inKey.equals("")) {
				String inArr[] = MyString.split(inKey, ",");
				for (int i = 0; i < inArr.length; i++) {
					// Names are looked up exactly as written in inKey. An unknown name records a
					// message and returns before anything is executed.
					StatementFieldVO field = fieldHash.get(inArr[i]);
					if (field == null) {
						dbc.addToSQLV("SQL_PROCEDURE inKey:" + inArr[i] + " is wrong");
						return;
					}
					PomStatementField psField = new PomStatementField();
					psField.setObj(obj);
					psField.setField(field);

					// The input value is read from obj through its runtime class, so obj must be
					// non-null once any input key is declared.
					Object value = daoTools.getMethod(dbc, obj.getClass(), psField.getField(), obj);
					psField.getField().setValueObj(value);

					psField.setInput(true);
					Debug.println("in:" + psField.getField().getName() + "=" + psField.getField().getValueStr());
					statement.getFieldList().add(psField);
				}

				if (!outKey.equals("")) {
					String outArr[] = MyString.split(outKey, ",");
					for (int i = 0; i < outArr.length; i++) {
						StatementFieldVO field = fieldHash.get(outArr[i]);
						if (field == null) {
							dbc.addToSQLV("SQL_PROCEDURE outKey:" + outArr[i] + " is wrong");
							return;
						}
						PomStatementField psField = new PomStatementField();
						psField.setField(field);
						psField.setObj(obj);

						psField.setInput(false);

						Debug.println("out:" + psField.getField().getName() + "=" + psField.getField().getValueStr());
						statement.getFieldList().add(psField);
					}
				}
			}
			dbc.executeProcedure(statement);

		} catch (Exception e) {
			throw e;
		} finally {
			// Runs on normal return, early return and exception alike, so the statement's
			// resources are released before the timing check.
			statement.closeAllStatement();

			if (!BosConstants.runTimeMode) {
				long end = System.currentTimeMillis();
				// Elapsed milliseconds are compared with BosConstants.MONITOR_ADPELEMENT. For
				// example, start 1000 and end 1250 give 250; with a threshold of 200 the call is
				// recorded as slow, and below it nothing is logged.
				if ((end - start) >= BosConstants.MONITOR_ADPELEMENT) {
					dbc.addToSQLV("BaseDao procedure execute time=" + (end - start) + "毫秒");
				}
			}
		}

	}

	/**
	 * Runs a named map element whose SQLCOMM is insert, update or delete.
	 * daoTools.getMapPreparedStatement builds the SQL and bindings from the table, the map element
	 * and obj, and dbc.executeUpdate runs the result. A missing map element or a null statement
	 * from the builder ends the call without executing anything.
	 */
	public void execute(PObject obj, String tableName, String queryId) throws Exception {
		long start = 0;
		if (!BosConstants.runTimeMode) {
			start = System.currentTimeMillis();
		}
		// Starts as null because it is assigned only partway through the try; the finally block
		// checks for null before closing.
		PomStatement statement = null;
		try {
			initReplaceBiz();
			Debug.println("-------------------execute(PObject obj,String tableName,String queryId)------------------------------");
			if (tableName == null) {
				debug("BaseDao base getObj tableName is null");
				return;
			}
			ElementVO tableVO = dbTable.getVOFromHash(tableName.toUpperCase());

			ElementVO queryVO = daoTools.getExecuteVO(tableVO, queryId, dbTable);

			if (queryVO == null) {
				return;
			}

			String sqlcomm = queryVO.getAttributeValueReplaceNull("SQLCOMM");
			// The comparison is exact and case-sensitive, so "INSERT" or "select" records a
			// message and returns without building a statement.
			if (!sqlcomm.equals("insert") && !sqlcomm.equals("update") && !sqlcomm.equals("delete")) {
				dbc.addToSQLV("SQL_EXECUTE SQLCOMM=" + sqlcomm + " must be insert/update/delete");
				return;
			}
			String className = tableVO.getAttributeValueReplaceNull("className");
			Class myclass = daoTools.getVOClass(className);

			HashMap<String, StatementFieldVO> fieldHash = dbTable.getAllColumn(tableVO, true);
			statement = daoTools.getMapPreparedStatement(replaceBiz, tableVO, queryVO, dbc, fieldHash, myclass, obj);
			if (statement == null) {
				return;
			}

			// The map id tags the statement with the query that produced it. The user id, name and
			// delegation id are copied only when obj is non-null.
			statement.setMapId(queryId);
			if (obj != null) {
				statement.setCurrentUserId(obj.getCurrentUserId());
				statement.setCurrentUserName(obj.getCurrentUserName());
				statement.setCurrentUserDelegationUserId(obj.getCurrentUserDelegationId());
			}
			dbc.executeUpdate(statement);
		} catch (Exception e) {
			throw e;
		} finally {
			if (statement != null)
				statement.closeAllStatement();
			if (!BosConstants.runTimeMode) {
				long end = System.currentTimeMillis();
				if ((end - start) >= BosConstants.MONITOR_ADPELEMENT) {
					dbc.addToSQLV("BaseDao execute execute time=" + (end - start) + "毫秒");
				}
			}
		}

	}

	/**
	 * 分页查询
	 * 
	 * @param searchObj
	 *            ,传递查询条件参数
	 * @param tableName
	 *            ,查询结果的数据库表
	 * @param queryId
	 *            ,SQL_QUERY的maptype值
	 * @param param
	 *            当前页和分页数
	 */
	public List queryList(PObject searchObj, String tableName, String queryId, QueryParam param) throws Exception {
		// Paged query through a named map element. daoTools.getMapPreparedStatementSQL returns
		// four strings (SQL, group by, order by, comma-separated byte columns) and collects bind
		// fields in setList. dbc.getFetchDBTable then returns one page. Each row becomes a new
		// instance of the table's VO class, with column j written to the property named by the
		// j-th entry of the query's key list, so the key order must match the select column order.
		long start = 0;
		if (!BosConstants.runTimeMode) {
			start = System.currentTimeMillis();
		}

		// Created before the try so the finally block can close it on every return path.
		PomStatement pomStatement = new PomStatement(daoTools);
		if (searchObj != null) {
			pomStatement.setCurrentUserId(searchObj.getCurrentUserId());
			pomStatement.setCurrentUserName(searchObj.getCurrentUserName());
			pomStatement.setCurrentUserDelegationUserId(searchObj.getCurrentUserDelegationId());
		}
		try {
			initReplaceBiz();
			if (tableName == null) {
				debug("BaseDao base getObj tableName is null");
				return new ArrayList();
			}
			ElementVO tableVO = dbTable.getVOFromHash(tableName.toUpperCase());
			if (!daoTools.check(tableVO)) {
				return new ArrayList();
			}
			ElementVO queryVO = daoTools.getQueryVO(tableVO, queryId, dbTable);
			if (queryVO == null) {
				dbc.addToSQLV("MAP ID=" + queryId + "(" + tableName.toLowerCase() + ".xml)  is not find");
				return new ArrayList();
			}

			String className = tableVO.getAttributeValueReplaceNull("className");
			Class myclass = daoTools.getVOClass(className);
			HashMap<String, StatementFieldVO> fieldHash = dbTable.getAllColumn(tableVO, true);
			List<StatementFieldVO> setList = new ArrayList<StatementFieldVO>();
			// setList is filled by the builder. Its order is the placeholder order, and it becomes
			// the bind list below.
			String[] sqlInfo = daoTools.getMapPreparedStatementSQL(replaceBiz, tableVO, queryVO, dbc, fieldHash, myclass, searchObj, setList);
			pomStatement.setMapId(queryId);
			if (sqlInfo != null) {
				pomStatement.setSql(sqlInfo[0]);
				pomStatement.setGroupBy(sqlInfo[1]);
				pomStatement.setOrderBy(sqlInfo[2]);
				// The user's ORDER BY from replaceBiz is stored apart from the map's own order by
				// (sqlInfo[2]), so the statement holds both.
				pomStatement.setUserOrderBy(replaceBiz.getUserOrderBySQL());

				// sqlInfo[3] lists byte columns. For example, "photo,doc" registers both names in
				// byteCol, so those columns are read as binary rather than text.
				if (!sqlInfo[3].equals("")) {// bytecol
					String[] tmpKey = MyString.split(sqlInfo[3], ",");
					for (int i = 0; i < tmpKey.length; i++) {
						pomStatement.getByteCol().add(tmpKey[i]);
					}
				}
			}
			// Each collected field is paired with searchObj, which keeps the bindings in the same
			// order the builder emitted the placeholders.
			for (int i = 0; i < setList.size(); i++) {
				StatementFieldVO field = setList.get(i);
				PomStatementField pField = new PomStatementField();
				pField.setField(field);
				pField.setObj(searchObj);
				pomStatement.getFieldList().add(pField);
			}

			// param must be non-null; its current page and page size select which rows are
			// fetched.
			DBTable table = dbc.getFetchDBTable(pomStatement, param.getCurrentPage(), param.getPageSize());

			if (table == null)
				return new ArrayList();
			// Page info is copied back before the empty-result check, so the caller gets the
			// paging totals even when the page holds no rows.
			param.setPageInfo(table.getPageInfo());
			if (table.getResult() == null) {
				Debug.println("没有记录");
				return new ArrayList();
			}
			// The key list names, in order, the property that each result column fills. A null or
			// blank key records a message and returns an empty list.
			String key = daoTools.checkQuery(queryVO);

			if (key == null || key.trim().equals("")) {
				dbc.addToSQLV("对不起，属性:" + key + "没有值(tableName=" + tableName + " mapId=" + queryId + " )");
				return new ArrayList();
			}
			String[] keyArr = MyString.split(key, ",");
			List objList = new ArrayList();
			StatementFieldVO fieldVO = null;
			for (int i = 0; i < table.getResult().length; i++) {
				PObject retObj = (PObject) myclass.newInstance();
				for (int j = 0; j < keyArr.length; j++) {
					// Names not found among the table's columns fall back to a framework default
					// field, whose value comes from searchObj's extension objects.
					fieldVO = fieldHash.get(keyArr[j]);
					if (fieldVO == null) {
						fieldVO = this.daoTools.getBosDefaultField(keyArr[j]);
						if (fieldVO != null) {
							fieldVO.setValueObj(searchObj.getExtObject(keyArr[j]));
						}
					}// 扩展属性
					// One unknown property name discards the whole result: an empty list is
					// returned instead of the rows mapped so far.
					if (fieldVO == null) {
						dbc.addToSQLV("对不起，属性:" + keyArr[j] + "不存在(tableName=" + tableName + " mapId=" + queryId + " )");
						return new ArrayList();
					}
					daoTools.setMethod(dbc, myclass, fieldVO, retObj, table.getResult()[i][j]);
				}
				objList.add(retObj);
			}
			return objList;

		} catch (Exception e) {
			throw e;
		} finally {
			pomStatement.closeAllStatement();
			if (!BosConstants.runTimeMode) {
				long end = System.currentTimeMillis();
				if ((end - start) >= BosConstants.MONITOR_ADPELEMENT) {
					dbc.addToSQLV("BaseDao queryList execute time=" + (end - start) + "毫秒");
				}
			}
		}
	}

	/**
	 * Unpaged variant of queryList. Only a null key list from checkQuery ends the call here, and
	 * row mapping is left to daoTools.getList with the same key, field map and VO class.
	 */
	public List queryList(PObject searchObj, String tableName, String queryId) throws Exception {
		long start = 0;
		if (!BosConstants.runTimeMode) {
			start = System.currentTimeMillis();
		}
		PomStatement statement = null;
		try {
			initReplaceBiz();
			if (tableName == null) {
				debug("BaseDao base queryList tableName is null");
				return new ArrayList();
			}
			ElementVO tableVO = dbTable.getVOFromHash(tableName.toUpperCase());
			if (!daoTools.check(tableVO)) {
				return new ArrayList();
			}
			ElementVO queryVO = daoTools.getQueryVO(tableVO, queryId, dbTable);
			if (queryVO == null) {
				dbc.addToSQLV("MAP ID=" + queryId + "(" + tableName.toLowerCase() + ".xml)  is not find");
				return new ArrayList();
			}

			String key = daoTools.checkQuery(queryVO);
			if (key == null) {
				return new ArrayList();
			}
			String className = tableVO.getAttributeValueReplaceNull("className");
			Class myclass = daoTools.getVOClass(className);
			HashMap<String, StatementFieldVO> fieldHash = dbTable.getAllColumn(tableVO, true);
			statement = daoTools.getMapPreparedStatement(replaceBiz, tableVO, queryVO, dbc, fieldHash, myclass, searchObj);
			statement.setMapId(queryId);
			if (searchObj != null) {
				statement.setCurrentUserId(searchObj.getCurrentUserId());
				statement.setCurrentUserName(searchObj.getCurrentUserName());
				statement.setCurrentUserDelegationUserId(searchObj.getCurrentUserDelegationId());
			}
			// The statement is returned through getList but still closed in finally, after the
			// list has been built.
			return daoTools.getList(statement, key, dbc, fieldHash, myclass, tableName, queryId);
		} catch (Exception e) {
			throw e;
		} finally {
			if (statement != null)
				statement.closeAllStatement();
			if (!BosConstants.runTimeMode) {
				long end = System.currentTimeMillis();
				if ((end - start) >= BosConstants.MONITOR_ADPELEMENT) {
					dbc.addToSQLV("BaseDao queryList execute time=" + (end - start) + "毫秒");
				}
			}
		}

	}

	/**
	 * Runs queryList and returns its first element, or null when the list is null or empty; any
	 * further rows are discarded.
	 */
	public PObject queryObj(PObject searchObj, String tableName, String queryId) throws Exception {
		List objList = queryList(searchObj, tableName, queryId);
		if (objList == null) {
			return null;
		}
		if (objList.size() < 1) {
			return null;
		}
		return (PObject) objList.get(0);
	}

	/**
	 * 获取任一条记录，数据量大时，性能好
	 */
	public PObject get(PObject searchObj, String tableName) throws Exception {
		try {
			// topNum "1" limits the select to one row through SqlUtil.getTopSelectSQL. It is also
			// the only value for which getPreparedStatement includes "BB" columns, so this path is
			// the one that loads byte data.
			List list = getList(searchObj, tableName, null, "1");
			if (list == null || list.size() < 1)
				return null;
			return (PObject) list.get(0);
		} catch (Exception e) {
			throw e;
		}
	}

	public List getList(PObject searchObj, String tableName, String orderBy) throws Exception {
		// Typed local so the call resolves to the String topNum overload; a bare null would match
		// both this and the QueryParam overload.
		String str = null;
		return getList(searchObj, tableName, orderBy, str);
	}

	/**
	 * Plain select built from the table's columns and the non-null values of searchObj, without a
	 * map element. The user's order from replaceBiz wins; otherwise orderBy is passed through
	 * daoTools.getOrderBy. Rows are read with dbc.getArr and mapped column by column onto new VO
	 * instances. A non-blank topNum limits the number of rows.
	 */
	public List getList(PObject searchObj, String tableName, String orderBy, String topNum) throws Exception {
		debug("getList orderBy=" + orderBy + "  topNum=" + topNum);
		long start = 0;
		if (!BosConstants.runTimeMode) {
			start = System.currentTimeMillis();
		}
		PomStatement statement = null;
		try {
			ArrayList list = new ArrayList();
			initReplaceBiz();
			if (tableName == null) {
				debug("BaseDao base getList tableName is null");
				return list;
			}

			ElementVO tableVO = dbTable.getVOFromHash(tableName.toUpperCase());
			if (!daoTools.check(tableVO)) {
				return new ArrayList();
			}
			String className = tableVO.getAttributeValueReplaceNull("className");
			ArrayList columnList = tableVO.getChildren("DBCOLUMN");
			Class myclass = daoTools.getVOClass(className);
			statement = getPreparedStatement(searchObj, myclass, tableName, columnList, topNum);
			if (statement == null) {
				return list;
			}
			if (searchObj != null) {
				statement.setCurrentUserId(searchObj.getCurrentUserId());
				statement.setCurrentUserName(searchObj.getCurrentUserName());
				statement.setCurrentUserDelegationUserId(searchObj.getCurrentUserDelegationId());
			}
			String userOrder = replaceBiz.getUserOrderBySQL();

			if (userOrder == null || userOrder.trim().equals("")) {
				userOrder = daoTools.getOrderBy(orderBy);
			}
			statement.setUserOrderBy(userOrder);

			// Fixed map id for statements produced by this generic select rather than by a named
			// map element.
			statement.setMapId("STD_SELECT_LIST");

			DBTable table = dbc.getArr(statement);
			if (table == null)
				return list;
			String[][] arr = table.getResult();
			if (arr == null)
				return list;

			// tmp counts only columns that were actually selected. It must skip exactly what
			// getPreparedStatement skipped (blank dbField, and "BB" unless topNum is "1"), or
			// later values shift. For example, columns A, B(BB), C with topNum null select A,C: A
			// takes arr[m][0], B is skipped, and C takes arr[m][1].
			for (int m = 0; m < arr.length; m++) {
				PObject retObj = (PObject) myclass.newInstance();
				int tmp = 0;
				StatementFieldVO field;
				for (int i = 0; i < columnList.size(); i++) {
					field = dbTable.getStatementFieldVO((ElementVO) columnList.get(i));
					if (field.getDbField().trim().equals("")) {
						continue;
					}

					if (field.getDataType().equals("BB")) {
						if (topNum == null || !topNum.trim().equals("1"))
							continue;
					}
					// Binary values come from the byte hash keyed "<name>_<row>", e.g. "photo_0"
					// for row 0. When an entry is present, the ByteObj is set instead of the text
					// cell; tmp still advances so the next column stays aligned.
					ByteObj tmpByte = table.getByteHash().get(field.getName() + "_" + m);

					if (tmpByte == null) {
						daoTools.setMethod(dbc, myclass, field, retObj, arr[m][tmp]);
					} else {
						if (tmpByte.getByteArr() == null) {
							Debug.println("--------setValue " + field.getName() + " is bb but byte is null");
						} else {
							Debug.println("--------setValue " + field.getName() + " is bb and byte is not null");
						}
						daoTools.setMethod(dbc, myclass, field, retObj, tmpByte);
					}
					tmp++;
				}
				list.add(retObj);

			}
			return list;
		} catch (Exception e) {
			throw e;
		} finally {
			if (statement != null)
				statement.closeAllStatement();
			if (!BosConstants.runTimeMode) {
				long end = System.currentTimeMillis();
				if ((end - start) >= BosConstants.MONITOR_ADPELEMENT) {
					dbc.addToSQLV("BaseDao getList execute time=" + (end - start) + "毫秒");
				}
			}
		}
	}

	/**
	 * Builds the select used by getList. The select list holds every column with a database name
	 * (byte columns only when topNum is "1", and those are registered in byteCol). Conditions come
	 * from daoTools.setMakeUpWhere, which collects the fields to bind in makeUpList. Date columns
	 * also add conditions for the fields that reference them. A non-blank whereSqlFormat on
	 * searchObj replaces the built conditions and bindings.
	 */
	private PomStatement getPreparedStatement(PObject searchObj, Class myclass, String tableName, List columnList, String topNum) throws Exception {
		PomStatement statement = new PomStatement(daoTools);
		if (searchObj != null) {
			statement.setCurrentUserId(searchObj.getCurrentUserId());
			statement.setCurrentUserName(searchObj.getCurrentUserName());
			statement.setCurrentUserDelegationUserId(searchObj.getCurrentUserDelegationId());
		}

		try {
			String selectSql = "";
			String whereSql = "";
			HashMap<String, StatementFieldVO> fieldHash = new HashMap<String, StatementFieldVO>();
			List<StatementFieldVO> makeUpList = new ArrayList<StatementFieldVO>();

			StatementFieldVO field;
			int selectSeq = 0;
			for (int i = 0; i < columnList.size(); i++) {
				field = dbTable.getStatementFieldVO((ElementVO) columnList.get(i));
				// Every column is stored in fieldHash before the blank-dbField skip, so
				// getRefField and formatSQL can see fields that have no database column.
				fieldHash.put(field.getName(), field);
				if (field.getDbField().trim().equals("")) {
					continue;
				}
				if (field.getDataType().equals("BB")) {// 不是bb属性或时计算bye
					if (topNum == null || !topNum.trim().equals("1"))
						continue;
				}
				selectSql = selectSql + field.getDbField() + ",";
				if (field.getDataType().equals("BB")) {
					statement.getByteCol().add(field.getName());
				}
				selectSeq++;
				Object tmpObj = daoTools.getMethod(dbc, myclass, field, searchObj);
				field.setValueObj(tmpObj);

				whereSql = daoTools.setMakeUpWhere(searchObj, field, makeUpList, whereSql);

				StatementFieldVO tmp;
				Vector<StatementFieldVO> ref;
				// For "D" and "DT" columns, each referencing field is cloned and given this
				// column's database name, then its own value from searchObj becomes another
				// condition. Cloning leaves the entry in fieldHash unchanged.
				if (field.getDataType().equals("D")) {
					ref = daoTools.getRefField(fieldHash, field.getName());
					for (int j = 0; j < ref.size(); j++) {
						tmp = ref.get(j);
						tmp = (StatementFieldVO) tmp.clone();
						tmp.setDbField(field.getDbField());
						Object tmpObj1 = daoTools.getMethod(dbc, myclass, tmp, searchObj);
						tmp.setValueObj(tmpObj1);
						whereSql = daoTools.setMakeUpWhere(searchObj, tmp, makeUpList, whereSql);
					}
				} else if (field.getDataType().equals("DT")) {
					ref = daoTools.getRefField(fieldHash, field.getName());
					for (int j = 0; j < ref.size(); j++) {
						tmp = ref.get(j);
						tmp = (StatementFieldVO) tmp.clone();
						tmp.setDbField(field.getDbField());
						Object tmpObj1 = daoTools.getMethod(dbc, myclass, tmp, searchObj);
						tmp.setValueObj(tmpObj1);
						whereSql = daoTools.setMakeUpWhere(searchObj, tmp, makeUpList, whereSql);
					}
				}

			}

			// A non-blank whereSqlFormat discards all conditions built above. The list is replaced
			// first so formatSQL's bindings are not mixed with the earlier ones.
			if (searchObj != null && searchObj.getWhereSqlFormat() != null && !searchObj.getWhereSqlFormat().trim().equals("")) {
				makeUpList = new ArrayList<StatementFieldVO>();
				whereSql = daoTools.formatSQL(searchObj, dbc, fieldHash, makeUpList, tableName);
			}
			// Drops the trailing comma: "ID,NAME," becomes "ID,NAME".
			if (!selectSql.trim().equals("")) {
				selectSql = selectSql.substring(0, selectSql.length() - 1);
			}

			whereSql = whereSql.trim();

			// Conditions that begin with "and" (checked in lower case) get " where 1=1 " in front
			// so the leading AND has something to join. For example, "and ID=?" becomes " where
			// 1=1 and ID=?"; any other text gets just " where ".
			if (!whereSql.trim().equals("")) {

				if (whereSql.toLowerCase().startsWith("and")) {
					whereSql = " where 1=1 " + whereSql;
				} else {
					whereSql = " where " + whereSql;
				}
			}

			// The table name is used as given by the caller, not in the upper case used for the
			// metadata lookup.
			String sql = "select " + selectSql + " from " + tableName + whereSql;

			// The row limit is applied by rewriting the whole SQL for the connection's database
			// type, since the syntax for limiting rows differs between databases.
			if (topNum != null && !topNum.trim().equals("")) {

				sql = SqlUtil.getTopSelectSQL(topNum, this.dbc.getConfig().getDbType(), sql);
			}

			Debug.println("SQL=" + sql);

			statement.setSql(sql);

			Debug.println("makeUpList size=" + makeUpList.size());
			String log = "";
			// Bindings follow makeUpList order, which is the order the placeholders were appended
			// to the where text.
			for (int i = 0; i < makeUpList.size(); i++) {
				field = makeUpList.get(i);
				PomStatementField pField = new PomStatementField();
				pField.setField(field);
				pField.setObj(searchObj);
				statement.getFieldList().add(pField);
			}
			return statement;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Paged select without a named map element. An SQL_QUERY element is built in memory with
	 * SQLCOMM "fetch", a SELECT over all non-byte columns, an optional ORDERBY and a key
	 * attribute. Conditions from searchObj are attached through daoTools.setWhere, and the element
	 * then goes through the same builder and row mapping as the paged queryList.
	 */
	public List getList(PObject searchObj, String tableName, String orderBy, QueryParam param) throws Exception {
		long start = 0;
		if (!BosConstants.runTimeMode) {
			start = System.currentTimeMillis();
		}

		PomStatement pomStatement = new PomStatement(daoTools);
		if (searchObj != null) {
			pomStatement.setCurrentUserId(searchObj.getCurrentUserId());
			pomStatement.setCurrentUserName(searchObj.getCurrentUserName());
			pomStatement.setCurrentUserDelegationUserId(searchObj.getCurrentUserDelegationId());
		}
		try {
			initReplaceBiz();
			ArrayList list = new ArrayList();
			if (tableName == null) {
				debug("BaseDao base getList  tableName is null");
				return list;
			}
			ElementVO tableVO = dbTable.getVOFromHash(tableName.toUpperCase());
			if (!daoTools.check(tableVO)) {
				return new ArrayList();
			}
			String className = tableVO.getAttributeValueReplaceNull("className");
			ArrayList columnList = tableVO.getChildren("DBCOLUMN");
			Class myclass = daoTools.getVOClass(className);
			HashMap<String, StatementFieldVO> fieldHash = dbTable.getAllColumn(tableVO, false);

			List<StatementFieldVO> setList = new ArrayList<StatementFieldVO>();
			// When searchObj carries a whereSqlFormat, no conditions are attached to the element
			// here.
			boolean setWhere = true;

			if (searchObj != null && searchObj.getWhereSqlFormat() != null && !searchObj.getWhereSqlFormat().trim().equals("")) {
				setWhere = false;
			}

			// HashMap key order is not defined, but select and key are built in the same pass, so
			// column j and key entry j always name the same field whatever the order.
			Object ol[] = fieldHash.keySet().toArray();

			StatementFieldVO field;

			ElementVO queryVO = new ElementVO("SQL_QUERY");
			queryVO.setAtt("SQLCOMM", "fetch");
			ElementVO selectVO = new ElementVO("SELECT");
			queryVO.getSubList().add(selectVO);

			String userOrder = replaceBiz.getUserOrderBySQL();
			if (userOrder == null || userOrder.trim().equals("")) {
				userOrder = daoTools.getOrderBy(orderBy);
			}

			if (!userOrder.equals("")) {
				ElementVO orderByE = new ElementVO("ORDERBY");
				queryVO.getSubList().add(orderByE);
				orderByE.setText(userOrder);
			}

			String select = "";
			String key = "";
			for (int i = 0; i < ol.length; i++) {
				field = fieldHash.get(ol[i]);

				// Fields with no database column are skipped, and so are "BB" fields, so this
				// paged path never reads byte columns.
				if (!field.isDbField() || field.getDbField() == null || field.getDbField().trim().equals("")) {// 不是表字段
					continue;
				}
				if (field.getDataType().equals("BB")) {// 跳过BB字段
					continue;
				}
				select = select + field.getDbField().trim() + ",";// 需要查询结果的字段
				key = key + field.getName().trim() + ",";// 数组中的对象属性名

				if (setWhere) {
					StatementFieldVO tmp;
					Vector<StatementFieldVO> ref;
					Object tmpObj;
					if (field.getDataType().equals("D")) {
						ref = daoTools.getRefField(fieldHash, field.getName());
						Debug.println(field.getName() + " ref  size=" + ref.size());
						for (int j = 0; j < ref.size(); j++) {
							tmp = ref.get(j);
							tmp = (StatementFieldVO) tmp.clone();
							tmp.setDbField(field.getDbField());
							tmpObj = daoTools.getMethod(dbc, myclass, tmp, searchObj);
							daoTools.setWhere(tmpObj, searchObj, tmp, queryVO);
						}
					} else if (field.getDataType().equals("DT")) {
						ref = daoTools.getRefField(fieldHash, field.getName());
						Debug.println(field.getName() + " ref  size=" + ref.size());
						for (int j = 0; j < ref.size(); j++) {
							tmp = ref.get(j);
							tmp = (StatementFieldVO) tmp.clone();
							tmp.setDbField(field.getDbField());
							tmpObj = daoTools.getMethod(dbc, myclass, tmp, searchObj);
							daoTools.setWhere(tmpObj, searchObj, tmp, queryVO);

						}

					}
					tmpObj = daoTools.getMethod(dbc, myclass, field, searchObj);
					daoTools.setWhere(tmpObj, searchObj, field, queryVO);

				}// set where
			}
			// Both lists lose their trailing comma together. For example, select "ID,NAME," and
			// key "id,name," become "ID,NAME" and "id,name", keeping the two aligned.
			if (!select.trim().equals("")) {// 获取到查询结果的select字段和数组中对应的方法名
				select = select.substring(0, select.length() - 1);
				key = key.substring(0, key.length() - 1);
			}
			// For example, with fields id→ID and name→NAME the text is "select ID,NAME from t" and
			// key is "id,name", in whatever order the hash produced.
			selectVO.setText("select " + select + " from " + tableName);
			queryVO.setAtt("key", key);// 数组中的对象属性名

			if (!BosConstants.runTimeMode) {
				queryVO.printObj();
			}
			String[] sqlInfo = daoTools.getMapPreparedStatementSQL(replaceBiz, tableVO, queryVO, dbc, fieldHash, myclass, searchObj, setList);
			if (sqlInfo != null) {
				pomStatement.setSql(sqlInfo[0]);
				pomStatement.setGroupBy(sqlInfo[1]);
				pomStatement.setOrderBy(sqlInfo[2]);
				pomStatement.setUserOrderBy(replaceBiz.getUserOrderBySQL());
				if (!sqlInfo[3].equals("")) {// bytecol
					String[] tmpKey = MyString.split(sqlInfo[3], ",");
					for (int i = 0; i < tmpKey.length; i++) {
						pomStatement.getByteCol().add(tmpKey[i]);
					}
				}
			}
			for (int i = 0; i < setList.size(); i++) {
				field = setList.get(i);
				PomStatementField pField = new PomStatementField();
				pField.setField(field);
				pField.setObj(searchObj);
				pomStatement.getFieldList().add(pField);
			}

			DBTable table = dbc.getFetchDBTable(pomStatement, param.getCurrentPage(), param.getPageSize());

			if (table == null)
				return new ArrayList();
			param.setPageInfo(table.getPageInfo());
			if (table.getResult() == null) {
				Debug.println("没有记录");
				return new ArrayList();
			}
			// The key list built above drives the mapping, so result column j fills the property
			// at position j of key.
			String[] keyArr = MyString.split(key, ",");
			List objList = new ArrayList();
			StatementFieldVO fieldVO = null;
			for (int i = 0; i < table.getResult().length; i++) {
				PObject retObj = (PObject) myclass.newInstance();
				for (int j = 0; j < keyArr.length; j++) {
					fieldVO = fieldHash.get(keyArr[j]);
					if (fieldVO == null) {
						fieldVO = this.daoTools.getBosDefaultField(keyArr[j]);
						if (fieldVO != null) {
							fieldVO.setValueObj(searchObj.getExtObject(keyArr[j]));
						}
					}// 扩展属性

					if (fieldVO == null) {
						dbc.addToSQLV("对不起，属性:" + keyArr[j] + "不存在(tableName=" + tableName + ")");
						return new ArrayList();
					}
					daoTools.setMethod(dbc, myclass, fieldVO, retObj, table.getResult()[i][j]);
				}
				objList.add(retObj);

			}
			return objList;

		} catch (Exception e) {
			throw e;
		} finally {
			pomStatement.closeAllStatement();
			if (!BosConstants.runTimeMode) {
				long end = System.currentTimeMillis();
				if ((end - start) >= BosConstants.MONITOR_ADPELEMENT) {
					dbc.addToSQLV("BaseDao getList execute time=" + (end - start) + "毫秒");
				}
			}
		}

	}

	/**
	 * is_valid 为0
	 */
	public void deleteValid(PObject searchObj, String tableName) throws Exception {
		// Soft delete: the row is kept and updated with is_valid=0. The other non-key values on
		// searchObj are written along with it.
		delete(searchObj, tableName, false);
	}

	/**
	 * 物理删除
	 */
	public void delete(PObject searchObj, String tableName) throws Exception {
		// Hard delete: every non-null value on searchObj becomes a condition of the delete.
		delete(searchObj, tableName, true);
	}

	/**
	 * 查询是否存在，性能速度好
	 */
	public boolean isExist(PObject searchObj, String tableName) throws Exception {
		// Checks for a matching row by selecting only the key columns, with conditions from every
		// non-null value on searchObj. A search object with no non-null values records a message
		// and returns false instead of running an unfiltered select.
		long start = 0;
		if (!BosConstants.runTimeMode) {
			start = System.currentTimeMillis();
		}
		PomStatement poms = new PomStatement(daoTools);
		if (searchObj != null) {
			poms.setCurrentUserId(searchObj.getCurrentUserId());
			poms.setCurrentUserName(searchObj.getCurrentUserName());
			poms.setCurrentUserDelegationUserId(searchObj.getCurrentUserDelegationId());
		}
		try {
			initReplaceBiz();
			if (tableName == null) {
				debug("BaseDao base delete tableName is null");
				return false;
			}
			ElementVO tableVO = dbTable.getVOFromHash(tableName.toUpperCase());
			if (!daoTools.check(tableVO)) {
				return false;
			}
			String className = tableVO.getAttributeValueReplaceNull("className");
			ArrayList columnList = tableVO.getChildren("DBCOLUMN");
			String whereSql = "";
			Vector tmpV = new Vector();
			Class myclass = daoTools.getVOClass(className);
			HashMap<String, StatementFieldVO> fieldHash = new HashMap<String, StatementFieldVO>();
			List<StatementFieldVO> makeUpList = new ArrayList<StatementFieldVO>();
			Object retObj;
			StatementFieldVO field;
			String select = "";
			for (int i = 0; i < columnList.size(); i++) {
				field = dbTable.getStatementFieldVO((ElementVO) columnList.get(i));
				fieldHash.put(field.getName(), field);
				if (field.getDbField().trim().equals(""))
					continue;
				if (field.getIsKey()) {
					select = select + field.getDbField() + ",";
				}

				// Every column with a database name is read from searchObj, and setMakeUpWhere
				// turns the value into a condition plus a binding in makeUpList.
				retObj = daoTools.getMethod(dbc, myclass, field, searchObj);
				field.setValueObj(retObj);
				whereSql = daoTools.setMakeUpWhere(searchObj, field, makeUpList, whereSql);
			}
			if (!select.equals("")) {
				select = select.substring(0, select.length() - 1);
			}
			whereSql = whereSql.trim();
			if (!whereSql.equals("")) {
				if (whereSql.toLowerCase().startsWith("and")) {
					whereSql = " where 1=1 " + whereSql;
				} else {
					whereSql = " where " + whereSql;
				}
				String sql = "select " + select + " from " + tableName + " " + whereSql;
				poms.setSql(sql);

				String log = "";
				for (int i = 0; i < makeUpList.size(); i++) {
					field = makeUpList.get(i);
					PomStatementField pField = new PomStatementField();
					pField.setField(field);
					pField.setObj(searchObj);
					poms.getFieldList().add(pField);
				}
				// true is returned whenever dbc.getList returns a non-null array, and false when
				// it returns null.
				String[] arr = dbc.getList(poms);
				if (arr == null) {
					return false;
				} else {
					return true;
				}

			}
			dbc.addToSQLV("alert:该DELVALID语句不带有任何条件,请仔细核对(表:" + tableName + ")");
			return false;
		} catch (Exception e) {
			throw e;
		} finally {
			poms.closeAllStatement();
			if (!BosConstants.runTimeMode) {
				long end = System.currentTimeMillis();
				if ((end - start) >= BosConstants.MONITOR_ADPELEMENT) {
					dbc.addToSQLV("BaseDao isExist execute time=" + (end - start) + "毫秒");
				}
			}
		}

	}

	public void batchDelete(List<PObject> objList, String tableName) throws Exception {
		batchDelete(objList, tableName, true);
	}

	public void batchDeleteValid(List<PObject> objList, String tableName) throws Exception {
		batchDelete(objList, tableName, false);
	}

	/**
	 * Deletes, or marks is_valid=0, one row per comma-separated id. The id goes into the first
	 * column whose isIdentity is "1", one statement per id is queued with poms.addBatch, and
	 * executeBatch runs them together. A null or blank ids string returns before any statement is
	 * built.
	 */
	public void batchDeleteByPriKeyIds(String ids, String tableName, boolean isDelete) throws Exception {
		long start = 0;
		if (!BosConstants.runTimeMode) {
			start = System.currentTimeMillis();
		}
		PomBatchStatement poms = new PomBatchStatement(daoTools);
		try {
			initReplaceBiz();
			if (tableName == null) {
				debug("BaseDao batchDeleteByPriKeyIds tableName is null");
				return;
			}
			ElementVO tableVO = dbTable.getVOFromHash(tableName.toUpperCase());
			if (!daoTools.check(tableVO)) {
				return;
			}

			if (ids == null || ids.trim().equals("")) {
				return;
			}

			String className = tableVO.getAttributeValueReplaceNull("className");
			ArrayList columnList = tableVO.getChildren("DBCOLUMN");
			Vector tmpV = new Vector();
			Class myclass = daoTools.getVOClass(className);
			HashMap<String, StatementFieldVO> fieldHash = new HashMap<String, StatementFieldVO>();

			StatementFieldVO field;

			String[] idArr = MyString.split(ids, ",");

			for (int m = 0; m < idArr.length; m++)

			{

				String whereSql = "";
				// A new VO instance stands in as the search object for each id, so the only value
				// in the condition is the id itself.
				PObject searchObj = (PObject) myclass.newInstance();
				List<StatementFieldVO> makeUpList = new ArrayList<StatementFieldVO>();
				List<PomStatementField> fieldList = new ArrayList<PomStatementField>();
				for (int i = 0; i < columnList.size(); i++) {
					field = dbTable.getStatementFieldVO((ElementVO) columnList.get(i));

					if (!field.getIsIdentity().equals("1"))
						continue;

					// Numeric ("N") identity columns get the id as a long. For example, "5,7"
					// binds 5L and then 7L, one per queued statement; other types bind the text as
					// is.
					if (field.getDataType().equals("N")) {
						field.setValueObj(dataChange.StringToLong(idArr[m]));
					} else {
						field.setValueObj(idArr[m]);
					}

					whereSql = daoTools.setMakeUpWhere(searchObj, field, makeUpList, whereSql);
					// Only the first identity column is used, so a table with several identity
					// columns is matched on one of them.
					break;
				}

				whereSql = whereSql.trim();
				// A table with no identity column yields no condition. The method returns before
				// executeBatch is reached, which also skips anything already queued.
				if (whereSql.equals("")) {
					dbc.addToSQLV("alert:该DELVALID语句不带有任何条件,请仔细核对(表:" + tableName + ")");
					return;
				}
				if (whereSql.toLowerCase().startsWith("and")) {
					whereSql = " where 1=1 " + whereSql;
				} else {
					whereSql = " where " + whereSql;
				}

				String sql = "";
				if (isDelete) {
					sql = "delete from  " + tableName + " " + whereSql;
					poms.setMapId("STD_DELETE");
				} else {
					sql = "update  " + tableName + " set is_valid=0 " + whereSql;
					poms.setMapId("STD_DELVALID");
				}
				String log = "";
				for (int i = 0; i < makeUpList.size(); i++) {
					field = makeUpList.get(i);
					PomStatementField pField = new PomStatementField();
					pField.setField(field);
					pField.setObj(searchObj);
					fieldList.add(pField);
				}
				poms.addBatch(dbc, sql, fieldList);
			}
			poms.executeBatch();
		} catch (Exception e) {
			throw e;
		} finally {
			poms.closeAllStatement();
			if (!BosConstants.runTimeMode) {
				long end = System.currentTimeMillis();
				if ((end - start) >= BosConstants.MONITOR_ADPELEMENT) {
					dbc.addToSQLV("BaseDao batchDeleteByPriKeyIds execute time=" + (end - start) + "毫秒");
				}
			}
		}

	}

	/**
	 * Batch form of delete. Each object gets its own statement, queued with addBatch and run by
	 * one executeBatch. For a soft delete, display or key fields form the conditions, and other
	 * non-null values join is_valid=0 in the SET part. For a hard delete, every non-null value is
	 * a condition. A null or empty list returns early.
	 */
	private void batchDelete(List<PObject> objList, String tableName, boolean isDelete) throws Exception {
		long start = 0;
		if (!BosConstants.runTimeMode) {
			start = System.currentTimeMillis();
		}
		PomBatchStatement poms = new PomBatchStatement(daoTools);
		try {
			initReplaceBiz();
			if (tableName == null) {
				debug("BaseDao base delete tableName is null");
				return;
			}
			ElementVO tableVO = dbTable.getVOFromHash(tableName.toUpperCase());
			if (!daoTools.check(tableVO)) {
				return;
			}
			if (objList == null || objList.size() < 1) {
				return;
			}

			String className = tableVO.getAttributeValueReplaceNull("className");
			ArrayList columnList = tableVO.getChildren("DBCOLUMN");
			Vector tmpV = new Vector();
			Class myclass = daoTools.getVOClass(className);
			HashMap<String, StatementFieldVO> fieldHash = new HashMap<String, StatementFieldVO>();

			StatementFieldVO field;
			for (int m = 0; m < objList.size(); m++)

			{
				String whereSql = "";
				String setSql = "is_valid=0";

				PObject searchObj = objList.get(m);
				if (searchObj != null) {
					poms.setCurrentUserId(searchObj.getCurrentUserId());
					poms.setCurrentUserName(searchObj.getCurrentUserName());
				}
				// For a soft delete, initUpdatePObject runs before any values are read, so
				// anything it sets on the object is included in the update.
				if (!isDelete) {
					daoTools.initUpdatePObject(searchObj);
				}
				List<StatementFieldVO> makeUpList = new ArrayList<StatementFieldVO>();
				List<StatementFieldVO> keyList = new ArrayList<StatementFieldVO>();
				List<PomStatementField> fieldList = new ArrayList<PomStatementField>();

				Object retObj;
				for (int i = 0; i < columnList.size(); i++) {
					field = dbTable.getStatementFieldVO((ElementVO) columnList.get(i));
					fieldHash.put(field.getName(), field);
					if (field.getDbField().trim().equals(""))
						continue;
					retObj = daoTools.getMethod(dbc, myclass, field, searchObj);
					field.setValueObj(retObj);

					if (isDelete) {
						whereSql = daoTools.setMakeUpWhere(searchObj, field, makeUpList, whereSql);
					} else {
						// Display and key fields are collected in keyList, not makeUpList, so they
						// can be bound after the SET placeholders, which come first in the text.
						if (field.getIsDisplay().equals("1") || field.getIsKey()) {
							whereSql = daoTools.setMakeUpWhere(searchObj, field, keyList, whereSql);
						} else {
							if (retObj != null) {
								setSql = setSql + "," + field.getDbField() + "=?";
								makeUpList.add(field);
							}
						}
					}
				}

				// With a whereSqlFormat, a hard delete drops its conditions. A soft delete keeps
				// its SET fields in makeUpList, and formatSQL appends the bindings for its
				// condition after them.
				if (searchObj != null && searchObj.getWhereSqlFormat() != null && !searchObj.getWhereSqlFormat().trim().equals("")) {
					if (isDelete) {
						makeUpList = new ArrayList<StatementFieldVO>();
					}
					keyList = new ArrayList<StatementFieldVO>();
					whereSql = daoTools.formatSQL(searchObj, dbc, fieldHash, makeUpList, tableName);
				}

				whereSql = whereSql.trim();
				// An object that yields no condition records a message and returns, so
				// executeBatch is not reached for the statements queued before it.
				if (whereSql.equals("")) {
					dbc.addToSQLV("alert:该DELVALID语句不带有任何条件,请仔细核对(表:" + tableName + ")");
					return;
				}
				if (whereSql.toLowerCase().startsWith("and")) {
					whereSql = " where 1=1 " + whereSql;
				} else {
					whereSql = " where " + whereSql;
				}

				String sql = "";
				if (isDelete) {
					sql = "delete from  " + tableName + " " + whereSql;
					poms.setMapId("STD_DELETE");
				} else {
					// For example, an object with key id=3 and remark "x" gives the SET part
					// "is_valid=0,REMARK=?" and binds remark first, then the key value.
					sql = "update  " + tableName + " set " + setSql + " " + whereSql;
					poms.setMapId("STD_DELVALID");
				}
				Debug.println("sql=" + sql + "  makeUpList.size=" + makeUpList.size());
				// Key bindings go after the SET bindings to match the order of the placeholders in
				// the text.
				for (int i = 0; i < keyList.size(); i++) {
					makeUpList.add(keyList.get(i));
				}
				for (int i = 0; i < makeUpList.size(); i++) {
					field = makeUpList.get(i);
					PomStatementField pField = new PomStatementField();
					pField.setField(field);
					pField.setObj(searchObj);
					fieldList.add(pField);
				}
				poms.addBatch(dbc, sql, fieldList);

			}

			poms.executeBatch();
		} catch (Exception e) {
			throw e;
		} finally {
			poms.closeAllStatement();
			if (!BosConstants.runTimeMode) {
				long end = System.currentTimeMillis();
				if ((end - start) >= BosConstants.MONITOR_ADPELEMENT) {
					dbc.addToSQLV("BaseDao batchDelete execute time=" + (end - start) + "毫秒");
				}
			}
		}

	}

	/**
	 * Single-row form of batchDelete. A hard delete uses every non-null value as a condition; a
	 * soft delete updates is_valid=0 plus the other non-null values, matched on the display and
	 * key fields. When no condition is built, only a message is recorded and nothing is executed.
	 */
	private void delete(PObject searchObj, String tableName, boolean isDelete) throws Exception {
		long start = 0;
		if (!BosConstants.runTimeMode) {
			start = System.currentTimeMillis();
		}
		PomStatement poms = new PomStatement(daoTools);
		if (searchObj != null) {
			poms.setCurrentUserId(searchObj.getCurrentUserId());
			poms.setCurrentUserName(searchObj.getCurrentUserName());
			poms.setCurrentUserDelegationUserId(searchObj.getCurrentUserDelegationId());
		}
		try {
			initReplaceBiz();
			if (tableName == null) {
				debug("BaseDao base delete tableName is null");
				return;
			}
			ElementVO tableVO = dbTable.getVOFromHash(tableName.toUpperCase());
			if (!daoTools.check(tableVO)) {
				return;
			}

			String className = tableVO.getAttributeValueReplaceNull("className");
			ArrayList columnList = tableVO.getChildren("DBCOLUMN");
			String whereSql = "";
			String setSql = "is_valid=0";
			Vector tmpV = new Vector();
			Class myclass = daoTools.getVOClass(className);
			List<StatementFieldVO> keyList = new ArrayList<StatementFieldVO>();
			HashMap<String, StatementFieldVO> fieldHash = new HashMap<String, StatementFieldVO>();

			List<StatementFieldVO> makeUpList = new ArrayList<StatementFieldVO>();
			StatementFieldVO field;
			for (int i = 0; i < columnList.size(); i++) {
				field = dbTable.getStatementFieldVO((ElementVO) columnList.get(i));
				fieldHash.put(field.getName(), field);
				if (field.getDbField().trim().equals(""))
					continue;
				Object retObj = daoTools.getMethod(dbc, myclass, field, searchObj);
				field.setValueObj(retObj);

				if (isDelete) {
					whereSql = daoTools.setMakeUpWhere(searchObj, field, makeUpList, whereSql);
				} else {
					if (field.getIsDisplay().equals("1") || field.getIsKey()) {
						whereSql = daoTools.setMakeUpWhere(searchObj, field, keyList, whereSql);
					} else {
						if (retObj != null) {
							setSql = setSql + "," + field.getDbField() + "=?";
							makeUpList.add(field);
						}
					}
				}
			}

			if (searchObj != null && searchObj.getWhereSqlFormat() != null && !searchObj.getWhereSqlFormat().trim().equals("")) {
				if (isDelete) {
					makeUpList = new ArrayList<StatementFieldVO>();
				}
				keyList = new ArrayList<StatementFieldVO>();
				whereSql = daoTools.formatSQL(searchObj, dbc, fieldHash, makeUpList, tableName);
			} else {
				// Key fields go after the SET fields to match placeholder order. With a
				// whereSqlFormat, the key list was instead replaced by the formatted condition's
				// bindings, appended after the SET fields.
				for (int i = 0; i < keyList.size(); i++) {
					makeUpList.add(keyList.get(i));
				}
			}
			whereSql = whereSql.trim();
			// An empty condition skips execution entirely, so a search object with no values never
			// deletes or marks the whole table.
			if (!whereSql.equals("")) {
				if (whereSql.toLowerCase().startsWith("and")) {
					whereSql = " where 1=1 " + whereSql;
				} else {
					whereSql = " where " + whereSql;
				}

				String sql = "";
				if (isDelete) {
					sql = "delete from  " + tableName + " " + whereSql;
					poms.setMapId("STD_DELETE");
				} else {
					sql = "update  " + tableName + " set " + setSql + " " + whereSql;
					poms.setMapId("STD_DELVALID");
				}
				debug("SQL=" + sql + "   makeUpList size=" + makeUpList.size());
				poms.setSql(sql);

				String log = "";
				for (int i = 0; i < makeUpList.size(); i++) {
					field = makeUpList.get(i);
					PomStatementField pField = new PomStatementField();
					pField.setField(field);
					pField.setObj(searchObj);
					poms.getFieldList().add(pField);
				}
				dbc.executeUpdate(poms);

				return;
			}
			dbc.addToSQLV("alert:该DELVALID语句不带有任何条件,请仔细核对(表:" + tableName + ")");
		} catch (Exception e) {
			throw e;
		} finally {
			poms.closeAllStatement();
			if (!BosConstants.runTimeMode) {
				long end = System.currentTimeMillis();
				if ((end - start) >= BosConstants.MONITOR_ADPELEMENT) {
					dbc.addToSQLV("BaseDao delete execute time=" + (end - start) + "毫秒");
				}
			}
		}

	}

	/**
	 * 根绝searchObj的非空条件修改属性
	 */
	public void update(PObject searchObj, PObject obj, String tableName) throws Exception {
		// Partial update: only non-null values on obj are written, on rows matched by the non-null
		// values of searchObj.
		update(searchObj, obj, tableName, false);

	}

	/**
	 * not null建议不使用
	 */
	public void updateFull(PObject searchObj, PObject obj, String tableName) throws Exception {
		// Full update: every column value on obj is written, including nulls, on rows matched by
		// searchObj.
		update(searchObj, obj, tableName, true);
	}

	private void batchUpdate(List<PObject> searchList, List<PObject> objList, String tableName) throws Exception {
		batchUpdate(searchList, objList, tableName, false);
	}

	private void batchUpdateFull(List<PObject> searchList, List<PObject> objList, String tableName) throws Exception {
		batchUpdate(searchList, objList, tableName, true);
	}

	/**
	 * Batch form of update. Each obj/searchObj pair at the same index becomes one queued update.
	 * The two lists must be the same size; null lists count as empty, and a size mismatch records
	 * a message and returns before anything is queued.
	 */
	private void batchUpdate(List<PObject> searchList, List<PObject> objList, String tableName, boolean isFull) throws Exception {
		long start = 0;
		if (!BosConstants.runTimeMode) {
			start = System.currentTimeMillis();
		}

		debug("BaseDao base update");
		PomBatchStatement poms = new PomBatchStatement(daoTools);
		try {
			initReplaceBiz();
			if (tableName == null) {
				debug("BaseDao base update tableName is null");
				return;
			}
			ElementVO tableVO = dbTable.getVOFromHash(tableName.toUpperCase());
			if (!daoTools.check(tableVO)) {
				return;
			}

			if (objList == null)
				objList = new ArrayList<PObject>();
			if (searchList == null)
				searchList = new ArrayList<PObject>();
			if (objList.size() != searchList.size()) {
				dbc.addToSQLV("PObject batchUpdate objList.size<>objList.size");
				return;
			}

			String className = tableVO.getAttributeValueReplaceNull("className");
			ArrayList columnList = tableVO.getChildren("DBCOLUMN");
			for (int m = 0; m < objList.size(); m++) {
				PObject obj = objList.get(m);
				PObject searchObj = searchList.get(m);
				if (searchObj != null) {
					poms.setCurrentUserId(searchObj.getCurrentUserId());
					poms.setCurrentUserName(searchObj.getCurrentUserName());
				}
				List<PomStatementField> fieldList = new ArrayList<PomStatementField>();
				daoTools.initUpdatePObject(obj);
				String updateSql = "";
				String whereSql = "";
				Class myclass = daoTools.getVOClass(className);
				// The column map is fetched per pair. SET text and makeUpList are filled in the
				// same pass over it, so placeholder and binding order stay aligned.
				HashMap<String, StatementFieldVO> fieldHash = dbTable.getAllColumn(tableVO, false);
				List<StatementFieldVO> makeUpList = new ArrayList<StatementFieldVO>();
				List<StatementFieldVO> searchMakeUpList = new ArrayList<StatementFieldVO>();
				Object retObj;
				StatementFieldVO field;
				Object ol[] = fieldHash.keySet().toArray();
				for (int i = 0; i < ol.length; i++) {
					field = fieldHash.get(ol[i]);
					if (!field.isDbField()) {
						continue;
					}
					if (!field.getDbField().trim().equals("")) {
						retObj = daoTools.getMethod(dbc, myclass, field, obj);
						field.setValueObj(retObj);
						if (isFull || retObj != null) {
							makeUpList.add(field);
							updateSql = updateSql + field.getDbField() + "=?,";
						}
					}
					// The field already sits in makeUpList holding obj's value, so the search
					// value goes on a clone; otherwise the SET binding would be overwritten by the
					// condition value.
					StatementFieldVO fieldx = (StatementFieldVO) field.clone();
					retObj = daoTools.getMethod(dbc, myclass, fieldx, searchObj);
					fieldx.setValueObj(retObj);
					whereSql = daoTools.setMakeUpWhere(searchObj, fieldx, searchMakeUpList, whereSql);
				}

				if (searchObj != null && searchObj.getWhereSqlFormat() != null && !searchObj.getWhereSqlFormat().trim().equals("")) {
					searchMakeUpList = new ArrayList<StatementFieldVO>();
					whereSql = daoTools.formatSQL(searchObj, dbc, fieldHash, searchMakeUpList, tableName);
				}
				whereSql = whereSql.trim();
				// A pair with no condition records a message and returns, leaving the whole batch
				// unexecuted.
				if (whereSql.equals("")) {
					dbc.addToSQLV("alert:该UPDATE语句不带有任何条件,请仔细核对其正确性(表:" + tableName + ")");
					return;
				}

				if (whereSql.toLowerCase().startsWith("and")) {
					whereSql = " where 1=1 " + whereSql;
				} else {
					whereSql = " where " + whereSql;
				}

				updateSql = updateSql.substring(0, updateSql.length() - 1);
				String sql = "update " + tableName + " set " + updateSql + whereSql;
				poms.setMapId("STD_UPDATE");

				String log = "";
				for (int i = 0; i < makeUpList.size(); i++) {
					field = makeUpList.get(i);
					if (!field.isDbField()) {
						continue;
					}
					PomStatementField pField = new PomStatementField();
					pField.setField(field);
					pField.setObj(obj);
					fieldList.add(pField);
				}

				// Condition bindings follow the SET bindings, matching "set ... where ..." order
				// in the text.
				for (int i = 0; i < searchMakeUpList.size(); i++) {
					field = searchMakeUpList.get(i);
					PomStatementField pField = new PomStatementField();
					pField.setField(field);
					pField.setObj(searchObj);
					fieldList.add(pField);
				}

				poms.addBatch(dbc, sql, fieldList);
			}

			poms.executeBatch();
		} catch (Exception e) {
			throw e;
		} finally {
			poms.closeAllStatement();
			if (!BosConstants.runTimeMode) {
				long end = System.currentTimeMillis();
				if ((end - start) >= BosConstants.MONITOR_ADPELEMENT) {
					dbc.addToSQLV("BaseDao batchUpdate execute time=" + (end - start) + "毫秒");
				}
			}
		}

	}

	/**
	 * Writes values from obj on rows matched by searchObj. Non-null values, or all values when
	 * isFull, form the SET part. The conditions come from searchObj's values, or from its
	 * whereSqlFormat when that is non-blank. No condition means no update.
	 */
	private void update(PObject searchObj, PObject obj, String tableName, boolean isFull) throws Exception {
		long start = 0;
		if (!BosConstants.runTimeMode) {
			start = System.currentTimeMillis();
		}

		debug("BaseDao base update");
		PomStatement poms = new PomStatement(daoTools);
		if (searchObj != null) {
			poms.setCurrentUserId(searchObj.getCurrentUserId());
			poms.setCurrentUserName(searchObj.getCurrentUserName());
			poms.setCurrentUserDelegationUserId(searchObj.getCurrentUserDelegationId());
		}
		try {
			initReplaceBiz();
			if (tableName == null) {
				debug("BaseDao base update tableName is null");
				return;
			}
			ElementVO tableVO = dbTable.getVOFromHash(tableName.toUpperCase());
			if (!daoTools.check(tableVO)) {
				return;
			}

			// Runs before values are read, so any fields it fills on obj take part in the SET
			// part.
			daoTools.initUpdatePObject(obj);

			String className = tableVO.getAttributeValueReplaceNull("className");
			ArrayList columnList = tableVO.getChildren("DBCOLUMN");
			String updateSql = "";
			String whereSql = "";
			Class myclass = daoTools.getVOClass(className);
			// The SET text and makeUpList are built in the same pass over this map, so the i-th
			// "=?" and the i-th binding refer to the same column.
			HashMap<String, StatementFieldVO> fieldHash = dbTable.getAllColumn(tableVO, false);
			List<StatementFieldVO> makeUpList = new ArrayList<StatementFieldVO>();
			List<StatementFieldVO> searchMakeUpList = new ArrayList<StatementFieldVO>();
			Object retObj;
			StatementFieldVO field;
			Object ol[] = fieldHash.keySet().toArray();
			for (int i = 0; i < ol.length; i++) {
				field = fieldHash.get(ol[i]);
				if (!field.isDbField()) {// 不是表字段
					continue;
				}
				if (!field.getDbField().trim().equals("")) {
					retObj = daoTools.getMethod(dbc, myclass, field, obj);
					field.setValueObj(retObj);
					if (isFull || retObj != null) {
						makeUpList.add(field);
						updateSql = updateSql + field.getDbField() + "=?,";
					}
				}
				// The same field object is already queued for SET with obj's value; the clone
				// carries searchObj's value for the condition without overwriting it.
				StatementFieldVO fieldx = (StatementFieldVO) field.clone();
				retObj = daoTools.getMethod(dbc, myclass, fieldx, searchObj);
				fieldx.setValueObj(retObj);
				whereSql = daoTools.setMakeUpWhere(searchObj, fieldx, searchMakeUpList, whereSql);
			}

			if (searchObj != null && searchObj.getWhereSqlFormat() != null && !searchObj.getWhereSqlFormat().trim().equals("")) {
				searchMakeUpList = new ArrayList<StatementFieldVO>();
				whereSql = daoTools.formatSQL(searchObj, dbc, fieldHash, searchMakeUpList, tableName);
			}

			whereSql = whereSql.trim();
			// An update with no condition would touch every row, so it records a message and
			// returns instead.
			if (whereSql.equals("")) {
				dbc.addToSQLV("alert:该UPDATE语句不带有任何条件,请仔细核对其正确性(表:" + tableName + ")");
				return;
			}

			if (whereSql.toLowerCase().startsWith("and")) {
				whereSql = " where 1=1 " + whereSql;
			} else {
				whereSql = " where " + whereSql;
			}

			updateSql = updateSql.substring(0, updateSql.length() - 1);
			String sql = "update " + tableName + " set " + updateSql + whereSql;
			poms.setMapId("STD_UPDATE");
			poms.setSql(sql);

			String log = "";
			// Bindings are SET fields (values from obj) followed by condition fields (values from
			// searchObj), the same order as the placeholders in "update ... set ... where ...".
			for (int i = 0; i < makeUpList.size(); i++) {
				field = makeUpList.get(i);
				if (!field.isDbField()) {
					continue;
				}
				PomStatementField pField = new PomStatementField();
				pField.setField(field);
				pField.setObj(obj);
				poms.getFieldList().add(pField);
			}

			for (int i = 0; i < searchMakeUpList.size(); i++) {
				field = searchMakeUpList.get(i);
				PomStatementField pField = new PomStatementField();
				pField.setField(field);
				pField.setObj(searchObj);
				poms.getFieldList().add(pField);
			}

			dbc.executeUpdate(poms);
		} catch (Exception e) {
			throw e;
		} finally {
			poms.closeAllStatement();
			if (!BosConstants.runTimeMode) {
				long end = System.currentTimeMillis();
				if ((end - start) >= BosConstants.MONITOR_ADPELEMENT) {
					dbc.addToSQLV("BaseDao update execute time=" + (end - start) + "毫秒");
				}
			}
		}

	}

	public void add(PObject obj, String tableName) throws Exception {
		add(obj, tableName, false);

	}

	public void addFull(PObject obj, String tableName) throws Exception {
		add(obj, tableName, true);
	}

	/**
	 * 根据主键修改
	 */
	public void updateByKey(PObject obj, String tableName) throws Exception {
		updateByKey(obj, tableName, false);

	}

	/**
	 * 根据主键修改，不管是否为null都修改
	 */
	public void updateAllByKey(PObject obj, String tableName) throws Exception {
		updateByKey(obj, tableName, true);
	}

	/**
	 * 数据重复校验
	 */
	public void selectCount(PObject obj, String tableName) throws Exception {
		// Counts rows whose columns equal every non-null value on obj and stores the count with
		// obj.setSelectCount. For example, name "a" and code "b" give "select count(*) from t
		// where 1=1  and NAME=? and CODE=?" bound with "a" then "b". With no values, the count
		// covers the whole table.
		long start = 0;
		if (!BosConstants.runTimeMode) {
			start = System.currentTimeMillis();
		}
		PomStatement poms = new PomStatement(daoTools);
		if (obj != null) {
			poms.setCurrentUserId(obj.getCurrentUserId());
			poms.setCurrentUserName(obj.getCurrentUserName());
			poms.setCurrentUserDelegationUserId(obj.getCurrentUserDelegationId());
		}
		try {

			debug("BaseDao base selectCount(PObject," + tableName + ")");
			initReplaceBiz();
			if (tableName == null) {
				debug("BaseDao base add tableName is null");
				return;
			}
			ElementVO tableVO = dbTable.getVOFromHash(tableName.toUpperCase());
			if (!daoTools.check(tableVO)) {
				return;
			}

			String className = tableVO.getAttributeValueReplaceNull("className");
			ArrayList columnList = tableVO.getChildren("DBCOLUMN");

			String updateSql = "";
			String whereSql = "";
			Class myclass = daoTools.getVOClass(className);
			poms.setMapId("STD_SELECTCOUNT");

			Object retObj;
			StatementFieldVO field;

			for (int i = 0; i < columnList.size(); i++) {
				field = dbTable.getStatementFieldVO((ElementVO) columnList.get(i));
				if (field.getDbField().trim().equals("")) {// 不是表字段
					continue;
				}
				retObj = daoTools.getMethod(dbc, myclass, field, obj);
				field.setValueObj(retObj);

				field.setValueObj(retObj);

				PomStatementField pField = new PomStatementField();
				pField.setField(field);
				pField.setObj(obj);

				// Null values add neither a condition nor a binding, so placeholders and bindings
				// stay in step.
				if (retObj == null) {
					continue;
				} else {
					whereSql = whereSql + " and " + field.getDbField() + "=?";
					poms.getFieldList().add(pField);
				}
			}

			if (!updateSql.trim().equals("")) {
				updateSql = updateSql.substring(0, updateSql.length() - 1);
			}

			String sql = "select count(*) from " + tableName + " where 1=1 " + whereSql;

			poms.setSql(sql);

			DBTable table = dbc.getArr(poms);
			if (table == null || table.getResult() == null)
				return;
			Debug.println("COUNT=" + table.getResult()[0][0] + "  " + poms.getSqlLog());
			// The single cell of the count result is parsed as a long; obj must be non-null here.
			obj.setSelectCount(Long.parseLong(table.getResult()[0][0]));

		} catch (Exception e) {
			throw e;
		} finally {
			poms.closeAllStatement();
			if (!BosConstants.runTimeMode) {
				long end = System.currentTimeMillis();
				if ((end - start) >= BosConstants.MONITOR_ADPELEMENT) {
					dbc.addToSQLV("BaseDao selectCount execute time=" + (end - start) + "毫秒");
				}
			}
		}
	}

	/**
	 * Updates the row identified by its key columns. Columns that are neither key nor identity "1"
	 * go into SET when isFull, when the value is non-null, or when the name is in
	 * obj.getSqlMustHaveV(). Key and identity columns must be non-null and become "and COL=?"
	 * conditions; a null one records a message and returns without executing.
	 */
	private void updateByKey(PObject obj, String tableName, boolean isFull) throws Exception {
		long start = 0;
		if (!BosConstants.runTimeMode) {
			start = System.currentTimeMillis();
		}
		PomStatement poms = new PomStatement(daoTools);
		if (obj != null) {
			poms.setCurrentUserId(obj.getCurrentUserId());
			poms.setCurrentUserName(obj.getCurrentUserName());
			poms.setCurrentUserDelegationUserId(obj.getCurrentUserDelegationId());
		}
		try {
			// Runs before the table checks, so obj is prepared even when the method later returns
			// without updating.
			daoTools.initUpdatePObject(obj);

			debug("BaseDao base updateByKey(PObject," + tableName + ")");
			initReplaceBiz();
			if (tableName == null) {
				debug("BaseDao base add tableName is null");
				return;
			}
			ElementVO tableVO = dbTable.getVOFromHash(tableName.toUpperCase());
			if (!daoTools.check(tableVO)) {
				return;
			}

			String className = tableVO.getAttributeValueReplaceNull("className");
			ArrayList columnList = tableVO.getChildren("DBCOLUMN");

			String updateSql = "";
			String whereSql = "";
			Vector tmpV = new Vector();
			Class myclass = daoTools.getVOClass(className);
			poms.setMapId("STD_UPDATE");

			Object retObj;
			StatementFieldVO field;
			for (int i = 0; i < columnList.size(); i++) {
				field = dbTable.getStatementFieldVO((ElementVO) columnList.get(i));
				if (field.getDbField().trim().equals("")) {// 不是表字段
					continue;
				}

				retObj = daoTools.getMethod(dbc, myclass, field, obj);
				field.setValueObj(retObj);
				field.setValueObj(retObj);

				PomStatementField pField = new PomStatementField();
				pField.setField(field);
				pField.setObj(obj);

				if (!field.getIsKey() && !field.getIsIdentity().equals("1")) {
					// getSqlMustHaveV lets a caller force a column into a partial update even when
					// its value is null, for example to clear it.
					if (isFull || retObj != null || obj.getSqlMustHaveV().contains(field.getName())) {
						updateSql = updateSql + field.getDbField() + "=?,";
						poms.getFieldList().add(pField);
					}
				} else {
					if (retObj == null) {// 主键属性必须传入值
						dbc.addToSQLV("表:" + tableName + " 主键属性:" + field.getName() + "值为空,请仔细检查");
						return;
					}
					whereSql = whereSql + " and " + field.getDbField() + "=?";
					tmpV.add(pField);
				}
			}

			// Key bindings are added after all SET bindings because the conditions follow SET in
			// the text. For example, id=9 (key) and name "n" give "update t set NAME=? where 1=1
			// and ID=?", bound with "n" then 9.
			for (int i = 0; i < tmpV.size(); i++) {
				PomStatementField pField = (PomStatementField) tmpV.get(i);
				poms.getFieldList().add(pField);
			}

			if (!updateSql.trim().equals("")) {
				updateSql = updateSql.substring(0, updateSql.length() - 1);
			}
			String sql = "update " + tableName + " set " + updateSql + " where 1=1 " + whereSql;
			poms.setSql(sql);

			dbc.executeUpdate(poms);
		} catch (Exception e) {
			throw e;
		} finally {
			poms.closeAllStatement();
			if (!BosConstants.runTimeMode) {
				long end = System.currentTimeMillis();
				if ((end - start) >= BosConstants.MONITOR_ADPELEMENT) {
					dbc.addToSQLV("BaseDao updateByKey execute time=" + (end - start) + "毫秒");
				}
			}
		}
	}

	public void batchUpdateByKey(List<PObject> objList, String tableName) throws Exception {
		batchUpdateByKey(objList, tableName, false);
	}

	public void batchUpdateFullByKey(List<PObject> objList, String tableName) throws Exception {
		batchUpdateByKey(objList, tableName, true);
	}

	/**
	 * Batch form of updateByKey, without the getSqlMustHaveV rule. Each object becomes one queued
	 * statement run by a single executeBatch. An object with a null key value records a message
	 * and returns before executeBatch, so none of the batch runs.
	 */
	private void batchUpdateByKey(List<PObject> objList, String tableName, boolean isFull) throws Exception {
		long start = 0;
		if (!BosConstants.runTimeMode) {
			start = System.currentTimeMillis();
		}
		PomBatchStatement poms = new PomBatchStatement(daoTools);

		try {

			debug("BaseDao base updateByKey(PObject," + tableName + ")");
			initReplaceBiz();
			if (tableName == null) {
				debug("BaseDao base add tableName is null");
				return;
			}
			ElementVO tableVO = dbTable.getVOFromHash(tableName.toUpperCase());
			if (!daoTools.check(tableVO)) {
				return;
			}

			String className = tableVO.getAttributeValueReplaceNull("className");
			ArrayList columnList = tableVO.getChildren("DBCOLUMN");

			if (objList == null || objList.size() < 1) {
				return;
			}

			for (int m = 0; m < objList.size(); m++)

			{

				PObject obj = objList.get(m);
				if (obj != null) {
					poms.setCurrentUserId(obj.getCurrentUserId());
					poms.setCurrentUserName(obj.getCurrentUserName());
				}
				daoTools.initUpdatePObject(obj);
				List<PomStatementField> fieldList = new ArrayList<PomStatementField>();

				daoTools.initUpdatePObject(obj);

				String updateSql = "";
				String whereSql = "";
				Vector tmpV = new Vector();
				Class myclass = daoTools.getVOClass(className);
				poms.setMapId("STD_UPDATE");

				Object retObj;
				StatementFieldVO field;
				for (int i = 0; i < columnList.size(); i++) {
					field = dbTable.getStatementFieldVO((ElementVO) columnList.get(i));
					if (field.getDbField().trim().equals("")) {// 不是表字段
						continue;
					}
					retObj = daoTools.getMethod(dbc, myclass, field, obj);
					field.setValueObj(retObj);
					field.setValueObj(retObj);

					PomStatementField pField = new PomStatementField();
					pField.setField(field);
					pField.setObj(obj);

					if (!field.getIsKey() && !field.getIsIdentity().equals("1")) {
						if (isFull || retObj != null) {
							updateSql = updateSql + field.getDbField() + "=?,";
							fieldList.add(pField);
						}
					} else {
						if (retObj == null) {// 主键属性必须传入值
							dbc.addToSQLV("表:" + tableName + " 主键属性:" + field.getName() + "值为空,请仔细检查");
							return;
						}
						whereSql = whereSql + " and " + field.getDbField() + "=?";
						tmpV.add(pField);
					}
				}

				for (int i = 0; i < tmpV.size(); i++) {
					PomStatementField pField = (PomStatementField) tmpV.get(i);
					fieldList.add(pField);
				}

				if (!updateSql.trim().equals("")) {
					updateSql = updateSql.substring(0, updateSql.length() - 1);
				}
				String sql = "update " + tableName + " set " + updateSql + " where 1=1 " + whereSql;
				poms.addBatch(dbc, sql, fieldList);

			}

			poms.executeBatch();
		} catch (Exception e) {
			throw e;
		} finally {
			poms.closeAllStatement();
			if (!BosConstants.runTimeMode) {
				long end = System.currentTimeMillis();
				if ((end - start) >= BosConstants.MONITOR_ADPELEMENT) {
					dbc.addToSQLV("BaseDao batchUpdateByKey execute time=" + (end - start) + "毫秒");
				}
			}
		}
	}

	public void batchAdd(List<PObject> objList, String tableName) throws Exception {
		batchAdd(objList, tableName, false);
	}

	public void batchAddFull(List<PObject> objList, String tableName) throws Exception {
		batchAdd(objList, tableName, true);
	}

	/**
	 * Batch form of add. Each object becomes one queued insert, run by a single executeBatch.
	 * Unlike add, generated database identity values are not read back onto the objects.
	 */
	private void batchAdd(List<PObject> objList, String tableName, boolean isFull) throws Exception {
		long start = 0;
		if (!BosConstants.runTimeMode) {
			start = System.currentTimeMillis();
		}
		debug("BaseDao base add" + "(PObject," + tableName + ")");
		PomBatchStatement poms = new PomBatchStatement(daoTools);

		try {
			initReplaceBiz();
			if (tableName == null) {
				debug("BaseDao base add tableName is null");
				return;
			}
			ElementVO tableVO = dbTable.getVOFromHash(tableName.toUpperCase());
			if (!daoTools.check(tableVO)) {
				return;
			}

			String className = tableVO.getAttributeValueReplaceNull("className");
			ArrayList columnList = tableVO.getChildren("DBCOLUMN");
			if (objList == null || objList.size() < 1) {
				return;
			}

			// Only an exact "1" means the database generates the identity. Any other value,
			// including an empty one, becomes "0", meaning the framework supplies it.
			String identity = tableVO.getAttributeValueReplaceNull("identity");
			identity = identity.trim();

			if (!identity.equals("1")) {
				identity = "0";
			}

			for (int m = 0; m < objList.size(); m++)

			{

				PObject obj = objList.get(m);
				if (obj != null) {
					poms.setCurrentUserId(obj.getCurrentUserId());
					poms.setCurrentUserName(obj.getCurrentUserName());
				}
				daoTools.initInsertPObject(obj);

				List<PomStatementField> fieldList = new ArrayList<PomStatementField>();

				daoTools.initInsertPObject(obj);

				String insertSql = "";
				String valueSql = "";
				Class myclass = daoTools.getVOClass(className);
				poms.setMapId("STD_ADD");

				Object retObj;
				StatementFieldVO field;
				StatementFieldVO idField = null;

				for (int i = 0; i < columnList.size(); i++) {
					field = dbTable.getStatementFieldVO((ElementVO) columnList.get(i));
					if (field.getDbField().trim().equals("")) {// 不是表字段
						continue;
					}

					retObj = daoTools.getMethod(dbc, myclass, field, obj);

					// With framework identities, a missing value is taken from
					// IndentityService.next(tableName) and written back onto obj. With database
					// identities, a supplied value is dropped from the insert and the property is
					// set to "".
					if (field.getIsIdentity().equals("1")) {// 如果是自增字段
						idField = field;

						if (identity.equals("0")) {// 不是数据库自增
							if (retObj == null) {
								retObj = IndentityService.next(tableName);
								daoTools.setMethod(dbc, myclass, field, obj, retObj);
							}
						} else {
							if (retObj != null) {
								retObj = null;
								daoTools.setMethod(dbc, myclass, field, obj, "");
							}
						}
					}

					field.setValueObj(retObj);
					// Without isFull only non-null values are inserted, so omitted columns take
					// the database's defaults.
					if (isFull || retObj != null) {
						field.setValueObj(retObj);
						PomStatementField pField = new PomStatementField();
						pField.setField(field);
						pField.setObj(obj);

						insertSql = insertSql + field.getDbField() + ",";
						valueSql = valueSql + "?,";

						fieldList.add(pField);
					}
				}

				// Drops the trailing comma from both lists. For example, "ID,NAME," and "?,?,"
				// become "ID,NAME" and "?,?".
				insertSql = insertSql.substring(0, insertSql.length() - 1);
				valueSql = valueSql.substring(0, valueSql.length() - 1);

				String sql = "insert into " + tableName + "(" + insertSql + ") values(" + valueSql + ")";

				poms.addBatch(dbc, sql, fieldList);
			}

			poms.executeBatch();

		} catch (Exception e) {
			throw e;
		} finally {
			poms.closeAllStatement();
			if (!BosConstants.runTimeMode) {
				long end = System.currentTimeMillis();
				if ((end - start) >= BosConstants.MONITOR_ADPELEMENT) {
					dbc.addToSQLV("BaseDao batchAdd execute time=" + (end - start) + "毫秒");
				}
			}
		}
	}

	/**
	 * Inserts obj into the table. Values are read from obj after initInsertPObject, and null
	 * values are left out unless isFull. The identity column is filled by IndentityService or left
	 * to the database. For database identities, the generated value is read back after the insert
	 * and set on obj.
	 */
	private void add(PObject obj, String tableName, boolean isFull) throws Exception {

		long start = 0;
		if (!BosConstants.runTimeMode) {
			start = System.currentTimeMillis();
		}
		debug("BaseDao base add" + "(PObject," + tableName + ")");
		PomStatement poms = new PomStatement(daoTools);
		if (obj != null) {
			poms.setCurrentUserId(obj.getCurrentUserId());
			poms.setCurrentUserName(obj.getCurrentUserName());
			poms.setCurrentUserDelegationUserId(obj.getCurrentUserDelegationId());
		}
		try {
			initReplaceBiz();
			if (tableName == null) {
				debug("BaseDao base add tableName is null");
				return;
			}
			ElementVO tableVO = dbTable.getVOFromHash(tableName.toUpperCase());
			if (!daoTools.check(tableVO)) {
				return;
			}

			String className = tableVO.getAttributeValueReplaceNull("className");
			ArrayList columnList = tableVO.getChildren("DBCOLUMN");

			String identity = tableVO.getAttributeValueReplaceNull("identity");
			identity = identity.trim();

			// Normalises the flag, e.g. "" or "2" become "0", so the later checks only need to
			// compare with "1" and "0".
			if (!identity.equals("1")) {
				identity = "0";
			}

			daoTools.initInsertPObject(obj);
			String insertSql = "";
			String valueSql = "";
			Class myclass = daoTools.getVOClass(className);
			Object retObj;
			StatementFieldVO field;
			StatementFieldVO idField = null;
			poms.setMapId("STD_ADD");
			for (int i = 0; i < columnList.size(); i++) {
				field = dbTable.getStatementFieldVO((ElementVO) columnList.get(i));
				if (field.getDbField().trim().equals("")) {// 不是表字段
					continue;
				}

				retObj = daoTools.getMethod(dbc, myclass, field, obj);

				// The last identity column seen is kept in idField for the read-back after the
				// insert.
				if (field.getIsIdentity().equals("1")) {// 如果是自增字段
					idField = field;

					if (identity.equals("0")) {// 不是数据库自增
						if (retObj == null) {
							retObj = IndentityService.next(tableName);
							daoTools.setMethod(dbc, myclass, field, obj, retObj);
						}
					} else {
						if (retObj != null) {
							retObj = null;
							daoTools.setMethod(dbc, myclass, field, obj, "");
						}
					}
				}

				field.setValueObj(retObj);
				// Column list, value list and bindings grow together, so the i-th column, the i-th
				// "?" and the i-th binding always match.
				if (isFull || retObj != null) {
					field.setValueObj(retObj);
					PomStatementField pField = new PomStatementField();
					pField.setField(field);
					pField.setObj(obj);

					insertSql = insertSql + field.getDbField() + ",";
					valueSql = valueSql + "?,";
					poms.getFieldList().add(pField);
				}
			}

			insertSql = insertSql.substring(0, insertSql.length() - 1);
			valueSql = valueSql.substring(0, valueSql.length() - 1);

			String sql = "insert into " + tableName + "(" + insertSql + ") values(" + valueSql + ")";

			poms.setSql(sql);

			dbc.executeUpdate(poms);

			// The generated value is fetched with the statement from util.getIdentity(tableName).
			// That statement runs on the same dbc right after the insert, so it must come after
			// executeUpdate.
			if (identity.equals("1")) {// 使用数据库自增
				if (idField == null) {
					dbc.addToSQLV("表:" + tableName + " 采用数据库自增,但没有设置自增字段");
					return;
				}
				// A blank result records a message and leaves obj's identity property as it was
				// after the insert.
				String id = dbc.getList0(util.getIdentity(tableName));
				if (id == null || id.trim().equals("")) {
					dbc.addToSQLV("表:" + tableName + " 采用数据库自增,但无法获取该子增值");
				} else {
					daoTools.setMethod(dbc, myclass, idField, obj, id);
				}
			}

		} catch (Exception e) {
			throw e;
		} finally {
			poms.closeAllStatement();
			if (!BosConstants.runTimeMode) {
				long end = System.currentTimeMillis();
				if ((end - start) >= BosConstants.MONITOR_ADPELEMENT) {
					dbc.addToSQLV("BaseDao add execute time=" + (end - start) + "毫秒");
				}
			}
		}

	}

	/**
	 * The shared metadata cache is created once, by whichever constructor runs first. dbc and util
	 * stay null until setConnection is called.
	 */
	public BaseDao() {
		if (dbTable == null) {
			dbTable = new Dbtable();
		}
	}

	/**
	 * Outside runtime mode dbTable.init() runs on each construction, so metadata changes are
	 * reloaded for every new instance.
	 */
	public BaseDao(DBConnection dbc) {
		if (dbTable == null) {
			dbTable = new Dbtable();
		}

		this.dbc = dbc;
		this.util = dbc.getDBUtil();

		if (!BosConstants.runTimeMode) {
			dbTable.init();

		}
	}

	/**
	 * Wraps a plain JDBC connection in a DBConnection through
	 * DBConnectionFactory.getSpringConnection; otherwise the same as the DBConnection constructor.
	 */
	public BaseDao(java.sql.Connection conn) {
		if (dbTable == null) {
			dbTable = new Dbtable();
		}
		this.dbc = new DBConnectionFactory().getSpringConnection(conn);
		this.util = dbc.getDBUtil();

		if (!BosConstants.runTimeMode) {
			dbTable.init();
		}
	}

	/**
	 * Sets the connection and its DBUtil together, since add reads util after the insert. Unlike
	 * the constructors, it never calls dbTable.init().
	 */
	public void setConnection(DBConnection dbc) {
		this.dbc = dbc;
		this.util = dbc.getDBUtil();
	}

	public void setConnection(java.sql.Connection conn) {
		this.dbc = new DBConnectionFactory().getSpringConnection(conn);
		this.util = dbc.getDBUtil();
	}

	public DBConnection getDBC() {
		return dbc;
	}

	public void debug(String message) {
		Debug.println(message);
	}

	public void log(String message) {

	}

	/**
	 * Wraps the exception in a SysException and returns that object's message.
	 */
	public String logException(Exception e) {
		SysException se = new SysException(e);
		String message = se.getMessage();
		return message;
	}

	public String logException(Exception e, ServletHttpReqRes reh) {
		SysException se = new SysException(e);
		String message = se.getMessage();
		return message;
	}

	/**
	 * A null or empty message is replaced with a fixed success text before it is printed and
	 * returned.
	 */
	public String getReturn(String msg) {
		if (msg == null || msg.equals("")) {
			msg = "成功";
		}
		Debug.println("return msg=" + msg);
		return msg;
	}

	public void error(String message) {
		Debug.println("error:::" + message);
	}

	public void setReplaceBiz(ReplaceBiz replaceBiz) {
		this.replaceBiz = replaceBiz;
	}

	/**
	 * Called at the start of each data method so replaceBiz is non-null before its user order text
	 * is read or it is passed to a builder.
	 */
	private void initReplaceBiz() {
		if (replaceBiz == null) {
			replaceBiz = new ReplaceBiz(new ServletHttpReqRes());
		}
	}

	/**
	 * Manual run: sets the public path and the default configuration from a connection obtained
	 * with getTestMysqlConn, then hard-deletes one user row through batchDelete.
	 */
	public static void main(String[] args) {
		BosConstants.PUBLIC_PATH="E:\\workspace\\PowerBOS平台2.1\\webapp";
		System.out.println("XX"+BosConstants.PUBLIC_PATH);
		
		
		DBConnection dbc=new DBConnectionFactory().getTestMysqlConn();
		ConfigInit.setDefaultConfig(dbc.getConfig());
		System.out.println("YY="+BosConstants.PUBLIC_PATH);
		
		try {
			Long.valueOf(43L);
			BaseDao bd=new BaseDao();
			bd.setConnection(dbc);
			
			// The user has key 0 and current user 1. With batchDelete's hard delete, its non-null
			// values become the conditions of the delete.
			User tom=new User();
			tom.setUserId(0L);
			tom.setCurrentUserId(1L);
			List<PObject> list=new ArrayList();
			list.add(tom);
			bd.batchDelete(list,"bos_t_user");
			// The connection is closed with the flag true right after the batch; the call below
			// closes it again on every path, including after an exception.
			dbc.closeConn(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	
		dbc.closeConn();
	}
}
