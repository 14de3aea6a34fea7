/*
 * Finds the users who can act on a workflow task for a role id by calling FlowTaskAcctorInfoDao; a
 * SQLException from the DAO reaches the caller.
 */
package com.ixvono.pbpm.biz.imp;

import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.biz.FlowTaskAcctorInfoBiz;
import com.ixvono.pbpm.dao.FlowTaskAcctorInfoDao;
import com.ixvono.pbpm.dao.imp.FlowTaskAcctorInfoDaoImpl;

import java.sql.SQLException;
import java.util.List;

/*
 * 定义类：获得流程实例的任务执行者的角色
 */
public class FlowTaskAcctorInfoBizImpl implements FlowTaskAcctorInfoBiz {
	private static final String className = FlowTaskAcctorInfoBizImpl.class
			.getName();

	/**
	 * 方法：获得流程实例的任务执行者的角色
	 * 
	 * @param roleId
	 *            角色id
	 * @return 返回类型：list列表
	 */
	public List getTaskAccotrs(String roleId) throws SQLException {
		Debug.println("----------------invoke " + className
				+ ":getTaskAccotrs");
		FlowTaskAcctorInfoDao flowTaskAcctor = new FlowTaskAcctorInfoDaoImpl();
		// The DAO's list is returned unchanged.
		List userList = flowTaskAcctor.getTaskAcctors(roleId);
		return userList;
	}

}
