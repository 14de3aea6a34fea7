/*
 * Declares statistics queries for a task definition, one of them filtered by a SearchVO.
 */
package com.ixvono.pbpm.dao;

import com.ixvono.pbpm.vo.SearchVO;

import java.sql.SQLException;
import java.util.List;

public interface FlowTableStatDao {

	public List getFlowTableStat(String taskDefinition, SearchVO taskVO) throws SQLException;
	
	public List getFlowStat(String taskDefinition) throws SQLException;
}
