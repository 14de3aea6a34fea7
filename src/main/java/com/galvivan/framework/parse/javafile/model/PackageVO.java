package com.galvivan.framework.parse.javafile.model;

import java.util.ArrayList;
import java.util.List;

/**
 * note:Java包树的节点: 下级包列表(PackageVO)和包中的类列表(JavaFileVO)
 */
public class PackageVO {
	private int id;
	
	private String name;
	
	//下级包 PackageVO
	private List subList = new ArrayList();
	
	//类 JavaFileVO
	private List classList = new ArrayList();

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List getSubList() {
		return subList;
	}

	public List getClassList() {
		return classList;
	}
}
