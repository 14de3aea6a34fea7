/*
 * Declares role management: a filtered, paged role listing returned as strings, plus adding,
 * fetching by id, deleting by id and updating a PbpmTRole record.
 */
package com.ixvono.pbpm.biz;

import com.ixvono.pbpm.base.PageInfo;
import com.ixvono.pbpm.bean.PbpmTRole;

import java.util.List;

//角色管理BIZ
public interface RoleManagerBiz {
 
	/**
	 * @param 查询角色记录的str串
	 * @description 显示所有角色
	 * @return 所有角色列表
	 */
	public List<String> showPbpmRoleList(PageInfo pageinfo, PbpmConsignService bean,String where,String roleCode ,String roleName,String roleDesc,int optType);
	
	
	public void addRole(PbpmTRole fp);
	
	public PbpmTRole getRole(Long id) ;
	
	public void deleteRole(Long fpId);
	
	public void updateRole(PbpmTRole fp);
	
}
