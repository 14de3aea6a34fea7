package com.ixvono.pbpm.biz;

import com.ixvono.pbpm.bean.PbpmProcessDefinition;
import com.ixvono.pbpm.vo.UserVO;
import java.util.List;
import org.jbpm.graph.def.ProcessDefinition;

public interface ProcessDefinitionService {
	public PbpmProcessDefinition getPbpmProcessDefinition(Long pbpmProcessDefinitionId);
	public PbpmProcessDefinition addPbpmProcessDefinition(PbpmProcessDefinition pbpmProcessDefinition);
	public List<UserVO> getPbpmTUserListByProcessDefinationId(Long processDefinitionId);
	public List<String> getNodeNameListByProcessDefinationIdAndUserId(Long processDefinitionId,Long userId_param);
	public PbpmProcessDefinition getPbpmProcessDefinitionByJbpmProcessDefinitionId(Long processDefinitionId);
	public List<PbpmProcessDefinition> getDeployProcessDefinition();
	public List<PbpmProcessDefinition> getDeployProcessDefinition(Long pbpmTSysCodeId);
	public List<PbpmProcessDefinition> getPbpmProcessDefinitionByName(String pbpmProcessDefinitionName);
	public List<String> getFirstTaskNodeName(ProcessDefinition processDefinition);
	public void deleteProcessDefinitionStartTask(String name);
	public void addProcessDefinitionStartTask(String processDefinitionName,Long pdVersion);
	public List<String> getAllUserIdsByProcessDefinitionStartTask(String processDefinitionName,Long pdVersion);
}
