/*
 * Declares copying of dynamic form rows: reading an existing form's rows, inserting a copy,
 * reading the largest ID, and running update SQL with or without string parameters.
 */
package com.ixvono.pbpm.dao;

import java.sql.SQLException;
import java.util.List;

public interface FlowDynamicFormCopyDao {
    public List getDynamicForm(String oldDynamicFormID) throws SQLException;
    public void copyDynamicForm(List copy) throws SQLException, Exception;
    public int getMaxId() throws SQLException;
    public void executeUpdate(String suidSql) throws SQLException, Exception;
    public void executeUpdate(String suidSql, List<String> params) throws SQLException, Exception;
}
