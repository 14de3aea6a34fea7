/*
 * Holds a SQL expression, empty until set, and the display-name array, null until set, that is
 * shown for its columns during import or export.
 */
package com.teldemex.provider.export.domain;

/**
 * 导出，导入中的一些存放对象，当在读取，或put表达式时，显示的字段中文名，与表达式的赋值
 * 
 */
public class DBExecVO {
	private String[] displayArr;// 表中的中文名

	private String sql = "";// 表达式

	public String[] getDisplayArr() {
		return displayArr;
	}

	public void setDisplayArr(String[] displayArr) {
		this.displayArr = displayArr;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}
}
