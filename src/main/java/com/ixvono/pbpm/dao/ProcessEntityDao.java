/*
 * Declares the same tree and record operations on PbpmProcessDefinition as
 * ProcessEntityControlDao, without its per-instance history tree. It adds statistics queries on
 * ProcessEntityStatisticsBean: listing every row, counting the rows for a bean filter, and listing
 * the rows for that filter between two long bounds.
 */
package com.ixvono.pbpm.dao;

import com.galvivan.framework.exception.BosException;
import com.ixvono.pbpm.bean.PbpmProcessDefinition;
import com.ixvono.pbpm.bean.ProcessEntityStatisticsBean;
import com.ixvono.pbpm.vo.TreeVO;

import java.sql.SQLException;
import java.util.List;

public interface ProcessEntityDao {
	 public TreeVO[] getAllCategory(String thisAction) throws BosException;
		
		public TreeVO[] getChildren(long longId,String thisAction) throws BosException;
		
		public int getCountProcess(String condition) throws SQLException;
		
		/**
		 * startNum and rows are int here, while the statistics listing takes long bounds.
		 */
		public List<PbpmProcessDefinition> getProcessList(int startNum,int rows,String condition)throws SQLException;
		
		public void addProcess(PbpmProcessDefinition pe) throws SQLException;
		
		public PbpmProcessDefinition getProcess(Long longId) throws SQLException;
		
		public void deleteProcess(Long longId) throws SQLException;
		
		public void updateProcess(PbpmProcessDefinition pe) throws SQLException;
		
		//查询流程实体对应的流程实例展示的信息记录
	  	public List   findProcessEntityStatistics()throws SQLException;
	  	
	  	//查询展示的记录的条数
	  	public long  SelectProcessEntityStatisticsRecord(ProcessEntityStatisticsBean processEntityStatisticsBean) throws SQLException;
	  	
	  	//查询当前页的流程实体信息
		public List findProcessEntityStatisticsByCondition( ProcessEntityStatisticsBean processEntityStatisticsBean,long startNumber,long endNumber )throws SQLException;
		
}
