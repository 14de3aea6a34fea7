/*
 * Exposes process definition storage to callers through a ProcessDefinitionDao: saving, deleting,
 * modifying, listing, paged searching, statistics and the maximum id. Each method prints an entry
 * trace with Debug.println, delegates to the DAO, and turns a SQLException into a fixed message
 * string or a null result instead of passing it on; getMaxProcessDefinitionId rethrows instead.
 * The paged searches share one sequence: count the matching rows, store that total on the
 * PageList, stop if the page then reports zero, otherwise load the rows between the page's start
 * and end record numbers into its list. Every business method reads the DAO field, so
 * setProcessDefinitionDao must run first.
 */
package com.ixvono.pbpm.biz.imp;

import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.base.PageList;
import com.ixvono.pbpm.bean.PbpmProcessDefinition;
import com.ixvono.pbpm.biz.ProcessDefinitionBiz;
import com.ixvono.pbpm.dao.ProcessDefinitionDao;

import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 流程定义Biz实现
 *
 */
public class ProcessDefinitionBizImpl implements ProcessDefinitionBiz {

	private static final String className = ProcessDefinitionBizImpl.class.getName();
	private Logger log = Logger.getLogger(ProcessDefinitionBizImpl.class);

	private ProcessDefinitionDao processDefinitionDao;


	/**
	 * Returns a success message after the DAO insert, or a message pointing to the log when the
	 * DAO throws SQLException, so callers always get a string and never the exception.
	 */
	@SuppressWarnings("unchecked")
	public String addProcessDefinition(PbpmProcessDefinition processDefinition) {
		Debug.println("----------------invoke " + className +":addProcessDefinition");
		try {
			processDefinitionDao.addProcessDefinition(processDefinition);
			return "保存成功！";
		} catch (SQLException e) {
			e.printStackTrace();
			log.debug(e);
			return "保存失败，请查看异常日志！";
		}
	}
    
	public String deleteProcessDefinition(PbpmProcessDefinition processDefinition) {
		Debug.println("----------------invoke " + className +":deleteProcessDefinition");
		try {
			processDefinitionDao.deleteProcessDefinition(processDefinition);
			return "操作成功！";
		} catch (SQLException e) {
			e.printStackTrace();
			log.debug(e);
			return "操作失败，请查看异常日志！";
		}
	}

	/**
	 * Returns whatever list the DAO gives; null means the query failed with SQLException, so
	 * callers must tell it apart from an empty list.
	 */
	@SuppressWarnings("unchecked")
	public List findAllProcessDefinition() {
		Debug.println("----------------invoke " + className +":findAllProcessDefinition");
		try {
			return processDefinitionDao.findAllProcessDefinition();
		} catch (SQLException e) {
			e.printStackTrace();
			log.debug(e);
			return null;
		}
	}

