/*
 * Looks up role ids and the permission codes available to a user or a company. Results come from
 * BaseDao get/queryList calls on the bos model types and are reduced to a PBArrayList of
 * function-code strings.
 */
package com.galvivan.application.support.dao;

import com.galvivan.application.bos.model.PrivFunction;
import com.galvivan.application.bos.model.Role;
import com.galvivan.framework.base.dao.BaseDao;
import com.galvivan.framework.util.Debug;
import com.galvivan.java.util.PBArrayList;

import java.util.ArrayList;
import java.util.List;

public class RoleDao extends BaseDao
{
	public RoleDao()
	{
	}

	/**
	 * 根据角色代码返回角色ID
	 * 
	 * @param roleCode
	 * @return
	 * @throws Exception
	 */
	public String getRoleIDByCode(String roleCode) throws Exception { 
		// Fetches the role whose code matches. Returns its id as text, or null when no role has
		// that code.
		Role role = new Role();
		role.setRoleCode(roleCode);
		role = (Role)super.get(role, "bos_t_role");
	 	if (role == null) {
			return null;
		} else {
			return dataChange.objToString(role.getRoleId());
		}
	}

	/**
	 * 得到用戶權限
	 * 
	 * @param userID
	 * @param companyId
	 * @return
	 * @throws Exception
	 */
	public PBArrayList getUserPer(String userID,String companyId) throws Exception {
		// Which named query runs depends on the arguments. A null userID uses getAllFunction.
		// Company "1" uses getUserAllFunction. Any other non-empty company uses
		// getCompanyUserAllFunction. An empty company leaves the list empty, so an empty result
		// comes back.
		PrivFunction priv = new PrivFunction();
		List<PrivFunction> list = new  ArrayList<PrivFunction>();
		if(userID==null)
		{
			list = super.queryList(priv, "BOS_T_PRIV_FUNCTION","getAllFunction");
		}else
		{
			priv.setExtObject("userId", dataChange.StringToLong(userID));
			priv.setExtObject("companyId", dataChange.StringToLong(companyId));
			if(companyId.equals("1"))
			{
				list = super.queryList(priv, "BOS_T_PRIV_FUNCTION","getUserAllFunction");
			}else if(!companyId.equals("")){
				list = super.queryList(priv, "BOS_T_PRIV_FUNCTION","getCompanyUserAllFunction");
			}
		}

		PBArrayList v = new PBArrayList();
		for (int i = 0; i < list.size(); i++) { 
			priv = list.get(i);
			// Only the function codes are kept, in the order the query returned them.
			v.add(dataChange.objToString(priv.getFunctionCode()));
		}
		return v;
	}

	/**
	 * 获得公司的权限
	 * 
	 * @return
	 * @throws Exception
	 */
	public PBArrayList getCompanyPer(String companyID, String oisID) throws Exception {
		PBArrayList v = new PBArrayList();
		// The PrivFunction's id and superId carry the company id and the ois id as parameters for
		// the named query getCompanyAllFunction.
		PrivFunction priv = new PrivFunction();
		priv.setId(dataChange.StringToLong(companyID));
		priv.setSuperId(dataChange.StringToLong(oisID));
		Debug.println("getCompanyPer companyId="+ priv.getId()+ "   oisId="+priv.getSuperId());
		List<PrivFunction> list = super.queryList(priv, "bos_t_priv_function", "getCompanyAllFunction");
		for (int i = 0; i < list.size(); i++) { 
			priv = list.get(i);
			v.add(dataChange.objToString(priv.getFunctionCode()));
		}
		return v;
	}
}
