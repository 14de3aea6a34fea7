package com.ixvono.pbpm.biz;

import com.ixvono.pbpm.bean.PbpmTUser;

public interface PbpmLoginBiz {
	public PbpmTUser getPbpmTUserByLoginNameAndPassword(PbpmTUser pbpmTUser);
}
