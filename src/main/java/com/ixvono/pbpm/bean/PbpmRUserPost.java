/*
 * Concrete subclass of BasePbpmRUserPost with a serialVersionUID and constructors forwarding to
 * the base class, including a primitive long puID.
 */
package com.ixvono.pbpm.bean;

import com.ixvono.pbpm.bean.base.BasePbpmRUserPost;

public class PbpmRUserPost extends BasePbpmRUserPost {
	private static final long serialVersionUID = 1L;

	public PbpmRUserPost() {
		super();
	}

	public PbpmRUserPost(long puID) {
		super(puID);
	}
}
