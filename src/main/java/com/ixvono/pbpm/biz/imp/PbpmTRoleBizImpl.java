/*
 * Serves role data from two DAOs injected through setters: PbpmTRoleDao for single roles and paged
 * role lists, and ManagerRUserRoleDao for the roles a user holds. Each lookup catches its errors,
 * prints them and logs them at debug level. getRole and getRoleList then return null, while
 * getRoleIdListForUser returns the ids collected so far. displayTree and getAllCategory write only
 * the trace line and return null. managerRUserRoleDao has a setter but no getter.
 */
package com.ixvono.pbpm.biz.imp;

import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.bean.PbpmRUserRole;
import com.ixvono.pbpm.biz.PbpmTRoleBiz;
import com.ixvono.pbpm.common.galvivan.entity.GalviVanTRole;
import com.ixvono.pbpm.dao.ManagerRUserRoleDao;
import com.ixvono.pbpm.dao.PbpmTRoleDao;
import com.ixvono.pbpm.vo.TreeVO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class PbpmTRoleBizImpl implements PbpmTRoleBiz {
	private static final String className = PbpmTRoleBizImpl.class.getName();

	Logger log = Logger.getLogger(PbpmTRoleBizImpl.class);

	PbpmTRoleDao pbpmTRoleDao;

	ManagerRUserRoleDao managerRUserRoleDao;

	public TreeVO displayTree(String thisAction) {
		Debug.println("----------------invoke " + className + ":"
				+ "displayTree");

		return null;
	}

	public com.ixvono.pbpm.common.galvivan.entity.GalviVanTRole getRole(
			String roleId) {
		Debug.println("----------------invoke " + className + ":"
				+ "getRole");
		try {
			// The string id is parsed here. Null, empty or non-numeric input raises
			// NumberFormatException, caught below, so the caller gets null just as for a database
			// error.
			return pbpmTRoleDao.getRole(Long.parseLong(roleId));
		} catch (NumberFormatException e) {
			e.printStackTrace();
			// log error
			log.debug(e);
		} catch (SQLException e) {
			e.printStackTrace();
			// log error
			log.debug(e);
		}
		return null;
	}

	public List<GalviVanTRole> getRoleList(int pageSize, int startRow,
			String parentId) {
		Debug.println("----------------invoke " + className + ":"
				+ "getRoleList");
		try {
			// parentId is passed through as text; pageSize and startRow are not checked here.
			return pbpmTRoleDao.getRoleList(pageSize, startRow, parentId);

		} catch (NumberFormatException e) {
			e.printStackTrace();
			// log error
			log.debug(e);
		} catch (SQLException e) {
			e.printStackTrace();
			// log error
			log.debug(e);
		}
		return null;
	}

	public TreeVO[] getAllCategory(String thisAction) {
		Debug.println("----------------invoke " + className + ":"
				+ "getAllCategory");

		return null;
	}

	public List getRoleIdListForUser(String userId) {
		Debug.println("----------------invoke " + className + ":"
				+ "getRoleIdListForUser");
		// the role ids of the user's PBPM_R_USER_ROLE rows; none for an unknown or non-numeric user
		List roleIdList = new ArrayList();
		try {
			PbpmRUserRole pbpmRUserRole = new PbpmRUserRole();
			// Integer.valueOf limits ids to the int range, so a numeric id above 2147483647 also
			// ends in the catch.
			pbpmRUserRole.setUserId(Integer.valueOf(userId));
			List ownRoles = managerRUserRoleDao.findOwnRole(pbpmRUserRole);
			// A null from findOwnRole throws on size() and lands in the catch, giving an empty
			// list; a failure partway returns the ids added before it.
			for (int i = 0; i < ownRoles.size(); i++) {
				roleIdList.add(((PbpmRUserRole) ownRoles.get(i)).getRoleId());
			}
		} catch (Exception e) {
			e.printStackTrace();
			// log error
			log.debug(e);
		}
		return roleIdList;
	}

	public PbpmTRoleDao getPbpmTRoleDao() {
		return pbpmTRoleDao;
	}

	public void setPbpmTRoleDao(PbpmTRoleDao pbpmTRoleDao) {
		this.pbpmTRoleDao = pbpmTRoleDao;
	}

	public void setManagerRUserRoleDao(ManagerRUserRoleDao managerRUserRoleDao) {
		this.managerRUserRoleDao = managerRUserRoleDao;
	}
}
