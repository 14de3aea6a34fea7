/*
 * Declares storage for PbpmFlowTable records: add, modify, delete, enable and disable, lookup by
 * ID or code, and paged, counted searches where a record serves as the condition. Most methods
 * throw SQLException; the lookups by table ID and by code declare none.
 */
package com.ixvono.pbpm.dao;

import com.ixvono.pbpm.bean.PbpmFlowTable;

import java.sql.SQLException;
import java.util.List;

//流程类别的数据库访问
public interface PbpmFlowTableDao {
//	根据流程类别的ID来增加，修改，删除一条记录
	public void addFlowTable(PbpmFlowTable flowRecord) throws SQLException;

	public PbpmFlowTable getPbpmFlowTable(Long tableId);

	public List findAllFlowTable() throws SQLException;

	public void deleteFlowTable(PbpmFlowTable flowRecord) throws SQLException;

	public void modifyFlowTable(PbpmFlowTable flowRecord) throws SQLException;

//	得到FlowTable表中的最大记录号
	public long selectFlowTableMaxRecord() throws SQLException;

// 	分页显示
	public List findFlowTableByCondition(PbpmFlowTable flowRecord,
			long startRow, long pageSize) throws SQLException;
	
// 	根据条件查询
	public PbpmFlowTable findFlowTable(PbpmFlowTable PbpmFlowTable) throws SQLException;
	
//	根据条件来查询结果的总记录数
	public long SelectFlowTableRecord(PbpmFlowTable PbpmFlowTable) throws SQLException;
	
//	根据ID查询并分页显示
	public List findFlowTableById(PbpmFlowTable PbpmFlowTable ,
			long startRow, long pageSize) throws SQLException;
	
//	得到一个最新的表单ID号
	public long getFlowTableId() throws SQLException;	
	
	public PbpmFlowTable findFlowTableByFtCode(String ftCode);
	
	/**
	 * Disable and enable take the whole record rather than an ID.
	 */
	public void disableFlowTable(PbpmFlowTable flowRecord) throws SQLException;
	
	public void enableFlowTable(PbpmFlowTable flowRecord) throws SQLException;

}
