/*
 * Declares queries on PbpmTPrivFunction rows: counts, paged lists under a parent ID, lookup by ID
 * or code, children of a parent, the functions of a role or user, the roles linked to a function,
 * and sys codes for a function type.
 */
package com.ixvono.pbpm.dao;

import com.ixvono.pbpm.bean.PbpmTPrivFunction;
import com.ixvono.pbpm.bean.PbpmTRole;
import com.ixvono.pbpm.bean.PbpmTSysCode;
import com.ixvono.pbpm.bean.PbpmTUser;

import java.sql.SQLException;
import java.util.List;

public interface PbpmTFunctionDao {

	public int getCountFunction(String condition) throws SQLException;

	public List<PbpmTPrivFunction> getFunctionList(int startRow, int pageSize,
			Long parentID) throws SQLException;

	public PbpmTPrivFunction getFunction(Long functionID) throws SQLException;

	public List<PbpmTRole> getRoleForFunctionList(int page, int limit,
			String functionId) throws SQLException;

	public int getCountUserForFunction(String functionId);

	public List<PbpmTPrivFunction> getPrivListByUserID(PbpmTUser sysUser);

	public List<PbpmTSysCode> getFunctionType(String string);

	/**
	 * Takes condition text with a separate Object[] of parameter values.
	 */
	public List<PbpmTPrivFunction> getPbpmTPrivFunctionByConditions(
			String conditions, Object[] params);

	public List<String> getFunctionForRole(String roleId);

	public PbpmTPrivFunction queryPbpmTFunctionByFunctionCode(String functionCode) throws Exception;

	public List<PbpmTPrivFunction> queryPbpmTFunctionListByParentId(
			long parentId);

}
