/*
 * Concrete subclass of BasePbpmFileBusiType adding a serialVersionUID and two constructors, one
 * forwarding a Long btId to the base class.
 */
package com.ixvono.pbpm.bean;

import com.ixvono.pbpm.bean.base.BasePbpmFileBusiType;

public class PbpmFileBusiType extends BasePbpmFileBusiType {
	private static final long serialVersionUID = 1L;

	public PbpmFileBusiType() {
		super();
	}

	public PbpmFileBusiType(Long btId) {
		super(btId);
	}
}
