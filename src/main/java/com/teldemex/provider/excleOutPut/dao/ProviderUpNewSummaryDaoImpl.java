/*
 * Builds and runs the first-half-year summary query: orders are joined to companies whose creation
 * year and month equal the order's, limited to month 6 or earlier, with optional department, name
 * and year filters, grouped by name and optionally sorted. Each row holds two columns, the name
 * and the summed money.
 */
package com.teldemex.provider.excleOutPut.dao;

import com.teldemex.provider.excleOutPut.model.ProviderNewSummaryOutPut;
import com.galvivan.framework.base.dao.BaseDao;

public class ProviderUpNewSummaryDaoImpl extends BaseDao implements ProviderNewSummaryDao {
	
	/**
	 * String.valueOf maps null to the text null before single quotes are doubled for a SQL string
	 * literal.
	 */
	private static String escape(String value) {
		return String.valueOf(value).replace("'", "''");
	}
	
	/**
	 * Accepts only asc or desc in any letter case after trimming; anything else, null included,
	 * becomes empty.
	 */
	private static String direction(String orderType) {
		String t = orderType == null ? "" : orderType.trim();
		return ("asc".equalsIgnoreCase(t) || "desc".equalsIgnoreCase(t)) ? t : "";
	}
	
	/*供应商绩效汇总界面Excle导出(上半年)*/
	public String[][] findProviderNewSummaryOutPut(ProviderNewSummaryOutPut providerNewSummaryOutPut)throws Exception {

		
		String sqlUpYear = " select a.name,sum(b.money) as money from bos_t_company a "+
                             "inner join pv_t_order b on a.provider_id=b.provider_id "+
                             " left outer join pv_t_provider_dep t1 on t1.provider_id=b.provider_id "+
                             "where datepart(yyyy,a.create_date)=b.year and datepart(mm,a.create_date)=b.month"+
                             " and datepart(mm,a.create_date)<=6 ";
		String providerName = providerNewSummaryOutPut.getProviderName();
		String year = providerNewSummaryOutPut.getYear();
		String orderKey = providerNewSummaryOutPut.getOrderKey();
		String orderType = direction(providerNewSummaryOutPut.getOrderType());
		String depId = providerNewSummaryOutPut.getDepId();
		
		

		//查询供应商部门
		if(!"".equals(depId)&&depId!=null){
			sqlUpYear =sqlUpYear + " and  t1.dep_Id ='"+escape(depId)+"'";}
		
		
		//供应商名称
		if(!"".equals(providerName)&&providerName!=null){
			sqlUpYear =sqlUpYear + " and  name like '%"+escape(providerName)+"%'";}
		
		//年度
		if(!"".equals(year)&&year!=null){
			sqlUpYear =sqlUpYear +" and datepart(yyyy,a.create_date) like '%"+escape(year)+"%'";}
		

		// Grouping must be appended before any order by clause, because order by has to follow
		// group by in the statement.
		sqlUpYear =sqlUpYear +" group by a.name ";
		
		//供应商名称
		if("1".equals(orderKey)){
			sqlUpYear = sqlUpYear +" order by a.name "+orderType;
		}
		
		//上半年
		if("3".equals(orderKey)){
			sqlUpYear = sqlUpYear +" order by sum(b.money) "+orderType;
		}
		
		
		System.out.println("sql=========="+sqlUpYear);
		return dbc.getArr(sqlUpYear);
	}
}
