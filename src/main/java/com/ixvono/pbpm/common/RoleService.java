/*
 * Declares role lookups: a paged role list built from a page request, and one role fetched by
 * numeric ID.
 */
package com.ixvono.pbpm.common;

import com.ixvono.pbpm.base.PageInfo;
import com.ixvono.pbpm.common.galvivan.entity.GalviVanTRole;

/**
 * 角色接口
 * 
 */
public interface RoleService {
	public PageInfo showPbpmRoleListBiz(PageInfo pageInfo,String currentPage,String pagerMethod);
	public GalviVanTRole showPbpmRoleBiz(Long roleID);
}
