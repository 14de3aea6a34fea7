/*
 * Answers whether a user holds permission codes by checking them as keys of a map given at
 * construction; the map's values are never read. judge(String) is false for a blank code or a
 * missing map. judge(List) is true only when every non-blank entry is a key, and false for a
 * missing or empty list or a missing map.
 */
package com.ixvono.pbpm.vo;

import com.ixvono.pbpm.base.BaseFunction;

import java.util.List;
import java.util.Map;

/**
 * 判断用户是否有权限
 * 
 */
public class Permission {
	private Map permissionVO = null;

	/**
	 * 必须传入Map类型的参数,当前用户有哪些权限,Map中的key值都为权限码;
	 * 
	 * @param permissionVO
	 *            需要是Map类型,当前用户有哪些权限,Map中的key值都为权限码
	 */
	public Permission(Map permissionVO) {
		this.permissionVO = permissionVO;
	}

	/**
	 * 与当前权限集合进行比较判断当前用户否有该权限
	 * 
	 * @param permission
	 *            某个单独的权限码
	 * @return 当前某个单独权限
	 */
	public boolean judge(String permission) {
		if (BaseFunction.checkStrEmpty(permission))
			return false;
		if (BaseFunction.checkObjectNull(permissionVO))
			return false;
		return permissionVO.containsKey(permission);
	}

	/**
	 * 与当前权限集合进行比较判断当前用户是否拥有列表中的全部权限(空权限码忽略)
	 * 
	 * @param permissionList
	 *            某个权限列表
	 * @return 是否拥有列表中的全部权限
	 */
	public boolean judge(List permissionList) {
		if (BaseFunction.checkObjectNull(permissionList)
				|| permissionList.size() == 0)
			return false;
		if (BaseFunction.checkObjectNull(permissionVO))
			return false;
		for (int i = 0; i < permissionList.size(); i++) {
			// Elements are cast to String, so a non-String entry throws ClassCastException.
			String permission = (String) permissionList.get(i);
			// Blank entries are skipped, so ["", "A"] needs only "A", and a list holding only
			// blanks returns true.
			if (!BaseFunction.checkStrEmpty(permission))
				if (!permissionVO.containsKey(permission))
					return false;
		}
		return true;
	}

	/**
	 * 得到当前所有权限码，暂未实现，总是返回null
	 * 
	 * @return null
	 */
	public List getAllPermissionCode() {
		return null;
	}

	/**
	 * 得到保存的权限码列表
	 * 
	 * @return
	 */
	public Map getPermissionVO() {
		return permissionVO;
	}

	public void setPermissionVO(Map permissionVO) {
		this.permissionVO = permissionVO;
	}
}
