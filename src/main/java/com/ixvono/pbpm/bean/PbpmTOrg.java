/*
 * Concrete subclass of BasePbpmTOrg with a serialVersionUID and constructors that forward to the
 * base class.
 */
package com.ixvono.pbpm.bean;

import com.ixvono.pbpm.bean.base.BasePbpmTOrg;

public class PbpmTOrg extends BasePbpmTOrg {
	private static final long serialVersionUID = 1L;

	public PbpmTOrg() {
		super();
	}

	public PbpmTOrg(Long orgId) {
		super(orgId);
	}
}
