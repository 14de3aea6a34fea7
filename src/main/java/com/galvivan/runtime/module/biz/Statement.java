/*
 * Runs configured statement elements against the database. invoke finds the current element
 * through invokeFirst against the static configHash, which all instances share. getSQLV then
 * builds one or more SQL strings from the element's SELECT, WHERE (via getWhere), GROUPBY, ORDERBY
 * and MAKEUP children. Each SQL runs according to SQLCOMM (select, fetch, insert, update or
 * delete) on the chosen connection. The results are stored through replace and then copied into
 * the request parameter hash under the comma-separated names in key.
 */
package com.galvivan.runtime.module.biz;

import com.galvivan.framework.data.MyString;
import com.galvivan.framework.database.jdbc.MakeUp;
import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.database.service.IndentityService;
import com.galvivan.framework.database.util.SqlUtil;
import com.galvivan.framework.init.ConfigInit;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * 数据操作动作loadAction处理类 本类较为特殊,专门用于数据操作
 */
public class Statement extends Base {
	/**
	 * Map from element name to ElementVO, static and so shared by every instance; reload,
	 * addVOToHash and removeVOFromHash change it for all of them.
	 */
	private static HashMap configHash = new HashMap();
	private static final String type = "statement";
	/**
	 * Passed to initHash and set true after the first init, so later constructions call initHash
	 * with true.
	 */
	private static boolean init = false;

	public Statement() {
		init();
	}

	public void reload(String fileName) {
		new InitConfig().initXmlFile(configHash, type, fileName, new XMLUtil());
	}

	public void init() {
		debug("\n\n\n------开始初始化类:" + this.getClassName() + "------\n\n\n");
		new InitConfig().initHash(configHash, type, init);
		init = true;
	}

	public void removeVOFromHash(ElementVO vo) {
		configHash.remove(vo.getName());
	}

	public void addVOToHash(ElementVO vo) {
		configHash.put(vo.getName(), vo);
	}

	public ElementVO getVOFromHash(String code) {
		return (ElementVO) configHash.get(code);
	}

