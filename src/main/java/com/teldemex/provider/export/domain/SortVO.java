package com.teldemex.provider.export.domain;

import java.util.Vector;

/**
 * info_exp_tree.xml中的SORT:导出分类,tableV为其TableVO
 */
public class SortVO {

	private String sortID;

	private String sortName;

	private Vector tableV = new Vector();

	public String getSortID() {
		return sortID;
	}

	public void setSortID(String sortID) {
		this.sortID = sortID;
	}

	public String getSortName() {
		return sortName;
	}

	public void setSortName(String sortName) {
		this.sortName = sortName;
	}

	public Vector getTableV() {
		return tableV;
	}

	public void setTableV(Vector tableV) {
		this.tableV = tableV;
	}
}
