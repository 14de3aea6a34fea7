/*
 * Keeps the links between users and roles, and pages through role records, through Hibernate.
 * addRoleForUser saves a link, deleteRoleForUser removes the link that matches both ids with a
 * bulk HQL delete, and findOwnRole lists one user's link rows. findAllRoles takes a 1-based
 * inclusive range, and selectRolesRecord gives the total for working out pages.
 */
package com.ixvono.pbpm.dao.imp;

import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.bean.PbpmRUserRole;
import com.ixvono.pbpm.dao.ManagerRUserRoleDao;

import java.sql.SQLException;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class ManagerRUserRoleDaoImpl extends HibernateDaoSupport implements ManagerRUserRoleDao {
	private static final String className = ManagerRUserRoleDaoImpl.class.getName();

	public boolean addRoleForUser(PbpmRUserRole pbpmRUserRole) throws Exception {
		Debug.println("----------------invoke " + className + ":addRoleForUser(" + pbpmRUserRole.toString() + ")");
		// Any failure to save comes out as an exception, so the method either returns true or
		// throws.
		this.getHibernateTemplate().save(pbpmRUserRole);
		return true;
	}

	/**
	 * 删除用户角色
	 */
	public void deleteRoleForUser(PbpmRUserRole pbpmRUserRole) throws Exception {
		Debug.println("----------------invoke " + className + ":deleteRoleForUser(" + pbpmRUserRole.toString() + ")");
		// Only the link with both the given userId and the given roleId is removed; other roles of
		// the same user stay.
		String deleteSql = "delete from PbpmRUserRole t where t.userId=:userId and t.roleId=:roleId";
		Query query = this.getSession().createQuery(deleteSql);
		query.setInteger("userId", pbpmRUserRole.getUserId());
		query.setInteger("roleId", pbpmRUserRole.getRoleId());
		query.executeUpdate();
	}

	/**
	 * 分页查找所有角色
	 */
	public List findAllRoles(final long startNumber, final long endNumber)
			throws Exception {
		Debug.println("----------------invoke " + className + ":findAllRoles(" + startNumber + "," + endNumber + ")");
		return this.getHibernateTemplate().executeFind(new HibernateCallback() {
			public List doInHibernate(Session session)
					throws HibernateException, SQLException {
				String sql = "from PbpmTRole";
				Query query = session.createQuery(sql);
				// Example: startNumber 1 and endNumber 10 give firstResult 0 and maxResults 10,
				// the first ten roles.
				query.setFirstResult((int) (startNumber-1));
				query.setMaxResults((int) (endNumber-startNumber+1));
				return query.list();
			}
		});
	}

	/**
	 * 查找角色记录数
	 */
	public long selectRolesRecord() throws SQLException {
		Debug.println("----------------invoke " + className + ":selectRolesRecord");
		List record = this.getHibernateTemplate().executeFind(
				new HibernateCallback() {
					public List doInHibernate(Session session)
							throws HibernateException, SQLException {
						String sql = "select count(roleId) from PbpmTRole";
						Query query = null;
						query = session.createQuery(sql);
						return query.list();
					}
				});
		// Reads the count through its string form and returns 0 for a null list, an empty list or
		// an empty string.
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

	/**
	 * 查找拥有哪些角色
	 */
	public List findOwnRole(PbpmRUserRole pbpmRUserRole) throws Exception {
		Debug.println("----------------invoke " + className + ":findOwnRole(" + pbpmRUserRole.toString() + ")");
		// The user id is embedded in the HQL as a quoted literal. The result holds PbpmRUserRole
		// link rows, not role entities.
		return this.getHibernateTemplate().find("from PbpmRUserRole as pbpmRUserRole where pbpmRUserRole.userId='" + pbpmRUserRole.getUserId() + "'");
	}
}
