/*
 * Declares storage for PbpmTProcessFile records: add, update, lookup by an example record, and
 * lookup by flow table ID plus file name, the last without SQLException.
 */
package com.ixvono.pbpm.dao;

import com.ixvono.pbpm.bean.PbpmTProcessFile;

import java.sql.SQLException;

public interface PbpmProcessFileDao {

	public void addProcessFile(PbpmTProcessFile pbpmProcessFile)
			throws SQLException;

	public void updateProcessFile(PbpmTProcessFile pbpmProcessFile)
			throws SQLException;

	public PbpmTProcessFile findProcessFile(PbpmTProcessFile pbpmProcessFile)
			throws SQLException;

	public PbpmTProcessFile getPbpmTProcessFile(Long flowTableID,
			String fileName);
}
