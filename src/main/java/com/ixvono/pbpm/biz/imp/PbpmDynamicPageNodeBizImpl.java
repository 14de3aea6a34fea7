/*
 * Forwards page-node and flow-table operations to an injected PbpmTDynamicPageNodeDao, which must
 * be set through setPbpmTDynamicPageNodeDao first. Page nodes are inserted, deleted and listed by
 * XML name. A flow table is read, or has its XML detail updated, by its id. insertPageNode and
 * deletePageNodes return true once the DAO call returns, so a failure shows only as an exception
 * from the DAO.
 */
package com.ixvono.pbpm.biz.imp;

import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.bean.PbpmFlowTable;
import com.ixvono.pbpm.bean.PbpmTDynamicPageNode;
import com.ixvono.pbpm.biz.PbpmDynamicPageNodeBiz;
import com.ixvono.pbpm.dao.PbpmTDynamicPageNodeDao;

import java.util.List;

public class PbpmDynamicPageNodeBizImpl implements PbpmDynamicPageNodeBiz {

	private static final String className = PbpmDynamicPageNodeBizImpl.class.getName();

	private PbpmTDynamicPageNodeDao pbpmTDynamicPageNodeDao;

	//插入节点数据
	public boolean insertPageNode(PbpmTDynamicPageNode pbpmTDynamicPageNode) {
		Debug.println("----------------invoke "+className+":insertPageNode");
		this.getPbpmTDynamicPageNodeDao().insertPageNodeWithXML(pbpmTDynamicPageNode);
		return true;
	}

	public PbpmTDynamicPageNodeDao getPbpmTDynamicPageNodeDao() {
		return pbpmTDynamicPageNodeDao;
	}

	public void setPbpmTDynamicPageNodeDao(
			PbpmTDynamicPageNodeDao pbpmTDynamicPageNodeDao) {
		this.pbpmTDynamicPageNodeDao = pbpmTDynamicPageNodeDao;
	}

	//删除页面的节点
	public boolean deletePageNodes(String xml_name) {
		Debug.println("----------------invoke "+className+":deletePageNodes");
		this.getPbpmTDynamicPageNodeDao().deletePageNodes(xml_name);
		return true;
	}

	//得到流程表中的内容
	public PbpmFlowTable getPbpmFlowTable(Long ftId)
	{
		Debug.println("----------------invoke "+className+":getPbpmFlowTable");
		PbpmFlowTable pbpmFlowTable = null;
		// Whatever the DAO returns, null included, is passed back unchanged.
		pbpmFlowTable= this.getPbpmTDynamicPageNodeDao().getPbpmFlowTable(ftId);		
		return pbpmFlowTable;
	}
	
	//	修改和保存流程表的xml信息
	public void updatePbpmFlowTable(Long ftId,String ftDetailTableXml)
	{
		Debug.println("----------------invoke "+className+":updatePbpmFlowTable");
		this.getPbpmTDynamicPageNodeDao().updatePbpmFlowTable(ftId, ftDetailTableXml);
	}
	
	/**
	 * Unlike the other methods, this one reads the field directly instead of going through the
	 * getter, and prints no Debug trace.
	 */
	public List<PbpmTDynamicPageNode> getPbpmTDynamicPageNodeList(
			String xmlName) {
		List<PbpmTDynamicPageNode> pbpmTDynamicPageNodeList = null;
		pbpmTDynamicPageNodeList = this.pbpmTDynamicPageNodeDao.getPbpmTDynamicPageNodeList(xmlName);
		return pbpmTDynamicPageNodeList;
	}
	
	
	
	
}
