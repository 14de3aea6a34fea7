package com.ixvono.pbpm.dao;

import com.ixvono.pbpm.common.galvivan.entity.GalviVanTRole;

import java.sql.SQLException;
import java.util.List;

/**
 * Role list, count and lookup, all returning GalviVanTRole entities.
 */
public interface PbpmTRoleDao {
	public List<GalviVanTRole> getRoleList(int startRow,int pageSize,String functionId)
	throws SQLException;
	
	public int getCountRole(String condition) throws SQLException;
	
	public GalviVanTRole getRole(Long roleID) throws SQLException;

}
