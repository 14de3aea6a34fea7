/*
 * Reads organizations and their member users. Lists come whole (members of an org, orgs of a
 * company, children of a parent) or paged through a HibernateCallback. Single orgs are found by
 * key or by org code, and a named query gives the rows linked to an org. Ids that arrive as Long
 * or String are converted to the number type each query binds.
 */
package com.ixvono.pbpm.dao.imp;

import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.bean.PbpmTOrg;
import com.ixvono.pbpm.bean.PbpmTUser;
import com.ixvono.pbpm.dao.PbpmTOrgDao;
import com.ixvono.pbpm.vo.OrgVO;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class PbpmTOrgDaoImpl extends HibernateDaoSupport implements PbpmTOrgDao {
    private static final String className = PbpmTOrgDaoImpl.class.getName();

    public List<PbpmTUser> showOrgForUser(Long orgId) {
        Debug.println("----------------invoke " + className + ":showOrgForUser(" + orgId + ")");
        List<PbpmTUser> pbpmTUserList = null;
        pbpmTUserList =
                this.getHibernateTemplate().find("select p from PbpmTUser as p ,PbpmROrgUser as pr where p.userId = pr.userId and pr.orgId=?",
                        new Object[]{Integer.valueOf(orgId.toString())});

        return pbpmTUserList;
    }

    public List<OrgVO> showOrgForCompany(Long companyId) {
        Debug.println("----------------invoke " + className + ":showOrgForCompany");
        List<OrgVO> pbpmTUserList = null;
        pbpmTUserList =
                this.getHibernateTemplate().find("from PbpmTOrg where companyId=?", new Object[]{Integer.valueOf(companyId.toString())});

        return pbpmTUserList;
    }

    public int getCountOrg(String parentId) throws SQLException {
        Debug.println("----------------invoke " + className + ":getCountOrg");
        String sql = "select count(*) from PbpmTOrg where parentID = ?";
        // parentId must parse as a Long, and the single count row is turned into text and parsed
        // into an int.
        List<Object> list = this.getHibernateTemplate().find(sql, Long.valueOf(parentId));
        if (list != null) {
            return Integer.parseInt(list.get(0).toString());
        }

        return 0;
    }

    public List<OrgVO> getOrgList(final int pageSize, final int startRow, final Long orgParentID) throws SQLException {
        Debug.println("----------------invoke " + className + ":getOrgList(" + pageSize + "," + startRow + "," + orgParentID + ")");
        return this.getHibernateTemplate().executeFind(new HibernateCallback() {
            public List<PbpmTOrg> doInHibernate(Session session) throws HibernateException, SQLException {
                // A non-null parent restricts the page to its direct children, bound as a
                // BigDecimal; null pages through all orgs by orgID.
                if (!"".equals(orgParentID) && orgParentID != null) {
                    String hqlQuery = "from PbpmTOrg t1 where t1.parentID=? order by orgID asc";
                    Query query = session.createQuery(hqlQuery);
                    query.setBigDecimal(0, BigDecimal.valueOf(orgParentID));
                    // With pageSize 10 and startRow 0, this returns the first ten rows of the
                    // ordered result.
                    query.setFirstResult(startRow);
                    query.setMaxResults(pageSize);
                    return query.list();
                } else {
                    String hqlQuery = "from PbpmTOrg order by orgID asc";
                    Query query = session.createQuery(hqlQuery);
                    query.setFirstResult(startRow);
                    query.setMaxResults(pageSize);
                    return query.list();
                }
            }
        });
    }

    public PbpmTOrg getOrg(int orgID) throws SQLException {
        Debug.println("----------------invoke " + className + ":getOrg(" + orgID + ")");
        // The int key is widened to a Long for the lookup, and get gives null when no org has that
        // key.
        return this.getHibernateTemplate().get(PbpmTOrg.class, new Long(orgID));
    }

    public List<OrgVO> getUserLinkRoleList(Long orgID) throws SQLException {
        Debug.println("----------------invoke " + className + ":getUserLinkRoleList(" + orgID + ")");
        // Runs the named query queryUserLinkOrgList with the org id; getUserLinkFunctionList uses
        // the same query name with a function id.
        List<OrgVO> userLinkRoleList = getHibernateTemplate().findByNamedQuery("queryUserLinkOrgList", orgID);
        return userLinkRoleList;
    }

    public PbpmTOrg queryPbpmTOrgByOrgCode(String orgCode) throws Exception {
        Debug.println("----------------invoke " + className + ":queryPbpmTOrgByOrgCode(" + orgCode + ")");
        List list = this.getHibernateTemplate().find("from PbpmTOrg where orgCode = ?", new Object[]{orgCode});
        if (list.size() == 0) {
            return null;
        }
        // When several orgs share a code, the first one returned is used.
        return (PbpmTOrg) list.get(0);
    }

    public List<PbpmTOrg> queryPbpmTOrgListByParentId(String parentId) throws Exception {
        Debug.println("----------------invoke " + className + ":queryPbpmTOrgListByParentId(" + parentId + ")");
        // All direct children are returned, with no paging. parentId is bound as a number.
        return this.getHibernateTemplate().find("from PbpmTOrg where parentID = ?", Long.valueOf(parentId));

    }
}
