/*
 * Reads and lists delegation records from BOS_T_DELEGATION through BaseDao's query-by-example
 * getList. A Delegation instance serves as the filter: the fields that are set become conditions,
 * and entries in its sqlOperationHash swap equality for other comparisons. One lookup is from the
 * delegate's side and is limited to the current date; the other is from the delegating user's side
 * and has no date limit.
 */
package com.galvivan.application.support.dao;

import com.galvivan.application.bos.model.Delegation;
import com.galvivan.framework.base.dao.BaseDao;
import com.galvivan.framework.util.BosConstants;

import java.util.Date;
import java.util.List;

public class DelegationDao extends BaseDao
{
	public DelegationDao ()
	{
		
	}
	
	
	/**
	 * Returns delegations in which userId is the delegate and which cover the present moment:
	 * start date on or before now, end date on or after now.
	 */
	public List<Delegation>  getUserDelegationedList(Long userId) throws Exception 
	{
		Delegation delegation = new Delegation();
		delegation.setDelegationedUserId(userId);
		// Both date fields take the current time. The operation hash entries below make these
		// range bounds rather than equality matches.
		delegation.setStartDate(new Date());
		delegation.setEndDate(new Date());
		delegation.getSqlOperationHash().put("startDate",BosConstants.DAO_SQL_OPERATION_LESSTHAN_OR_EQUALS);
		delegation.getSqlOperationHash().put("endDate",BosConstants.DAO_SQL_OPERATION_MORETHAN_OR_EQUALS);
		List<Delegation> retList = super.getList(delegation, "BOS_T_DELEGATION",null);


		for (int i = 0 ; i < retList.size() ; i++) 
		{
			
		}
		return retList;
	}
	
	/**
	 * 获取用户的委托列表
	 * @throws Exception
	 */
	public List<Delegation>  getUserDelegationList(Long userId) throws Exception 
	{
		// Only the delegating user id is set, so every row for that user comes back, whether or
		// not its dates are current.
		Delegation delegation = new Delegation();
		delegation.setDelegationUserId(userId);
		List<Delegation> retList = super.getList(delegation, "BOS_T_DELEGATION",null);


		for (int i = 0 ; i < retList.size() ; i++) 
		{
			
		}
		return retList;
	}
}
