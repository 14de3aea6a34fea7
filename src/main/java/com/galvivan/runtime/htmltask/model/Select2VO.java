package com.galvivan.runtime.htmltask.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a two-level popup selection: id, name, parent id and its child nodes.
 */
public class Select2VO {
	private String id = "";
	private String name = "";
	private String parentID = "";
	private List subList = new ArrayList();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentID() {
		return parentID;
	}

	public void setParentID(String parentID) {
		this.parentID = parentID;
	}

	public List getSubList() {
		return subList;
	}
}
