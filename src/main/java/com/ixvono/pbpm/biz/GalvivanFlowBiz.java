package com.ixvono.pbpm.biz;

public interface GalvivanFlowBiz {
	public String deployGalvivanFlowDefinition(String flowDefinitionId);
	public void saveProcessDefinitionFileInfo(String flowDefinitionId, String processDefinitionFileName, String pointDesriptionFileName) throws Exception;
	public String getProcessDefintionId(String flowDefinitionId);
	public void saveTableContent(String tableId, String tableContent);
	public String findTableContent(String tableId);
	public String parseProcessDefinitionFile(String flowId);
	public String saveProcessDefinitionConfig(String flowId, String contentXml);
	public String[] getProcessDefinitionConfiguration(String flowId);
}
