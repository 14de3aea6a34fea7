package com.teldemex.provider.sysinterface.domain;

import java.util.Vector;

/**
 * interface.xml中的TABLE:导入的目标表,rowV为其RowVo列
 */
public class TableVo {

	private String id;

	private String tableName;

	private String type;

	private Vector rowV = new Vector();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Vector getRowV() {
		return rowV;
	}
}
