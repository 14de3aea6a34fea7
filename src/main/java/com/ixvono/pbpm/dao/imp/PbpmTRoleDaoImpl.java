/*
 * Reads roles: counts and pages only those with isValid=1, and fetches one role by id. Each method
 * runs HQL on GalviVanTRole through getSession() rather than the template.
 */
package com.ixvono.pbpm.dao.imp;

import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.common.galvivan.entity.GalviVanTRole;
import com.ixvono.pbpm.dao.PbpmTRoleDao;

import java.sql.SQLException;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class PbpmTRoleDaoImpl extends HibernateDaoSupport implements PbpmTRoleDao {
    private static final String className = PbpmTRoleDaoImpl.class.getName();

    /**
     * 返回主键统计信息
     *
     * @return
     */
    public int getCountRole(String parentId) {
        // parentId is only logged; the count covers every valid role, matching the rows
        // getRoleList pages over.
        Debug.println("----------------invoke " + className + ":getCountRole(" + parentId + ")");
        String sql = "select count(*) from GalviVanTRole where isValid=1";
        List list = getSession().createQuery(sql).list();

        if (list != null) {
            // The count arrives as a single number and is converted through its string form.
            return Integer.parseInt(list.get(0).toString());
        }
        return 0;
    }

    /**
     * 分页查询角色信息
     *
     * @param pageSize
     * @param startRow
     * @param parentId
     * @return
     */
    public List<GalviVanTRole> getRoleList(int pageSize, int startRow, String parentId) {
        Debug.println("----------------invoke " + className + ":getRoleList(" + pageSize + "," + startRow + ","
                + parentId + ")");
        List list = null;

        // Same isValid filter as getCountRole, so the count and the pages agree; ordering by
        // roleId keeps the pages stable.
        Query query = getSession().createQuery("from GalviVanTRole where isValid=1 order by roleId asc");
        query.setFirstResult(startRow);
        query.setMaxResults(pageSize);
        list = query.list();
        return list;
    }

    /**
     * 根据id 获取角色信息
     *
     * @param roleID
     * @return
     */
    public GalviVanTRole getRole(Long roleID) throws SQLException {
        Debug.println("----------------invoke " + className + ":getRole(" + roleID + ")");
        Session session = getSession();
        // uniqueResult yields null when no role has this id, and throws if more than one row
        // matches.
        GalviVanTRole pbpmTRole = (GalviVanTRole) session.createQuery(
                "from GalviVanTRole t1 where t1.roleId=" + roleID).uniqueResult();
        return pbpmTRole;
    }
}
