/*
 * Builds and runs the second-half-year summary query: orders are joined to companies whose
 * creation year and month equal the order's, limited to month 7 or later, then optionally filtered
 * by department, name and year, grouped by company name and optionally sorted. Each row repeats
 * the name and summed money pair, giving four columns. Filter values go through literal or escape,
 * and the sort direction through direction, before being appended.
 */
package com.teldemex.provider.excleOutPut.dao;

import com.teldemex.provider.excleOutPut.model.ProviderNewSummaryOutPut;
import com.galvivan.framework.base.dao.BaseDao;

public class ProviderDownNewSummaryDaoImpl extends BaseDao implements ProviderNewSummaryDao {
	
	private static String escape(String value) {
		// String.valueOf maps null to the text null, so escape does not throw on null; single
		// quotes are doubled for a SQL string literal.
		return String.valueOf(value).replace("'", "''");
	}
	
	private static String literal(String value) {
		// A null value yields the bare SQL keyword null instead of a quoted string.
		return value == null ? "null" : "'" + escape(value) + "'";
	}
	
	private static String direction(String orderType) {
		String t = orderType == null ? "" : orderType.trim();
		return ("asc".equalsIgnoreCase(t) || "desc".equalsIgnoreCase(t)) ? t : "";
	}
	
	/*供应商绩效汇总界面Excle导出(下半年)*/
	public String[][] findProviderNewSummaryOutPut(ProviderNewSummaryOutPut providerNewSummaryOutPut)throws Exception {
		
		String sqlDownYear =" select a.name,sum(b.money) as money,a.name,sum(b.money) as money from bos_t_company a "+
                   "inner join pv_t_order b on a.provider_id=b.provider_id "+
                   " left outer join pv_t_provider_dep t1 on t1.provider_id= a.company_id " +
                   "where datepart(yyyy,a.create_date)=b.year and datepart(mm,a.create_date)=b.month " +
                   "and datepart(mm,a.create_date)>=7 ";
		String providerName = providerNewSummaryOutPut.getProviderName();
		String year = providerNewSummaryOutPut.getYear();
		String orderKey = providerNewSummaryOutPut.getOrderKey();
		String orderType = direction(providerNewSummaryOutPut.getOrderType());
		String depId = providerNewSummaryOutPut.getDepId();
		
		

		//查询供应商部门
		if(!"".equals(depId)){
			sqlDownYear =sqlDownYear + " and t1.dep_Id="+literal(depId);}
		
		
		//供应商名称
		if(!"".equals(providerName)){
			sqlDownYear =sqlDownYear + " and name like '%"+escape(providerName)+"%'";}
		
		//年度
		if(!"".equals(year)){
			sqlDownYear =sqlDownYear +" and datepart(yyyy,a.create_date) like '%"+escape(year)+"%'";}
		

		// Grouping must be appended before any order by clause, because order by has to follow
		// group by in the statement.
		sqlDownYear =sqlDownYear +" group by a.name ";
		
		//供应商名称
		if("1".equals(orderKey)){
			sqlDownYear = sqlDownYear +" order by a.name "+orderType;
		}
		
		//下半年
		if("3".equals(orderKey)){
			sqlDownYear = sqlDownYear +" order by sum(b.money) "+orderType;
		}
		
		
		System.out.println("sql=========="+sqlDownYear);
		return dbc.getArr(sqlDownYear);
	}
}
