/*
 * Holds two string values, col and biddingCol, both starting as empty strings and set or read
 * without checks.
 */
package com.galvivan.padp.ajax.bean;

public class BiddingColBean {
	private String col = "";

	private String biddingCol = "";

	public String getBiddingCol() {
		return biddingCol;
	}

	public void setBiddingCol(String biddingCol) {
		this.biddingCol = biddingCol;
	}

	public String getCol() {
		return col;
	}

	public void setCol(String col) {
		this.col = col;
	}
}
