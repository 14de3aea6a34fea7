package com.ixvono.pbpm.biz;

import com.ixvono.pbpm.bean.PbpmFlowTable;
import com.ixvono.pbpm.bean.PbpmTDynamicPageNode;
import java.util.List;

public interface PbpmDynamicPageNodeBiz {
	public boolean insertPageNode(PbpmTDynamicPageNode pbpmTDynamicPageNode);
	public boolean deletePageNodes(String xml_name);
	public PbpmFlowTable getPbpmFlowTable(Long ftId);
	public void updatePbpmFlowTable(Long ftId,String ftDetailTableXml);
	public List<PbpmTDynamicPageNode> getPbpmTDynamicPageNodeList(String xmlName);
}
