package com.teldemex.provider.jfreechart.action;

import com.teldemex.provider.jfreechart.dao.ChartDao;
import com.galvivan.framework.http.ServletHttpReqRes;

public class ChartAction{
	
	private ServletHttpReqRes req;
	
	public ChartAction(ServletHttpReqRes req){
    	this.req = req;
    }
	
	public String[][] HitNumberOne(String providerID,String erpMaterialCode,String startDate,String endDate) throws Exception{
		ChartDao dao = new ChartDao();
		dao.setDBConnection(req.getDBC());
		String[][] hitNumberList = dao.getHitNumberOne(providerID,erpMaterialCode,startDate,endDate);
		return hitNumberList;
	}
	//通过供应商、物料编码 计算中标金额
	public String[][] HitMoneys(String providerID,String erpMaterialCode,String startDate,String endDate) throws Exception{
		ChartDao dao = new ChartDao();
		dao.setDBConnection(req.getDBC());
		String[][] hitMoneysList = dao.getHitMoneyOne(providerID,erpMaterialCode,startDate,endDate);
		return hitMoneysList;
	}
	
	//返回供应商中标次数信息集合
	public String[][] HitNumberList(String startDate,String endDate,String providerID,String erpMaterialCode) throws Exception{	
		ChartDao dao = new ChartDao();
		dao.setDBConnection(req.getDBC());
		String[][] hitNumberList = dao.getHitNumberList(startDate,endDate,providerID,erpMaterialCode);
		return hitNumberList;
	}
	//根据物料编码，供应商编码 获取中标次数信息集合
	public String[][] HitTimesList(String startDate,String endDate,String providerID,String erpMaterialCode) throws Exception{
		ChartDao dao = new ChartDao();
		dao.setDBConnection(req.getDBC());
		String[][] hitTimeList = dao.getHitTimesList(startDate,endDate,providerID,erpMaterialCode);
		return hitTimeList;
	}
	//返回供应商中标金额信息集合
	public String[][] HitMoneysList(String startDate,String endDate,String providerID,String erpMaterialCode) throws Exception{
		ChartDao dao = new ChartDao();
		dao.setDBConnection(req.getDBC());
		String[][] hitMoneyList = dao.getHitMoneysList(startDate,endDate,providerID,erpMaterialCode);
		return hitMoneyList;
	}
	//根据物料编码查询中标金额 返回数据集合
	public String[][] HitMoneysLists(String erpmaterialCode,String startDate,String endDate) throws Exception{
		ChartDao dao = new ChartDao();
		dao.setDBConnection(req.getDBC());
		if(erpmaterialCode!=null&&erpmaterialCode.equals(""));
		String[][] hitMoneyList = dao.getHitMoneyMaterialList(erpmaterialCode,startDate,endDate);
		return hitMoneyList;
	}
	//根据物料编码查询中标次数， 返回数据集合
	public String[][] HitNumberLists(String erpmaterialCode,String startDate,String endDate) throws Exception{
		ChartDao dao = new ChartDao();
		dao.setDBConnection(req.getDBC());
		String[][] hitNumberLists = dao.getHitTimeMaterialList(erpmaterialCode,startDate,endDate);
		return hitNumberLists;
	}
	//通过供应商ID 查询决标次数 返回数据集合
	public String[][] hitProviderNumbers(String providerID,String startDate,String endDate) throws Exception{
		ChartDao dao = new ChartDao();
		dao.setDBConnection(req.getDBC());
		String[][] hitproviderNumbersList = dao.getHitTimeProviderList(providerID,startDate,endDate);
		return hitproviderNumbersList;
	}
	//通过供应商ID 查询决标金额 返回数据集合
	public String[][] hitProviderMoneys(String providerID,String startDate,String endDate) throws Exception{
		ChartDao dao = new ChartDao();
		dao.setDBConnection(req.getDBC());
		String[][] hitproviderMoneysList = dao.getHitMoneysProviderList(providerID,startDate,endDate);
		return hitproviderMoneysList;
	}
}
