package com.ixvono.pbpm.biz;

import com.ixvono.pbpm.bean.PbpmTPrivFunction;
import java.util.List;

public interface IndexBiz {
	public List<PbpmTPrivFunction> getpbpmTPrivFunctionByParentID(PbpmTPrivFunction pbpmTPrivFunction);
}
