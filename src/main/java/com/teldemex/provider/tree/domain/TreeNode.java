package com.teldemex.provider.tree.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * 树节点:名称、数据对象、父节点和子节点
 */
public class TreeNode {

	private String name;

	private boolean root;

	private boolean leaf;

	private Object dataObject;

	private TreeNode parent;

	private List children = new ArrayList();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isRoot() {
		return root;
	}

	public void setRoot(boolean root) {
		this.root = root;
	}

	public boolean isLeaf() {
		return leaf;
	}

	public void setLeaf(boolean leaf) {
		this.leaf = leaf;
	}

	public Object getDataObject() {
		return dataObject;
	}

	public void setDataObject(Object dataObject) {
		this.dataObject = dataObject;
	}

	public TreeNode getParent() {
		return parent;
	}

	public void setParent(TreeNode parent) {
		this.parent = parent;
	}

	public List getChildren() {
		return children;
	}

	public void addChild(TreeNode child) {
		children.add(child);
	}
}
