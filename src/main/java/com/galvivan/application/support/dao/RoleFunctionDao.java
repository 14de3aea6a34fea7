/*
 * Maintains role-to-function links in BOS_R_ROLE_FUNCTION. Links can be added one at a time,
 * cleared for a whole role, or added together with all ancestor functions. The ancestor walk uses
 * PrivFunctionDao.getParentSQL to climb the function tree.
 */
package com.galvivan.application.support.dao;

import com.galvivan.application.support.domain.RoleFunctionVO;
import com.galvivan.framework.base.dao.BaseDao;

public class RoleFunctionDao extends BaseDao
{
	
	/**
	 * Inserts one link with is_valid fixed to 1. There is no duplicate check, unlike
	 * addRoleFunction.
	 */
	public String add(RoleFunctionVO vo) throws Exception 
	{
		String ret =  "成功";
		String sql = "insert into BOS_R_ROLE_FUNCTION(role_id,function_id,is_valid) values(@,@,1)";
		String [] arr = { vo.getRoleID(),vo.getFunctionID()};
		
		sql = makeUp.makeUp(arr,sql);
		dbc.insertDB(sql);
		return ret;
	}
	
	/**
	 * Removes every function link for the role, typically before its links are saved again.
	 */
	public String deleteRoleFunction(String roleID) throws Exception 
	{
		String ret =  "成功";
		String sql = "delete from BOS_R_ROLE_FUNCTION where role_id=@";
		sql = makeUp.makeUp(roleID,sql);
		dbc.deleteDB(sql);
		return ret;
	}
	
	/**
	 * Links the function to the role, then recurses to its parent so the role also gets every
	 * ancestor menu. For example, function 30 with parent 20, whose parent is 0, inserts 30, then
	 * 20, and stops.
	 */
	public void addRoleFunction(String roleID,String functionID) throws Exception 
	{
		String sql = "select function_id from BOS_R_ROLE_FUNCTION where role_id=@ and function_id=@";
		String [] key={roleID,functionID};
		sql = makeUp.makeUp(key,sql);
		String [][] arr = dbc.getArr(sql);
		// An existing link ends the call early, so its ancestors are not revisited on this path.
		if(arr!= null && arr.length>0)return;
		
		// This insert sets only role_id and function_id, leaving is_valid to the table's default.
		sql ="insert into BOS_R_ROLE_FUNCTION(role_id,function_id) values(@,@)";
		sql = makeUp.makeUp(key,sql);
		dbc.insertDB(sql);
	
		//查询父节点,如果没有父节点则结束,有则增加到数据库中
		String parentID = dbc.getList0(makeUp.makeUp(functionID,PrivFunctionDao.getParentSQL));
		// A parent that is null, empty or "0" marks the top of the tree and ends the recursion.
		if(parentID==null || parentID.equals("0") || parentID.equals(""))return;
		this.addRoleFunction(roleID,parentID);
	}
	
}
