package com.teldemex.framework.base;

/**
 * 查询条件(键、值),放在request属性conditionList中
 */
public class ConditionVO {

	private String key;

	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
