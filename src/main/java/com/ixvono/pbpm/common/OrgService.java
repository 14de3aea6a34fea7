package com.ixvono.pbpm.common;

import com.ixvono.pbpm.vo.OrgVO;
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
	
}
