/*
 * Flattens an ElementVO into a string-keyed map so display code can look up field settings by
 * name. The constructor copies the element's id, scope, col, seq, parentSeq, load and help. It
 * then stores each child's text under the child's name and each child attribute under
 * "childName_attributeName". The named getters all read this map through getValueReplaceNull.
 * cloneObj returns a copy that has its own map.
 */
package com.galvivan.runtime.module.model;

import com.galvivan.framework.base.model.BaseVO;
import com.galvivan.framework.xml.domain.Attribute;

import java.util.HashMap;

public class DisplayFieldVO extends BaseVO {
	private HashMap paramHash;

	public DisplayFieldVO cloneObj() throws CloneNotSupportedException {
		DisplayFieldVO copy = (DisplayFieldVO) super.clone();
		// super.clone would leave both objects sharing one map. Cloning the map means setValue on
		// the copy does not change the original, although the stored strings are shared.
		copy.paramHash = (HashMap) paramHash.clone();
		return copy;
	}
	public HashMap getParamHash() {
		return paramHash;
	}

	/**
	 * A null element leaves the map empty, so every named getter returns "". A child <NAME
	 * col="2">Title</NAME> yields NAME=Title and NAME_col=2. A later child with the same name
	 * overwrites the earlier keys.
	 */
	public DisplayFieldVO(ElementVO vo) {
		paramHash = new HashMap();
		if (vo == null) {
			return;
		}
		paramHash.put("id", vo.getId());
		paramHash.put("scope", vo.getScope());
		paramHash.put("col", vo.getAttributeValueReplaceNull("col"));
		paramHash.put("seq", vo.getSeq() + "");
		paramHash.put("parentSeq", vo.getParentSeq() + "");
		paramHash.put("load", vo.getLoad());
		paramHash.put("help", vo.getAttributeValueReplaceNull("help"));
		for (int i = 0; i < vo.getSubList().size(); i++) {
			ElementVO sub = (ElementVO) vo.getSubList().get(i);
			paramHash.put(sub.getName(), sub.getText());
			for (int j = 0; j < sub.getAttList().size(); j++) {
				Attribute att = sub.getAttList().get(j);
				paramHash.put(sub.getName() + "_" + att.getName(), att
						.getValue());
			}
		}
	}

	public void setValue(String name, String value) {
		paramHash.put(name, value);
	}

	public  String getValueReplaceNull(String name){
		String value =  getValue(name);
		if(value == null) return "";
		else return value;
	}
	public String getValue(String name) {
		// A null or blank name returns null without reading the map. getValueReplaceNull turns
		// that null into "".
		if (name == null || name.trim().equals("") ) {
			return null;
		} else {
			return (String) paramHash.get(name);
		}
	}

	public String getScope() {
		return getValueReplaceNull("scope");
	}

	public String getId() {
		return getValueReplaceNull("id");
	}

	public String getName() {
		return getValueReplaceNull("NAME");
	}

	public String getValue() {
		return getValueReplaceNull("VALUE");
	}

	public String getDisplayType() {
		return getValueReplaceNull("DISPLAYTYPE");
	}

}
