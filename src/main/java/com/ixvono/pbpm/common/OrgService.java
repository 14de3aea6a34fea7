package com.ixvono.pbpm.common;

import com.ixvono.pbpm.base.PageInfo;
import com.ixvono.pbpm.vo.OrgVO;
import com.ixvono.pbpm.vo.TreeVO;
import com.ixvono.pbpm.vo.UserVO;

import java.util.List;

/**
 * 部门接口
 * 
 */
public interface OrgService {
	/**
	 * 根据部门ID查询当前部门下面的人员列表
	 * @param orgId 部门ID
	 * @return 当前部门下面的人员列表
	 */
	public List<UserVO> getUserVOByOrgId(Long orgId);
	
	/**
	 * 查特定部门信息
	 * @param orgId 部门ID
	 * @return 部门信息
	 */
	public OrgVO getOrgVO(String orgId);
	
	/**
	 * 部门树, thisAction is the list action's path without ".action"
	 */
	public TreeVO dispalyTree(String thisAction);
	
	/**
	 * 浏览父部门下的部门(分页)
	 */
	public PageInfo showPbpmOrgListBiz(PageInfo pageInfo, String currentPage, Long orgIDForParent, String pagerMethod);
	
}
