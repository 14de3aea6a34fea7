package com.galvivan.framework.office.model.excel;

import java.util.ArrayList;
import java.util.List;

/**
 * excel的一行: 单元格列表
 */
public class Row {
	private List<Cell> cellList = new ArrayList<Cell>();

	public List<Cell> getCellList() {
		return cellList;
	}

	public void setCellList(List<Cell> cellList) {
		this.cellList = cellList;
	}
}
