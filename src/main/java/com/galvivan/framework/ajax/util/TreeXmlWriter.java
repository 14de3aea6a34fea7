/*
 * Holds a tree node list for createXML, which returns an empty string when no list has been set.
 */
package com.galvivan.framework.ajax.util;

import com.galvivan.java.xml.XmlWriter;

import java.util.List;

public class TreeXmlWriter {
	private List treeList;
	public TreeXmlWriter() {
	}
	public List getTreeList() {
		return treeList;
	}
	public void setTreeList(List treeList) {
		this.treeList = treeList;
	}
	
	public String createXML() throws Exception{
		if(this.treeList==null){
			return "";
		}
		
		new XmlWriter();
		
		
		return "";
	}
	

}