	public String invoke() throws Exception {
		try {
			// When invokeFirst returns false, nothing is executed and success is returned at once.
			boolean isEnd = invokeFirst(configHash);
			if (!isEnd) {
				return this.getSuccess();
			}
			String lm = currentElementVO.getId();
			// 如果是预览的模块,则退出执行
			String showType = replace.getShowType(lm);
			// Preview modules skip all SQL building and database work.
			if (showType.equals("preview")) {
				return this.getSuccess();
			}

			// 如果查询结果是多条，则形成多个SQL,如果实际结果是0条则无查询结果
			Vector v = getSQLV();

			// 获取SQL命令类别
			String sqlcomm = currentElementVO.getAttributeValueReplaceNull("SQLCOMM");
			// An empty SQLCOMM is only reported here; it is treated as fetch further down.
			if (sqlcomm.equals("")) {
				replace.getReh().addToSQLV("对不起,SQLCOMM没有明确设定");
			}

			// 调试状态下，检查设计是否合理
			if (!BosConstants.runTimeMode) {
				// In non-runtime mode a MASTER statement must use select and a LIST statement
				// select or fetch. A mismatch is only reported with false and execution continues.
				String parentName = currentElementVO.getParentName();
				if (parentName != null && !parentName.equals("")) {
					if (parentName.equals("MASTER")) {
						if (!sqlcomm.equals("select")) {
							String url = super
									.getSingleElementUrlInfo(type);
							replace.getReh()
									.addToSQLV(
											"对不起,MASTER的STATEMENT的SQLCOMM属性必须是select,而当前设置为:SQLCOMM="
													+ sqlcomm + ",请修正" + url, false);
						}
					} else if (parentName.equals("LIST")) {
						if (!sqlcomm.equals("select")
								&& !sqlcomm.equals("fetch")) {
							String url = super
									.getSingleElementUrlInfo(type);
							replace.getReh()
									.addToSQLV(
											"对不起,LIST的STATEMENT的SQLCOMM属性必须是select/fetch,而当前设置为:SQLCOMM="
													+ sqlcomm + ",请修正" + url, false);
						}
					}
				}
			}

			// 获取索引关键字
			String key = currentElementVO.getAttributeValueReplaceNull("key");
			// 获取数据库连接
			String dbConn = currentElementVO
					.getAttributeValueReplaceNull("dbConn");

			if (!BosConstants.runTimeMode) {
				if (!dbConn.trim().equals("")) {
					// An unknown connection code is reported and cleared, so the default
					// connection is used below; in runtime mode the code is not checked.
					boolean isExist = ConfigInit.isExist(dbConn);
					if (!isExist) {
						replace.addToSQLV("code:" + dbConn
								+ "的数据库连接不存在，重置为默认连接");
						dbConn = "";
					}
				}
			}

			DBConnection dbc = null;
			if (dbConn.trim().equals("")) {
				dbc = replace.getReh().getDBC();
			} else {
				dbc = replace.getReh().getDBC(dbConn);
			}

			// Blank SQLCOMM falls back to paged fetch.
			if (sqlcomm == null || sqlcomm.trim().equals("")) {
				sqlcomm = "fetch";
			}

			for (int i = 0; i < v.size(); i++) {
				String sql = (String) v.get(i);
				if (sql == null || sql.trim().equals("")) {
					continue;
				}
				debug("SQL(" + i + ")=" + sql);
				sql = sql.trim();
				// The full SQL is handed to the connection and the table name read back; that name
				// is used only for the identity lookup in the insert branch.
				dbc.setTableName(sql);
				String tableName = dbc.getTableName();
				debug("SQL1(" + i + ")=" + sql);

				/** *********检查数据库操作命令是否正确********* */
				if (sql.toLowerCase().startsWith("insert")) {
					if (!sqlcomm.equals("insert")) {
						String url = super
								.getSingleElementUrlInfo(type);
						replace.getReh().addToSQLV(
								"对不起,SQLCOMM设定有误,正确值:insert,而设定值:" + sqlcomm
										+ url, false);
					}
					sqlcomm = "insert";
				} else if (sql.toLowerCase().startsWith("update")) {
					if (!sqlcomm.equals("update")) {
						String url = super
								.getSingleElementUrlInfo(type);
						replace.getReh().addToSQLV(
								"对不起,SQLCOMM设定有误,正确值:update,而设定值:" + sqlcomm
										+ url, false);
					}
					sqlcomm = "update";
				} else if (sql.toLowerCase().startsWith("delete")) {
					if (!sqlcomm.equals("delete")) {
						String url = super
								.getSingleElementUrlInfo(type);
						replace.getReh().addToSQLV(
								"对不起,SQLCOMM设定有误,正确值:delete,而设定值:"
										+ sqlcomm + url, false);
					}
					sqlcomm = "delete";
				}

				/** *********返回执行结果********* */
				debug("SQL0(" + i + ")=" + sql);

				// 是否有selectTop设置
				String selectTop = currentElementVO
						.getAttributeValueReplaceNull("selectTop");

				// select runs the whole query once the selectTop limit for the connection's
				// database type is applied, then stores the result for lm.
				if (sqlcomm.equals("select")) {
					dbc.getConfig().getDbType();
					QueryParam result;
					try {
						SqlUtil su = new SqlUtil();
						sql = su.getTopSelectSQL(selectTop, dbc.getConfig().getDbType(), sql);
						result = dbc.getDBResultVO(sql);
						replace.setBosQueryInfo(result, lm, sqlcomm);
					} catch (Exception e) {
						replace.getReh().logException(e, "对不起,数据库操作异常");
						throw new Exception("对不起,数据库操作异常");
					}
				} else if (sqlcomm.equals("fetch")) {
					/** *********返回分页结果********** */
					int pageSize = replace.getPageSize(lm);
					QueryParam result;
					try {
						result = new QueryParam();
						result.setPageSize(pageSize); // 每页最大的行数
						String currentPage = replace.getReh().get(
								"currentPage_" + lm);
						Debug.println("-----------" + lm + "当前 PAGESIZE="
								+ pageSize + "---------------");
						Debug.println("-----------" + lm + "当前页 currentPage="
								+ currentPage + "---------------");

						SqlUtil su = new SqlUtil();
						sql = su.getTopSelectSQL(selectTop, dbc.getConfig().getDbType(), sql);
						
						result.query(currentPage, sql, dbc);
						replace.setBosQueryInfo(result, lm, sqlcomm);
					} catch (Exception e) {
						replace.getReh().logException(e, "对不起,数据库操作异常");
						throw new Exception("对不起,数据库操作异常");
					}
				} else if (sqlcomm.equals("insert")) {
					try {
						String identityName = currentElementVO
								.getAttributeValueReplaceNull("indentityName");
						String idValue = "";
						// When the SQL contains the literal fun.getIdentity(), the next id for
						// tableName is substituted before the insert. A -1 is reported but still
						// substituted and executed. Otherwise the connection's identity value is
						// read after the insert, and only if indentityName is set.
						if (sql.indexOf("fun.getIdentity()") != -1) {
							idValue = IndentityService.next(tableName) + "";
							if (idValue.equals("-1")) {
								replace.getReh().addToSQLV(
										"表:" + tableName + ",没有定义自增型字段,请检查数据库配置");
							}
							debug("-----------得到自增(" + tableName + ")ID:" + idValue
									+ "-------------");
							sql = replace.getMyString().replace(sql,
									"fun.getIdentity()", idValue);
							dbc.insertDB(sql);
						} else {
							dbc.insertDB(sql);
							if (!identityName.equals("")) {
								idValue = dbc.getIdentityValue();
							}
						}

						Debug.println("-----identityName=" + identityName
								+ "------idValue=" + idValue + "------");
						// Stores the id under indentityName so that later actions can read it from
						// the parameter hash.
						if (!identityName.equals("") && !idValue.equals("")) {
							replace.getReh().getParamHash().put(identityName,
									idValue);
						}
					} catch (Exception e) {
						// Each branch logs the cause and rethrows a plain message; the outer catch
						// logs again and replaces it with the action-level message.
						replace.getReh().logException(e, "对不起,数据库操作异常");
						throw new Exception("对不起,数据库操作异常");
					}
				} else if (sqlcomm.equals("update")) {
					try {
						dbc.updateDB(sql);
					} catch (Exception e) {
						replace.getReh().logException(e, "对不起,数据库操作异常");
						throw new Exception("对不起,数据库操作异常");
					}
				} else if (sqlcomm.equals("delete")) {
					try {
						dbc.deleteDB(sql);
					} catch (Exception e) {
						replace.getReh().logException(e, "对不起,数据库操作异常");
						throw new Exception("对不起,数据库操作异常");
					}
				} else {
					super.getSingleElementUrlInfo(type);
					replace.addToSQLV("SQLCOMM设置不正确", false);
				}
			}

			// 将数据库执行结果进行组织
			QueryParam dbResultVO = replace.getQueryParam(lm);
			// The result stored for lm is copied out only when it has rows data and key is set.
			// Otherwise, in non-runtime mode, the reason is printed.
			if (dbResultVO == null || dbResultVO.getRet() == null
					|| key == null || key.equals("")) {
				if (!BosConstants.runTimeMode) {
					Debug.println("dbResultVO is null || dbResultVO.getRet() is null || key is null");
					if (dbResultVO == null) {
						Debug.println("dbResultVO is null");
					} else if (dbResultVO.getRet() == null) {
						Debug.println("dbResultVO.getRet() is null");
					}
					if (key == null || key.trim().equals("")) {
						Debug.println("key is null");
					}
				}
			} else {
				// Example: key "a,b" gives names a and b, and putArray receives them with the
				// result passed through MyString.changeRowCol.
				String keys[] = replace.getMyString().split(key, ",");
				replace.getReh().getParamHash()
						.putArray(keys, MyString.changeRowCol(dbResultVO.getRet()));
			}
			return this.getReturnMsg();
		} catch (Exception e) {
			replace.getReh().logException(e, "对不起,执行ACTION发生异常");
			throw new Exception("对不起,执行ACTION发生异常");
		}
	}

