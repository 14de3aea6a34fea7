package com.ixvono.pbpm.biz;

import com.ixvono.pbpm.bean.ProcessDefinitionStartTask;
import java.util.Map;

public interface PbpmGetTaskVariableBiz {
	public Map<String, String> getTransitionName(String processId, String decisionName);
	public Map<String, String> getTaskVariable(String processId, String nodeName, String taskName);
	public Map<String, String> getTransitionVariable(String processId, String nodeName);
	public ProcessDefinitionStartTask getTaskUsers(String ProcessDefinitionId, String nodeName, String taskName);
}
