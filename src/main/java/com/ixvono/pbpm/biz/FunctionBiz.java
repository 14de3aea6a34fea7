package com.ixvono.pbpm.biz;

import com.ixvono.pbpm.base.PageInfo;
import com.ixvono.pbpm.bean.PbpmTPrivFunction;
import com.ixvono.pbpm.bean.PbpmTRole;
import com.ixvono.pbpm.bean.PbpmTSysCode;
import com.ixvono.pbpm.vo.TreeVO;
import java.sql.SQLException;
import java.util.List;

public interface FunctionBiz {
	public PbpmTPrivFunction showPbpmFunctionBiz(Long functionID) throws SQLException;
	public TreeVO dispalyTree(String thisAction) throws Exception;
	public PbpmTRole showFunctionForRole(PageInfo pageInfo, String currentPage, String functionId, String pagerMethod) throws SQLException;
	public List<PbpmTSysCode> queryFunctionType(String pbpmTSysTypeCode);
	public List<String> getFunctionForRole(String roleId);
}
