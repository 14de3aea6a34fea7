/*
 * Draws three monthly line charts (amount won, times won, purchase amount), saves each as a JPEG
 * in the session and writes its HTML image map to the response writer. Each method reads the same
 * request parameters and defaults both dates to DateUtil.getNowDate(). It then asks ChartAction
 * for a two-row table and walks month by month from startDate, filling one TimeSeries with a value
 * or a zero for each month. Data runs from the request to ChartAction, then TimeSeries,
 * JFreeChart, the saved file and the image map. The saved file name is returned, and the methods
 * share no state.
 */
package com.teldemex.provider.jfreechart.charts;

import com.teldemex.provider.common.DateUtil;
import com.teldemex.provider.jfreechart.action.ChartAction;
import com.galvivan.framework.http.ServletHttpReqRes;

import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.entity.StandardEntityCollection;
import org.jfree.chart.servlet.ServletUtilities;
import org.jfree.data.time.Day;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.time.TimeSeriesDataItem;

/**
 * 功能：折线图
 */
public class LineChartAction {
	//中标金额折线图
	public static String generateLineChartHitMoney(ServletHttpReqRes req, PrintWriter pw) throws Exception{
		// Stays null until the chart is saved; the catch below swallows every exception, so
		// despite the throws clause a caller sees null, not an exception, when saving never
		// happened.
		String filename = null;
		try{
			String startDate=req.get("startDate_s");
			// A missing or empty start falls back to today; the span then depends on what
			// DateUtil.monthDiff returns for the defaulted pair.
			if(startDate == null || startDate.equals("")){
				startDate = DateUtil.getNowDate();
			}
			String endDate=req.get("endDate_s");
			if(endDate == null || endDate.equals("")){
				endDate = DateUtil.getNowDate();
			}
			String providerID=req.get("providerID_s");
			String erpMaterialCode =req.get("erpMaterialCode_s");
			ChartAction chartAction = new ChartAction(req);
			//中标金额数据
			TimeSeries series;
			series = new TimeSeries("中标金额(元)");
			// Row 0 holds month keys and row 1 the matching numeric strings, read in parallel
			// through the cursor k; a null table plots zero for every month.
			String [][] hitList = chartAction.HitNumberList(startDate, endDate, providerID, erpMaterialCode);
			DateFormat  df = DateFormat.getDateInstance();
			// startDate is read in the default locale's date style, else as yyyy-MM-dd; a parse
			// failure lands in the catch and yields null.
			Date dt = DateUtil.parseMonthDiffDate(df, startDate);   
			// Each point is stamped with the start date's day of month, and Calendar.add clamps
			// it: 2015-01-31 steps to 2015-02-28, then 2015-03-28, keeping the clamped day.
			Calendar cal = Calendar.getInstance();
			cal.setTime(dt);
			// Sets the number of points; zero or a negative result leaves the series empty.
			int monthDiff = DateUtil.monthDiff(startDate, endDate);
			// Cursor into hitList's columns; it only moves forward, and only on a match.
			int k = 0;
			for(int i=0;i<monthDiff;i+=1){
				if(hitList == null){
					series.add(new TimeSeriesDataItem(new Day(cal.getTime()),new Double(0)));
				}else{
					if(k<hitList[0].length){
						// Key is year, dash, zero-based Calendar.MONTH, so March 2015 must appear
						// as "2015-2". Rows must follow the walk's ascending order: a key that
						// never matches holds k in place, and every later month plots zero.
						if((cal.get(cal.YEAR) + "-" + cal.get(cal.MONTH)).equals(hitList[0][k])){
							// Double.valueOf throws NumberFormatException on a non-numeric value,
							// which the catch turns into a null return.
							series.add(new TimeSeriesDataItem(new Day(cal.getTime()),Double.valueOf(hitList[1][k])));
							k=k+1;
						}else{
							series.add(new TimeSeriesDataItem(new Day(cal.getTime()),new Double(0)));
						}
					}else{
						series.add(new TimeSeriesDataItem(new Day(cal.getTime()),new Double(0)));						
					}
				}
			   // Stepping one month per point keeps every Day distinct, which TimeSeries.add needs
			   // since it rejects a duplicate period.
			   cal.add(Calendar.MONTH, 1);
			}			
			TimeSeriesCollection line_dataset = new TimeSeriesCollection();
			line_dataset.addSeries(series);
			//创建图体对象
			JFreeChart line_chart = ChartFactory.createTimeSeriesChart(
					"中标金额信息曲线图（元）", //图表标题
					"", //横坐标标题
					"", //纵坐标标题
					line_dataset, //跟新后的数据集
					true, //图像下方是否显示系列名称 
					true, //是否生成工具提示 
					false //是否产生URL 
			);
			
			// The entity collection records each item's area and tooltip so writeImageMap can emit
			// one area per point.
			ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
			// JFreeChart's ServletUtilities writes a 500x300 JPEG to the temp directory, ties its
			// deletion to the session and returns the generated file name.
			filename = ServletUtilities.saveChartAsJPEG(line_chart , 500 , 300 , info,req.getSession());
			// The map is named after the file name, so the page's img usemap must use that name;
			// true selects OverLIB tooltips.
			ChartUtilities.writeImageMap(pw, filename, info, true);
			pw.flush();
			return filename;
			
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return filename;
	}
	
	//中标次数曲线图
	public static String generateLineChartHitNumbers(ServletHttpReqRes req, PrintWriter pw) throws Exception{
		String filename = null;
		try{
			String startDate=req.get("startDate_s");
			if(startDate == null || startDate.equals("")){
				startDate = DateUtil.getNowDate();
			}
			String endDate=req.get("endDate_s");
			if(endDate == null || endDate.equals("")){
				endDate = DateUtil.getNowDate();
			}
			String providerID=req.get("providerID_s");
			String erpMaterialCode =req.get("erpMaterialCode_s");
			ChartAction chartAction = new ChartAction(req);
		    TimeSeries series;
		    //中标次数数据
			series = new TimeSeries("中标数量（次）");
			// Same two-row layout as in generateLineChartHitMoney, here counts from HitTimesList;
			// they still pass through Double.valueOf.
			String [][] hitTimeList = chartAction.HitTimesList(startDate, endDate, providerID, erpMaterialCode);
			DateFormat  df1 = DateFormat.getDateInstance();
			Date dt1 = DateUtil.parseMonthDiffDate(df1, startDate);   
			Calendar cal1 = Calendar.getInstance();
			cal1.setTime(dt1);
			int monthDiff1 = DateUtil.monthDiff(startDate, endDate);
			int k1 = 0;
			for(int i=0;i<monthDiff1;i+=1){
				if(hitTimeList == null){
					series.add(new TimeSeriesDataItem(new Day(cal1.getTime()),new Double(0)));
				}else{
					if(k1<hitTimeList[0].length ){
						// Same zero-based key, so December 2014 must appear as "2014-11".
						if((cal1.get(cal1.YEAR) + "-" + cal1.get(cal1.MONTH)).equals(hitTimeList[0][k1])){
							series.add(new TimeSeriesDataItem(new Day(cal1.getTime()),Double.valueOf(hitTimeList[1][k1])));
							k1=k1+1;
						}else{
							series.add(new TimeSeriesDataItem(new Day(cal1.getTime()),new Double(0)));
						}
					}else{
						series.add(new TimeSeriesDataItem(new Day(cal1.getTime()),new Double(0)));	
					}
			    }
			   // Advancing after every point, matched or not, keeps one point per month.
			   cal1.add(Calendar.MONTH, 1);
			}
			
			TimeSeriesCollection line_dataset = new TimeSeriesCollection();
			line_dataset.addSeries(series);
			//创建图体对象
			JFreeChart line_chart = ChartFactory.createTimeSeriesChart(
					"中标次数信息曲线图（次）", //图表标题
					"", //横坐标标题
					"", //纵坐标标题
					line_dataset, //跟新后的数据集
					true, //图像下方是否显示系列名称 
					true, //是否生成工具提示 
					false //是否产生URL 
			);
			
           ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
		   // Each call saves its own file, so a page showing all three charts leaves three files
		   // on the session.
		   filename = ServletUtilities.saveChartAsJPEG(line_chart , 500 , 300 , info,req.getSession());
		   ChartUtilities.writeImageMap(pw, filename, info, true);
		   pw.flush();
		   return filename;
			
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return filename;
	}
	
	//采购金额曲线图
	public static String generateLineChartBuyNumbers(ServletHttpReqRes req, PrintWriter pw) throws Exception{
		String filename = null;
		try{
			String startDate=req.get("startDate_s");
			if(startDate == null || startDate.equals("")){
				startDate = DateUtil.getNowDate();
			}
			String endDate=req.get("endDate_s");
			if(endDate == null || endDate.equals("")){
				endDate = DateUtil.getNowDate();
			}
			String providerID=req.get("providerID_s");
			String erpMaterialCode =req.get("erpMaterialCode_s");
			ChartAction chartAction = new ChartAction(req);
			TimeSeries series ; 
			//采购金额数据
			series = new TimeSeries("采购金额（元）");
            // Purchase amounts from HitMoneysList, laid out and matched exactly like the other two
            // methods.
            String [][] hitMoneysList = chartAction.HitMoneysList(startDate, endDate, providerID, erpMaterialCode);
			DateFormat  df2 = DateFormat.getDateInstance();
			Date dt2 = DateUtil.parseMonthDiffDate(df2, startDate);   
			Calendar cal2 = Calendar.getInstance();
			cal2.setTime(dt2);
			int monthDiff2 = DateUtil.monthDiff(startDate, endDate);
			int k2 = 0;
			for(int i=0;i<monthDiff2;i+=1){
				if(hitMoneysList == null){
					series.add(new TimeSeriesDataItem(new Day(cal2.getTime()),new Double(0)));
				}else{
					if(k2<hitMoneysList[0].length){
						// Only the column under k2 is compared, so a table holding months before
						// startDate never advances past them.
						if((cal2.get(cal2.YEAR) + "-" + cal2.get(cal2.MONTH)).equals(hitMoneysList[0][k2])){
							series.add(new TimeSeriesDataItem(new Day(cal2.getTime()),Double.valueOf(hitMoneysList[1][k2])));
							k2=k2+1;
						}else{
							series.add(new TimeSeriesDataItem(new Day(cal2.getTime()),new Double(0)));
						}
					}else{
						series.add(new TimeSeriesDataItem(new Day(cal2.getTime()),new Double(0)));
					}
			    }
			   cal2.add(Calendar.MONTH, 1);
			}
			TimeSeriesCollection line_dataset = new TimeSeriesCollection();
			line_dataset.addSeries(series);
			//创建图体对象
			JFreeChart line_chart = ChartFactory.createTimeSeriesChart(
					"采购金额信息曲线图（元）", //图表标题
					"", //横坐标标题
					"", //纵坐标标题
					line_dataset, //跟新后的数据集
					true, //图像下方是否显示系列名称 
					true, //是否生成工具提示 
					false //是否产生URL 
			);
			
			
			ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
			filename = ServletUtilities.saveChartAsJPEG(line_chart , 500 , 300 , info,req.getSession());
			ChartUtilities.writeImageMap(pw, filename, info, true);
			pw.flush();
			
			return filename;
			
		}
		catch(Exception e){
			// Only the stack trace is printed; filename is still null unless saving had finished.
			e.printStackTrace();
		}
		return filename;
	}
}
