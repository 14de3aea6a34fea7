/*
 * Builds one "true"/"false" flag for each role on the current page, telling whether the user in
 * pbpmRUserRole holds that role. The role count is stored in the PageList first, then the page of
 * roles is loaded and compared by role id against the user's own role rows. The flags list lines
 * up index for index with pageList.getList(). When there are no roles at all the flags list comes
 * back empty, and any failure is logged and rethrown unchecked.
 */
package com.ixvono.pbpm.biz.imp;

import com.teldemex.framework.conf.TeldeMexConstants;
import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.base.PageList;
import com.ixvono.pbpm.bean.PbpmRUserRole;
import com.ixvono.pbpm.bean.PbpmTRole;
import com.ixvono.pbpm.biz.ManagerRUserRoleBiz;
import com.ixvono.pbpm.dao.ManagerRUserRoleDao;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 关于给人员赋予角色的管理类
 * 
 */

public class ManagerRUserRoleBizImpl implements ManagerRUserRoleBiz {

	private static final String className = ManagerRUserRoleBizImpl.class.getName();

	private Logger log = Logger.getLogger(ManagerRUserRoleBizImpl.class);

	private ManagerRUserRoleDao managerRUserRoleDao = (ManagerRUserRoleDao) TeldeMexConstants.ac.getBean("managerRUserRoleDao");

	/**
	 * 查询出所有角色，并与人员具有的角色信息进行比较
	 * 
	 * @param pageList,pbpmRUserRole
	 * @return 每个角色对应的 "true"/"false" 标记
	 */
	@SuppressWarnings("unchecked")
	public List findNowRolesState(PageList pageList, PbpmRUserRole pbpmRUserRole) {
		Debug.println("----------------invoke "+className+":findNowRolesState");
		// flag is set to 1 at the first matching own role and reset to 0 after each miss; after
		// the inner loop it only tells whether a match was found.
		int flag = 0;
		List<String> flags = new ArrayList<String>();
		try {
			long num = managerRUserRoleDao.selectRolesRecord();
			pageList.setAllRecord(num);
			if (pageList.getAllRecord() > 0L) {
				pageList.setList(managerRUserRoleDao.findAllRoles(pageList.getStartRecordNumber(), pageList.getEndRecordNumber()));
				List ownRolesList = managerRUserRoleDao.findOwnRole(pbpmRUserRole);
				// A user with no roles gets "false" for every role on the page; for example, a
				// page of 3 roles yields [false, false, false].
				if ((ownRolesList == null) || (ownRolesList.size() < 1)) {

					for(int i=0;i < pageList.getList().size();i++ ){
						flags.add("false");
					}
					return flags;
				}

			
				for (int i = 0; i < pageList.getList().size(); i++) {
					PbpmTRole pbpmRoleEntity = (PbpmTRole) pageList.getList().get(i);
					int roleId = pbpmRoleEntity.getRoleId();

					// Example: with page role ids [1, 2] and own role ids [2], role 1 misses and
					// sets flag 0, giving "false". Role 2 matches and sets flag 1, giving "true".
					// The result is [false, true].
					for (int j = 0; j < ownRolesList.size(); j++) {
						PbpmRUserRole ownRoleEntity =  (PbpmRUserRole)ownRolesList.get(j);
						int nowRoleId = ownRoleEntity.getRoleId();
						if (roleId == nowRoleId) {
							flag = 1;
							break;
						}
						flag = 0;
					}
					if (flag == 1)
						flags.add("true"); 
					else 
						flags.add("false");
				}

			}
		} catch (Exception e) {
			log.error("\u67e5\u8be2\u67d0\u4eba\u5f53\u524d\u7684\u89d2\u8272\u4fe1\u606f\u51fa\u9519", e);
			throw new RuntimeException(e);
		}
		// When the role count is zero the page is not filled, and this list is still empty.
		return flags;
	}
}
