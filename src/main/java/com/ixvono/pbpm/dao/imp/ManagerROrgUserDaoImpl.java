/*
 * Keeps the links between organisations and users, and pages through user records, through
 * Hibernate inside a Spring DAO. Paged finders take a 1-based inclusive range: startNumber becomes
 * the zero-based first row and the range length becomes the row limit. Each paged finder has a
 * count method for the same rows, so callers can work out page totals: selectUsersRecords goes
 * with findAllUsers, and selectOrgOwnUserRecords goes with findOrgOwnUserForPage. Some methods run
 * inside HibernateTemplate callbacks and others call getSession() directly. The only state is the
 * class name used in debug traces.
 */
package com.ixvono.pbpm.dao.imp;

import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.bean.PbpmROrgUser;
import com.ixvono.pbpm.bean.PbpmTUser;
import com.ixvono.pbpm.dao.ManagerROrgUserDao;

import java.sql.SQLException;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class ManagerROrgUserDaoImpl extends HibernateDaoSupport implements ManagerROrgUserDao {
	private static final String className = ManagerROrgUserDaoImpl.class.getName();

	/**
	 * Counts one organisation's rows in bos_r_org_user with a native SQL query. The driver decides
	 * the numeric type of the count, so the value is read through Number. An aggregate query
	 * returns one row, so get(0) is present.
	 */
	public long selectOUserRecord(long orgId) throws Exception {
		Debug.println("----------------invoke " + className + ":selectOUserRecord(" + orgId + ")");
		String sql = "select count(user_id) from bos_r_org_user where org_id = " + orgId;
		Query query = getSession().createSQLQuery(sql);
		return ((Number) query.list().get(0)).longValue();
	}

	/**
	 * 分页查询所有用户
	 */
	public List findAllUsers(final long startNumber, final long endNumber)
			throws Exception {
		Debug.println("----------------invoke " + className + ":findAllUsers(" + startNumber + "," + endNumber + ")");
		return this.getHibernateTemplate().executeFind(new HibernateCallback() {

			public List doInHibernate(Session session)
					throws HibernateException, SQLException {
				String sql = "from PbpmTUser";
				Query query = session.createQuery(sql);
				// Example: startNumber 11 and endNumber 20 give firstResult 10 and maxResults 10,
				// which is rows 11 to 20.
				query.setFirstResult((int) (startNumber - 1));
				query.setMaxResults((int) (endNumber-startNumber+1));
				return query.list();
			}

		});
	}

	/**
	 * 查找用户记录数
	 */
	public long selectUsersRecords() throws Exception {
		Debug.println("----------------invoke " + className + ":selectUsersRecords");
		List records = this.getHibernateTemplate().executeFind(
				new HibernateCallback() {
					public List doInHibernate(Session session)
							throws HibernateException, SQLException {
						String sql = "select count(userId) from PbpmTUser";
						Query query = session.createQuery(sql);
						return query.list();
					}
				});
		// An HQL count() yields a Long, so unlike the native query above it can be cast directly.
		return (Long) records.get(0);
	}

	/**
	 * 添加机构下的用户
	 */
	public void addRUserOrg(PbpmROrgUser pbpmROrgUser) throws Exception {
		Debug.println("----------------invoke " + className + ":addRUserOrg(" + pbpmROrgUser.toString() + ")");
		this.getHibernateTemplate().save(pbpmROrgUser);
	}

	/**
	 * 删除机构下的用户
	 */
	public void deleteRUserOrg(String orgId, String userId) throws Exception {
		Debug.println("----------------invoke " + className + ":deleteRUserOrg(" + orgId + "," + userId + ")");
		StringBuffer sql = new StringBuffer();
		sql.append("delete from PbpmROrgUser where orgId = :orgId");
		// Passing the literal "allUsers" as userId removes every link of the organisation; any
		// other value removes only that one user's link.
		boolean allUsers = "allUsers".equals(userId);
		if (!allUsers) {
			sql.append(" and userId = :userId");
		}
		Query query = this.getSession().createQuery(sql.toString());
		query.setString("orgId", orgId);
		// The parameter is bound under the same condition that appended its clause, because
		// Hibernate throws when asked to bind a name that the query does not contain.
		if (!allUsers) {
			query.setString("userId", userId);
		}
		// This is a bulk HQL delete, run at once against the database rather than through entities
		// loaded into the session.
		query.executeUpdate();
	}

	public List<PbpmTUser> findOrgOwnUsers(final String orgId) throws Exception {
		Debug.println("----------------invoke " + className + ":findOrgOwnUsers(" + orgId + ")");
		// A theta join on userId returns only the user side, so each matching link row yields one
		// user, and a user linked twice to the organisation appears twice.
		String sql = "select u from PbpmTUser u,PbpmROrgUser t where u.userId=t.userId and t.orgId = :orgId";
		Query query = getSession().createQuery(sql);
		query.setString("orgId", orgId);
		List<PbpmTUser> list = query.list();
		return list;
	}

	/**
	 * Runs the same join as findOrgOwnUsers, cut to one page with the same 1-based inclusive
	 * range.
	 */
	public List findOrgOwnUserForPage(final String orgId,
			final long startNumber, final long endNumber) throws Exception {
		Debug.println("----------------invoke " + className + ":findOrgOwnUserForPage(" + orgId + "," + startNumber + "," + endNumber + ")");
		return this.getHibernateTemplate().executeFind(new HibernateCallback() {
			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {
				String sql = "select u from PbpmTUser u,PbpmROrgUser t where u.userId=t.userId and t.orgId = :orgId";
				Query query = session.createQuery(sql);
				query.setString("orgId", orgId);
				query.setFirstResult((int) (startNumber-1));
				query.setMaxResults((int) (endNumber-startNumber+1));
				List list = query.list();
				return list;
			}
		});
	}

	public long selectOrgOwnUserRecords(final String orgId) {
		Debug.println("----------------invoke " + className + ":selectOrgOwnUserRecords(" + orgId + ")");
		List record = this.getHibernateTemplate().executeFind(
				new HibernateCallback() {
					public Object doInHibernate(Session session)
							throws HibernateException, SQLException {
						String sql = "select count(orgId) from PbpmROrgUser where orgId = :orgId";
						Query query = session.createQuery(sql);
						query.setString("orgId", orgId);
						return query.list();
					}
				});
		// The count is read through its string form and falls back to 0 when the list is null,
		// empty or prints as empty; for example, a Long 7 becomes "7" and then 7.
		if (BaseFunction.checkObjectNull(record) || record.size() == 0) {
			return 0;
		} else {
			if (BaseFunction.checkStrEmpty(record.get(0).toString())) {
				return 0;
			} else {
				return Long.parseLong(record.get(0).toString());
			}
		}
	}

}
