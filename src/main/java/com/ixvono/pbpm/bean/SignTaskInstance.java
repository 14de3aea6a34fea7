/*
 * Concrete subclass of BaseSignTaskInstance with a serialVersionUID and constructors forwarding to
 * the base class, including a primitive long id.
 */
package com.ixvono.pbpm.bean;

import com.ixvono.pbpm.bean.base.BaseSignTaskInstance;

public class SignTaskInstance extends BaseSignTaskInstance {
	private static final long serialVersionUID = 1L;

	public SignTaskInstance() {
		super();
	}

	public SignTaskInstance(long id) {
		super(id);
	}
}
