/*
 * Declares the user-to-process-definition link: listing a user's definition file names, saving
 * links for several definition IDs with given SQL, and reading the largest ID.
 */
package com.ixvono.pbpm.dao;

import java.sql.SQLException;
import java.util.List;

public interface FlowProcessDefinitionVsUserDao {
	/**
	 * 根据用户的ID返回拥有的流程的列表
	 */
	public List getFlowDefinitionFileName(String userID,String definitionID) throws SQLException;
	
	public void saveFlowDefinitionFileName(String mysql,List<String> definitionIds) throws SQLException;
	
    public int getMaxId() throws SQLException;


}
