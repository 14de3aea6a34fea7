/*
 * Keeps the page-node rows built from an XML definition, together with the detail-table XML stored
 * on a flow table. Nodes are grouped by xmlName: they are inserted one at a time with generated
 * keys, listed by name or deleted by name. The flow-table methods read a row by key and overwrite
 * its XML text.
 */
package com.ixvono.pbpm.dao.imp;

import com.galvivan.framework.database.service.IndentityService;
import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.bean.PbpmFlowTable;
import com.ixvono.pbpm.bean.PbpmTDynamicPageNode;
import com.ixvono.pbpm.dao.PbpmTDynamicPageNodeDao;

import java.util.List;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class PbpmTDynamicPageNodeDaoImpl extends HibernateDaoSupport implements PbpmTDynamicPageNodeDao {
    private static final String className = PbpmTDynamicPageNodeDaoImpl.class.getName();

    public boolean insertPageNodeWithXML(PbpmTDynamicPageNode pbpmTDynamicPageNode) {
        Debug.println("----------------invoke " + className + ":insertPageNodeWithXML(" + pbpmTDynamicPageNode.toString() + ")");
        if (pbpmTDynamicPageNode != null) {
            // Each node gets its key from IndentityService under the table name, so a key already
            // on the object is overwritten.
            pbpmTDynamicPageNode.setDynamicPageNodeId(IndentityService.next("pbpm_t_dynamic_page_node"));
        }
        this.getHibernateTemplate().save(pbpmTDynamicPageNode);
        // Callers get false whatever happens here; a failed save shows up only as an exception.
        return false;
    }

    public boolean deletePageNodes(String xmlName) {
        Debug.println("----------------invoke " + className + ":deletePageNodes(" + xmlName + ")");
        // Rows are loaded first and then removed one by one through delete, so each goes through a
        // normal entity delete. A name with no rows deletes nothing and still returns true.
        List<PbpmTDynamicPageNode> pbpmTDynamicPageNodeList = this.getHibernateTemplate().find("from PbpmTDynamicPageNode as p where p.xmlName = ?", new Object[]{xmlName});
        if (pbpmTDynamicPageNodeList != null) {
            for (PbpmTDynamicPageNode pt : pbpmTDynamicPageNodeList) {
                this.getHibernateTemplate().delete(pt);
            }
            return true;
        }
        return true;
    }

    public PbpmFlowTable getPbpmFlowTable(Long ftId) {
        Debug.println("----------------invoke " + className + ":getPbpmFlowTable(" + ftId + ")");
        PbpmFlowTable pbpmFlowTable = null;
        // get returns null when no row has this key.
        pbpmFlowTable = this.getHibernateTemplate().get(PbpmFlowTable.class, ftId);
        return pbpmFlowTable;
    }

    public void updatePbpmFlowTable(Long ftId, String ftDetailTableXml) {
        Debug.println("----------------invoke " + className + ":updatePbpmFlowTable(" + ftId + "," + ftDetailTableXml + ")");
        PbpmFlowTable pbpmFlowTable = getPbpmFlowTable(ftId);
        // An unknown ftId leaves everything unchanged and raises no error.
        if (pbpmFlowTable != null) {
            pbpmFlowTable.setFtDetailTableXml(ftDetailTableXml);
            this.getHibernateTemplate().saveOrUpdate(pbpmFlowTable);
        }
    }

    public List<PbpmTDynamicPageNode> getPbpmTDynamicPageNodeList(String xmlName) {
        Debug.println("----------------invoke " + className + ":getPbpmTDynamicPageNodeList(" + xmlName + ")");
        List<PbpmTDynamicPageNode> pbpmTDynamicPageNodeList = null;
        pbpmTDynamicPageNodeList =
                this.getHibernateTemplate().find("from PbpmTDynamicPageNode as p where p.xmlName = ?", new Object[]{xmlName});
        return pbpmTDynamicPageNodeList;
    }
}
