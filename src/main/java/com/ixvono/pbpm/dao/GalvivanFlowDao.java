/*
 * Extends BaseFlowDao with flow operations: looking up a definition file name or a definition id,
 * saving definition file info, running a process, and saving or reading table content by business
 * id.
 */
package com.ixvono.pbpm.dao;

import java.sql.SQLException;

public interface GalvivanFlowDao extends BaseFlowDao{

	public String getFlowDefinitionFileName(String procesdDefinitionId)throws SQLException;
	
	
	public void saveProcessDefinitionFileInfo(String fileString)throws SQLException;
	
	public String getProcessDefintionId(String businessid)throws SQLException;
	
	public void runProcessDefinition(String processId)throws SQLException;
	
	public void saveTableContent(String businessid,String tableContent)throws SQLException;
	public String findTableContent(String businessid)throws SQLException;
}
