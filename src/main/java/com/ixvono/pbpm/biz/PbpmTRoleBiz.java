package com.ixvono.pbpm.biz;

import com.ixvono.pbpm.common.galvivan.entity.GalviVanTRole;
import com.ixvono.pbpm.vo.TreeVO;
import java.util.List;

public interface PbpmTRoleBiz {
	public TreeVO displayTree(String thisAction);
	public com.ixvono.pbpm.common.galvivan.entity.GalviVanTRole getRole(String roleId);
	public List getRoleIdListForUser(String userId);
}
