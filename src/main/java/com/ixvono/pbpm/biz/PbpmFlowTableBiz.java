package com.ixvono.pbpm.biz;

import com.ixvono.pbpm.base.PageList;
import com.ixvono.pbpm.bean.PbpmFlowTable;

public interface PbpmFlowTableBiz {
	public String addFlowTable(PbpmFlowTable pbpmFlowTable);
	public String modifyFlowTable(PbpmFlowTable pbpmFlowTable);
	public String deleteFlowTable(PbpmFlowTable pbpmFlowTable);
	public String disableFlowTable(Long pbpmFlowTableID);
	public String enableFlowTable(Long pbpmFlowTableID);
	public PbpmFlowTable findFlowTableDetail(PageList pageList, PbpmFlowTable pbpmFlowTable);
	public PageList findFlowTableList(PageList pageList, PbpmFlowTable pbpmFlowTable);
	public PbpmFlowTable getPbpmFlowTable(Long pbpmFlowTableID);
}
