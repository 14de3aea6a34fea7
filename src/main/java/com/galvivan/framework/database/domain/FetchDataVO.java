package com.galvivan.framework.database.domain;

import com.galvivan.framework.database.base.DBTable;

/**
 * 缓存的一页查询结果: 查询语句, 结果表, 生成时间(毫秒)
 */
public class FetchDataVO {
	private String sql;
	private DBTable table;
	private long createTime = System.currentTimeMillis();

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public DBTable getTable() {
		return table;
	}

	public void setTable(DBTable table) {
		this.table = table;
	}

	public long getCreateTime() {
		return createTime;
	}
}
