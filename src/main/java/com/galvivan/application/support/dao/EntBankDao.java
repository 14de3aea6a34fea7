/*
 * Inserts member bank accounts into BOS_T_MEMBER_BANK and checks whether an account number is
 * already in use. The insert path depends on IndentityService.bosIdentity: either the application
 * assigns the id, or the database generates it and it is read back afterward. In both paths the
 * new id is written back onto the passed VO.
 */
package com.galvivan.application.support.dao;

import com.galvivan.application.support.domain.EntBankVO;
import com.galvivan.framework.base.dao.BaseDao;
import com.galvivan.framework.database.service.IndentityService;

public class EntBankDao extends BaseDao
{
	/**
	 * Either way, vo.getBankID() holds the row's id when the method returns, and the result is
	 * always "成功". Failures surface only as exceptions.
	 */
	public String add(EntBankVO vo) throws Exception 
	{
		String sql = "";
		// When bosIdentity is true for this table, the application supplies bank_id itself. A
		// blank id is replaced with the next value from IndentityService. A caller-supplied id is
		// kept as given.
		if(IndentityService.bosIdentity("BOS_T_MEMBER_BANK"))
		{
			if(vo.getBankID()== null || vo.getBankID().equals(""))
			{
				vo.setBankID(""+IndentityService.next("BOS_T_MEMBER_BANK"));
			}
			
			
			sql ="insert into BOS_T_MEMBER_BANK(bank_id,bank_name,ACCOUNT,is_default,is_valid,ois_id,state,company_id)"+
			" values(@,'#','#',@,@,@,@,@)";
			// Array order must match the placeholders one for one: '@' slots are unquoted and '#'
			// slots sit inside quotes in the SQL.
			String [] arr = { vo.getBankID(),vo.getBankName(),vo.getAccount(),vo.getIsDefault(),
					 vo.getIsValid(),vo.getOisID(),vo.getState(),vo.getCompanyID()};
			sql = makeUp.makeUp(arr,sql); 
			dbc.insertDB(sql);
		}
		else
		{
			sql = "insert into BOS_T_MEMBER_BANK(bank_name,ACCOUNT,is_default,is_valid,ois_id,state,company_id)"+
			" values('#','#',@,@,@,@,@)";
			String [] arr = {vo.getBankName(),vo.getAccount(),
					vo.getIsDefault(),vo.getIsValid(),vo.getOisID(),vo.getState(),vo.getCompanyID()};
			sql = makeUp.makeUp(arr,sql);
			
			
			dbc.insertDB(sql);
			// Here the database generated the id, so it is fetched straight after insertDB, before
			// any other insert on this connection can change it.
			vo.setBankID(dbc.getIdentityValue());
		}
			
		return "成功";
	}
	
	
	
	/**
	 * Reports whether the account is already held. With an enterprise id, that enterprise's own
	 * accounts are ignored, so re-saving its existing account is not a conflict. The result is
	 * true whenever getList returns a non-null array.
	 */
	public boolean isBankExist(String entID,String account) throws Exception 
	{
		String sql = "";
		if(entID != null && !entID.equals("") )//排除该企业自身的账号
		{
			sql = "select ACCOUNT from BOS_T_MEMBER_BANK where account='#' and company_id<>@" ;
			String [] key ={account,entID};
			sql = makeUp.makeUp(key,sql);
		}
		else
		{
			sql = "select ACCOUNT from BOS_T_MEMBER_BANK where account='#'" ;
			sql = makeUp.makeUp(account,sql);
		}
		String [] arr = dbc.getList(sql);
		if(arr == null)return false;
		return true;
	}
}
