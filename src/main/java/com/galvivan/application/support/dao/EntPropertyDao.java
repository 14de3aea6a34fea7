/*
 * Returns id/name pairs for every valid row in BOS_T_MEMBER_PROPERTY.
 */
package com.galvivan.application.support.dao;

import com.galvivan.framework.base.dao.BaseDao;

public class EntPropertyDao extends BaseDao
{

	public EntPropertyDao()
	{
	}
	
	/**
	 * 获取所有企业类型信息
	 * @throws Exception
	 */
	public String[][] getArr(String oisID) throws Exception 
	{
		// The query uses no parameters, so the oisID argument has no effect on the result.
		String sql = "select PROPERTY_ID,PROPERTY_NAME from BOS_T_MEMBER_PROPERTY where is_valid=1 " ;
		
	    return dbc.getArr(sql);
		
	}
	
}
