package com.galvivan.framework.database.base;

/**
 * 条件项: 字段名, 类型, 值
 */
public class WhereVO {
	protected String fieldName = "";
	protected String type = "";
	protected String value = "";

	public WhereVO() {
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
