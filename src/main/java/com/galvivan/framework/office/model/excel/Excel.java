package com.galvivan.framework.office.model.excel;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个excel工作簿: sheet列表
 */
public class Excel {
	private List<Sheet> sheetList = new ArrayList<Sheet>();

	public List<Sheet> getSheetList() {
		return sheetList;
	}

	public void setSheetList(List<Sheet> sheetList) {
		this.sheetList = sheetList;
	}
}
