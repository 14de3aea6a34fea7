package com.ixvono.pbpm.biz;

import com.ixvono.pbpm.vo.BosTJbpmFlowInstanceTableVO;
import java.util.List;

public interface FlowDefinitionManageBiz {
	public List getProcessInstancesList(long Id);
	public void createProcessInstances(long Id);
	public void stopProcessInstances(String Id);
	public void startProcessInstances(String Id);
	public void deleteProcessInstances(long Id);
	public BosTJbpmFlowInstanceTableVO getProcessTask(long Id) throws Exception;
}
