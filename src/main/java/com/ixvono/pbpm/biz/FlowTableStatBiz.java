package com.ixvono.pbpm.biz;

import com.ixvono.pbpm.vo.SearchVO;
import java.util.List;

public interface FlowTableStatBiz {
	public List getFlowStat(String ftId);
	public List getFlowTableStat(String ftId, SearchVO searchVO);
}
