package com.galvivan.framework.database.base;

import java.util.ArrayList;
import java.util.List;

/**
 * 对一个表的一个字段进行处理的描述: 表名, 处理的字段, 条件列表(WhereVO)
 */
public class DBVO {
	protected String tableName = "";
	protected String doWithFieldName = "";
	protected List whereList = new ArrayList();

	public DBVO() {
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public void setDoWithFieldName(String doWithFieldName) {
		this.doWithFieldName = doWithFieldName;
	}

	public List getWhereList() {
		return whereList;
	}

	public void setWhereList(List whereList) {
		this.whereList = whereList;
	}
}
