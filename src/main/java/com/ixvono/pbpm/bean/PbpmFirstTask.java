/*
 * Concrete subclass of BasePbpmFirstTask with a serialVersionUID and constructors that pass
 * straight through to the base class.
 */
package com.ixvono.pbpm.bean;

import com.ixvono.pbpm.bean.base.BasePbpmFirstTask;

public class PbpmFirstTask extends BasePbpmFirstTask {
	private static final long serialVersionUID = 1L;

	public PbpmFirstTask() {
		super();
	}

	public PbpmFirstTask(long id) {
		super(id);
	}
}
