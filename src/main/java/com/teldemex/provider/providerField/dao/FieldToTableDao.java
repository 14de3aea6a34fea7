/*
 * Adds and drops columns of PV_T_PROVIDER_BASE_MANAGE so that each configured field code exists as
 * a real column. Failures are rethrown as RuntimeException.
 */
package com.teldemex.provider.providerField.dao;

import com.galvivan.framework.base.dao.BaseDao;
import com.galvivan.framework.database.jdbc.MakeUp;

public class FieldToTableDao extends BaseDao
{

	public FieldToTableDao()
	{
		super();
		
	}
	public void fieldAdd(String fieldType,String fieldLength,String fieldCode)
	{
		String sql="";
		// text and datetime take no length; any other type gets one, so ("varchar","50","phone")
		// gives "add phone varchar(50)".
		if(fieldType.equals("text") || fieldType.equals("datetime"))
		{
		 sql="alter table PV_T_PROVIDER_BASE_MANAGE add  "+fieldCode+"  "+fieldType;
		}
		else
		{	
		  sql="alter table PV_T_PROVIDER_BASE_MANAGE add  "+fieldCode+"  "+fieldType+"("+fieldLength+")";
		}
		
		try {
			this.dbc.executeDB(sql);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	public void fieldDel(String delID)
	{
		// MakeUp puts delID in place of @ to look up the field code.
		String sql1="select field_code from pv_T_provider_field where field_id=@";
		sql1=MakeUp.makeUp(delID, sql1);
		String fieldCode=null;
		try {
			fieldCode=this.dbc.getList0(sql1);
		
		String sql="alter table PV_T_PROVIDER_BASE_MANAGE DROP COLUMN  "+fieldCode;
		System.out.println("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA=======" + sql);
		this.dbc.executeDB(sql);
		} catch (Exception e) {
			//表中已无此列时(如增加字段时未建成),照常删除字段记录
			try {
				// The probe returns no rows by design. If the probe fails, the column is absent
				// and the method returns quietly; if it succeeds, the column exists, so the
				// original drop error is rethrown.
				this.dbc.executeDB("select "+fieldCode+" from PV_T_PROVIDER_BASE_MANAGE where 1=0");
			} catch (Exception e1) {
				return;
			}
			throw new RuntimeException(e);
		}
	}

}
