/*
 * Query layer for award charts. Each method creates a fresh ChartDao, gives it the database
 * connection from the request wrapper held since construction, and returns the DAO's String[][]
 * unchanged. Argument order varies: the single-result methods take provider and material first,
 * while the list methods take the dates first. Callers must therefore match each signature
 * exactly. DAO exceptions propagate to the caller.
 */
package com.teldemex.provider.jfreechart.action;

import com.teldemex.provider.jfreechart.dao.ChartDao;
import com.galvivan.framework.http.ServletHttpReqRes;

public class ChartAction{
	
	/**
	 * Request wrapper whose database connection every query borrows; it is set once in the
	 * constructor.
	 */
	private ServletHttpReqRes req;
	
	public ChartAction(ServletHttpReqRes req){
    	this.req = req;
    }
	
	/**
	 * Award count for one provider and material code within the date range. BarChartAction reads
	 * row 0 of the result as values and row 1 as labels.
	 */
	public String[][] HitNumberOne(String providerID,String erpMaterialCode,String startDate,String endDate) throws Exception{
		ChartDao dao = new ChartDao();
		dao.setDBConnection(req.getDBC());
		return dao.getHitNumberOne(providerID,erpMaterialCode,startDate,endDate);
	}
	//通过供应商、物料编码 计算中标金额
	public String[][] HitMoneys(String providerID,String erpMaterialCode,String startDate,String endDate) throws Exception{
		ChartDao dao = new ChartDao();
		dao.setDBConnection(req.getDBC());
		return dao.getHitMoneyOne(providerID,erpMaterialCode,startDate,endDate);
	}
	
	//返回供应商中标次数信息集合
	public String[][] HitNumberList(String startDate,String endDate,String providerID,String erpMaterialCode) throws Exception{	
		ChartDao dao = new ChartDao();
		dao.setDBConnection(req.getDBC());
		return dao.getHitNumberList(startDate,endDate,providerID,erpMaterialCode);
	}
	//根据物料编码，供应商编码 获取中标次数信息集合
	public String[][] HitTimesList(String startDate,String endDate,String providerID,String erpMaterialCode) throws Exception{
		ChartDao dao = new ChartDao();
		dao.setDBConnection(req.getDBC());
		return dao.getHitTimesList(startDate,endDate,providerID,erpMaterialCode);
	}
	//返回供应商中标金额信息集合
	public String[][] HitMoneysList(String startDate,String endDate,String providerID,String erpMaterialCode) throws Exception{
		ChartDao dao = new ChartDao();
		dao.setDBConnection(req.getDBC());
		return dao.getHitMoneysList(startDate,endDate,providerID,erpMaterialCode);
	}
	//根据物料编码查询中标金额 返回数据集合
	public String[][] HitMoneysLists(String erpmaterialCode,String startDate,String endDate) throws Exception{
		ChartDao dao = new ChartDao();
		dao.setDBConnection(req.getDBC());
		if(erpmaterialCode!=null&&erpmaterialCode.equals(""));
		return dao.getHitMoneyMaterialList(erpmaterialCode,startDate,endDate);
	}
	//根据物料编码查询中标次数， 返回数据集合
	public String[][] HitNumberLists(String erpmaterialCode,String startDate,String endDate) throws Exception{
		ChartDao dao = new ChartDao();
		dao.setDBConnection(req.getDBC());
		return dao.getHitTimeMaterialList(erpmaterialCode,startDate,endDate);
	}
	//通过供应商ID 查询决标次数 返回数据集合
	public String[][] hitProviderNumbers(String providerID,String startDate,String endDate) throws Exception{
		ChartDao dao = new ChartDao();
		dao.setDBConnection(req.getDBC());
		return dao.getHitTimeProviderList(providerID,startDate,endDate);
	}
	//通过供应商ID 查询决标金额 返回数据集合
	public String[][] hitProviderMoneys(String providerID,String startDate,String endDate) throws Exception{
		ChartDao dao = new ChartDao();
		dao.setDBConnection(req.getDBC());
		return dao.getHitMoneysProviderList(providerID,startDate,endDate);
	}
}
