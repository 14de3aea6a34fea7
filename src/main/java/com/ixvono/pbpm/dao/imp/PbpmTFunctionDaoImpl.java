/*
 * Reads and changes privilege functions and their links to roles. Most queries go through
 * HibernateTemplate. The paging queries run inside a HibernateCallback so that firstResult and
 * maxResults can be set, while deleteFunction, getFunction and getFunctionForRole work on a
 * session taken directly. Functions are found by key, parent id, function code, user or role,
 * several of them through named queries looked up by name. Deleting a function also removes its
 * rows in bos_r_role_function.
 */
package com.ixvono.pbpm.dao.imp;

import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.bean.PbpmTPrivFunction;
import com.ixvono.pbpm.bean.PbpmTRole;
import com.ixvono.pbpm.bean.PbpmTSysCode;
import com.ixvono.pbpm.bean.PbpmTUser;
import com.ixvono.pbpm.dao.PbpmTFunctionDao;
import com.ixvono.pbpm.util.ClassUtil;
import com.ixvono.pbpm.vo.UserVO;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class PbpmTFunctionDaoImpl extends HibernateDaoSupport implements PbpmTFunctionDao {
    private static final String className = PbpmTFunctionDaoImpl.class.getName();

    public int getCountFunction(String parentId) throws SQLException{
        Debug.println("----------------invoke " + className + ":getCountFunction(" + parentId + ")");
        String sql = "select count(functionID) from PbpmTFunction where parentID = ?";
        // parentId is parsed into a BigDecimal, so text that is not a number throws
        // NumberFormatException before any query runs.
        List list =  this.getHibernateTemplate().find(sql, new BigDecimal(parentId));
        if(list != null){
            // The count query yields one row whose value is turned into text and parsed, so a
            // count of 12 becomes the int 12.
            return Integer.parseInt(list.get(0).toString());
        }

        return 0;
    }

    public List<PbpmTPrivFunction> getFunctionList(final int pageSize, final int startRow, final Long functionParentID) throws SQLException {
        Debug.println("----------------invoke " + className + ":getFunctionList(" + pageSize + "," + startRow+ "," + functionParentID + ")");

        return this.getHibernateTemplate().executeFind(new HibernateCallback() {
            public List<PbpmTPrivFunction> doInHibernate(Session session) throws HibernateException, SQLException {
                // A non-null parent id restricts the page to that parent's direct children, bound
                // as a BigDecimal; null lists all functions.
                if (!"".equals(functionParentID) && functionParentID != null) {
                    String hqlQuery = "from PbpmTPrivFunction t1 where t1.parentId=? order by functionId asc";

                    Query query = session.createQuery(hqlQuery);
                    query.setBigDecimal(0, BigDecimal.valueOf(functionParentID));
                    // With pageSize 10 and startRow 20, the query skips 20 rows and returns rows
                    // 21 to 30 of the ordered result.
                    query.setFirstResult(startRow);
                    query.setMaxResults(pageSize);

                    return query.list();
                } else {
                    String hqlQuery = "from PbpmTPrivFunction order by functionId asc";
                    Query query = session.createQuery(hqlQuery);
                    query.setFirstResult(startRow);
                    query.setMaxResults(pageSize);
                    return query.list();
                }
            }
        });
    }


    public void addFunction(PbpmTPrivFunction pbpmTFunction) throws SQLException {
        Debug.println("----------------invoke " + className + ":addFunction(" + pbpmTFunction.toString() + ")");
        this.getHibernateTemplate().save(pbpmTFunction);
    }


    public void deleteFunction(Long functionID) throws SQLException {
        Debug.println("----------------invoke " + className + ":deleteFunction(" + functionID + ")");
        // An HQL bulk delete runs as one statement against the table and does not pass through
        // loaded entities or cascades.
        String deleteSql = "delete PbpmTFunction t1 where t1.functionID = :functionId";
        // The link rows are removed with native SQL, and the id is written into the statement as a
        // number: 42 gives function_id =42.
        String deletePbpmRRoleFunctionSql = "delete from bos_r_role_function where function_id =" + functionID;

        this.getSession().createQuery(deleteSql).setLong("functionId", functionID).executeUpdate();
        // Both statements share the session from getSession, and the function row is deleted
        // before its role links.
        this.getSession().createSQLQuery(deletePbpmRRoleFunctionSql).executeUpdate();

    }


    public PbpmTPrivFunction getFunction(Long functionID) throws SQLException {
        Debug.println("----------------invoke " + className + ":getFunction(" + functionID + ")");
        Session session = this.getSession();
        try {
            // This method runs its own transaction on a session it took itself, and the finally
            // block hands the session back even when the query throws.
            Transaction tra = session.beginTransaction();
            tra.begin();
            String sqlQuery = "from PbpmTPrivFunction t1 where t1.functionId=" + functionID;

            Query query = session.createQuery(sqlQuery);
            // uniqueResult yields null when no row matches and throws when more than one does.
            PbpmTPrivFunction pbpmTFunction = (PbpmTPrivFunction) query.uniqueResult();
            // touch the property so it is loaded before the transaction ends
            if (pbpmTFunction != null) {
                pbpmTFunction.getFunctionType();
            }
            tra.commit();
            return pbpmTFunction;
        } finally {
            releaseSession(session);
        }
    }

    public void updateFucntion(PbpmTPrivFunction pbpmTFunction) throws SQLException {
        Debug.println("----------------invoke " + className + ":updateFucntion(" + pbpmTFunction.toString() + ")");
        // merge copies the object's state onto the persistent instance with the same key, loading
        // or creating that instance as needed.
        this.getHibernateTemplate().merge(pbpmTFunction);
    }

    public List<PbpmTPrivFunction> getUserLinkFunctionList(final Long functionID) throws SQLException {
        Debug.println("----------------invoke " + className + ":getUserLinkFunctionList(" + functionID + ")");
        // Runs the named query queryUserLinkOrgList with functionID as its single parameter;
        // PbpmTOrgDaoImpl.getUserLinkRoleList runs the same named query with an org id.
        List<PbpmTPrivFunction> userLinkFunctionList =  getHibernateTemplate().findByNamedQuery("queryUserLinkOrgList", functionID);
        return userLinkFunctionList;
    }

    public List<PbpmTRole> getRoleForFunctionList(final int pageSize, final int startRow, final String functionParentID) throws SQLException {
        Debug.println("----------------invoke " + className + ":getRoleForFunctionList");
        return this.getHibernateTemplate().executeFind(new HibernateCallback() {
            public List doInHibernate(Session session) throws HibernateException, SQLException {
                // This native SQL is mapped back onto PbpmTRole through the role alias. parentId
                // has no column here, so it is filled with the constant 0.
                String sqlFind = "select t1.ROLE_ID as {role.roleId},"
                        + "t1.ROLE_CODE as {role.roleCode},"
                        + "t1.ROLE_NAME as {role.roleName},"
                        + "t1.ROLE_CODE as {role.roleCode},"
                        + "t1.ROLE_TYPE as {role.roleType},"
                        + "t1.ROLE_LDAP_ID as {role.roleLdapId},"
                        + "t1.ROLE_DESC as {role.roleDesc},"
                        + "t1.STATE as {role.state},"
                        + "t1.COMPANY_ID as {role.companyId},"
                        + "t1.IS_VALID as {role.isValid},"
                        + "t1.CREATE_USER_ID as {role.createUserId},"
                        + "t1.CREATE_DATE as {role.createDate},"
                        + "t1.UPDATE_USER_ID as {role.updateUserId},"
                        + "t1.UPDATE_DATE as {role.updateDate},"
                        + "t1.SITE_ID as {role.siteId},"
                        + "t1.OIS_ID as {role.oisId},"
                        + "t1.ORG_ID as {role.orgId},"
                        + "0 as {role.parentId} "
                        + " from bos_t_role t1 " + "left outer join bos_r_role_function t2 on t2.role_id=t1.ROLE_ID "
                        + "where t2.function_id=?";

                // The condition on t2.function_id removes roles without a matching link, so only
                // roles linked to the given function id come back despite the outer join.
                SQLQuery sqlQuery = session.createSQLQuery(sqlFind);
                sqlQuery.setString(0, functionParentID);
                sqlQuery.addEntity("role", PbpmTRole.class);
                sqlQuery.setFirstResult(startRow);
                // Paging works as in getFunctionList: startRow rows are skipped and at most
                // pageSize roles are returned.
                sqlQuery.setMaxResults(pageSize);

                return sqlQuery.list();
            }
        });
    }

    public int getCountUserForFunction(final String functionParentID) {
        Debug.println("----------------invoke " + className + ":getCountUserForFunction");
        String sql = "from PbpmRRoleFunction t1 where t1.functionID=?";
        // Every matching role-function link row is loaded and counted in memory, and the id text
        // must parse as a Long.
        List<UserVO> list = this.getHibernateTemplate().find(sql, Long.valueOf(functionParentID));
        return list.size();
    }

    public List<PbpmTPrivFunction> getPrivListByUserID(PbpmTUser pbpmTUser) {
        Debug.println("----------------invoke " + className + ":getPrivListByUserID");
        Object[] object = {pbpmTUser.getUserId()};

        // The user's id is the single positional parameter of the named query getPrivListByUserID.
        List<PbpmTPrivFunction> list = this.getHibernateTemplate().findByNamedQuery("getPrivListByUserID", object);

        return list;
    }

    public List<PbpmTSysCode> getFunctionType(String type) {
        Debug.println("----------------invoke " + className + ":getFunctionType");
        // Function types come from system codes filtered by the given type, read through ClassUtil
        // rather than this DAO's session.
        return ClassUtil.getPbpmTSysCodeByPsType(type);

    }

    public List<PbpmTPrivFunction> getPbpmTPrivFunctionByConditions(String sqlName, Object[] objects) {
        Debug.println("----------------invoke " + className + ":getPbpmTPrivFunctionByConditions");
        // The caller chooses both the named query and its positional parameters, which must match
        // that query in count and order.
        return getHibernateTemplate().findByNamedQuery(sqlName, objects);
    }

    public List<String> getFunctionForRole(String roleId) {
        Debug.println("----------------invoke " + className + ":getFunctionForRole");
        // This native SQL returns bare function_id column values for the role, not entities.
        return getSession().createSQLQuery("select function_id from bos_r_role_function where role_id = ?").setString(0, roleId).list();
    }

    public PbpmTPrivFunction queryPbpmTFunctionByFunctionCode(String functionCode) throws Exception {
        Debug.println("----------------invoke " + className + ":queryPbpmTFunctionByFunctionCode");
        List<PbpmTPrivFunction> list = this.getHibernateTemplate().find("from PbpmTPrivFunction where functionCode = ?", new Object[]{functionCode});
        if (list != null && list.size() > 0) {
            // When several functions share a code, the first one returned is used; no match gives
            // null.
            return list.get(0);
        } else {
            return null;
        }
    }

    public List<PbpmTPrivFunction> queryPbpmTFunctionListByParentId(long parentId) {
        Debug.println("----------------invoke " + className + ":queryPbpmTFunctionListByParentId");
        // parentId is a primitive long, so the text put into the query is always a number: 42
        // gives where parentId = 42.
        return this.getHibernateTemplate().find(" from PbpmTPrivFunction where parentId = " + parentId);
    }
}
