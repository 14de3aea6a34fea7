/*
 * Draws six 3D pie charts of hit counts or amounts, per material or per provider, each saved as a
 * 500x300 JPEG in the session with its image map written to pw. Every method reads filters from
 * the request and fills a DefaultPieDataset from a ChartAction table. That table's row 0 holds
 * numeric values and row 1 slice labels, the reverse of the line charts. The saved file name is
 * returned. Unlike LineChartAction, dates go to ChartAction exactly as read, without defaulting,
 * and failures print only the exception message.
 */
package com.teldemex.provider.jfreechart.charts;

import com.teldemex.provider.jfreechart.action.ChartAction;
import com.galvivan.framework.http.ServletHttpReqRes;

import java.io.PrintWriter;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.entity.StandardEntityCollection;
import org.jfree.chart.servlet.ServletUtilities;
import org.jfree.data.general.DefaultPieDataset;

/**
 * 功能：饼状图
 */
public class PieChartAction {
	
	//用户中标次数图形ERPMONEY新
	public static String generatePieChart(ServletHttpReqRes req , PrintWriter pw){
		// Returned as null when anything before the save throws.
		String filename = null;
		
		try{
			//中标次数
			String erpMaterialName = req.get("ErpMaterialName_s");
			// The provider filter comes from req.getArrNum; the two material-wide methods below
			// use getArrStr for codes.
			String provdier = req.getArrNum("providerID_s");
			String erpMaterialcode = req.get("erpMaterialCode_s");
			String startDate = req.get("startDate_s");
			String endDate = req.get("endDate_s");
			ChartAction chartAction = new ChartAction(req);
			DefaultPieDataset data = new DefaultPieDataset();
			//数据
			String [][] hitNumbers = chartAction.HitNumberOne(provdier, erpMaterialcode, startDate, endDate);
			if (hitNumbers != null) {
				for (int j=0;j<hitNumbers[0].length;j++) {
					// setValue replaces the value of an existing key, so labels "A","A" with 3 and
					// 5 leave one slice "A（次）" worth 5.
					data.setValue(hitNumbers[1][j]+"（次）", Double.valueOf(hitNumbers[0][j]));
				}
			}else{
				// With no table, a single zero slice with an empty key still gives the chart a
				// dataset.
				data.setValue("", 0);
			}
			//创建图体对象(标题,获得数据,是否显示图例,是否生成工具提示,是否产生URL) 
			JFreeChart chart = ChartFactory.createPieChart3D(erpMaterialName+"中标次数信息",data,true,false,false);
			ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
			//生成图体(chart,宽,高,info)
			filename = ServletUtilities.saveChartAsJPEG(chart , 500 , 300 , info,req.getSession());
			ChartUtilities.writeImageMap(pw, filename, info, true);
			pw.flush();
		} catch (Exception ex) {
		    // NumberFormatException from Double.valueOf lands here too; no stack trace is kept.
		    System.out.println("error:"+ex.getMessage());
		}
		return filename;		
	}
	
	/*用户中标金额图形ERPMONEY新*/
	public static String generatePieChartNumber(ServletHttpReqRes req , PrintWriter pw){
		String filename = null;
		try{
			//中标金额
			String erpMaterialName = req.get("ErpMaterialName_s");
			String provdier = req.getArrNum("providerID_s");
			String erpMaterialcode = req.get("erpMaterialCode_s");
			String startDate = req.get("startDate_s");
			String endDate = req.get("endDate_s");
			ChartAction chartAction = new ChartAction(req);
			DefaultPieDataset data = new DefaultPieDataset();
			//数据
			String [][] hitMoneys = chartAction.HitMoneys(provdier, erpMaterialcode, startDate, endDate);
			if (hitMoneys != null) {
				for (int j=0;j<hitMoneys[0].length;j++) {
					// Labels get "（元）"; duplicate labels collapse into one slice holding the last
					// amount.
					data.setValue(hitMoneys[1][j]+"（元）", Double.valueOf(hitMoneys[0][j]));
				}
			}else{
				// Same empty-key zero slice as in generatePieChart.
				data.setValue("", 0);
			}
			//创建图体对象(标题,获得数据,是否显示图例,是否生成工具提示,是否产生URL) 
			JFreeChart chart = ChartFactory.createPieChart3D(erpMaterialName+"中标金额信息",data,true,false,false);
			ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
			//生成图体(chart,宽,高,info)
			filename = ServletUtilities.saveChartAsJPEG(chart , 500 , 300 , info , req.getSession());
			ChartUtilities.writeImageMap(pw, filename, info, true);
			pw.flush();
		} catch (Exception ex) {
		    System.out.println("error:"+ex.getMessage());
		}
		return filename;		
	}
	
	/**
	 * 创建饼状图
	 */
	public static String generatePieCharts(ServletHttpReqRes req , PrintWriter pw){
		String filename = null;
		try{
			//用户中标次数图形ERPMONEY新
			ChartAction chartAction = new ChartAction(req);
			DefaultPieDataset data = new DefaultPieDataset();
			// Material codes for this chart come from getArrStr, not get as in the per-provider
			// methods above.
			String erpMaterialcode = req.getArrStr("erpMaterialCode_s");
			String startDate = req.get("startDate_s");
			String endDate = req.get("endDate_s");
			// Table per material over the date range, with no provider filter.
			String [][] erpMaterialList1 = chartAction.HitNumberLists(erpMaterialcode,startDate, endDate);
			if (erpMaterialList1 != null) {
				for (int i=0;i<erpMaterialList1[0].length;i++){
					// Labels are used as they come, without a unit suffix; the unit sits in the
					// title.
					data.setValue(erpMaterialList1[1][i], Double.valueOf(erpMaterialList1[0][i]));
				}
			}else{
				data.setValue("", 0);
			}
			//创建图体对象(标题,获得数据,是否显示图例,是否生成工具提示,是否产生URL) 
			JFreeChart chart = ChartFactory.createPieChart3D("物料中标次数信息报表（单位：次）",data,true,false,false);
			ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
			//生成图体(chart,宽,高,info)
			filename = ServletUtilities.saveChartAsJPEG(chart , 500 , 300 , info,req.getSession());
			ChartUtilities.writeImageMap(pw, filename, info, true);
			pw.flush();
		} catch (Exception ex) {
		    System.out.println("error:"+ex.getMessage());
		}
		return filename;		
	}
	