	/**
	 * 查看流程定义信息
	 * 
	 */
	public PbpmProcessDefinition findProcessDefinitionDetail(PageList page, PbpmProcessDefinition processDefinition) {
		Debug.println("----------------invoke " + className +":findProcessDefinitionDetail");
		try {
			// Counts the rows that match the given definition used as a filter; with zero, the
			// method hands back the argument itself, so a non-null return does not prove a stored
			// match.
			long count = processDefinitionDao.SelectProcessDefinitionRecord(processDefinition);
			page.setAllRecord(count);
			if(page.getAllRecord()==0)
			{
				return processDefinition;
			}
			// The page is filled with the matching rows as a side effect, then the single
			// definition is loaded by a separate DAO call; on SQLException only a stack trace is
			// printed and null is returned.
			page.setList(processDefinitionDao.findProcessDefinitionByCondition(processDefinition, page.getStartRecordNumber(), page.getEndRecordNumber()));
			log.info(page.getList());

			return processDefinitionDao.findProcessDefinition(processDefinition);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
    
	@SuppressWarnings("unchecked")
	public PageList findProcessDefinitionList(PageList page, PbpmProcessDefinition processDefinition)
	{
		Debug.println("----------------invoke " + className + ":findProcessDefinitionList");
		try {
			long count = processDefinitionDao.SelectProcessDefinitionRecord(processDefinition);
			page.setAllRecord(count);
			// An empty result returns the page with its total set to 0 and its list left as it
			// was, skipping the row query.
			if(page.getAllRecord()==0)
			{
				return page;
			}
			page.setList(processDefinitionDao.findProcessDefinitionByCondition(processDefinition, page.getStartRecordNumber(), page.getEndRecordNumber()));

			return page;
		} catch (SQLException e) {
			e.printStackTrace();
			log.debug(e);
		}
		// Reached only after a SQLException, so null, not an empty page, signals failure.
		return null;
	}
	
	public String modifyProcessDefinition(PbpmProcessDefinition processDefinition) {
		Debug.println("----------------invoke " + className +":modifyProcessDefinition");
		try {
			processDefinitionDao.modifyProcessDefinition(processDefinition);
			return "修改成功！";
		} catch (SQLException e) {
			e.printStackTrace();
			log.debug(e);
			return "修改失败，请查看异常日志！";
		}
	}

	public long getMaxProcessDefinitionId() {
		Debug.println("----------------invoke " + className +":getMaxProcessDefinitionId");
		// Any exception is rethrown, so 0 is returned only for a real 0 result.
		long result = 0;
		try {
			result = processDefinitionDao.getProcessDefiitionId();
		} catch (Exception e) {
			e.printStackTrace();
			log.debug(e);
			// Catches any Exception, not only SQLException, and wraps it unchecked so the failure
			// reaches the caller without a checked throws clause.
			throw new RuntimeException(e);
		}
		return result;
	}
	
	/**
	 * Same count-then-fetch paging, filtered by system code type and number; for example
	 * sysCodeType 3 and sysCodeNumber 7 with a count of 0 return the page with only its total
	 * changed.
	 */
	public PageList findProcessDefinitionByPbpmTSysCodeId(long sysCodeType
								, long sysCodeNumber, PageList page )
	{
		Debug.println("----------------invoke " + className +":findProcessDefinitionByPbpmTSysCodeId 1(sysCodeType="+sysCodeType+" sysCodeNumber="+sysCodeNumber+" )");
		try {
			long count = processDefinitionDao.SelectProcessDefinitionRecord(sysCodeType, sysCodeNumber);
			page.setAllRecord(count);
			if(page.getAllRecord()==0)
			{
				return page;
			}
			page.setList( processDefinitionDao.findProcessDefinitionByPbpmTSysCodeId(sysCodeType, sysCodeNumber, page.getStartRecordNumber(), page.getEndRecordNumber()));

			return page;
		} catch (SQLException e) {
			e.printStackTrace();
			log.debug(e);
		}
		return null;
	}

	/**
	 * Adds the given definition as a further filter on top of the system code type and number; the
	 * count and the fetch both receive all three filters.
	 */
	@SuppressWarnings("unchecked")
	public PageList findProcessDefinitionByPbpmTSysCodeId(PbpmProcessDefinition processDefinition
								, long sysCodeType, long sysCodeNumber, PageList page)
	{
		Debug.println("----------------invoke " + className +":findProcessDefinitionByPbpmTSysCodeId 2(sysCodeType="+sysCodeType+" sysCodeNumber="+sysCodeNumber+" )");
		try {
			long count = processDefinitionDao.SelectProcessDefinitionRecord(processDefinition, sysCodeType, sysCodeNumber);
			page.setAllRecord(count);
			if(page.getAllRecord()==0)
			{
				return page;
			}
			page.setList( processDefinitionDao.findProcessDefinitionByPbpmTSysCodeId(processDefinition, sysCodeType, sysCodeNumber, page.getStartRecordNumber(), page.getEndRecordNumber()));

			return page;
		} catch (SQLException e) {
			e.printStackTrace();
			log.debug(e);
		}
		return null;
	}
	
	/**
	 * Any Exception, not just SQLException, is caught here and turned into null.
	 */
	@SuppressWarnings("unchecked")
	public List findProcessDefinitionStatistics()
	{
		Debug.println("----------------invoke " + className +":findProcessDefinitionStatistics");
		try{
			return processDefinitionDao.findProcessDefinitionStatistics();
		} catch (Exception e) {
			e.printStackTrace();
			log.debug(e);
		}
		return null;
	}
	
	public ProcessDefinitionDao getProcessDefinitionDao() {
		return processDefinitionDao;
	}

	/**
	 * Injection point for the DAO that every other method in this class uses.
	 */
	public void setProcessDefinitionDao(ProcessDefinitionDao processDefinitionDao) {
		this.processDefinitionDao = processDefinitionDao;
	}



}
