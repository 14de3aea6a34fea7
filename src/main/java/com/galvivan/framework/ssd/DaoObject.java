package com.galvivan.framework.ssd;

/**
 * 异步队列中的一项数据库操作: 对象, 表名, 操作类型
 */
public class DaoObject {
	private PObject pObject;
	private String tableName;
	private int action;

	public DaoObject(PObject pObject, String tableName, int action) {
		this.pObject = pObject;
		this.tableName = tableName;
		this.action = action;
	}

	public PObject getPObject() {
		return pObject;
	}

	public String getTableName() {
		return tableName;
	}

	public int getAction() {
		return action;
	}
}
