/*
 * Holds a sort column name and a direction string, stripping square brackets from the name.
 */
package com.galvivan.runtime.base.biz;

/**
 * 排序类
 */
public class OrderBy {
	private String orderType;
	private String name;

	public OrderBy() {
	}

	public void setOrderType(String value) {
		orderType = value;
	}

	/**
	 * Strips one leading "[" and then one trailing "]", each only while more than one character
	 * remains: "[col]" gives "col", but "[]" gives "]".
	 */
	public void setName(String value) {
		if (value != null && value.length() > 1) {
			if (value.substring(0, 1).equals("[")) {
				value = value.substring(1, value.length());
			}
			if (value.length() > 1
					&& value.substring(value.length() - 1, value.length())
					.equals("]")) {
				value = value.substring(0, value.length() - 1);
			}
		}
		name = value;
	}

	public String getOrderType() {
		return orderType;
	}

	public String getName() {
		return name;
	}
}
