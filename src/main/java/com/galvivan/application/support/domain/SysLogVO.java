/*
 * Carries one audit entry. SysLogDao.add reads ip, userID, userName, sql and dbActionType from it
 * and writes the generated id back through setLogID. The insert takes its date from the database,
 * so logDate is not used by add. Every field starts as "".
 */
package com.galvivan.application.support.domain;

import com.galvivan.framework.base.model.BaseVO;

public class SysLogVO  extends BaseVO {
	/**
	 * logID stays "" until SysLogDao.add sets it, either to the id it reserved or to the one the
	 * database returned.
	 */
	protected String logID = "";
	protected String userID = "";
	protected String userName = "";
	protected String ip = "";
	protected String sql = "";
	protected String dbActionType = "";
	protected String logDate = "";
	
	public String getLogID() {
		return logID;
	}

	public String getUserID() {
		return userID;
	}

	public String getUserName() {
		return userName;
	}

	public String getIp() {
		return ip;
	}
	
	public String getSql() {
		return sql;
	}
	
	public String getDbActionType() {
		return dbActionType;
	}
	
	public String getLogDate() {
		return logDate;
	}
	
	public void setLogID(String value) {
		logID = value;
	}

	public void setUserID(String value) {
		userID = value;
	}

	public void setUserName(String value) {
		userName = value;
	}

	public void setIp(String value) {
		ip = value;
	}
	
	public void setSql(String value) {
		sql = value;
	}
	
	public void setDbActionType(String value) {
		dbActionType = value;
	}
	
	public void setLogDate(String value) {
		logDate = value;
	}
}
