/*
 * Holds a dom4j CDATA that XMLElement.add and remove unwrap.
 */
package com.galvivan.java.xml;

import org.dom4j.CDATA;

/**
 * <p>Description: XMLDOC 中的CDATA类</p>
 *
 */
public class XMLCDATA {
	protected CDATA cdata;
	public XMLCDATA(CDATA cdata){
		this.cdata=cdata;
	}
}
