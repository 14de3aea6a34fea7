package com.galvivan.framework.database.base;

import com.galvivan.framework.ssd.PObject;

public class PomStatementField {
	private StatementFieldVO field;

	private boolean isInput = true;

	private PObject obj;

	/**
	 * @return the field
	 */
	public StatementFieldVO getField() {
		return field;
	}

	/**
	 * @param field
	 *            the field to set
	 */
	public void setField(StatementFieldVO field) {
		this.field = field;
	}

	/**
	 * @return the obj
	 */
	public PObject getObj() {
		return obj;
	}

	/**
	 * @param obj
	 *            the obj to set
	 */
	public void setObj(PObject obj) {
		this.obj = obj;
	}

	/**
	 * @return the isInput
	 */
	public boolean isInput() {
		return isInput;
	}

	/**
	 * @param isInput
	 *            the isInput to set
	 */
	public void setInput(boolean isInput) {
		this.isInput = isInput;
	}
}
