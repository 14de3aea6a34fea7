/*
 * Holds the description and current value of one column or statement parameter: its Java name,
 * database column, type code, key and identity flags, nullability, display attributes and a raw
 * value object. PomStatement reads getDataType, getValue and getValueStr to choose JDBC types,
 * bind values and build log text. The setters for displayType and dataType replace null with
 * defaults, and getName falls back to a name derived from dbField.
 */
package com.galvivan.framework.database.base;

import com.galvivan.framework.base.model.BaseVO;
import com.galvivan.framework.base.model.ByteObj;
import com.galvivan.framework.base.util.DaoTools;
import com.galvivan.framework.data.MyString;

public class StatementFieldVO extends BaseVO {
	protected String name = "";

	protected String dbField = "";

	protected String dataType = "";

	/**
	 * These flags are strings: isIdentity defaults to "0" and isNull to "1", unlike isKey, which
	 * is a boolean.
	 */
	protected String isIdentity = "0";

	protected boolean isKey = false;

	protected String defaultValue = "";

	protected String length = "";

	protected String isNull = "1";

	protected String displayName = "";

	protected String displayType = "N";

	protected String dbInit = "";

	protected String label = "";

	protected int paramType = 0;

	protected String isDisplay = "";

	protected String formula = "";

	protected Object valueObj;

	protected boolean isDbField = true;

	protected String refName;

	protected String isSearch;

	private static DaoTools daoTools = new DaoTools();

	/**
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * @param label
	 *            the label to set
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	public String getDisplayType() {
		return displayType;
	}

	/**
	 * Null becomes "N", the same as the field's initial value.
	 */
	public void setDisplayType(String displayType) {
		if (displayType == null) {
			displayType = "N";
		}
		this.displayType = displayType;
	}

	public void setDisplayName(String value) {
		displayName = value;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setIsNull(String value) {
		isNull = value;
	}

	public String getIsNull() {
		return isNull;
	}

	public void setLength(String value) {
		length = value;
	}

	public String getLength() {
		return length;
	}

	public void setDefaultValue(String value) {
		defaultValue = value;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public String getDataType() {
		return dataType;
	}

	/**
	 * Null becomes "C", which PomStatement registers as VARCHAR for output parameters.
	 */
	public void setDataType(String type) {
		if (type == null) {
			type = "C";
		}
		dataType = type;
	}

	/**
	 * @return the value
	 */
	public Object getValue() {
		return valueObj;
	}

	/**
	 * The value is stored as given and read back through getValue; PomStatement treats any
	 * non-null value as a supplied parameter.
	 */
	public void setValueObj(Object value) {
		valueObj = value;
	}

	/**
	 * This text form is what PomStatement writes into debug lines and the callable-statement log.
	 */
	public String getValueStr() {
		return new MyString().objToString(valueObj);
	}

	/**
	 * 获取byte类型数据的存储大小，若不是byte类型，则返回0
	 * 
	 * @return 字节数
	 */
	public int getByteSize() {
		// Returns a non-zero result only for a ByteObj with a non-null array; for example, a
		// 2048-byte array gives 2048.
		if (valueObj == null) {
			return 0;
		}
		if (valueObj instanceof ByteObj) {
			ByteObj bt = (ByteObj) valueObj;
			if (bt.getByteArr() == null) {
				return 0;
			}
			else {
				return bt.getByteArr().length;
			}
		}
		return 0;
	}

	public boolean getIsKey() {
		return isKey;
	}

	public void setIsIdentity(String value) {
		isIdentity = value;
	}

	public String getIsIdentity() {
		return isIdentity;
	}

	// 获得标准的java字段名
	public String getName() {
		// java字段为空时,用dbField的值转为java字段名
		if (name == null || name.equals("")) {
			// The derived name is cached in name, so a later change to dbField does not alter it.
			name = DaoTools.getFieldJavaName(dbField, true);
		}
		return name;
	}

	/**
	 * Strips one leading "[" and one trailing "]" when the value is longer than one character. For
	 * example, "[order]" becomes "order" and "[a" becomes "a", while "[" alone is kept. A null
	 * value is stored as null, so getName derives the name from dbField.
	 */
	public void setName(String value) {
		if (value != null) {
			if (value.length() > 1) {
				if (value.substring(0, 1).equals("[")) {
					value = value.substring(1, value.length());
				}
				if (value.length() > 1) {
					if (value.substring(value.length() - 1, value.length()).equals("]")) {
						value = value.substring(0, value.length() - 1);
					}
				}
			}
		}
		name = value;
	}

	public String getDbField() {
		return dbField;
	}

	/**
	 * Sets the column name; the boolean overload of the same name sets isDbField instead.
	 */
	public void setDbField(String dbField) {
		this.dbField = dbField;
	}

	public String getDbInit() {
		return dbInit;
	}

	public void setDbInit(String dbInit) {
		this.dbInit = dbInit;
	}

	public void setKey(boolean isKey) {
		this.isKey = isKey;
	}

	/**
	 * Marks the field as a key; use setKey(false) to clear the mark.
	 */
	public void setKey() {
		this.isKey = true;
	}

	public int getParamType() {
		return paramType;
	}

	public void setParamType(int paramType) {
		this.paramType = paramType;
	}

	/**
	 * @return the isDbField
	 */
	public boolean isDbField() {
		return isDbField;
	}

	/**
	 * @param isDbField
	 *            the isDbField to set
	 */
	public void setDbField(boolean isDbField) {
		this.isDbField = isDbField;
	}

	/**
	 * @return the isDisplay
	 */
	public String getIsDisplay() {
		return isDisplay;
	}

	/**
	 * @param isDisplay
	 *            the isDisplay to set
	 */
	public void setIsDisplay(String isDisplay) {
		this.isDisplay = isDisplay;
	}

	/**
	 * @return the formula
	 */
	public String getFormula() {
		return formula;
	}

	/**
	 * @param formula
	 *            the formula to set
	 */
	public void setFormula(String formula) {
		this.formula = formula;
	}

	public String getRefName() {
		return refName;
	}

	public void setRefName(String refName) {
		this.refName = refName;
	}

	public String getIsSearch() {
		return isSearch;
	}

	public void setIsSearch(String isSearch) {
		this.isSearch = isSearch;
	}
}
