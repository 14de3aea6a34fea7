package com.galvivan.framework.database.base;

import com.galvivan.framework.base.util.DaoTools;
import com.galvivan.framework.database.pool.DBCache;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.database.util.SqlUtil;
import com.galvivan.framework.util.Debug;

import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * PomStatement 的批处理版本: 相同 SQL 共用一个 PreparedStatement, 每次 addBatch 立即绑定参数,
 * executeBatch 时依次执行
 */
public class PomBatchStatement {
	private DaoTools daoTools;
	private String mapId;
	private Long currentUserId;
	private String currentUserName;
	private DBConnection dbc;

	private Map<String, PreparedStatement> statementHash = new LinkedHashMap<String, PreparedStatement>();
	private List<String> logList = new ArrayList<String>();

	public PomBatchStatement(DaoTools daoTools) {
		this.daoTools = daoTools;
	}

	public void setMapId(String mapId) {
		this.mapId = mapId;
	}

	public void setCurrentUserId(Long currentUserId) {
		this.currentUserId = currentUserId;
	}

	public void setCurrentUserName(String currentUserName) {
		this.currentUserName = currentUserName;
	}

	public void addBatch(DBConnection dbc, String sql, List<PomStatementField> fieldList) throws Exception {
		this.dbc = dbc;
		PreparedStatement statement = statementHash.get(sql);
		if (statement == null) {
			statement = dbc.getConnection().prepareStatement(sql);
			statementHash.put(sql, statement);
		}
		List<String> values = new ArrayList<String>();
		if (fieldList != null) {
			for (int i = 0; i < fieldList.size(); i++) {
				PomStatementField field = fieldList.get(i);
				values.add(daoTools.setPreparedStatement(field.getObj(), statement, field.getField(), i + 1));
			}
		}
		statement.addBatch();

		// 拼sql串，用于日志
		StringBuffer sb = new StringBuffer();
		int num = 0;
		for (int j = 0; j < sql.length(); j++) {
			char c = sql.charAt(j);
			if (c == '?' && num < values.size()) {
				sb.append(values.get(num));
				num++;
			} else {
				sb.append(c);
			}
		}
		logList.add(sb.toString());
	}

	public void executeBatch() throws Exception {
		if (dbc == null) {
			return;
		}
		long start = System.currentTimeMillis();
		for (Map.Entry<String, PreparedStatement> entry : statementHash.entrySet()) {
			entry.getValue().executeBatch();
			new DBCache().clearMainTableNameCache(SqlUtil.getTableName(entry.getKey()));
		}
		long end = System.currentTimeMillis();
		Debug.println("PomBatchStatement " + mapId + " execute " + logList.size() + " statement(s)");
		for (int i = 0; i < logList.size(); i++) {
			dbc.sqlLog(logList.get(i), currentUserId, currentUserName, end - start);
			dbc.addToSQLV(logList.get(i) + "  时间:" + (end - start) + "毫秒");
		}
	}

	public void closeAllStatement() {
		for (PreparedStatement statement : statementHash.values()) {
			try {
				statement.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		statementHash.clear();
	}
}
