/*
 * Concrete subclass of BaseValiableMessage with a serialVersionUID and constructors forwarding to
 * the base class, including a primitive long id.
 */
package com.ixvono.pbpm.bean;

import com.ixvono.pbpm.bean.base.BaseValiableMessage;

public class ValiableMessage extends BaseValiableMessage {
	private static final long serialVersionUID = 1L;

	public ValiableMessage() {
		super();
	}

	public ValiableMessage(long id) {
		super(id);
	}
}