	/**
	 * 得到要执行的SQL
	 */
	private Vector getSQLV() {
		Vector sqlV = new Vector();
		if (currentElementVO == null) {
			return sqlV;
		}

		// The element's condition is checked both before and after any load redirection; if either
		// check fails, no SQL is produced.
		boolean isRun = replace.judge(currentElementVO);
		if (!isRun) {
			return sqlV;
		}

		if (!currentElementVO.getLoad().equals("")) {
			// Replaces the currentElementVO field itself with the element named in load. invoke
			// therefore reads SQLCOMM, key, dbConn and selectTop from the loaded element
			// afterwards.
			currentElementVO = (ElementVO) configHash
					.get(currentElementVO.getLoad());
		}

		if (currentElementVO == null) {
			return sqlV;
		}

		isRun = replace.judge(currentElementVO);
		if (!isRun) {
			return sqlV;
		}

		ElementVO selectVO = currentElementVO.getElementVOByName(replace,
		"SELECT");
		if (selectVO == null) {
			return sqlV;
		}
		String sql = selectVO.getText();
		sql = replace.getMyString().replaceHH(sql);

		boolean needMakeUp = false;
		if (sql.indexOf("fun.getdbfun(") != -1) {
			needMakeUp = true;
		}
		// Placeholders are replaced first and replaceHH runs again on the result.
		sql = replace.replace(sql);
		sql = replace.getMyString().replaceHH(sql);

		String where = replace.getMyString().replaceHH(getWhere());

		ElementVO groupByVO = currentElementVO.getElementVOByName(replace,
		"GROUPBY");
		ElementVO orderByVO = currentElementVO.getElementVOByName(replace,
		"ORDERBY");

		ElementVO makeUpVO = currentElementVO.getElementVOByName(replace, "MAKEUP");

		String lm = replace.getCurrentLM();

		String groupBy = "";
		if (groupByVO != null) {
			groupBy = replace.replace(groupByVO.getText());
		}

		// A user-supplied ORDER BY takes precedence over the ORDERBY child.
		String orderBy = replace.getUserOrderBySQL();
		if (orderBy == null || orderBy.trim().equals("")) {
			if (orderByVO != null) {
				orderBy = replace.replace(orderByVO.getText());
			}
		}

		// When neither the SQL nor the conditions contain " where ", " where 1=1 " is prefixed.
		// Example: "and a=1" becomes " where 1=1 and a=1".
		if (sql.toLowerCase().indexOf(" where ") == -1 && !where.equals("")) {
			if (where.toLowerCase().indexOf(" where ") == -1) {
				where = " where 1=1 " + where;
			}
		}

		String makeUp = "";
		if (makeUpVO != null) {
			makeUp = makeUpVO.getText();
		}
		Debug.println("makeUp=" + makeUp);

		Vector makeUpV = new Vector();
		// Without MAKEUP exactly one SQL is produced: the select text followed by where, group by
		// and order by.
		if (makeUp.trim().equals("")) {
			sql = sql + " " + where + " " + groupBy + " " + orderBy;
			sqlV.add(sql);
			return sqlV;
		} else {
			String arr[] = replace.getMyString().split(makeUp, ",");

			for (int i = 0; i < arr.length; i++) {
				arr[i] = arr[i].trim();
				// Example: "fun.getRehArr('ids')" gives key ids with quotes stripped, and the
				// value becomes the request array ids. Other entries are replaced into a single
				// string.
				if (arr[i].indexOf("fun.getRehArr(") != -1) {
					String key = replace.getMyString().replace(arr[i],
							"fun.getRehArr(", "");
					int p = key.indexOf(")");
					key = key.substring(0, p);
					if (key.startsWith("'")) {
						key = key.substring(1, key.length());
					}
					if (key.endsWith("'")) {
						key = key.substring(0, key.length() - 1);
					}
					key = replace.getMyString().replace(key, "\"", "");
					debug("分解:fun.getRehArr(" + key + ")");
					String value[] = replace.getReh().getArr(key);
					makeUpV.add(value);
				} else {
					debug("替换:" + arr[i]);
					String value = replace.replace(arr[i]);
					makeUpV.add(value);
				}
			}
		}

		debug("-------待替换SIZE=" + makeUpV.size() + "---------------");
		// The first array sets the SQL count, and every later array must have the same length, or
		// no SQL is produced. With no arrays the count stays 1; an empty array yields 0.
		int max = 1;
		boolean hasArr = false;
		for (int i = 0; i < makeUpV.size(); i++) {
			Object obj = makeUpV.get(i);
			if (obj != null) {
				if (obj instanceof String[]) {
					String arr[] = (String[]) obj;
					int len = 0;
					if (arr != null) {
						len = arr.length;
					}
					if (hasArr && len != max) {
						debug("--------对不起，reh getArr(" + len + "<>" + max + ") 的长度不同，请检查----------------");
						return sqlV;
					}
					if (!hasArr) {
						max = len;
						hasArr = true;
					}
				}
			}
		}
		debug("--------总共产生" + max + "条SQL--------------");

		// One row per SQL, one column per MAKEUP entry, with strings repeated in every row.
		// Example: ids=[1,2] and "x" give rows [1,x] and [2,x], so two SQLs.
		String[][] arr = new String[max][makeUpV.size()];
		for (int i = 0; i < makeUpV.size(); i++) {
			Object obj = makeUpV.get(i);
			if (obj == null) {
				obj = "";
			}
			if (obj instanceof String[]) {
				String[] tmp = (String[]) obj;
				for (int m = 0; m < max; m++) {
					arr[m][i] = tmp[m];
				}
			} else {
				String value = (String) obj;
				for (int m = 0; m < max; m++) {
					arr[m][i] = value;
				}
			}
		}

		for (int i = 0; i < arr.length; i++) {
			// Only the select text receives the row values; where, group by and order by are
			// appended unchanged to every SQL.
			sqlV.add(MakeUp.makeUp(arr[i], sql, true) + " " + where + " "
					+ groupBy + " " + orderBy);
			Debug.println("第" + i + "条SQL:" + sqlV.get(i));
		}
		return sqlV;
	}


