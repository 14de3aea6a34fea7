/*
 * Declares the persistence operations for PbpmProcessDefinition records: add, modify and delete a
 * bean, list all of them, find one from a bean, and list or count them by condition or by
 * enterprise and template ids. Every method reports database failures as SQLException. The list
 * queries take a pair of long bounds alongside their filters. SelectProcessDefinitionRecord is
 * overloaded three ways, taking a bean, the enterprise and template ids, or all three, the same
 * filter shapes the list queries take.
 */
package com.ixvono.pbpm.dao;

import com.ixvono.pbpm.bean.PbpmProcessDefinition;

import java.sql.SQLException;
import java.util.List;

public interface ProcessDefinitionDao {
	    //添加流程定义信息
	    public void addProcessDefinition(PbpmProcessDefinition processDefinition) throws SQLException;
	    
	    //查询所有流程定义信息
	    public List findAllProcessDefinition()throws SQLException;
	    
	    //删除流程定义信息
	    public void deleteProcessDefinition(PbpmProcessDefinition processDefinition) throws SQLException;
	    
	    //修改流程定义信息
	    public void modifyProcessDefinition(PbpmProcessDefinition processDefinition) throws SQLException;

	    public long selectProcessDefinitionMaxRecord()throws SQLException;
	    
	    public List findProcessDefinitionByCondition(PbpmProcessDefinition processDefinition,long startNum,long numOfRed )throws SQLException;
	    
	    //根据流程实体ID查询标准流程实体
	    public PbpmProcessDefinition findProcessDefinition(PbpmProcessDefinition pe)throws SQLException;
	    
	    //查看记录条数
	    public long  SelectProcessDefinitionRecord(PbpmProcessDefinition processDefinition) throws SQLException;
	    
	    //根据企业ID查询标准流程实体
	    public List findProcessDefinitionById(PbpmProcessDefinition processDefinition,long startNum,long numOfRed)throws SQLException;
	    
	    public long getProcessDefiitionId() throws SQLException;
	    
	    public List findProcessDefinitionByPbpmTSysCodeId( long enterpriseId,long procdeftemplateid,long startNumber,long endNumber )throws SQLException;
	    
	    //查看企业下模板个数记录
	    public long  SelectProcessDefinitionRecord(long enterpriseId,long procdeftemplateid) throws SQLException;
	    
	    //查询流程模版下的流程定义个数
	  	public List   findProcessDefinitionStatistics()throws SQLException;
	  	
	  	//查询当前页的统计信息记录条数
	  	public long  SelectProcessDefinitionRecord(PbpmProcessDefinition processDefinition,long enterpriseId,long procdeftemplateid) throws SQLException;
	  	
	  	//查询当前页的流程定义的统计
		public List findProcessDefinitionByPbpmTSysCodeId( PbpmProcessDefinition processDefinition,long enterpriseId,long procdeftemplateid,long startNumber,long endNumber )throws SQLException;
	    
}
