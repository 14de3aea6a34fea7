/*
 * Reads post records and the users linked to them, for paging screens and single lookups. Most
 * methods run HQL on the PbpmTPost entity through the inherited Hibernate template.
 * getUsersByPostId instead opens its own pooled connection and runs a BaseDao statement.
 * getUserForPostList and getPostForUser run native SQL over the bos_r_user_post link table. The
 * paging methods take startRow as a zero-based offset and pageSize as a maximum row count, so page
 * 3 at 10 rows per page is startRow 20. None of the methods write data.
 */
package com.ixvono.pbpm.dao.imp;

import com.galvivan.application.bos.model.UserRole;
import com.galvivan.framework.base.dao.BaseDao;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.database.pool.DBConnectionFactory;
import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.bean.PbpmTOrg;
import com.ixvono.pbpm.bean.PbpmTPost;
import com.ixvono.pbpm.bean.PbpmTUser;
import com.ixvono.pbpm.dao.PbpmTPostDao;
import com.ixvono.pbpm.vo.PostVO;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class PbpmTPostDaoImpl extends HibernateDaoSupport implements PbpmTPostDao {
    /**
     * Used only to tag the debug trace lines each method prints on entry.
     */
    private static final String className = PbpmTPostDaoImpl.class.getName();

    /**
     * 返回主键统计信息
     *
     * @return
     * @throws SQLException
     */
    public int getCountPost(Long parentId) throws SQLException {
        Debug.println("----------------invoke " + className + ":getCountRole(" + parentId + ")");
        // Counts only the posts whose parentID equals the argument, so the children of one node,
        // not the whole subtree.
        String sql = "select count(postID) from PbpmTPost where parentID = " + parentId;
        List list = getHibernateTemplate().find(sql);

        // An HQL count returns a single row holding one number; it is turned into an int through
        // toString and parseInt. The zero branch is reached only if the template returns null
        // instead of a list.
        if (list != null) {
            return Integer.parseInt(list.get(0).toString());
        }
        return 0;
    }

    /**
     * Uses the post id as a role id: the BaseDao statement getAllUserIdSByRoleId reads
     * bos_r_user_role, and each row becomes a PbpmTUser with only userId set. Returns an empty
     * list when nothing matches, and rethrows any failure unchecked.
     */
    public List getUsersByPostId(Long postId) {
        Debug.println("----------------invoke " + className + ":getUsersByPostId(" + postId + ")");
        List<PbpmTUser> pbpmTUserList = new ArrayList<PbpmTUser>();
        DBConnection dbc = new DBConnectionFactory().getConnection();
        try {
            BaseDao baseDao = new BaseDao();
            baseDao.setConnection(dbc);
            UserRole vo = new UserRole();
            vo.setRoleId(postId);
            List userList = baseDao.queryList(vo, "bos_r_user_role", "getAllUserIdSByRoleId");
            for (int i = 0; i < userList.size(); i++) {
                UserRole tmp = (UserRole) userList.get(i);
                PbpmTUser newVO = new PbpmTUser();
                newVO.setUserId(tmp.getUserId());
                pbpmTUserList.add(newVO);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            // Closing in finally releases the pooled connection whether the query succeeds or
            // throws.
            dbc.closeConn();
        }
        return pbpmTUserList;
    }

    /**
     * 分页查询岗位信息
     *
     * @param pageSize
     * @param startRow
     * @param orgParentID
     * @return
     * @throws SQLException
     */
    public List<PostVO> getPostList(final int pageSize, final int startRow, final Long orgParentID)
            throws SQLException {
        Debug.println("----------------invoke " + className + ":getPostList(" + pageSize + "," + startRow + ","
                + orgParentID + ")");
        // executeFind runs the callback inside a template-managed Session and returns the
        // callback's list.
        return getHibernateTemplate().executeFind(new HibernateCallback() {

            public List<PbpmTOrg> doInHibernate(Session session) throws HibernateException, SQLException {
                // A Long never equals the empty string, so only a null parent id selects the
                // unfiltered branch that pages over every post.
                if (!"".equals(orgParentID) && (null != orgParentID)) {
                    Query query = session.createQuery("from PbpmTPost t1 where t1.parentID=? order by postID asc");
                    // BigDecimal.valueOf keeps the exact integer value of the Long, so parent 7 is
                    // bound as 7.
                    query.setBigDecimal(0, BigDecimal.valueOf(orgParentID));
                    // Ordering by postID keeps pages stable; with startRow 20 and pageSize 10 the
                    // query returns rows 21 to 30 of the ordered set.
                    query.setFirstResult(startRow);
                    query.setMaxResults(pageSize);
                    return query.list();
                } else {
                    Query query = session.createQuery("from PbpmTPost order by postID asc");
                    query.setFirstResult(startRow);
                    query.setMaxResults(pageSize);
                    return query.list();
                }
            }
        });
    }


    /**
     * 根据id 获取岗位信息
     *
     * @param postID
     * @return
     */
    public PostVO getPost(final Long postID) throws SQLException {
        Debug.println("----------------invoke " + className + ":getPost(" + postID + ")");
        // Copies five fields of the first matching entity into a PostVO; returns null when no post
        // has that id.
        List<PbpmTPost> list = getHibernateTemplate().find(
                "from PbpmTPost t1 where t1.postID=" + postID);

        if ((null != list) && (list.size() > 0)) {
            // An exception while copying is printed and falls through to return null, so callers
            // see the same result as for a missing post.
            try {
                PbpmTPost pbpmTPost = list.get(0);
                PostVO postVO = new PostVO();
                postVO.setPostID(pbpmTPost.getPostID());
                postVO.setPostDesc(pbpmTPost.getPostDesc());
                postVO.setPostName(pbpmTPost.getPostName());
                postVO.setPostCode(pbpmTPost.getPostCode());
                postVO.setParentID(pbpmTPost.getParentID());
                return postVO;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public List<PostVO> getUserLinkPostList(final Long postID) throws SQLException {
        Debug.println("----------------invoke " + className + ":getUserLinkPostList(" + postID + ")");
        // Delegates to the named query queryUserLinkOrgList, with postID as its one positional
        // parameter; the element type comes from that query's definition.
        List<PostVO> userLinkOrgList = getHibernateTemplate().findByNamedQuery("queryUserLinkOrgList", postID);
        return userLinkOrgList;
    }

    public List<PbpmTUser> getUserForPostList(final int pageSize, final int startRow,
                                              final String postParentID) throws SQLException {
        Debug.println("----------------invoke " + className + ":getUserForPostList(" + pageSize + "," + startRow + ","
                + postParentID + ")");
        // Native SQL: each {user.prop} placeholder maps a bos_t_user column onto a PbpmTUser
        // property. The filter on t2.pbpm_post_id keeps only users linked to the given post, so
        // unlinked users never appear despite the outer join.
        return getHibernateTemplate().executeFind(new HibernateCallback() {
            public List doInHibernate(Session session) throws HibernateException, SQLException {
                String sqlFind = "select t1.user_id as {user.userId},t1.user_name as {user.userName},t1.LOGIN_NAME as {user.loginName},"
                        + "t1.login_Pwd as  {user.loginPwd},t1.start_Date as {user.startDate},"
                        + "t1.end_Date as {user.endDate},t1.state as {user.state},t1.CREATE_USER_ID as {user.createUserId},"
                        + "t1.create_Date as {user.createDate},t1.UPDATE_USER_ID as {user.updateUserId},t1.UPDATE_DATE as {user.updateDate},"
                        + "t1.ois_Id as {user.oisId},"
                        + "t1.company_Id as {user.companyId},t1.site_Id as {user.siteId},"
                        + "t1.is_Valid as {user.isValid},t1.parent_Id as {user.parentId},t1.login_Time  as {user.loginTime},"
                        + "t1.login_IP as {user.loginIP},t1.is_Online as {user.isOnline},t1.session_Id as {user.sessionId},"
                        + "t1.user_Type as {user.userType},t1.check_Time as {user.checkTime},t1.extend_Id as {user.extendId},"
                        + "t1.faild_Num as {user.faildNum},t1.OUT_TIME as {user.outerTime},t1.mail as {user.mail},"
                        + "t1.answer as {user.answer},t1.mobile as {user.mobile},t1.link_Tel as {user.linkTel} from bos_t_user t1 " +
                        "left outer join bos_r_user_post t2 on t2.pbpm_user_id=t1.user_id where t2.pbpm_post_id=?";
                SQLQuery sqlQuery = session.createSQLQuery(sqlFind);
                // The {user.prop} placeholders resolve against this alias, so the alias and the
                // placeholders must change together.
                sqlQuery.addEntity("user", PbpmTUser.class);
                // The post id is bound as a string, and paging is applied after the join.
                sqlQuery.setString(0, postParentID);
                sqlQuery.setFirstResult(startRow);
                sqlQuery.setMaxResults(pageSize);
                return sqlQuery.list();
            }
        });
    }

    public List getPostForUser(String userId) throws Exception {
        Debug.println("----------------invoke " + className + ":getPostForUser(" + userId + ")");
        // Runs on getSession() rather than the template and returns the raw pbpm_post_id column
        // values. If the list is passed to getAllCategoryOther, each element's toString must parse
        // with Long.parseLong.
        Query query = getSession().createSQLQuery(
                "select pbpm_post_id from bos_r_user_post where pbpm_user_id = ?");
        query.setString(0, userId);
        return query.list();
    }

    /**
     * 根据用户ID显示用户所属的岗位信息
     *
     * @param userId
     * @return
     */
    public List<PbpmTPost> showUserForPost(Long userId) {
        Debug.println("----------------invoke " + className + ":showUserForPost(" + userId + ")");
        List<PbpmTPost> pbpmTPostList = null;
        // Theta join between posts and user-post links; returns every post linked to the user, or
        // an empty list.
        pbpmTPostList = getHibernateTemplate().find(
                "select p from PbpmTPost as p , PbpmRUserPost as pr where p.postID= pr"
                        + ".pbpmPostID  and pr.pbpmUserID=?", new Object[]{userId});
        return pbpmTPostList;
    }

    /**
     * 根据岗位编号查询岗位
     *
     * @param postCode 岗位编号
     * @return
     */
    public PbpmTPost queryPbpmTPostByCode(String postCode)
            throws Exception {
        Debug.println("----------------invoke " + className + ":queryPbpmTPostByCode(" + postCode + ")");
        List<PbpmTPost> list = getHibernateTemplate().find(
                "from PbpmTPost where postCode = ?", postCode);
        // When several posts share a code, the first row returned wins.
        if (list.size() != 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 根据岗位父节点id查询岗位
     *
     * @param parentId 岗位父节点id
     * @return
     */
    public List<PbpmTPost> queryPbpmTPostListByParentId(String parentId)
            throws Exception {
        Debug.println("----------------invoke " + className + ":queryPbpmTPostListByParentId(" + parentId + ")");
        // Returns every post directly under the parent, unordered and unpaged.
        return getHibernateTemplate().find(
                "from PbpmTPost where parentID = ?", parentId);
    }
}
