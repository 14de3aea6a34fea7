/*
 * Concrete subclass of BasePbpmUrger with a serialVersionUID and constructors that forward to the
 * base class.
 */
package com.ixvono.pbpm.bean;

import com.ixvono.pbpm.bean.base.BasePbpmUrger;

public class PbpmUrger extends BasePbpmUrger {
	private static final long serialVersionUID = 1L;

	public PbpmUrger() {
		super();
	}

	public PbpmUrger(long id) {
		super(id);
	}
}
