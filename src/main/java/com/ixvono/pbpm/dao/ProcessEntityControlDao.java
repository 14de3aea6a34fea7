/*
 * Declares category-tree building as TreeVO arrays, including a variant tied to one instance id,
 * plus counting, paging, adding, fetching by id, deleting and updating PbpmProcessDefinition
 * records, with lists and counts filtered by a condition string.
 */
package com.ixvono.pbpm.dao;

import com.galvivan.framework.exception.BosException;
import com.ixvono.pbpm.bean.PbpmProcessDefinition;
import com.ixvono.pbpm.vo.TreeVO;

import java.sql.SQLException;
import java.util.List;

public interface ProcessEntityControlDao {

	public TreeVO[] getAllCategory(String thisAction)
			throws BosException;

	public TreeVO[] getChildren(long categoryId, String thisAction)
			throws BosException;

	/**
	 * Unlike the other tree calls it throws plain Exception rather than BosException.
	 */
	public TreeVO[] getAllCategorySingleHistory(String thisAction,
			String instanceId) throws Exception;

	public int getCountProcess(String condition) throws SQLException;

	public List<PbpmProcessDefinition> getProcessList(int startNum, int rows,
			String condition) throws SQLException;

	public void addProcess(PbpmProcessDefinition pe) throws SQLException;

	public PbpmProcessDefinition getProcess(Long longId) throws SQLException;

	public void deleteProcess(Long longId) throws SQLException;

	public void updateProcess(PbpmProcessDefinition pe) throws SQLException;

}
