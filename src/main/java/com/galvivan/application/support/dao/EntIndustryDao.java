/*
 * Returns id/name pairs for every valid row in BOS_T_MEMBER_INDUSTRY.
 */
package com.galvivan.application.support.dao;

import com.galvivan.framework.base.dao.BaseDao;

public class EntIndustryDao extends BaseDao
{

	public EntIndustryDao()
	{
	}
	
	/**
	 * 获取所有行业信息
	 * @throws Exception
	 */
	public String[][] getArr(String oisID) throws Exception 
	{
		// The query uses no parameters, so the oisID argument has no effect on the result.
		String sql = "select INDUSTRY_ID,INDUSTRY_NAME from BOS_T_MEMBER_INDUSTRY where is_valid=1" ;
		return dbc.getArr(sql);
	}
		
}
