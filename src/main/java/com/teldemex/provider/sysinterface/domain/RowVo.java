package com.teldemex.provider.sysinterface.domain;

/**
 * interface.xml中的ROW:数据库字段名、在导入行中的位置(rowcode)、类型(N数值/C字符)、说明、取值公式
 */
public class RowVo {

	private String id;

	private String databaserowname;

	private int rowcode;

	private String datatype;

	private String memo;

	private String formula;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDatabaserowname() {
		return databaserowname;
	}

	public void setDatabaserowname(String databaserowname) {
		this.databaserowname = databaserowname;
	}

	public int getRowcode() {
		return rowcode;
	}

	public void setRowcode(int rowcode) {
		this.rowcode = rowcode;
	}

	public String getDatatype() {
		return datatype;
	}

	public void setDatatype(String datatype) {
		this.datatype = datatype;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getFormula() {
		return formula;
	}

	public void setFormula(String formula) {
		this.formula = formula;
	}
}
