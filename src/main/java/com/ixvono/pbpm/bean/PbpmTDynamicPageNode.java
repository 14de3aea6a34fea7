/*
 * Concrete subclass of BasePbpmTDynamicPageNode that adds nothing beyond a serialVersionUID and
 * two constructors passing straight through to the base class.
 */
package com.ixvono.pbpm.bean;

import com.ixvono.pbpm.bean.base.BasePbpmTDynamicPageNode;

public class PbpmTDynamicPageNode extends BasePbpmTDynamicPageNode {
	private static final long serialVersionUID = 1L;

	public PbpmTDynamicPageNode() {
		super();
	}

	public PbpmTDynamicPageNode(Long dynamicPageNodeId) {
		super(dynamicPageNodeId);
	}
}
