package com.ixvono.pbpm.biz;

import com.ixvono.pbpm.bean.PbpmRRoleFunction;

public interface PbpmRoleFunctionBiz {
	public PbpmRRoleFunction findFunction(PbpmRRoleFunction ptFun);
}
