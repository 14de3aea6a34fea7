/*
 * Lists the user ids, as strings, that a named query returns for a role, and lets any SQLException
 * propagate to the caller.
 */
package com.ixvono.pbpm.dao.imp;

import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.dao.FlowTaskAcctorInfoDao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FlowTaskAcctorInfoDaoImpl implements FlowTaskAcctorInfoDao {
	private static final String className = FlowTaskAcctorInfoDaoImpl.class.getName();
	
    public FlowTaskAcctorInfoDaoImpl() {
    	
    }
    
    public List getTaskAcctors(String roleId) throws SQLException {
    	Debug.println("----------------invoke "+ className +":getTaskAcctors("+roleId+")");
		List userList = new ArrayList();
    	String tempsql = "flow_task_acctor_id";
	    String sql = BaseFunction.getBaseSql(tempsql,roleId);
	
	    BaseFlowDaoImpl baseFlowDao = new BaseFlowDaoImpl();
	    ResultSet rs = baseFlowDao.getResultSetUseStatement(sql);
	    while(rs.next()){
	    	String userId = String.valueOf(rs.getInt(1));
	    	userList.add(userId);
	    }
	    
	    return userList;
    } 
}
