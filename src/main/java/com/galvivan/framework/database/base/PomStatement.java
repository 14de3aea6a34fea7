/*
 * Builds JDBC prepared and callable statements from a SQL text and an ordered list of
 * PomStatementField entries, binding each entry at the JDBC index matching its position in the
 * list. Callers fill the field list, SQL, group-by and order-by through setters, then call
 * getStatement or getCallStatement with a DBConnection. Every statement created is kept in
 * statementList so closeAllStatement can close them together. Each build also leaves a readable
 * copy of its SQL, with placeholders replaced by the bound values, in logSql for getSqlLog. The
 * current-user fields are carried with the object and play no part in building statements.
 */
package com.galvivan.framework.database.base;

import com.galvivan.framework.base.util.DaoTools;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class PomStatement {
	private List<PomStatementField> fieldList = new ArrayList<PomStatementField>();

	private String sql;
	private String orderBy;
	private String groupBy;

	private String mapId;
	private String loginfo;
	private String userOrderBy;

	/**
	 * Binds each field value to a statement; it is supplied at construction and used by both
	 * statement builders.
	 */
	private DaoTools daoTools;

	public PomStatement(DaoTools daoTools) {
		this.daoTools = daoTools;
	}

	public DaoTools getDaoTools() {
		return daoTools;
	}

	/**
	 * Collects every statement either builder creates, so that closeAllStatement can release them.
	 */
	private List<PreparedStatement> statementList = new ArrayList<PreparedStatement>();
	/**
	 * Starts empty and is overwritten on each build, so getSqlLog reflects only the most recent
	 * statement.
	 */
	private String logSql = "";
	private Vector<String> byteCol = new Vector<String>();
	private Long currentUserId;
	private String currentUserName;
	private Long currentUserDelegationUserId;

	public Long getCurrentUserDelegationUserId() {
		return currentUserDelegationUserId;
	}

	public void setCurrentUserDelegationUserId(Long currentUserDelegationUserId) {
		this.currentUserDelegationUserId = currentUserDelegationUserId;
	}

	public Long getCurrentUserId() {
		return currentUserId;
	}

	public void setCurrentUserId(Long currentUserId) {
		this.currentUserId = currentUserId;
	}

	public String getCurrentUserName() {
		return currentUserName;
	}

	public void setCurrentUserName(String currentUserName) {
		this.currentUserName = currentUserName;
	}

	/**
	 * An exception from one close is printed and the loop moves on, so the remaining statements
	 * are still closed.
	 */
	public void closeAllStatement() {
		if (statementList.size() < 1) {
			return;
		}
		for (int i = 0; i < statementList.size(); i++) {
			try {
				statementList.get(i).close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Prepares sql as it stands, without group by or order by. Input fields are bound through
	 * daoTools and their text values collected for the log. Other fields are registered as OUT
	 * parameters at the same index, so the field order must match the placeholder order of the
	 * call.
	 */
	public CallableStatement getCallStatement(DBConnection dbc) throws Exception {
		String fullSql = sql;
		// 记录需要拼串的预编译值
		Vector<String> makeUpV = new Vector<String>();

		CallableStatement statement = dbc.getConnection().prepareCall(fullSql);

		statementList.add(statement);

		if ((fieldList == null) || (fieldList.size() < 1)) {
			logSql = fullSql;
			Debug.println("getStatement but fieldList size=0");
			return statement;
		} else {
			String setValue = "";

			// 记录是否有条件传入了参数
			boolean flag = false;
			for (int i = 0; i < fieldList.size(); i++) {
				PomStatementField field = fieldList.get(i);

				// flag turns true as soon as any field, input or output, carries a non-null value;
				// it decides whether the warning at the end is recorded.
				if (!flag) {
					if (field.getField().getValue() != null) {
						flag = true;
					}
				}

				if (field.isInput()) {
					String value = daoTools.setPreparedStatement(field.getObj(), statement, field.getField(), i + 1);

					Debug.println("第" + (i + 1) + "个field name=" + field.getField().getName() + " type=" + field.getField().getDataType() + " value="
							+ field.getField().getValueStr());

					setValue += value + ",";
					makeUpV.add(field.getField().getValueStr());
				}
				else {
					// 注册输出类型
					if (field.getField().getDataType().equals("N")) {
						statement.registerOutParameter(i + 1, java.sql.Types.NUMERIC);
						Debug.println("registerOutParameter(" + (i + 1) + ",Types.NUMERIC)");
					}
					else if (field.getField().getDataType().equals("C") || field.getField().getDataType().equals("E")) {
						statement.registerOutParameter(i + 1, java.sql.Types.VARCHAR);
						Debug.println("registerOutParameter(" + (i + 1) + ",Types.VARCHAR)");
					}
					else if (field.getField().getDataType().equals("B")) {
						statement.registerOutParameter(i + 1, java.sql.Types.NUMERIC);
						Debug.println("registerOutParameter(" + (i + 1) + ",Types.NUMERIC)");
					}
					else if (field.getField().getDataType().equals("D") || field.getField().getDataType().equals("T")) {
						statement.registerOutParameter(i + 1, java.sql.Types.TIMESTAMP);
						Debug.println("registerOutParameter(" + (i + 1) + ",Types.TIMESTAMP)");
					}
					else if (field.getField().getDataType().equals("CB")) {
						statement.registerOutParameter(i + 1, java.sql.Types.VARCHAR);
						Debug.println("registerOutParameter(" + (i + 1) + ",Types.VARCHAR)");
					}
					else if (field.getField().getDataType().equals("BB")) {
						statement.registerOutParameter(i + 1, java.sql.Types.BLOB);
						Debug.println("registerOutParameter(" + (i + 1) + ",Types.BLOB)");
					}
				}
			}

			// 最后一位有逗号 需要去掉
			if (!setValue.trim().equals("")) {
				setValue = setValue.substring(0, setValue.length() - 1);
			}

			// 拼sql串，用于日志
			int count = makeUpV.size();
			Debug.println("makeUpV size=" + makeUpV.size());

			if (count == 0) {
				logSql = fullSql;
				Debug.println("? 个数为0");
				return statement;
			}
			StringBuffer sb = new StringBuffer();
			int num = 0;
			// Each ? takes the next collected input value in turn, and once the values run out any
			// remaining ? is copied unchanged. For example, "{call p(?,?)}" with the single input
			// "5" logs "{call p(5,?)}".
			for (int j = 0; j < fullSql.length(); j++) {
				String tmp = fullSql.charAt(j) + "";
				if (tmp.equals("?")) {
					if (num >= count) {
						sb.append(tmp);
					}
					else {
						sb.append(makeUpV.get(num) + "");
						num++;
					}
				}
				else {
					sb.append(tmp);
				}
			}
			logSql = sb.toString();
			Debug.println("logSql:" + logSql);

			// When no field had a value, a warning line with an HTML-styled error marker is added
			// to the connection's SQL list through addToSQLV.
			if (!flag) {
				dbc.addToSQLV("SQL:" + sql + " " + groupBy + "  " + orderBy + "  没有传入参数,请核对" + "  <font color=\"red\">error</font>", false);
			}
		}
		return statement;
	}

	/**
	 * Appends group by and then order by, both uppercased; either may be empty, which leaves extra
	 * spaces. For example, "select a from t" with order "a" gives "select a from t  ORDER BY A".
	 */
	private String getFullSql() {
		return sql + " " + getGroupBy().toUpperCase() + " " + getOrderBy().toUpperCase();
	}

	/**
	 * With isResetSql true the SQL is used alone; otherwise group by and order by are appended.
	 * Every field is bound as an input at index i+1, and the string that daoTools returns for it
	 * is what appears in the log SQL.
	 */
	public PreparedStatement getStatement(DBConnection dbc, boolean isResetSql) throws Exception {
		String fullSql = sql;
		// 非重置sql时加上group by和order by
		if (!isResetSql) {
			fullSql = getFullSql();
		}
		// 记录需要拼串的预编译值
		Vector<String> makeUpV = new Vector<String>();

		PreparedStatement statement = dbc.getConnection().prepareStatement(fullSql);

		statementList.add(statement);

		if ((fieldList == null) || (fieldList.size() < 1)) {
			logSql = fullSql;
			Debug.println("getStatement but fieldList size=0");
			return statement;
		} else {
			String setValue = "";

			// 记录是否有条件传入了参数
			boolean flag = false;
			for (int i = 0; i < fieldList.size(); i++) {
				PomStatementField field = fieldList.get(i);

				if (!flag) {
					if (field.getField().getValue() != null) {
						flag = true;
					}
				}

				// Per-field debug lines are written only when runTimeMode is false, and BLOB
				// fields print their byte count instead of their value.
				if (!BosConstants.runTimeMode) {
					if (field.getField().getDataType().equals("BB")) {
						Debug.println("第" + (i + 1) + "个field name=" + field.getField().getName() + " type=" + field.getField().getDataType() + " value=BLOB("
								+ field.getField().getByteSize() + ")");
					}
					else {
						Debug.println("第" + (i + 1) + "个field name=" + field.getField().getName() + " type=" + field.getField().getDataType() + " value="
								+ field.getField().getValueStr());
					}
				}
				String value = daoTools.setPreparedStatement(field.getObj(), statement, field.getField(), i + 1);

				setValue += value + ",";
				makeUpV.add(value);
			}

			// 最后一位有逗号 需要去掉
			if (!(setValue.trim()).equals("")) {
				// Drops the trailing comma, so "1,abc," becomes "1,abc" for the mismatch log
				// below.
				setValue = setValue.substring(0, (setValue.length()) - 1);
			}
			// 检测个数是否与?个数一致
			int count = MyString.count(sql, "?");
			if (count != makeUpV.size()) {
				logSql = fullSql + "(" + setValue + ")";
				Debug.println("PreparedStatement ? 个数(" + count + ")与 fieldList 个数(" + makeUpV.size() + ")不一致");
				return statement;
			}

			if (count == 0) {
				logSql = fullSql;
				Debug.println("? 个数为0");
				return statement;
			}
			StringBuffer sb = new StringBuffer();
			int num = 0;
			// For example, "select * from t where a=? and b=?" with bound strings "1" and "abc"
			// logs "select * from t where a=1 and b=abc".
			for (int j = 0; j < fullSql.length(); j++) {
				String tmp = fullSql.charAt(j) + "";
				if (tmp.equals("?")) {
					sb.append(makeUpV.get(num) + "");
					num++;
				}
				else {
					sb.append(tmp);
				}
			}
			logSql = sb.toString();
			Debug.println("logSql:" + logSql);

			if (!flag) {
				dbc.addToSQLV("SQL:" + sql + " " + groupBy + "  " + orderBy + "  没有传入参数,请核对" + "  <font color=\"red\">error</font>", false);
			}
		}
		return statement;
	}

	public String getSql() {
		if (sql == null) {
			return "";
		}
		else {
			return sql;
		}
	}

	/**
	 * A null argument is stored as "", and getSql also returns "" for null, so callers never
	 * receive null from getSql.
	 */
	public void setSql(String sql) {
		if (sql == null) {
			sql = "";
		}
		this.sql = sql;
	}

	public String getSqlLog() {
		return logSql;
	}

	public List<PomStatementField> getFieldList() {
		return fieldList;
	}

	/**
	 * A non-blank userOrderBy wins over orderBy. The result is trimmed, lowercased and prefixed
	 * with "order by" if that is missing. For example, "Name DESC" gives "order by name desc", and
	 * "ORDER  BY id" gives "order by id" by keeping the text after the first "by ".
	 */
	public String getOrderBy() {
		String ret = this.userOrderBy;

		if ((ret == null) || ret.trim().equals("")) {
			ret = this.orderBy;
		}

		if ((ret == null) || ret.trim().equals("")) {
			return "";
		}
		ret = ret.trim().toLowerCase();

		if (ret.indexOf("order by") == 0) {
			return ret;
		} else if (ret.indexOf("order ") != 0) {
			return "order by " + ret;
		} else {
			int tmp = ret.indexOf("by ");
			if (tmp != -1) {
				// 补齐order by
				String orderbyStr = ret.substring(tmp + 3, ret.length());
				ret = "order by " + orderbyStr;
			}
			return ret;
		}
	}

	/**
	 * @param orderBy
	 *            the orderBy to set
	 */
	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	/**
	 * Normalises the same way as getOrderBy, but writes the trimmed, lowercased text, or the
	 * rebuilt clause in the split "by" case, back into groupBy. Once this has run, later reads,
	 * including the raw groupBy in warning messages, see that form. For example, "Dept" is stored
	 * as "dept" and returned as "group by dept".
	 */
	public String getGroupBy() {
		if ((groupBy == null) || groupBy.trim().equals("")) {
			return "";
		}
		groupBy = groupBy.trim().toLowerCase();
		if (groupBy.indexOf("group by") == 0) {
			return groupBy;
		} else if (groupBy.indexOf("group ") != 0) {
			return "group by " + groupBy;
		} else {
			int tmp = groupBy.indexOf("by ");
			if (tmp != -1) {
				// 补齐groupby
				String orderbyStr = groupBy.substring(tmp + 3, groupBy.length());
				groupBy = "group by " + orderbyStr;
			}
			return groupBy;
		}
	}

	/**
	 * @param groupBy
	 *            the groupBy to set
	 */
	public void setGroupBy(String groupBy) {
		this.groupBy = groupBy;
	}

	/**
	 * @return the mapId
	 */
	public String getMapId() {
		return mapId;
	}

	/**
	 * @param mapId
	 *            the mapId to set
	 */
	public void setMapId(String mapId) {
		this.mapId = mapId;
	}

	/**
	 * @return the loginfo
	 */
	public String getLoginfo() {
		return loginfo;
	}

	/**
	 * @param loginfo
	 *            the loginfo to set
	 */
	public void setLoginfo(String loginfo) {
		this.loginfo = loginfo;
	}

	public void setUserOrderBy(String userOrderBy) {
		this.userOrderBy = userOrderBy;
	}

	/**
	 * Returns the internal vector itself, so any change a caller makes is visible here.
	 */
	public Vector<String> getByteCol() {
		return byteCol;
	}
}
