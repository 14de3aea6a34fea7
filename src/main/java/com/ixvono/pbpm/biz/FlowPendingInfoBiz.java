package com.ixvono.pbpm.biz;

import java.util.List;

public interface FlowPendingInfoBiz {
	public List getPendingTaskList(String acctorId);
	public List getFlowFormInfo(List taskList);
	public List getPendingTaskInfo(List taskInfo) throws Exception;
}
