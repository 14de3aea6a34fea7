/*
 * Concrete subclass of BasePbpmROrgUser with a serialVersionUID and constructors forwarding to the
 * base class, including an Integer ouId.
 */
package com.ixvono.pbpm.bean;

import com.ixvono.pbpm.bean.base.BasePbpmROrgUser;

public class PbpmROrgUser extends BasePbpmROrgUser {
	private static final long serialVersionUID = 1L;

	public PbpmROrgUser() {
		super();
	}

	public PbpmROrgUser(Integer ouId) {
		super(ouId);
	}
}
