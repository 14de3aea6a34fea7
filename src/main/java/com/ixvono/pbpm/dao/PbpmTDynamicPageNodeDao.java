package com.ixvono.pbpm.dao;

import com.ixvono.pbpm.bean.PbpmFlowTable;
import com.ixvono.pbpm.bean.PbpmTDynamicPageNode;

import java.util.List;

/**
 * 动态页面收集的字段操作数据库接口
 */
public interface PbpmTDynamicPageNodeDao {

	/**
	 * 插入存放XMl文件节点的列表数据
	 * 
	 * @param pageNode
	 */
	public boolean insertPageNodeWithXML(PbpmTDynamicPageNode pageNode);

	/**
	 * 删除选择的字段信息列表
	 * 
	 * @param arryIds
	 */
	public boolean deletePageNodes(String arryIds);

	/**
	 * 更新表单元素
	 * 
	 * @param pbpmFlowTableID
	 * @param xmlName
	 */
	public void updatePbpmFlowTable(Long pbpmFlowTableID, String xmlName);

	/**
	 * Loads the flow table by its ID. Unlike the methods documented around it, this one has no
	 * Javadoc of its own.
	 */
	public PbpmFlowTable getPbpmFlowTable(Long pbpmFlowTableID);

	/**
	 * 获得动态页字段列表信息
	 * 
	 * @param pbpmFlowTableID
	 * @return
	 */
	public List<PbpmTDynamicPageNode> getPbpmTDynamicPageNodeList(
			String pbpmFlowTableID);
}
