package com.ixvono.pbpm.biz.imp;

import com.teldemex.framework.conf.TeldeMexConstants;
import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.dao.PbpmRoleTreeDao;

public class PbpmAddRoleToUserBizImpl  {

	private static final String className = PbpmAddRoleToUserBizImpl.class.getName();

 
	PbpmRoleTreeDao roleTreeDao  = (PbpmRoleTreeDao) TeldeMexConstants.ac.getBean("roleTreeDao"); 

	/**
	 * The old roles are deleted before the new ones are inserted, so the result is a full
	 * replacement. A NumberFormatException is printed and rethrown. Other
	 * exceptions propagate.
	 */
	public boolean addRoleToUser(String userId, String lst) throws Exception {
		Debug.println("----------------invoke "+className+":addRoleToUser");
		try {
			roleTreeDao.deleteRoleToUser(userId);// 删除人员原有的角色

			roleTreeDao.addRoleToUser(userId, lst);// 插入新增的角色数据
		} catch (NumberFormatException e) {
			e.printStackTrace();
			throw e;
		}
		return true;
	}
}