	/**
	 * 得到拼装的WHERE条件
	 */
	private String getWhere() {
		if (currentElementVO == null) {
			return "";
		}
		ArrayList whereList = currentElementVO.getElementListByName("WHERE");
		debug("------start get where--size:" + whereList.size());
		if (whereList == null || whereList.size() < 1) {
			return "";
		}
		String where = "";
		for (int i = 0; i < whereList.size(); i++) {
			ElementVO sub = (ElementVO) whereList.get(i);
			// WHERE children whose condition fails are skipped.
			boolean isRun = replace.judge(sub);
			if (!isRun) {
				continue;
			}
			String whereStr = replace.replace(sub.getText());
			String formual = sub.getAttributeValueReplaceNull("formula");
			String value = replace.replace(formual);
			debug("where 明文:" + whereStr + "  formula:" + formual
					+ "   formula1:" + value);
			// A child without formula is appended as plain text. With formula, the replaced
			// formula value is filled into the text through MakeUp.makeUp, and a blank value drops
			// that condition.
			if (formual.trim().equals("")) {
				where = where + whereStr + " ";
			} else if (!value.trim().equals("")) {
				String key = "";
				Vector keyV = new Vector();
				keyV.add(value);
				Debug.println("------3-----value=" + value + "--------");
				if (keyV.size() > 0) {
					String keys[] = new String[keyV.size()];
					for (int m = 0; m < keyV.size(); m++) {
						keys[m] = (String) keyV.get(m);
					}
					if (keys.length == 1) {
						where = where + MakeUp.makeUp(keys[0], whereStr) + " ";
					} else {
						where = where + MakeUp.makeUp(keys, whereStr) + " ";
					}
				}
			}
		}
		where = where.trim();
		debug("------end get where:" + where);
		return where;
	}

    /**
     * Prints "select top 5 a,b from c": the first six characters "select" are followed by " top 5"
     * and then the rest of the string.
     */
    public static void main(String[] args) {    
    	String sql = "select a,b from c";
    	sql = sql.substring(0,6) + " top 5" + sql.substring(6,sql.length());
    	System.out.println(sql);
    }
}
