package com.ixvono.pbpm.dao;

import java.sql.SQLException;
import java.util.List;

//流程权限管理(PrivilegeManager)的查询数据库的一些方法 

public interface FlowTaskAcctorInfoDao {
	
//	得到流程的处理细节(non-roles)
	public List getTaskAcctors(String str) throws SQLException;
}
