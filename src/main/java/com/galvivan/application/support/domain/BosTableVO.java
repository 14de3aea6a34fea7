/*
 * Holds the metadata for one table: its code, name, Java package, menu placement, sub-system,
 * type, its DBField list and its sub-tables. The helper methods scan fieldList and pick out key,
 * non-key, foreign-key or primary-key fields by their flags. fieldList and subTableList start as
 * empty lists, one pair per instance.
 */
package com.galvivan.application.support.domain;

import com.galvivan.framework.base.model.BaseBosVO;
import com.galvivan.framework.database.base.DBField;
import com.galvivan.java.util.PBArrayList;

public class BosTableVO extends BaseBosVO {
	protected String tableID = "";
	protected String tableCode = "";
	protected String tableName = "";
	protected String javaPackage = "";
	protected String isImport = "0";
	protected String menuLevel = "";
	protected String parentID = "";
	protected String subSys = "";
	protected String tableType = "";
	protected PBArrayList fieldList = new PBArrayList();
	protected PBArrayList subTableList = new PBArrayList();
	
	public PBArrayList getSubTableList() {
		return subTableList;
	}
	public void setSubTableList(PBArrayList subTableList) {
		this.subTableList = subTableList;
	}
	public String getSubSys() {
		return subSys;
	}
	public void setSubSys(String subSys) {
		this.subSys = subSys;
	}
	public String getIsImport() {
		return isImport;
	}
	public void setIsImport(String isImport) {
		this.isImport = isImport;
	}
	public String getJavaPackage() {
		return javaPackage;
	}
	public void setJavaPackage(String javaPackage) {
		this.javaPackage = javaPackage;
	}
	public String getMenuLevel() {
		return menuLevel;
	}
	public void setMenuLevel(String menuLevel) {
		this.menuLevel = menuLevel;
	}
	public String getParentID() {
		return parentID;
	}
	public void setParentID(String parentID) {
		this.parentID = parentID;
	}
	public String getTableID() {
		return tableID;
	}
	public void setTableID(String tableID) {
		this.tableID = tableID;
	}
	public String getTableName() {
		return tableName;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public String getTableCode() {
		return tableCode;
	}
	public void setTableCode(String tableCode) {
		this.tableCode = tableCode;
	}
	public PBArrayList getFieldList() {
		return fieldList;
	}
	public void setFieldList(PBArrayList fieldList) {
		this.fieldList = fieldList;
	}
	
	/**
	 * Returns a new list, in original order, holding the key fields when isKey is true and the
	 * non-key fields when it is false. A null or empty fieldList gives a fresh empty list, and
	 * fieldList itself is never changed.
	 */
	public PBArrayList getFieldList(boolean isKey) {
		if (fieldList == null || fieldList.size() < 1)
			return new PBArrayList();
		PBArrayList ret = new PBArrayList();
		for (int i = 0; i < fieldList.size(); i++) {
			DBField field = (DBField)fieldList.get(i);
			if (field.getIsKey() && isKey)
				ret.add(field);
			else if (!field.getIsKey() && !isKey)
				ret.add(field);
		}
		return ret;
	}
	
	/**
	 * Returns the first field flagged as a foreign key, or null if there is none. Unlike
	 * getFieldList, this method does not check fieldList for null, so it must be non-null here.
	 */
	public DBField getFkField() {
		for (int i = 0; i < fieldList.size(); i++) {
			DBField field = (DBField)fieldList.get(i);
			if (field.getIsFKey())
				return field;
		}
		return null;
	}
	
	/**
	 * A field with isIdentity "1" wins at once. Otherwise the single key field is returned only
	 * when exactly one exists. For example, [A key, B identity] returns B, [A key, B key] returns
	 * null, and [A key] returns A. getIsIdentity must not return null, because equals is called on
	 * its result.
	 */
	public DBField getPkField() {
		int num = 0;
		DBField pk = null;
		for (int i = 0; i < fieldList.size(); i++) {
			DBField field = (DBField)fieldList.get(i);
			if (field.getIsIdentity().equals("1"))
				return field;
			if (field.getIsKey()) {
				pk = field;
				num ++;
			}
		}
		if (num == 1 && pk != null)
			return pk;
		return null;
	}
	public String getTableType() {
		return tableType;
	}
	public void setTableType(String tableType) {
		this.tableType = tableType;
	}
}
