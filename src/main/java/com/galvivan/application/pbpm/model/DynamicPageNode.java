/*
 * Stores a Long dynamicPageNodeId and the Strings nodeName and xmlName on a PObject, each null
 * until set. Each getter returns the stored reference, which needs no copy because Long and String
 * are immutable.
 */
package com.galvivan.application.pbpm.model;

import com.galvivan.framework.ssd.PObject;

public class DynamicPageNode extends PObject {
	protected Long dynamicPageNodeId;
	protected String nodeName;
	protected String xmlName;

	public Long getDynamicPageNodeId() {
		return dynamicPageNodeId;
	}

	public void setDynamicPageNodeId(Long dynamicPageNodeId) {
		this.dynamicPageNodeId = dynamicPageNodeId;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getXmlName() {
		return xmlName;
	}

	public void setXmlName(String xmlName) {
		this.xmlName = xmlName;
	}
}
