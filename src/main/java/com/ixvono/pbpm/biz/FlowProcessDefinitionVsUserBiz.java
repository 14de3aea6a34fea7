package com.ixvono.pbpm.biz;

import java.sql.SQLException;
import java.util.List;

public interface FlowProcessDefinitionVsUserBiz {
	public String getFlowDefinitionFileName(String galvivanFlowDefinitionId);
	public List getProcessDifinitionVsUser(String processId);
	public void saveFlowDefinitionFileName(String processId) throws SQLException;
}
