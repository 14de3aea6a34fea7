package com.ixvono.pbpm.biz;

import java.util.List;

public interface FlowDefinitionInfoBiz {
	public List getFlowDefinitionIno(String user_id);
	public String getPbpmDefinitionId(String jbpm_definition_id);
}
