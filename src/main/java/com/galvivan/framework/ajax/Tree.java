package com.galvivan.framework.ajax;

/**
 * 树的一个节点(TreeUtil生成WebFXTree脚本和XML树用), upperID为0或-1的是根节点
 */
public class Tree {
	private long nodeID;
	private long upperID;
	private String nodeName;
	private String src;
	private String action;
	private String isLeaf;
	private String type;
	private String target;
	private String isHaveCheckbox;
	private String isHaveEndCheckbox;
	private String isChecked;

	public long getNodeID() {
		return nodeID;
	}

	public void setNodeID(long nodeID) {
		this.nodeID = nodeID;
	}

	public long getUpperID() {
		return upperID;
	}

	public void setUpperID(long upperID) {
		this.upperID = upperID;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getIsLeaf() {
		return isLeaf;
	}

	public void setIsLeaf(String isLeaf) {
		this.isLeaf = isLeaf;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getIsHaveCheckbox() {
		return isHaveCheckbox;
	}

	public void setIsHaveCheckbox(String isHaveCheckbox) {
		this.isHaveCheckbox = isHaveCheckbox;
	}

	public String getIsHaveEndCheckbox() {
		return isHaveEndCheckbox;
	}

	public void setIsHaveEndCheckbox(String isHaveEndCheckbox) {
		this.isHaveEndCheckbox = isHaveEndCheckbox;
	}

	public String getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(String isChecked) {
		this.isChecked = isChecked;
	}
}
