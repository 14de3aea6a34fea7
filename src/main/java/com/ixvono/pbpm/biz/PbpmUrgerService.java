package com.ixvono.pbpm.biz;

import com.ixvono.pbpm.bean.PbpmUrger;
import com.ixvono.pbpm.vo.TreeVO;
import java.util.List;

public interface PbpmUrgerService {
	public List<PbpmUrger> getPbpmUrgerList(Long userId, Long roleId, Long orgId);
	public void urgerMessage(Long processInstanceId);
	public void addProcessUrger(String processDefinitionId, String processDefinitionName, Long userId, Long roleId, Long orgId);
	public Boolean judgeUrger(String processDefinitionName, Long userId, Long roleId, Long orgId);
	public void cancelConsign(String processDefinitionName, Long userId, Long roleId, Long orgId);
	public TreeVO[] getAllCategory(String thisAction, String userId);
}
