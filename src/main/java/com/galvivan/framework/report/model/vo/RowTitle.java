package com.galvivan.framework.report.model.vo;

/**
 * Description:行标题(报表的列轴)
 */
public class RowTitle {
	private String statement;

	private String key;

	private String name;

	private String[] keyArr;

	private String[] nameArr;

	private int colCount;

	public String getStatement() {
		return statement;
	}

	public void setStatement(String statement) {
		this.statement = statement;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String[] getKeyArr() {
		return keyArr;
	}

	public void setKeyArr(String[] keyArr) {
		this.keyArr = keyArr;
	}

	public String[] getNameArr() {
		return nameArr;
	}

	public void setNameArr(String[] nameArr) {
		this.nameArr = nameArr;
	}

	public int getColCount() {
		return colCount;
	}

	public void setColCount(int colCount) {
		this.colCount = colCount;
	}
}
