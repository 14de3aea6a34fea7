package com.galvivan.framework.office.model.excel;

import java.util.ArrayList;
import java.util.List;

/**
 * excel的一个sheet: 标签名称和行列表
 */
public class Sheet {
	private String title;
	private List<Row> rowList = new ArrayList<Row>();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<Row> getRowList() {
		return rowList;
	}

	public void setRowList(List<Row> rowList) {
		this.rowList = rowList;
	}
}
