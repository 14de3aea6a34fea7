package com.galvivan.framework.office.model.excel;

/**
 * excel的一个单元格: 值可为String, Double, Date或Calendar
 */
public class Cell {
	private Object value;

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
