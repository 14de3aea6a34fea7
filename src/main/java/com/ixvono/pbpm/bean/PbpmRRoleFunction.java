/*
 * Concrete subclass of BasePbpmRRoleFunction with a serialVersionUID and constructors forwarding
 * to the base class, including a primitive long rpID.
 */
package com.ixvono.pbpm.bean;

import com.ixvono.pbpm.bean.base.BasePbpmRRoleFunction;

public class PbpmRRoleFunction extends BasePbpmRRoleFunction {
	private static final long serialVersionUID = 1L;

	public PbpmRRoleFunction() {
		super();
	}

	public PbpmRRoleFunction(long rpID) {
		super(rpID);
	}
}
