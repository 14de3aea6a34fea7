package com.ixvono.pbpm.biz;

import com.ixvono.pbpm.bean.PbpmProcessDefinition;
import com.ixvono.pbpm.vo.TreeVO;
import java.util.List;

public interface ProcessEntityBiz {
	public TreeVO[] getAllCategory(String thisAction);
	public int getCountProcess(String processName);
	public PbpmProcessDefinition getProcess(Long processId);
	public List findProcessEntityStatistics();
}
