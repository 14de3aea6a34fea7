/*
 * Holds the configuration and current value of one form field, and derives a few values from its
 * codes. getObjCSS maps the display-type code to a default CSS key looked up through a BaseCSS
 * instance, getOldType maps the data-type code to an SQL-style type name, and getColspan reads a
 * numeric colspan from the attribute list attV. Most String getters replace a null field with ""
 * and store it, so callers get non-null text even after a setter was given null. Yes/no flags are
 * kept as "0"/"1" strings; their setters put in a default for null or empty input, and the boolean
 * isX methods count only the exact string "1" as true.
 */
package com.galvivan.runtime.module.model;

import com.galvivan.framework.xml.domain.Attribute;
import com.galvivan.runtime.base.biz.BaseCSS;

public class FieldVO extends SimpleColumnVO {
	protected boolean htmlEncode = true;

	protected String name = "";

	protected String displayName = "";

	/**
	 * Data-type code read by getOldType; the default "C" maps there to "VARCHAR".
	 */
	protected String type = "C";

	/**
	 * Display-type code read by getObjCSS; the default "N" has no branch there, so a field that
	 * never gets a display type has an empty default CSS.
	 */
	protected String displayType = "N";

	protected String displayLen = "";

	protected String displayHeight = "";

	protected String length = "";

	/**
	 * Stays -1 until setLimitLen stores a parsed or given int; getLimitLen returns it unchanged,
	 * so callers see -1 when no limit was set or the text could not be parsed.
	 */
	protected int limitLen = -1;
    protected String value = "";
    protected String defaultValue = "";
    protected String finalValue = "";
    protected String formula = "";
    protected String formulaMakeUp = "";
    protected String attribute = "";
    protected String extend = "";
    protected String dbField = "";
    protected String label = "";
    protected String ID = "";
    protected String formName = "";
    protected String contrastValue = "";

    public String getFormName() {
    	return formName;
    }

    public void setFormName(String formName) {
    	this.formName = formName;
    }

	/**
	 * The flags below are "0"/"1" strings; isNull alone starts at "1", and every setter except
	 * setIsDisplay turns null or "" back into that field's default.
	 */
	private String isKey = "0";

	private String isNull = "1";
	private String isSum = "0";
	private String isRead = "0";
	private String identity = "0";
	private String isCAField = "0";
	private String isSort = "0";
	private String voMapping = "0";
	private String isContrast = "0";
	private String isDisplay = "1";
	private BaseCSS baseCSS = new BaseCSS();

	/**
	 * Compares the display-type code against each known code in turn and returns the default CSS
	 * for a category key. Several codes share a key: "T", "M", "D", "DT", "F" and "P" all give the
	 * "input" entry, and "MS" shares "select" with "S". Any code not listed, including the default
	 * "N" and "", returns "". getDisplayType never returns null, so the equals calls cannot throw.
	 */
	protected String getObjCSS() {
		if (getDisplayType().equals("T")) {
			return this.baseCSS.getDefaultCSS("input");
		} else if (getDisplayType().equals("A")) {
			return this.baseCSS.getDefaultCSS("url");
		} else if (getDisplayType().equals("M")) {
			return this.baseCSS.getDefaultCSS("input");
		} else if (getDisplayType().equals("D")) {
			return this.baseCSS.getDefaultCSS("input");
		} else if (getDisplayType().equals("DT")) {
			return this.baseCSS.getDefaultCSS("input");
		} else if (getDisplayType().equals("S")) {
			return this.baseCSS.getDefaultCSS("select");
		} else if (getDisplayType().equals("CB")) {
			return this.baseCSS.getDefaultCSS("cb");
		} else if (getDisplayType().equals("MS")) {
			return this.baseCSS.getDefaultCSS("select");
		} else if (getDisplayType().equals("MC")) {
			return this.baseCSS.getDefaultCSS("checkbox");
		} else if (getDisplayType().equals("MR")) {
			return this.baseCSS.getDefaultCSS("radio");
		} else if (getDisplayType().equals("F")) {
			return this.baseCSS.getDefaultCSS("input");
		} else if (getDisplayType().equals("B")) {
			return this.baseCSS.getDefaultCSS("button");
		} else if (getDisplayType().equals("C")) {
			return this.baseCSS.getDefaultCSS("checkbox");
		} else if (getDisplayType().equals("R")) {
			return this.baseCSS.getDefaultCSS("radio");
		} else if (getDisplayType().equals("P")) {
			return this.baseCSS.getDefaultCSS("input");
		}
		return "";
	}

