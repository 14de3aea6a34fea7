/*
 * Returns a task list by running the taskList action bean from the shared application context: the
 * request/response holder and the search criteria are handed to it, it is executed, and its result
 * is read back. Any exception is printed, and an empty list is returned instead.
 */
package com.ixvono.pbpm.service;

import com.teldemex.framework.conf.TeldeMexConstants;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.action.definition.FlowPendingInfoAction;
import com.ixvono.pbpm.vo.BosTJbpmFlowTableVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作列表
 * 
 */
public class TaskListService {

	private ServletHttpReqRes reh;
	
	public TaskListService(ServletHttpReqRes reh) {
		this.reh = reh;
	}
	
	public List<BosTJbpmFlowTableVO> getTaskList(BosTJbpmFlowTableVO search) {
		List<BosTJbpmFlowTableVO> retList = new ArrayList<BosTJbpmFlowTableVO>();
		try {
			Debug.println("TaskListService getTaskList");
			// The bean is fetched again on each call, and its reh and search are both set before
			// execute, whose result getTaskInstanceList then returns.
			FlowPendingInfoAction biz = (FlowPendingInfoAction)TeldeMexConstants.ac.getBean("taskList");
			biz.setReh(reh);
			if (biz == null)
				Debug.println("TaskListService FlowPendingInfoAction is null");
			else 
				Debug.println("TaskListService FlowPendingInfoAction is not null");
			
			biz.setSearch(search);
			biz.execute();
			
			retList = biz.getTaskInstanceList();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		
		return retList;
	}
	
}
