/*
 * Declares one lookup: a flow's name from its flow table ID.
 */
package com.ixvono.pbpm.dao;

import java.sql.SQLException;

public interface FlowDefinitionManageDao {
//	根据流程表的ID得到该流程的Name
    public String getName(String id) throws SQLException;
}
