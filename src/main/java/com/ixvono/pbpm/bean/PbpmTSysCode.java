/*
 * Concrete subclass of BasePbpmTSysCode adding a serialVersionUID and constructors, one forwarding
 * two Long values, psType and psCode, to the base class.
 */
package com.ixvono.pbpm.bean;

import com.ixvono.pbpm.bean.base.BasePbpmTSysCode;

public class PbpmTSysCode extends BasePbpmTSysCode {
	private static final long serialVersionUID = 1L;

	public PbpmTSysCode() {
		super();
	}

	public PbpmTSysCode(Long psType, Long psCode) {
		super(psType, psCode);
	}
}
