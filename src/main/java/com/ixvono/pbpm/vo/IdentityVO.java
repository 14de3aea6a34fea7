package com.ixvono.pbpm.vo;

/**
 * One table-id setting of dbIdentity.xml: table name and its id column.
 */
public class IdentityVO {

	private String tablename;
	private String tableId;

	public String getTablename() {
		return tablename;
	}

	public void setTablename(String tablename) {
		this.tablename = tablename;
	}

	public String getTableId() {
		return tableId;
	}

	public void setTableId(String tableId) {
		this.tableId = tableId;
	}
}
