/*
 * Builds and runs the provider performance summary query over pv_t_order_sum, left-joined to
 * department rows. Department, year and name filters are appended first as quoted text, then up to
 * sixteen optional numeric range bounds, then at most one order by clause chosen by orderKey.
 * Every bound is parsed to a Float before being appended, so only the float's printed form reaches
 * the SQL.
 */
package com.teldemex.provider.excleOutPut.dao;

import com.teldemex.provider.excleOutPut.model.ProviderSummaryOutPut;
import com.galvivan.framework.base.dao.BaseDao;

public class ProviderSummaryDaoImpl extends BaseDao implements ProviderSummaryDao {
	
	/**
	 * String.valueOf maps null to the text null, so escape does not throw; single quotes are
	 * doubled for a SQL string literal.
	 */
	private static String escape(String value) {
		return String.valueOf(value).replace("'", "''");
	}
	
	/**
	 * A null value yields the bare SQL keyword null instead of a quoted string.
	 */
	private static String literal(String value) {
		return value == null ? "null" : "'" + escape(value) + "'";
	}
	
	/**
	 * Accepts only asc or desc in any letter case after trimming; anything else, null included,
	 * becomes empty, so no direction text follows the sort column.
	 */
	private static String direction(String orderType) {
		String t = orderType == null ? "" : orderType.trim();
		return ("asc".equalsIgnoreCase(t) || "desc".equalsIgnoreCase(t)) ? t : "";
	}
	
	
	/*供应商绩效汇总查询*/
	public String[][] findProviderSummaryOutPut(ProviderSummaryOutPut providerSummaryOutPut)throws Exception {
		
		// where 1=1 lets every later condition start with and, whether or not an earlier filter
		// was added.
		String sql = "select provider_name,q12,q34,qa,sbnhb,xbnhb,sbntb,xbntb,qntb from pv_t_order_sum s left outer join pv_t_provider_dep d on s.provider_id=d.provider_id  where 1=1 ";
		String year = providerSummaryOutPut.getYear();
		String providerName = providerSummaryOutPut.getProviderName();
		String orderKey = providerSummaryOutPut.getOrderKey();
		String orderType = direction(providerSummaryOutPut.getOrderType());
		String depId = providerSummaryOutPut.getDepId();
		
        /*绩效值*/
		String q12d = providerSummaryOutPut.getQ12d();
		String q12x = providerSummaryOutPut.getQ12x();
		String q34d = providerSummaryOutPut.getQ34d();
		String q34x = providerSummaryOutPut.getQ34x();
		String qad = providerSummaryOutPut.getQad();
		String qax = providerSummaryOutPut.getQax();
		
		/*上半年环比*/
		String sbnhbd = providerSummaryOutPut.getSbnhbd();
		String sbnhbx = providerSummaryOutPut.getSbnhbx();
        /*下半年环比*/
		String xbnhbd = providerSummaryOutPut.getXbnhbd();
		String xbnhbx = providerSummaryOutPut.getXbnhbx();
		/*上半年同比*/
		String sbntbd = providerSummaryOutPut.getSbntbd();
		String sbntbx = providerSummaryOutPut.getSbntbx();
        /*下半年同比*/
		String xbntbd = providerSummaryOutPut.getXbntbd();
		String xbntbx = providerSummaryOutPut.getXbntbx();
		/*全年同比*/
		String qntbd = providerSummaryOutPut.getQntbd();
		String qntbx = providerSummaryOutPut.getQntbx();
		
		//查询供应商部门
		if(!"".equals(depId)){
			sql =sql + " and d.dep_Id = "+literal(depId);}
		
		//年度
		if(!"".equals(year)){
			sql =sql + " and year = "+literal(year);}
		
		//供应商名称
		if(!"".equals(providerName)){
			sql =sql + " and provider_name like '%"+escape(providerName)+"%'";}
		
		//上半年下限
		if(!"".equals(q12d)&&q12d!=null){
			sql =sql + " and q12 >= "+Float.parseFloat(q12d);}
		
		//上半年上限
		if(!"".equals(q12x)&&q12x!=null){
			sql =sql + " and q12 <= "+Float.parseFloat(q12x);}
		
		//下半年下限
		if(!"".equals(q34d)&&q34d!=null){
			sql =sql + " and q34 >= "+Float.parseFloat(q34d);}
		
		//下半年上限
		if(!"".equals(q34x)&&q34x!=null){
			sql =sql + " and q34 <= "+Float.parseFloat(q34x);}
		
		//全年下限
		if(!"".equals(qad)&&qad!=null){
			sql =sql + " and qa >= "+Float.parseFloat(qad);}
		
		//全年上限
		if(!"".equals(qax)&&qax!=null){
			sql =sql + " and qa <= "+Float.parseFloat(qax);}
		
		//上半年下限
		if(!"".equals(sbnhbd)&&sbnhbd!=null){
			sql =sql + " and sbnhb >= "+Float.parseFloat(sbnhbd);}
		
		//上半年上限
		if(!"".equals(sbnhbx)&&sbnhbx!=null){
			sql =sql + " and sbnhb <= "+Float.parseFloat(sbnhbx);}
		
		//下半年下限
		if(!"".equals(xbnhbd)&&xbnhbd!=null){
			sql =sql + " and xbnhb >= "+Float.parseFloat(xbnhbd);}
		
		//下半年上限
		if(!"".equals(xbnhbx)&&xbnhbx!=null){
			sql =sql + " and xbnhb <= "+Float.parseFloat(xbnhbx);}
		
		//上半年下限
		if(!"".equals(sbntbd)&&sbntbd!=null){
			sql =sql + " and sbntb >= "+Float.parseFloat(sbntbd);}
		
		//上半年上限
		if(!"".equals(sbntbx)&&sbntbx!=null){
			sql =sql + " and sbntb <= "+Float.parseFloat(sbntbx);}
		
		//下半年下限
		if(!"".equals(xbntbd)&&xbntbd!=null){
			sql =sql + " and xbntb >= "+Float.parseFloat(xbntbd);}
		
		//下半年上限
		if(!"".equals(xbntbx)&&xbntbx!=null){
			sql =sql + " and xbntb <= "+Float.parseFloat(xbntbx);}

		//全年下限
		if(!"".equals(qntbd)&&qntbd!=null){
			sql =sql + " and qntb >= "+Float.parseFloat(qntbd);}
		
		//全年上限
		if(!"".equals(qntbx)&&qntbx!=null){
			sql =sql + " and qntb <= "+Float.parseFloat(qntbx);}
		
		//供应商排序
		if("14".equals(orderKey)){
			sql =sql +" order by provider_name "+orderType;
		}
		
		//绩效上半年排序
		if("6".equals(orderKey)){
			sql = sql +" order by q12 "+orderType;
		}
		
		//绩效下半年排序
		if("7".equals(orderKey)){
			sql = sql +" order by q34 "+orderType;
		}
		
		//绩效全年排序
		if("8".equals(orderKey)){
			sql = sql +" order by qa "+orderType;
		}
		
		//上半年环比排序
		if("9".equals(orderKey)){
			sql = sql +" order by sbnhb "+orderType;
		}
		
		//下半年环比排序
		if("10".equals(orderKey)){
			sql = sql +" order by xbnhb "+orderType;
		}
		
		//上半年同比排序
		if("11".equals(orderKey)){
			sql = sql +" order by sbntb "+orderType;
		}
		
		//全年同比排序
		if("13".equals(orderKey)){
			sql = sql +" order by qntb "+orderType;
		}
		
		//下半年同比排序
		if("12".equals(orderKey)){
			sql = sql +" order by xbntb "+orderType;
		}

		// getArr runs the statement here and, when that result is non-null, runs it again to
		// produce the returned array; a null result is returned as null.
		if(dbc.getArr(sql)!=null){
			return dbc.getArr(sql);
		}
		return null;
		
	}
}
