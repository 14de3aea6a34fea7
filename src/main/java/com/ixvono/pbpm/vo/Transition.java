package com.ixvono.pbpm.vo;

/**
 * A transition of a process drawing between two nodes, with its label position.
 */
public class Transition {

	private String name;
	private int labelX;
	private int labelY;
	private Node fromNode;
	private Node toNode;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getLabelX() {
		return labelX;
	}

	public void setLabelX(int labelX) {
		this.labelX = labelX;
	}

	public int getLabelY() {
		return labelY;
	}

	public void setLabelY(int labelY) {
		this.labelY = labelY;
	}

	public Node getFromNode() {
		return fromNode;
	}

	public void setFromNode(Node fromNode) {
		this.fromNode = fromNode;
	}

	public Node getToNode() {
		return toNode;
	}

	public void setToNode(Node toNode) {
		this.toNode = toNode;
	}
}
