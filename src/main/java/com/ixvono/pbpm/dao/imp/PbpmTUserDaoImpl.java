/*
 * Handles user records: counting, paging, single lookup, create, update, delete, login lookup, and
 * the user-post link rows. The count, getUser and getUserList query the entity name GalviVanTUser,
 * while delete, save and the name lookup use PbpmTUser. Writes go either through the current
 * session (save and bulk HQL deletes) or through the Hibernate template (update and link save).
 */
package com.ixvono.pbpm.dao.imp;

import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.bean.PbpmRUserPost;
import com.ixvono.pbpm.bean.PbpmTUser;
import com.ixvono.pbpm.dao.PbpmTUserDao;

import java.sql.SQLException;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class PbpmTUserDaoImpl extends HibernateDaoSupport implements PbpmTUserDao {
    private static final String className = PbpmTUserDaoImpl.class.getName();
    /**
     * 返回主键统计信息
     *
     * @return
     */
    public int getCountUser() {
        Debug.println("----------------invoke " + className + ":getCountUser");
        String sql = "select count(*) from GalviVanTUser";
        // The count arrives as a single number and is converted through its string form to an int.
        List list = this.getHibernateTemplate().find(sql);

        if (list != null) {
            return Integer.parseInt(list.get(0).toString());
        }
        return 0;
    }

    /**
     * 根据id 获取用户信息
     *
     * @param userID
     * @return
     */
    public PbpmTUser getUser(Long userID) throws SQLException {
        Debug.println("----------------invoke " + className + ":getUser(" + userID + ")");
        // Returns the first match, or null when no user has that id.
        List<PbpmTUser> list = this.getHibernateTemplate().find(
                "from GalviVanTUser t1 where t1.userId=" + userID);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }


    /**
     * 分页查询用户信息
     *
     * @param pageSize
     * @param startRow
     * @return
     */
    public List getUserList(final int pageSize, final int startRow) {
        Debug.println("----------------invoke " + className + ":getUserList(" + pageSize + "," + startRow + ")");
        // Ordering by userId keeps pages stable: startRow 0 and pageSize 20 gives the first twenty
        // users.
        return this.getHibernateTemplate().executeFind(new HibernateCallback() {

            public List<PbpmTUser> doInHibernate(Session session) throws HibernateException, SQLException {
                Query query = session
                        .createQuery("from GalviVanTUser order by userId asc");
                query.setFirstResult(startRow);
                query.setMaxResults(pageSize);
                return query.list();
            }
        });
    }

    /**
     * 保存用户信息
     *
     * @param pbpmTUser
     */
    public void addUser(PbpmTUser pbpmTUser) throws SQLException {
        Debug.println("----------------invoke " + className + ":addUser(" + pbpmTUser.toString() + ")");
        this.getSession().save(pbpmTUser);
    }

    /**
     * 根据id删除用户,同时也删除用户与角色，岗位，组织的关系
     *
     * @param userId
     */
    public void deleteUser(Long userId) throws SQLException {
        Debug.println("----------------invoke " + className + ":deleteUser(" + userId + ")");
        String deleteSql = "delete PbpmTUser t1 where t1.userId = :userID";
        String deleteUserRoleMapping = "delete PbpmRUserRole as p where p.userId = :userID";
        String deleteUserPostMapping = "delete PbpmRUserPost as p where p.pbpmUserID = :userID";
        String deleteUserOrgMapping = "delete PbpmROrgUser as p where p.userId = :userID";
        // Bulk HQL deletes do not cascade, so the user row and its role, post and organisation
        // link rows are each removed by a separate statement, all bound to the same userID
        // parameter.
        this.getSession().createQuery(deleteSql).setLong("userID", userId).executeUpdate();
        this.getSession().createQuery(deleteUserRoleMapping).setLong("userID", userId).executeUpdate();
        this.getSession().createQuery(deleteUserPostMapping).setLong("userID", userId).executeUpdate();
        this.getSession().createQuery(deleteUserOrgMapping).setLong("userID", userId).executeUpdate();
    }

    /**
     * 更新用户信息
     *
     * @param pbpmTUser
     */
    public void updateUser(PbpmTUser pbpmTUser) throws SQLException {
        Debug.println("----------------invoke " + className + ":updateUser(" + pbpmTUser.toString() + ")");
        // Writes the state of the passed object as the row with its identifier.
        this.getHibernateTemplate().update(pbpmTUser);
    }

    /**
     * 根据用户名和密码登陆
     *
     * @param pbpmTUser
     * @return
     */
    public PbpmTUser getPbpmTUserByLoginNameAndPassword(PbpmTUser pbpmTUser) {
        Debug.println("----------------invoke " + className + ":getPbpmTUserByLoginNameAndPassword(" + pbpmTUser.toString() + ")");
        // Order matters: login name first, password second, matching the positional parameters of
        // the named query. Returns the first match or null.
        Object[] object = {pbpmTUser.getLoginName(), pbpmTUser.getLoginPwd()};
        List<PbpmTUser> list = getHibernateTemplate().findByNamedQuery(
                "getPbpmTUserByLoginNameAndPassword", object);
        if (list != null && !(list.isEmpty())) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 将岗位赋给用户
     *
     * @param pbpmRUserPost
     */
    public void addPostForUser(PbpmRUserPost pbpmRUserPost) throws Exception {
        Debug.println("----------------invoke " + className + ":addPostForUser(" + pbpmRUserPost.toString() + ")");
        // Saves one user-post link row; nothing here checks for an existing identical link.
        this.getHibernateTemplate().save(pbpmRUserPost);
    }
    
    /**
     * 将用户对岗位的所有权限都删除
     *
     * @param userId 
     */
    public void deletePostForUser(String userId) throws Exception {
        Debug.println("----------------invoke " + className + ":deletePostForUser(" + userId + ")");
        // Removes every post link for the user. Calling this, then addPostForUser for each chosen
        // post, replaces a user's post set. The id is bound as a string here, whereas deleteUser
        // binds a long.
        Session session = this.getSession();
        session
                .createQuery(
                        "delete from PbpmRUserPost where pbpmUserID = :userID")
                .setString("userID", userId)
                .executeUpdate();
    }

    /**
     * 根据用户名查询用户
     *
     * @param loginName 登录名
     * @return
     */
    public PbpmTUser queryPbpmTUserByName(String loginName)
            throws Exception {
        Debug.println("----------------invoke " + className + ":queryPbpmTUserByName(" + loginName + ")");
        List<PbpmTUser> list = this.getHibernateTemplate().find(
                " from PbpmTUser where loginName = ?", loginName);
        // When several users share a login name, the first row returned is used.
        if (list.size() != 0) {
            return list.get(0);
        }
        return null;
    }

}
