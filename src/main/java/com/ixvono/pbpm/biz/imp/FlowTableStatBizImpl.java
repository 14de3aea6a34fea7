/*
 * Runs supervision queries over workflow forms. Both methods create a FlowTableStatDao, pass their
 * arguments to the DAO method of the same name and return its list. Any exception from the DAO is
 * wrapped in a RuntimeException, so callers get no checked exceptions.
 */
package com.ixvono.pbpm.biz.imp;

import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.biz.FlowTableStatBiz;
import com.ixvono.pbpm.dao.FlowTableStatDao;
import com.ixvono.pbpm.dao.imp.FlowTableStatDaoImpl;
import com.ixvono.pbpm.vo.SearchVO;

import java.util.ArrayList;
import java.util.List;

/*
 * 定义类：表单督办查询
 */

public class FlowTableStatBizImpl implements FlowTableStatBiz {

	private static final String className = FlowTableStatBizImpl.class
			.getName();

	/**
	 * 方法：获得督办处理工作流列表
	 * 
	 * @param ftId
	 *            工作流定义Id
	 * @return 返回VOlist列表
	 */
	public List getFlowStat(String ftId) {
		Debug.println("----------------invoke " + className + ":getFlowStat");
		FlowTableStatDao flowDefinitionInfoDao = new FlowTableStatDaoImpl();
		// The empty list is replaced by whatever the DAO returns.
		List flowInfo = new ArrayList();
		try {
			flowInfo = flowDefinitionInfoDao.getFlowStat(ftId);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return flowInfo;

	}

	/**
	 * 方法：表单处理查询
	 * 
	 * @param ftId
	 *            工作流定义Id
	 * @return 返回VOlist列表
	 */
	public List getFlowTableStat(String ftId, SearchVO searchVO) {
		Debug.println("----------------invoke " + className
				+ ":getFlowTableStat");
		FlowTableStatDao flowDefinitionInfoDao = new FlowTableStatDaoImpl();
		List flowInfo = new ArrayList();
		try {
			// searchVO is passed through as given; this layer applies no filtering of its own.
			flowInfo = flowDefinitionInfoDao.getFlowTableStat(ftId, searchVO);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return flowInfo;

	}

}
