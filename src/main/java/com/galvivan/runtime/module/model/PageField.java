/*
 * Builds a FieldVO from an XML Element: init reads the bindingCol and col attributes, then maps
 * each child element, matched by its upper-case name, onto a setter. Its boolean flag fields have
 * the same names as FieldVO's "0"/"1" string flags, and its isRead, isNull, isSum and isContrast
 * override FieldVO's. Those answers therefore come from the booleans that init and the boolean
 * setters set, while getIsRead, setIsNull and the other string accessors still work on FieldVO's
 * strings.
 */
package com.galvivan.runtime.module.model;

import com.galvivan.framework.xml.domain.Element;

import java.util.List;

public class PageField extends FieldVO {

	private String css = "";

	/**
	 * Starts true, matching FieldVO's default "1"; init can only turn it false.
	 */
	private boolean isNull = true;

	private boolean isSum = false;

	private boolean isRead = false;

	private boolean identity = false;

	private boolean isCAField = false;

	private boolean isSort = false;

	private boolean voMapping = false;

	private boolean isContrast = false;

	private boolean isDisplay = false;

	protected boolean isKey = false;

	/**
	 * Casts the result of clone to PageField; any exception from clone passes to the caller.
	 */
	public PageField copy() throws Exception {
		return (PageField) this.clone();
	}

	public PageField() {
		;
	}

	public PageField(Element e) {
		init(e);
	}

	public String getCSS() {
		if (this.css == null) {
			this.css = "";
		}
		return this.css;
	}

	public void setCSS(String css) {
		this.css = css;
	}

	public void init(Element e) {
		if (e == null) {
			return;
		}
		setAttV(e);
		setBiddingCol(e.getAttributeValue("bindingCol"));
		setCol(e.getAttributeValue("col"));
		List subList = e.getChildren();
		// An element with no children is taken as a plain value: its text becomes the value, and
		// the CSS default below is not applied.
		if (subList == null || subList.size() < 1) {
			setValue(e.getText());
			return;
		}
		for (int i = 0; i < subList.size(); i++) {
			Element sub = (Element) subList.get(i);
			if (sub.getName().equals("NAME")) {
				setName(sub.getText());
			} else if (sub.getName().equals("ISSORT")) {
				// Flags only move away from their defaults: the text "1" sets ISSORT and the
				// similar flags to true, other text leaves them false, and for ISNULL only "0"
				// turns it false.
				if (sub.getText().equals("1")) {
					setSort(true);
				}
			} else if (sub.getName().equals("DEFAULTVALUE")) {
				setDefaultValue(sub.getText());
			} else if (sub.getName().equals("FINALVALUE")) {
				setFinalValue(sub.getText());
			}
			else if (sub.getName().equals("ISKEY")) {
				if (sub.getText().equals("1")) {
					setKey(true);
				}
			} else if (sub.getName().equals("ID")) {
				setID(sub.getText());
			} else if (sub.getName().equals("LIMITLEN")) {
				// Goes through the String overload, so non-numeric text leaves limitLen unchanged.
				setLimitLen(sub.getText());
			} else if (sub.getName().equals("DISPLAYNAME")) {
				setDisplayName(sub.getText());
			} else if (sub.getName().equals("DISPLAYTYPE")) {
				setDisplayType(sub.getText());
			} else if (sub.getName().equals("FORMULA")) {
				setFormula(sub.getText());
				// The optional formula attribute replaces formulaMakeUp only when its text is not
				// blank; otherwise the earlier value stays.
				String makeUp = sub.getAttributeValue("formula");
				if (makeUp == null || makeUp.trim().equals("")) {
					;
				} else {
					setFormulaMakeUp(makeUp);
				}
			} else if (sub.getName().equals("DISPLAYLEN")) {
				setDisplayLen(sub.getText());
			} else if (sub.getName().equals("DISPLAYHEIGHT")) {
				setDisplayHeight(sub.getText());
			} else if (sub.getName().equals("IDENTITY")) {
				if (sub.getText().equals("1")) {
					setIdentity(true);
				}
			} else if (sub.getName().equals("ISNULL")) {
				if (sub.getText().equals("0")) {
					setNull(false);
				}
			} else if (sub.getName().equals("LENGTH")) {
				setLength(sub.getText());
			} else if (sub.getName().equals("CSS")) {
				setCSS(sub.getText());
			} else if (sub.getName().equals("TYPE")) {
				setType(sub.getText());
			} else if (sub.getName().equals("VALUE")) {
				setValue(sub.getText());
			} else if (sub.getName().equals("ISSUM")) {
				if (sub.getText().equals("1")) {
					setSum(true);
				}
			} else if (sub.getName().equals("EXTEND")) {
				setExtend(sub.getText());
			} else if (sub.getName().equals("ATTRIBUTE")) {
				setAttribute(sub.getText());
			} else if (sub.getName().equals("ISREAD")) {
				if (sub.getText().equals("1")) {
					setRead(true);
				}
			} else if (sub.getName().equals("LABEL")) {
				setLabel(sub.getText());
			} else if (sub.getName().equals("DBFIELD")) {
				setDbField(sub.getText());
			} else if (sub.getName().equals("ISDISPLAY")) {
				if (sub.getText().equals("1")) {
					setDisplay(true);
				}
			} else if (sub.getName().equals("VOMAPPING")) {
				if (sub.getText().equals("1")) {
					setVoMapping(true);
				}
			} else if (sub.getName().equals("CONTRASTVALUE")) {
				// The only child text trimmed before it is stored.
				setContrastValue(sub.getText().trim());
			} else if (sub.getName().equals("ISCA")) {
				if (sub.getText().equals("1")) {
					setCAField(true);
				}
			}
			// Runs after every child, so while CSS is still empty it is recomputed from the
			// display type set so far. If DISPLAYTYPE comes after other children, an early empty
			// result is retried, and a later CSS child overwrites whatever default was put in.
			if (getCSS().equals("")) {
				setCSS(getObjCSS());
			}
		}
	}

	public boolean isIdentity() {
		return this.identity;
	}

	public void setIdentity(boolean identity) {
		this.identity = identity;
	}

	public boolean isDisplay() {
		return this.isDisplay;
	}

	public void setDisplay(boolean isDisplay) {
		this.isDisplay = isDisplay;
	}

	public boolean isKey() {
		return this.isKey;
	}

	public void setKey(boolean isKey) {
		this.isKey = isKey;
	}

	public boolean isRead() {
		return this.isRead;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	public boolean isSort() {
		return this.isSort;
	}

	public void setSort(boolean isSort) {
		this.isSort = isSort;
	}

	public boolean isSum() {
		return this.isSum;
	}

	public void setSum(boolean isSum) {
		this.isSum = isSum;
	}

	public boolean isNull() {
		return this.isNull;
	}

	public void setNull(boolean isNull) {
		this.isNull = isNull;
	}

	public boolean isVoMapping() {
		return this.voMapping;
	}

	public void setVoMapping(boolean voMapping) {
		this.voMapping = voMapping;
	}

	public boolean isContrast() {
		return this.isContrast;
	}

	public void setContrast(boolean isContrast) {
		this.isContrast = isContrast;
	}

	public boolean isCAField() {
		return this.isCAField;
	}

	public void setCAField(boolean isCAField) {
		this.isCAField = isCAField;
	}
	
	/**
	 * Returns the given element, or a new element named "COLUMN" when given null.
	 */
	public Element initBlankColumnE(Element column){
		if (column==null){
			column = new Element("COLUMN");
		}
		return column;
	}

}
