/*
 * Concrete subclass of BasePbpmTPost with a serialVersionUID and constructors that forward to the
 * base class.
 */
package com.ixvono.pbpm.bean;

import com.ixvono.pbpm.bean.base.BasePbpmTPost;

public class PbpmTPost extends BasePbpmTPost {
	private static final long serialVersionUID = 1L;

	public PbpmTPost() {
		super();
	}

	public PbpmTPost(long postID) {
		super(postID);
	}
}
