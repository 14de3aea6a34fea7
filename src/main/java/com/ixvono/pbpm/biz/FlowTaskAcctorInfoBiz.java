package com.ixvono.pbpm.biz;

import java.sql.SQLException;
import java.util.List;

public interface FlowTaskAcctorInfoBiz {
	public List getTaskAccotrs(String roleId) throws SQLException;
}
