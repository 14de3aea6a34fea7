package com.ixvono.pbpm.biz;

import com.ixvono.pbpm.bean.PbpmProcessDefinition;
import com.ixvono.pbpm.vo.TreeVO;

public interface ProcessEntityControlBiz {
	public TreeVO[] getAllCategory(String thisAction);
	public PbpmProcessDefinition getProcess(Long processId);
	public TreeVO[] getAllCategorySingleHistory(String thisAction, String userId);
}
