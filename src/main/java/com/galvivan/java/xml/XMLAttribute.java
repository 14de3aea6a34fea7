/*
 * Null-tolerant wrapper over a dom4j Attribute, produced by XMLElement.getAttributes and
 * getAttribute; both getters yield null when no attribute is wrapped.
 */
package com.galvivan.java.xml;

import org.dom4j.Attribute;

/**
 * <p>
 * Description:DOC 中的Atrribute,以XMLElement形式出现
 * </p>
 */
public class XMLAttribute {
	/**
	 * Read directly by XMLElement.add and remove to unwrap it.
	 */
	protected Attribute attribute;

	public XMLAttribute(Attribute attribute) {
		this.attribute = attribute;
	}

	/**
	 * 取得属性名称
	 * 
	 * @return String
	 */
	public String getName() {
		if (this.attribute == null)
			return null;
		return this.attribute.getName();
	}

	/**
	 * 取得属性值
	 * 
	 * @return String
	 */
	public String getValue() {
		if (this.attribute == null)
			return null;
		return this.attribute.getValue();
	}

}
