/*
 * Declares lookups of flow definition information for a user, and of a definition ID from another
 * ID.
 */
package com.ixvono.pbpm.dao;

import java.sql.SQLException;
import java.util.List;

public interface FlowDefinitionInfoDao {
	
//	得到所有的流程信息
	public List getFlowDefinitionIno(String userID) throws SQLException;
	
//	得到用户所启动的流程的名字 
	public String getPbpmDefinitionId(String pDefinitionID) throws SQLException;	
}