	/**
	 * Scans attV for the first Attribute named "colspan" and parses its value: "3" gives 3, while
	 * "x" or a missing attribute leaves the default 1. Only the first match counts, because the
	 * loop breaks after it whether or not parsing succeeded.
	 */
	public int getColspan() {
		int ret = 1;
		if (attV == null || attV.size() < 1) {
			return ret;
		}
		for (int i = 0; i < attV.size(); i++) {
			Attribute attVO = (Attribute) attV.get(i);
			if (!attVO.getName().equals("colspan")) {
				continue;
			}
			try {
				ret = Integer.parseInt(attVO.getValue());
			} catch (Exception e) {
				;
			}
			break;
		}
		return ret;
	}

	public String getAttStr() {
		String ret = "";
		if (attV == null || attV.size() < 1) {
			return ret;
		}
		for (int i = 0; i < attV.size(); i++) {
			Attribute attribute = (Attribute) attV.get(i);
		}
		return ret;
	}

	/**
	 * Like most getters here, a null field is replaced by "" and that "" is stored, so later reads
	 * of the field itself also see "".
	 */
	public String getAttribute() {
		if (this.attribute == null) {
			this.attribute = "";
		}
		return this.attribute;
	}

	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}

	public String getDbField() {
		if (this.dbField == null) {
			this.dbField = "";
		}
		return this.dbField;
	}

	public void setDbField(String dbField) {
		this.dbField = dbField;
	}

	public String getDefaultValue() {
		if (this.defaultValue == null) {
			this.defaultValue = "";
		}
		return this.defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getDisplayHeight() {
		if (this.displayHeight == null) {
			this.displayHeight = "";
		}
		return this.displayHeight;
	}

	public void setDisplayHeight(String displayHeight) {
		this.displayHeight = displayHeight;
	}

	public String getDisplayLen() {
		if (this.displayLen == null) {
			this.displayLen = "";
		}
		return this.displayLen;
	}

	public void setDisplayLen(String displayLen) {
		this.displayLen = displayLen;
	}

	public String getDisplayName() {
		if (this.displayName == null) {
			this.displayName = "";
		}
		return this.displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayType() {
		if (this.displayType == null) {
			this.displayType = "";
		}
		return this.displayType;
	}

	public void setDisplayType(String displayType) {
		this.displayType = displayType;
	}

	public String getExtend() {
		if (this.extend == null) {
			this.extend = "";
		}
		return this.extend;
	}

	public void setExtend(String extend) {
		this.extend = extend;
	}

	public String getFinalValue() {
		if (this.finalValue == null) {
			this.finalValue = "";
		}
		return this.finalValue;
	}

	public void setFinalValue(String finalValue) {
		this.finalValue = finalValue;
	}

	public String getFormula() {
		if (this.formula == null) {
			this.formula = "";
		}
		return this.formula;
	}

	public void setFormula(String formula) {
		this.formula = formula;
	}

	/**
	 * Unlike the other getters, this has no null check; instead, setFormulaMakeUp never stores
	 * null, and the field starts as "".
	 */
	public String getFormulaMakeUp() {
		return this.formulaMakeUp;
	}

	public void setFormulaMakeUp(String formulaMakeUp) {
		if (formulaMakeUp == null) {
			formulaMakeUp = "";
		}
		this.formulaMakeUp = formulaMakeUp;
	}

	public boolean isHtmlEncode() {
		return this.htmlEncode;
	}

	public void setHtmlEncode(boolean htmlEncode) {
		this.htmlEncode = htmlEncode;
	}

	public String getID() {
		if (this.ID == null) {
			this.ID = "";
		}
		return this.ID;
	}

	public void setID(String id) {
		this.ID = id;
	}

	public String getLabel() {
		if (this.label == null) {
			this.label = "";
		}
		return this.label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLength() {
		if (this.length == null) {
			this.length = "";
		}
		return this.length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public int getLimitLen() {
		return this.limitLen;
	}

	/**
	 * Keeps the previous value when given null or text that Integer.parseInt rejects, so "12" sets
	 * 12 but "12px" or " 12" leaves limitLen as it was.
	 */
	public void setLimitLen(String limitLen) {
		if (limitLen == null) {
			return;
		}
		try {
			this.limitLen = Integer.parseInt(limitLen);
		} catch (Exception e) {
			;
		}
	}

	public String getName() {
		if (this.name == null) {
			this.name = "";
		}
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Translates the type code: "N" gives "NUMERIC", "C" gives "VARCHAR", and "D", "DT" and "T"
	 * give "DATE"; anything else gives "". A null type is first stored as "", which then falls to
	 * that last case.
	 */
	public String getOldType() {
		if (this.type == null) {
			this.type = "";
		}
		if (this.type.equals("N")) {
			return "NUMERIC";
		} else if (this.type.equals("C")) {
			return "VARCHAR";
		} else if (this.type.equals("D") || this.type.equals("DT")) {
			return "DATE";
		} else if (this.type.equals("T")) {
			return "DATE";
		}
		return "";
	}

	public String getType() {
		if (this.type == null) {
			this.type = "";
		}
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		if (this.value == null) {
			this.value = "";
		}
		return this.value;
	}

	public String getValueStr() {
		if (this.value == null) {
			this.value = "";
		}
		return this.value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * No null guard: returns whatever setContrastValue last stored, null included.
	 */
	public String getContrastValue() {
		return this.contrastValue;
	}

	public void setContrastValue(String contrastValue) {
		this.contrastValue = contrastValue;
	}

	public String getIsNull() {
		return this.isNull;
	}

	/**
	 * Null or "" becomes "1", the field's starting value, rather than "0" as in the other flag
	 * setters.
	 */
	public void setIsNull(String isNull) {
		if (isNull == null || isNull.equals("")) {
			isNull = "1";
		}
		this.isNull = isNull;
	}

	public String getIsSum() {
		return this.isSum;
	}

	public void setIsSum(String isSum) {
		if (isSum == null || isSum.equals("")) {
			isSum = "0";
		}
		this.isSum = isSum;
	}

	public String getIsRead() {
		return this.isRead;
	}

	public void setIsRead(String isRead) {
		if (isRead == null || isRead.equals("")) {
			isRead = "0";
		}
		this.isRead = isRead;
	}

	public String getIdentity() {
		return this.identity;
	}

	public void setIdentity(String identity) {
		if (identity == null || identity.equals("")) {
			identity = "0";
		}
		this.identity = identity;
	}

	public String getIsCAField() {
		return this.isCAField;
	}

	public void setIsCAField(String isCAField) {
		if (isCAField == null || isCAField.equals("")) {
			isCAField = "0";
		}
		this.isCAField = isCAField;
	}

	public String getIsSort() {
		return this.isSort;
	}

	public void setIsSort(String isSort) {
		if (isSort == null || isSort.equals("")) {
			isSort = "0";
		}
		this.isSort = isSort;
	}

	public String getVoMapping() {
		return this.voMapping;
	}

	public void setVoMapping(String voMapping) {
		if (voMapping == null || voMapping.equals("")) {
			voMapping = "0";
		}
		this.voMapping = voMapping;
	}

	public String getIsContrast() {
		return this.isContrast;
	}

	public void setIsContrast(String isContrast) {
		if (isContrast == null || isContrast.equals("")) {
			isContrast = "0";
		}
		this.isContrast = isContrast;
	}

	public String getIsDisplay() {
		return this.isDisplay;
	}

	/**
	 * The one flag setter without a default: null or "" is stored as given, and getIsDisplay
	 * returns it unchanged.
	 */
	public void setIsDisplay(String isDisplay) {
		this.isDisplay = isDisplay;
	}

	public void setLimitLen(int limitLen) {
		this.limitLen = limitLen;
	}

	/**
	 * True only for the exact string "1"; "0", "Y" or " 1" give false. The setter never stores
	 * null, so equals always has a non-null receiver.
	 */
	public boolean isRead() {
		if (this.isRead.equals("1")) {
			return true;
		}
		return false;
	}

	public boolean isNull() {
		if (this.isNull.equals("1")) {
			return true;
		}
		return false;
	}

	public boolean isSum() {
		if (this.isSum.equals("1")) {
			return true;
		}
		return false;
	}

	public String getIsKey() {
		return this.isKey;
	}

	public void setIsKey(String isKey) {
		if (isKey == null || isKey.equals("")) {
			isKey = "0";
		}
		this.isKey = isKey;
	}

	public boolean isContrast() {
		if (this.isContrast.equals("1")) {
			return true;
		}
		return false;
	}

	/**
	 * setJavaname and getJavaname read and write the same name field as setName and getName, but
	 * getJavaname skips the null-to-"" replacement.
	 */
	public void setJavaname(String name) {
		this.name = name;
	}

	public String getJavaname() {
		return this.name;
	}

}
