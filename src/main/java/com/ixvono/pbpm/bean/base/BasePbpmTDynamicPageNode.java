/*
 * An abstract serializable bean for a dynamic page node record with a node name and an XML name,
 * keyed by a Long dynamicPageNodeId. Equality and the cached hash depend only on that key, and
 * setting the key clears the cache.
 */
package com.ixvono.pbpm.bean.base;

import com.ixvono.pbpm.bean.PbpmTDynamicPageNode;

import java.io.Serializable;

public abstract class BasePbpmTDynamicPageNode  implements Serializable {

	public static String REF = "PbpmTDynamicPageNode";
	public static String PROP_DYNAMIC_PAGE_NODE_ID = "dynamicPageNodeId";
	public static String PROP_NODE_NAME = "nodeName";
	public static String PROP_XML_NAME = "xmlName";


	// constructors
	public BasePbpmTDynamicPageNode () {
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BasePbpmTDynamicPageNode (java.lang.Long dynamicPageNodeId) {
		// The key is set first and the initialize hook runs second, so an override can read the
		// id.
		this.setDynamicPageNodeId(dynamicPageNodeId);
		initialize();
	}

	protected void initialize () {}



	/**
	 * Integer.MIN_VALUE here means the hash has not been computed yet.
	 */
	private int hashCode = Integer.MIN_VALUE;

	// primary key
	private java.lang.Long dynamicPageNodeId;

	// fields
	private java.lang.String nodeName;
	private java.lang.String xmlName;



	/**
	 * Return the unique identifier of this class
	 */
	public java.lang.Long getDynamicPageNodeId () {
		return dynamicPageNodeId;
	}

	/**
	 * Set the unique identifier of this class
	 * @param dynamicPageNodeId the new ID
	 */
	public void setDynamicPageNodeId (java.lang.Long dynamicPageNodeId) {
		this.dynamicPageNodeId = dynamicPageNodeId;
		// This resets the cached hash so it is rebuilt from the new id.
		this.hashCode = Integer.MIN_VALUE;
	}




	public java.lang.String getNodeName () {
		return nodeName;
	}

	public void setNodeName (java.lang.String nodeName) {
		this.nodeName = nodeName;
	}



	public java.lang.String getXmlName () {
		return xmlName;
	}

	public void setXmlName (java.lang.String xmlName) {
		this.xmlName = xmlName;
	}



	public boolean equals (Object obj) {
		if (null == obj) return false;
		if (!(obj instanceof PbpmTDynamicPageNode)) return false;
		else {
			PbpmTDynamicPageNode pbpmTDynamicPageNode = (PbpmTDynamicPageNode) obj;
			// Two nodes without ids never compare equal, whatever their names.
			if (null == this.getDynamicPageNodeId() || null == pbpmTDynamicPageNode.getDynamicPageNodeId()) return false;
			else return (this.getDynamicPageNodeId().equals(pbpmTDynamicPageNode.getDynamicPageNodeId()));
		}
	}

	public int hashCode () {
		if (Integer.MIN_VALUE == this.hashCode) {
			// With no id, this falls back to the identity hash without caching it.
			if (null == this.getDynamicPageNodeId()) return super.hashCode();
			else {
				// For id 12 the string ends in ":12", because Long.hashCode of a small
				// non-negative value is the value itself.
				String hashStr = this.getClass().getName() + ":" + this.getDynamicPageNodeId().hashCode();
				this.hashCode = hashStr.hashCode();
			}
		}
		return this.hashCode;
	}


	public String toString () {
		return super.toString();
	}


}
