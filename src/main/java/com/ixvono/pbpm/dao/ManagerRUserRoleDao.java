/*
 * Declares role queries for the user-role link: a paged role list, its count, and the roles
 * matching a PbpmRUserRole.
 */
package com.ixvono.pbpm.dao;

import com.ixvono.pbpm.bean.PbpmRUserRole;

import java.sql.SQLException;
import java.util.List;

public interface ManagerRUserRoleDao {
    public List findAllRoles(long start, long range) throws Exception;

    public List findOwnRole(PbpmRUserRole jrur) throws Exception;

    public long selectRolesRecord() throws SQLException;

}
