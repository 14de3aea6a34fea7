/*
 * Subclass of BasePbpmTPrivFunction that adds a list of child entries and constructors forwarding
 * to the base class.
 */
package com.ixvono.pbpm.bean;

import com.ixvono.pbpm.bean.base.BasePbpmTPrivFunction;

import java.util.ArrayList;

public class PbpmTPrivFunction extends BasePbpmTPrivFunction {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty raw ArrayList, so getSubList returns null only after setSubList is passed
	 * null.
	 */
	private ArrayList subList = new ArrayList();

	/**
	 * @return subList
	 */
	public ArrayList getSubList() {
		return subList;
	}

	/**
	 * @param subList
	 */
	public void setSubList(ArrayList subList) {
		this.subList = subList;
	}

	public PbpmTPrivFunction() {
		super();
	}

	public PbpmTPrivFunction(Long functionId) {
		super(functionId);
	}
}
