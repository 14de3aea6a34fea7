package com.ixvono.pbpm.vo;

/**
 * One node of a tree shown on the pages: id, display text (may hold HTML) and child nodes.
 */
public class TreeVO {

	private long id;
	private String name;
	private TreeVO[] children;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public TreeVO[] getChildren() {
		return children;
	}

	public void setChildren(TreeVO[] children) {
		this.children = children;
	}
}
