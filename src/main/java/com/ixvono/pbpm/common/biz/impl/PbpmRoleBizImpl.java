/*
 * Implements RoleService over pbpmTRoleDao: counts the roles, sizes a page from the count and the
 * paging command, then fetches that slice. Both the count and the list queries pass "0" to the
 * DAO.
 */
package com.ixvono.pbpm.common.biz.impl;

import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.base.PageInfo;
import com.ixvono.pbpm.base.PageService;
import com.ixvono.pbpm.common.RoleService;
import com.ixvono.pbpm.common.galvivan.entity.GalviVanTRole;
import com.ixvono.pbpm.dao.PbpmTRoleDao;

import java.sql.SQLException;

/**
 * 角色接口实现
 * 
 */
public class PbpmRoleBizImpl implements RoleService{
	private static final String className = PbpmRoleBizImpl.class.getName();
	private PbpmTRoleDao pbpmTRoleDao;
	public PageInfo showPbpmRoleListBiz(PageInfo pageInfo,
			String currentPage, String pagerMethod) {
		Debug.println("----------------invoke "+className+":showPbpmRoleListBiz");
		try {
			int totalRows = pbpmTRoleDao.getCountRole("0");
			// Returns null, not the caller's pageInfo, when no role is counted, so callers must
			// handle a null page.
			if(totalRows<=0)
				return null;
			
			// A non-empty pagerMethod makes PageService build a new PageInfo for currentPage;
			// otherwise the passed object is reset for totalRows.
			if (pagerMethod != null && !"".equals(pagerMethod)) {
				PageService pageService = new PageService();
				pageInfo = pageService.getPager(currentPage, pagerMethod,totalRows);
			}else{
				pageInfo.setPageInfoInit(totalRows);
			}
			pageInfo.setPageList(pbpmTRoleDao.getRoleList(pageInfo.getPageSize(), 
					pageInfo.getStartRow(),"0"));
		} catch (Exception e) {
			e.printStackTrace();
			// Wrapping as RuntimeException lets the action's catch return ERROR.
			throw new RuntimeException(e);
		}
		return pageInfo;
	}
	public GalviVanTRole showPbpmRoleBiz(Long roleID) {
		Debug.println("----------------invoke "+className+":showPbpmRoleBiz");
		GalviVanTRole userObject = null;
		try {
			// An SQLException is printed and null is returned, the same as for a role that is not
			// found.
			userObject = pbpmTRoleDao.getRole(roleID);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return userObject;
	}
	public PbpmTRoleDao getPbpmTRoleDao() {
		return pbpmTRoleDao;
	}
	public void setPbpmTRoleDao(PbpmTRoleDao pbpmTRoleDao) {
		this.pbpmTRoleDao = pbpmTRoleDao;
	}

}
