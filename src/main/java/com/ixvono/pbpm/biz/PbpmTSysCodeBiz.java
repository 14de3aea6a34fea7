package com.ixvono.pbpm.biz;

import java.util.List;

public interface PbpmTSysCodeBiz {
	public List getPbpmTSysCodeByPsType(long psType);
}
