package com.galvivan.framework.xml.domain;

import com.galvivan.java.lang.BObject;

/**
 * XML 元素的属性(名称/值)
 */
public class Attribute extends BObject {
	protected String name = "";
	protected String value = "";

	public Attribute() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