	/**
	 * 创建饼状图
	 */
	public static String generatePieChartMoneys(ServletHttpReqRes req , PrintWriter pw){
		String filename = null;
		try{
			//用户中标金额图形ERPMONEY新
			String erpMaterialcode = req.getArrStr("erpMaterialCode_s");
			String startDate = req.get("startDate_s");
			String endDate = req.get("endDate_s");
			ChartAction chartAction = new ChartAction(req);
			DefaultPieDataset data = new DefaultPieDataset();
			//数据
			String [][] MatoralMoney = chartAction.HitMoneysLists(erpMaterialcode,startDate, endDate);
			if (MatoralMoney != null) {
				for (int j=0;j<MatoralMoney[0].length;j++) {
					// Duplicate labels keep only the later amount, as in the methods above.
					data.setValue(MatoralMoney[1][j], Double.valueOf(MatoralMoney[0][j]));
				}
			}else{
				data.setValue("", 0);
			}
			//创建图体对象(标题,获得数据,是否显示图例,是否生成工具提示,是否产生URL)
			JFreeChart chart = ChartFactory.createPieChart3D("物料中标金额信息报表(单位:元)",data,true,false,false);
			ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
			//生成图体(chart,宽,高,info)
			filename = ServletUtilities.saveChartAsJPEG(chart , 500 , 300 , info,req.getSession());
			ChartUtilities.writeImageMap(pw, filename, info, true);
			pw.flush();
		} catch (Exception ex) {
		    System.out.println("error:"+ex.getMessage());
		}
		return filename;		
	}
	
	/*
	 * 供应商中标次数数据报表
	 */
	public static String generatePieChartProviderNumbers(ServletHttpReqRes req , PrintWriter pw){
		String filename = null;
		try{
			//用户中标次数图形PROVIDERNUMBER新
			ChartAction chartAction = new ChartAction(req);
			DefaultPieDataset data = new DefaultPieDataset();
			// Provider IDs are read through getArrNum, as in generatePieChart.
			String providerID = req.getArrNum("providerID_s");
			String startDate = req.get("startDate_s");
			String endDate = req.get("endDate_s");
			// Counts per provider, row 0 values and row 1 labels.
			String [][] providerNumbers = chartAction.hitProviderNumbers(providerID,startDate, endDate);
			if (providerNumbers != null) {
				for (int i=0;i<providerNumbers[0].length;i++){
					// Double.valueOf fails on a non-numeric count, ending in the catch with a null
					// result.
					data.setValue(providerNumbers[1][i], Double.valueOf(providerNumbers[0][i]));
				}
			}else{
				data.setValue("", 0);
			}
			//创建图体对象(标题,获得数据,是否显示图例,是否生成工具提示,是否产生URL) 
			JFreeChart chart = ChartFactory.createPieChart3D("供应商中标次数信息报表（单位：次）",data,true,false,false);
			ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
			//生成图体(chart,宽,高,info)
			filename = ServletUtilities.saveChartAsJPEG(chart , 500 , 300 , info,req.getSession());
			ChartUtilities.writeImageMap(pw, filename, info, true);
			pw.flush();
		} catch (Exception ex) {
		    System.out.println("error:"+ex.getMessage());
		}
		return filename;		
	}
	
	/*
	 *供应商中标金额数据报表
	 */	
	public static String generatePieChartproviderMoneys(ServletHttpReqRes req , PrintWriter pw){
		// Pie of amounts per provider from hitProviderMoneys, for the provider IDs read from
		// "providerID_s".
		String filename = null;
		// All work sits in one try, so a failure at any step yields null and nothing is flushed to
		// pw.
		try{
			//供应商中标金额图形
			String providerID = req.getArrNum("providerID_s");
			String startDate = req.get("startDate_s");
			String endDate = req.get("endDate_s");
			ChartAction chartAction = new ChartAction(req);
			DefaultPieDataset data = new DefaultPieDataset();
			//数据
			String [][] providerMoneys = chartAction.hitProviderMoneys(providerID,startDate, endDate);
			if (providerMoneys != null) {
				for (int j=0;j<providerMoneys[0].length;j++) {
					// Labels go in raw; a repeated provider label keeps only its last amount.
					data.setValue(providerMoneys[1][j], Double.valueOf(providerMoneys[0][j]));
				}
			}else{
				data.setValue("", 0);
			}
			//创建图体对象(标题,获得数据,是否显示图例,是否生成工具提示,是否产生URL)
			JFreeChart chart = ChartFactory.createPieChart3D("供应商中标金额信息报表(单位:元)",data,true,false,false);
			ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
			//生成图体(chart,宽,高,info)
			filename = ServletUtilities.saveChartAsJPEG(chart , 500 , 300 , info,req.getSession());
			// The map name equals the returned file name; the page must use it in the img usemap.
			ChartUtilities.writeImageMap(pw, filename, info, true);
			pw.flush();
		} catch (Exception ex) {
		    // Only the message is printed, which is "null" for exceptions without one.
		    System.out.println("error:"+ex.getMessage());
		}
		// Non-null only when the save succeeded.
		return filename;		
	}
	
}
