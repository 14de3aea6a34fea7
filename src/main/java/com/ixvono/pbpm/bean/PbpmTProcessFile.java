/*
 * Concrete subclass of BasePbpmTProcessFile with a serialVersionUID and constructors that forward
 * a Long pfId or nothing to the base class.
 */
package com.ixvono.pbpm.bean;

import com.ixvono.pbpm.bean.base.BasePbpmTProcessFile;

public class PbpmTProcessFile extends BasePbpmTProcessFile {
	private static final long serialVersionUID = 1L;

	public PbpmTProcessFile() {
		super();
	}

	public PbpmTProcessFile(Long pfId) {
		super(pfId);
	}
}
