package com.ixvono.pbpm.dao;

import java.sql.SQLException;

//流程权限管理(PrivilegeManager)的查询数据库的一些方法 

public interface OrgAcctorInfoDao {

//	通过OrgID或者GradeID来得到一些用户的信息
	public String[] getGradeUserID(String str) throws SQLException;

}
