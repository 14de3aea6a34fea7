/*
 * Builds a company listing query from optional code and name filters and an optional sort, runs it
 * through the inherited dbc and returns rows of five string columns.
 */
package com.teldemex.provider.excleOutPut.dao;

import com.teldemex.provider.excleOutPut.model.ProviderAccountOutPut;
import com.galvivan.framework.base.dao.BaseDao;
import com.galvivan.framework.database.jdbc.MakeUp;

import java.util.ArrayList;
import java.util.List;

public class ExcelDaoImpl extends BaseDao implements ExcelDao {
	
	/**
	 * Keeps the trimmed input only if it is asc or desc in any letter case; null or any other text
	 * becomes empty, so nothing follows the order by column.
	 */
	private static String direction(String orderType) {
		String t = orderType == null ? "" : orderType.trim();
		return ("asc".equalsIgnoreCase(t) || "desc".equalsIgnoreCase(t)) ? t : "";
	}
	
	public String[][] findProviderAccountOutPut(ProviderAccountOutPut providerAccountOutPut)throws Exception {
		
		
		
		String sql = "select company_code,NAME,convert(char(10),START_DATE,120) as x,convert(char(10),END_DATE,120) as y,STATE from BOS_T_COMPANY where is_valid=1 and ois_id=1 ";
		String orderKey = providerAccountOutPut.getOrderKey();
		String orderType = direction(providerAccountOutPut.getOrderType());
		String providerCode = providerAccountOutPut.getProviderCode();
		String providerName = providerAccountOutPut.getProviderName();
		List<String> values = new ArrayList<String>();
		if(providerCode!=null&&!providerCode.equals("")){
			sql = sql +" and company_code like '%#%'";
			values.add(providerCode);
		}
		if(providerName!=null&&!providerName.equals("")){
			sql = sql +" and NAME like '%#%'";
			values.add(providerName);
		}
		// makeUp fills each # placeholder from values in the order they were added, code before
		// name, and runs only when at least one filter was added.
		if(!values.isEmpty()){
			sql = MakeUp.makeUp(values.toArray(new String[0]), sql);
		}
		
		//订单排序
		if("1".equals(orderKey)){
			sql = sql +" order by company_code  "+orderType;
		}
		
		//订单排序
		if("2".equals(orderKey)){
			sql = sql +" order by NAME  "+orderType;
		}
		
		String[][] arr = dbc.getArr(sql);
		// A null result from getArr becomes an empty array.
		return arr == null ? new String[0][] : arr;
		
	}
}
