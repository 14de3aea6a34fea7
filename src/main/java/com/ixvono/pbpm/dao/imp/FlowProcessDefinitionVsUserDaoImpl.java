/*
 * Keeps the link between process definitions and the users allowed to use them. One method reads
 * the ids for a user and role, and saveFlowDefinitionFileName writes one link row per user. Each
 * new row's id comes from getMaxId, which is queried again before every insert.
 */
package com.ixvono.pbpm.dao.imp;

import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.dao.FlowProcessDefinitionVsUserDao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FlowProcessDefinitionVsUserDaoImpl implements FlowProcessDefinitionVsUserDao{
	private static final String className = FlowProcessDefinitionVsUserDaoImpl.class.getName();
    public FlowProcessDefinitionVsUserDaoImpl(){
    }
	public List getFlowDefinitionFileName(String roleId,String userId) {
		Debug.println("----------------invoke "+ className +":getFlowDefinitionFileName("+roleId+","+userId+")");
		String tempsql = "flow_process_user";
		// The template receives userId first and roleId second, the reverse of the method's
		// argument order.
		String []param = {userId,roleId};
		String sql = BaseFunction.getBaseSql(tempsql,param);
		BaseFlowDaoImpl baseFlowDao = new BaseFlowDaoImpl();
		ResultSet rs = null;
		List userList = new ArrayList();
		try {
			rs = baseFlowDao.getResultSetUseStatement(sql);

			// Returns null if no result set comes back, and on SQLException returns whatever ids
			// were read before the failure.
			if(rs == null){return null;}
			while(rs.next()){
				userList.add(String.valueOf(rs.getInt(1)));
			}//while
		} catch (SQLException e) {			
			e.printStackTrace();
		}finally{
			baseFlowDao.close();
		}
		return userList;
	}
	
    /**
     * A null list is ignored. An insert failure propagates and stops the loop, and rows inserted
     * before it stay.
     */
    public void saveFlowDefinitionFileName(String processId, List<String> userId) throws SQLException {
		Debug.println("----------------invoke "+ className +":saveFlowDefinitionFileName("+processId+","+")");
		String tempsql = "flow_process_user_add";
        if(userId == null){
    		return ;
    	}
        //one row per user, each with a fresh id
        for (String user : userId) {
        	// Queried per user so each insert sees the row just added; with a current maximum of
        	// 9, two users get ids 10 and 11.
        	int maxId = getMaxId();
        	String []param = new String[3];
        	param[0] = String.valueOf(maxId);
        	param[1] = user;
        	param[2] = processId;
    		String sql = BaseFunction.getBaseSql(tempsql,param);
    		BaseFlowDaoImpl baseFlowDao = new BaseFlowDaoImpl();
    		try {
    			baseFlowDao.executeUsePreparedStatement(sql);
    		} finally {
    			baseFlowDao.close();
    		}
		}	    	
	}
    //next free id (largest id + 1)
    public int getMaxId() throws SQLException{
    	Debug.println("----------------invoke "+ className +":getMaxId");
    	int maxId = 0;
    	String tempsql = "flow_process_user_max_id";
    	String sql = BaseFunction.getBaseSql(tempsql);
    	BaseFlowDaoImpl baseFlowDao = new BaseFlowDaoImpl();
		try {
			ResultSet rs = baseFlowDao.getResultSetUseStatement(sql);

			while(rs.next()){
			   maxId = rs.getInt(1);
			}
		} finally {
			baseFlowDao.close();
		}
		// An empty table yields 0 + 1 = 1.
		return maxId+1;
    }
}
