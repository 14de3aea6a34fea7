/*
 * Finds where the straight line between two nodes' centres crosses each node's rectangular border.
 * The start point lies on from's edge and the end point on to's edge, in integer coordinates. init
 * stores both nodes and runs compute; the results are then read through the four getters. The end
 * side repeats the start side's logic with the roles of the two centres swapped.
 */
package com.ixvono.pbpm.vo;

/**
 * 计算两个节点中心连线与各自边框的交点
 */
public class PointMath {

	private Node from = null;
	private Node to = null;
	private int startX;
	private int startY;
	private int endX;
	private int endY;

	public void init(Node from, Node to) {
		this.from = from;
		this.to = to;
		compute();
	}

	private void compute() {
		// Centre of each node: its client position plus half its width and height.
		float tfpX = from.getClientX() + from.getWidth() / 2;
		float tfpY = from.getClientY() + from.getHeight() / 2;
		float ttpX = to.getClientX() + to.getWidth() / 2;
		float ttpY = to.getClientY() + to.getHeight() / 2;
		
		float absX = Math.abs(ttpX - tfpX);
		float absY = Math.abs(ttpY - tfpY);
		
		// Vertical offset at which the line would meet from's left or right side. If that is
		// beyond half the height, the line leaves through the top or bottom instead, and the
		// horizontal offset is taken from half the height. When the centres share an x, absX is 0,
		// the offset is infinite, and the top/bottom branch puts x at the centre.
		float tmpsY = (float)from.getWidth() / 2 * absY / absX;
		float tmpsX = 0;
		if (tmpsY > (float)from.getHeight() / 2) {
			tmpsX = (float)from.getHeight() / 2 * absX / absY;

			// The comparison of centre positions picks which side of the centre the crossing lies
			// on.
			if (tfpX > ttpX)
				setStartX(Math.round(tfpX - tmpsX));
			else
				setStartX(Math.round(tfpX + tmpsX));
			// The top edge is used when the target centre has a smaller y; otherwise the bottom
			// edge is used.
			if (tfpY > ttpY)
				setStartY(from.getClientY());
			else {
				setStartY(from.getClientY() + from.getHeight());
			}
		} else {
			if (tfpX > ttpX)
				setStartX(from.getClientX());
			else {
				setStartX(from.getClientX() + from.getWidth());
			}
			if (tfpY > ttpY)
				setStartY(Math.round(tfpY - tmpsY));
			else
				setStartY(Math.round(tfpY + tmpsY));
		}
		// Same test for the target node, measured from its own centre back toward the source.
		float tmpeY = (float)to.getWidth() / 2 * absY / absX;
		float tmpeX = 0;
		if (tmpeY > (float)to.getHeight() / 2) {
			tmpeX = (float)to.getHeight() / 2 * absX / absY;

			if (ttpX > tfpX)
				setEndX(Math.round(ttpX - tmpeX));
			else
				setEndX(Math.round(ttpX + tmpeX));
			if (ttpY > tfpY)
				setEndY(to.getClientY());
			else {
				setEndY(to.getClientY() + to.getHeight());
			}
		} else {
			if (ttpX > tfpX)
				setEndX(to.getClientX());
			else {
				setEndX(to.getClientX() + to.getWidth());
			}
			if (ttpY > tfpY)
				setEndY(Math.round(ttpY - tmpeY));
			else
				setEndY(Math.round(ttpY + tmpeY));
		}
	}	
	
	
	
	/**
	 * @return the endX
	 */
	public int getEndX() {
		return endX;
	}

	/**
	 * @param endX
	 *            the endX to set
	 */
	private void setEndX(int endX) {
		this.endX = endX;
	}

	/**
	 * @return the endY
	 */
	public int getEndY() {
		return endY;
	}

	/**
	 * @param endY
	 *            the endY to set
	 */
	private void setEndY(int endY) {
		this.endY = endY;
	}

	/**
	 * @return the startX
	 */
	public int getStartX() {
		return startX;
	}

	/**
	 * @param startX
	 *            the startX to set
	 */
	private void setStartX(int startX) {
		this.startX = startX;
	}

	/**
	 * @return the startY
	 */
	public int getStartY() {
		return startY;
	}

	/**
	 * @param startY
	 *            the startY to set
	 */
	private void setStartY(int startY) {
		this.startY = startY;
	}

	/**
	 * Worked example: from centre (30,30), to centre (100,80), so absX=70 and absY=50. The start
	 * offset is 10×50/70≈7.14, within half-height 10, so the start point is (40, round(37.14)=37).
	 * The end offset is 20×50/70≈14.29, within 20, so the end point is (80, round(65.71)=66).
	 */
	public static void main(String[] args) {
		Node from = new Node();
		from.setClientX(20);
		from.setClientY(20);
		from.setWidth(20);
		from.setHeight(20);
		Node to = new Node();
		to.setClientX(80);
		to.setClientY(60);
		to.setWidth(40);
		to.setHeight(40);
		PointMath pm = new PointMath();
		pm.init(from, to);
		// Repeats the calculation init already ran; the results are unchanged.
		pm.compute();
		System.out.println(pm.getStartX());
		System.out.println(pm.getStartY());
		System.out.println(pm.getEndX());
		System.out.println(pm.getEndY());
	}
}
