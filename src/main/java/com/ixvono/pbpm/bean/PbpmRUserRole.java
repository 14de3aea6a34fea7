/*
 * Concrete subclass of BasePbpmRUserRole with a serialVersionUID and constructors forwarding to
 * the base class, including an Integer urId.
 */
package com.ixvono.pbpm.bean;

import com.ixvono.pbpm.bean.base.BasePbpmRUserRole;

public class PbpmRUserRole extends BasePbpmRUserRole {
	private static final long serialVersionUID = 1L;

	public PbpmRUserRole() {
		super();
	}

	public PbpmRUserRole(Integer urId) {
		super(urId);
	}
}
