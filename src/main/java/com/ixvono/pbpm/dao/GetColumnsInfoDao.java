/*
 * Declares one call that returns column metadata for a named table.
 */
package com.ixvono.pbpm.dao;

import java.util.List;

public interface GetColumnsInfoDao {
	public List getResultSetMetaData(String TableName) throws Exception;
}
