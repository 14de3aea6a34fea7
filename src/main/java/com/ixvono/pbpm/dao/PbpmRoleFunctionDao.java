/*
 * Declares queries on role-function links: by role ID, and by a matching PbpmRRoleFunction.
 */
package com.ixvono.pbpm.dao;

import com.ixvono.pbpm.bean.PbpmRRoleFunction;

import java.util.List;

public interface PbpmRoleFunctionDao {
	public List findRoleId(int roleId) throws Exception;

	public PbpmRRoleFunction findFunction(PbpmRRoleFunction roleFunction)
			throws Exception;

}
