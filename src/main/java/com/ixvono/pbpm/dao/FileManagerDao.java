/*
 * Declares storage for PbpmTFileManager records: add, modify, delete, full listing, counting and
 * paged search. Searches take a record as the condition, plus startRow and pageSize. Every method
 * may throw SQLException.
 */
package com.ixvono.pbpm.dao;

import com.ixvono.pbpm.bean.PbpmTFileManager;

import java.sql.SQLException;
import java.util.List;

public interface FileManagerDao {
	
//	根据文件的ID来增加，修改，删除一条记录
	public void addFile(PbpmTFileManager fileRecord) throws SQLException;
	
	/**
	 * Lists here are raw, so callers cast each element.
	 */
	public List findAllFile() throws SQLException;
	
	public void deleteFile(PbpmTFileManager fileRecord) throws SQLException;
	
	public void modifyFile(PbpmTFileManager fileRecord) throws SQLException;
	
//	得到FileManager表中的最大记录号
	public long selectFileMaxRecord() throws SQLException;
	
//	分页显示
	public List findFileByCondition(PbpmTFileManager fileRecord , long startRow , long pageSize) throws SQLException;

//	根据条件查询
	public PbpmTFileManager findFile(PbpmTFileManager fileRecord) throws SQLException;
	
//	根据条件来查询结果的总记录数
	public long SelectFileRecord(PbpmTFileManager fileRecord) throws SQLException;
	
//	根据ID查询并分页显示
	public List findFileById(PbpmTFileManager PbpmTFileManager , long startRow , long pageSize) throws SQLException;
}
