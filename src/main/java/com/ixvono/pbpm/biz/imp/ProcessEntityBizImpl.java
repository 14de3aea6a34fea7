/*
 * Serves process-entity category trees, paged process lists, counts, single definitions and
 * statistics by delegating each call to a ProcessEntityDao. The DAO is fetched by bean name from
 * TeldeMexConstants.ac when an instance is created, so that context must already be available.
 * Failures are not rethrown: tree, list and lookup methods yield null, and counts yield 0.
 */
package com.ixvono.pbpm.biz.imp;

import com.teldemex.framework.conf.TeldeMexConstants;
import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.base.PageList;
import com.ixvono.pbpm.bean.PbpmProcessDefinition;
import com.ixvono.pbpm.bean.ProcessEntityStatisticsBean;
import com.ixvono.pbpm.biz.ProcessEntityBiz;
import com.ixvono.pbpm.dao.ProcessEntityDao;
import com.ixvono.pbpm.vo.TreeVO;

import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;

public class ProcessEntityBizImpl implements ProcessEntityBiz {

	private static final String className = ProcessEntityBizImpl.class.getName();
	private Logger log = Logger.getLogger(ProcessEntityBizImpl.class);

	private ProcessEntityDao processEntityDao=(ProcessEntityDao)TeldeMexConstants.ac.getBean("processEntityDao");



    /**
     * Any exception, not only SQLException, becomes a null tree array.
     */
    public TreeVO[] getAllCategory(String thisAction){
		Debug.println("----------------invoke " + className +":getAllCategory");	
		try{
			return processEntityDao.getAllCategory(thisAction);
		}catch(Exception e){
			e.printStackTrace();
			log.debug(e);
			return null;
		}
	}

	public TreeVO[] getChildren(int categoryId,String thisAction) {
		Debug.println("----------------invoke " + className +":getChildren");		
		try{
			return processEntityDao.getChildren(categoryId,thisAction);
		}catch(Exception e){
			e.printStackTrace();
			log.debug(e);
			return null;
		}	
	}

	@SuppressWarnings("unchecked")
	public List getProcessList(int pageSize, int startRow, String categoryName) {
		Debug.println("----------------invoke " + className +":getProcessList");
		try {
			return processEntityDao.getProcessList(pageSize, startRow, categoryName);
		} catch (SQLException e) {
			e.printStackTrace();
			log.debug(e);
			return null;
		}
	}

	/**
	 * 0 also stands for a failed count, so it cannot be told apart from no matching processes.
	 */
	public int getCountProcess(String processName) {
		Debug.println("----------------invoke " + className +":getCountProcess");
		try {
			return processEntityDao.getCountProcess(processName);
		} catch (SQLException e) {
			e.printStackTrace();
			log.debug(e);
			return 0;
		}
	}

	/**
	 * A failure here is only logged at debug level, with no stack trace printed, before null is
	 * returned.
	 */
	public PbpmProcessDefinition getProcess(Long processId) {
		Debug.println("----------------invoke " + className +":getProcess");
		try {
			return processEntityDao.getProcess(processId);
		} catch (Exception e) {
			log.debug(e);
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	public List findProcessEntityStatistics() {
		Debug.println("----------------invoke " + className +":findProcessEntityStatistics");		
		try {
			return processEntityDao.findProcessEntityStatistics();
		} catch (Exception e) {
			e.printStackTrace();
			log.debug(e);			
			return null;
		}
	}

	/**
	 * Counts the statistics rows matching the bean, stores the total on the page, and loads only
	 * the window between the page's start and end record numbers; a zero total returns the page
	 * without running the row query.
	 */
	public PageList findProcessEntityStatistics(PageList page, ProcessEntityStatisticsBean processEntityStatisticsBean) {
		Debug.println("----------------invoke " + className +":findProcessEntityStatistics");
		try
		{
			long count=processEntityDao.SelectProcessEntityStatisticsRecord(processEntityStatisticsBean);
			page.setAllRecord(count);
			if(page.getAllRecord()==0)
			{
				return page;
			}
			page.setList(processEntityDao.findProcessEntityStatisticsByCondition(processEntityStatisticsBean,page.getStartRecordNumber(),page.getEndRecordNumber()));
			return page;
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			log.debug(e);
			return null;
		}
	}

}
