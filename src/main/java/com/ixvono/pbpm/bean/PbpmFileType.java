/*
 * Concrete subclass of BasePbpmFileType with a serialVersionUID and constructors that pass
 * straight through to the base class.
 */
package com.ixvono.pbpm.bean;

import com.ixvono.pbpm.bean.base.BasePbpmFileType;

public class PbpmFileType extends BasePbpmFileType {
	private static final long serialVersionUID = 1L;

	public PbpmFileType() {
		super();
	}

	public PbpmFileType(Integer ftId) {
		super(ftId);
	}
}
