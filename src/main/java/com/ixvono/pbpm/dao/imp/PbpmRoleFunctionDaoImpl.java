/*
 * Reads role-function link rows, either every row for a role id or one row by its function id.
 */
package com.ixvono.pbpm.dao.imp;

import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.bean.PbpmRRoleFunction;
import com.ixvono.pbpm.dao.PbpmRoleFunctionDao;

import java.util.List;

import org.hibernate.Query;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class PbpmRoleFunctionDaoImpl extends HibernateDaoSupport implements PbpmRoleFunctionDao {

    private static final String className = PbpmRoleFunctionDaoImpl.class.getName();

    public List findRoleId(int roleId) {
        Debug.println("----------------invoke " + className + ":findRoleId(" + roleId + ")");
        // The int is written into the query as a quoted literal, so roleId 3 gives where
        // roleId='3'.
        String sql = "from PbpmRRoleFunction where roleId='" + roleId + "'";
        Query query = this.getSession().createQuery(sql);

        return query.list();
    }

    public PbpmRRoleFunction findFunction(PbpmRRoleFunction ptFun) {
        Debug.println("----------------invoke " + className + ":findFunction(" + ptFun.toString() + ")");
        // Unlike get, load does not return null for a missing key; it can hand back a proxy that
        // fails once it is used.
        return this.getHibernateTemplate().load(PbpmRRoleFunction.class, ptFun.getFunctionID());
    }

}
