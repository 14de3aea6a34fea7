/*
 * Concrete subclass of BasePbpmConsign that adds only a serialVersionUID and constructors
 * forwarding to the base class.
 */
package com.ixvono.pbpm.bean;

import com.ixvono.pbpm.bean.base.BasePbpmConsign;

public class PbpmConsign extends BasePbpmConsign {
	private static final long serialVersionUID = 1L;

	public PbpmConsign() {
		super();
	}

	/**
	 * Takes a primitive long, so a null id cannot be passed; a caller holding a null Long would
	 * fail on unboxing before reaching this constructor.
	 */
	public PbpmConsign(long id) {
		super(id);
	}
}
