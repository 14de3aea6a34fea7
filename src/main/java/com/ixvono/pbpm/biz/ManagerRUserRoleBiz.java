package com.ixvono.pbpm.biz;

import com.ixvono.pbpm.base.PageList;
import com.ixvono.pbpm.bean.PbpmRUserRole;
import java.util.List;

public interface ManagerRUserRoleBiz {
	public List findNowRolesState(PageList pageList, PbpmRUserRole pbpmRUserRole);
}
