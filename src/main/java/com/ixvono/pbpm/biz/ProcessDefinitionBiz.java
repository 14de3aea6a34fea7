package com.ixvono.pbpm.biz;

import com.ixvono.pbpm.base.PageList;
import com.ixvono.pbpm.bean.PbpmProcessDefinition;
import java.util.List;

public interface ProcessDefinitionBiz {
	public String addProcessDefinition(PbpmProcessDefinition processDefinition);
	public String deleteProcessDefinition(PbpmProcessDefinition processDefinition);
	public PbpmProcessDefinition findProcessDefinitionDetail(PageList page, PbpmProcessDefinition processDefinition);
	public PageList findProcessDefinitionList(PageList page, PbpmProcessDefinition processDefinition);
	public String modifyProcessDefinition(PbpmProcessDefinition processDefinition);
	public PageList findProcessDefinitionByPbpmTSysCodeId(PbpmProcessDefinition processDefinition, long sysCodeType, long sysCodeNumber, PageList page);
	public List findProcessDefinitionStatistics();
}
