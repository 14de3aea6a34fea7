package com.ixvono.pbpm.biz;

public interface PbpmConsignService {
	public String[] getAllConsignUsersIds(Long authorId, String taskName, String nodeName, String processDefinitionName, Long processDefinitionId);
	public void addConsign(String processDefinitionId, String processDefinitionName, String nodeName, Long authorId, Long userId, Long roleId, Long orgId, int global);
	public void cancelConsign(String processDefinitionId, String processDefinitionName, String nodeName, Long authorId, Long userId, Long roleId, Long orgId, int global);
	public Boolean judgeSelectProcessDefinition(String processDefinitionId, String processDefinitionName, String nodeName, Long authorId, Long userId, Long roleId, Long orgId);
}
