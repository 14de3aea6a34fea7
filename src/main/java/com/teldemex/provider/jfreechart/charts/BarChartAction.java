/*
 * Builds 3D vertical bar charts of award counts and award amounts. Each static method reads
 * filters from the request, fetches a two-row String[][] through ChartAction and loads it into a
 * category dataset. It then saves the chart as a 500x300 JPEG in the session through JFreeChart's
 * ServletUtilities, writes the matching HTML image map to the given writer, and returns the saved
 * file name. Exceptions are caught and printed rather than propagated, even where a method
 * declares throws Exception.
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
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.servlet.ServletUtilities;
import org.jfree.data.category.DefaultCategoryDataset;

public class BarChartAction{
	
//***********************统计中标次数
	//中标次数三维柱状图
	public static String generateBarChart(ServletHttpReqRes req,PrintWriter pw) throws Exception {
		 // Stays null unless the JPEG is saved, so any failure before saving returns null to the
		 // caller.
		 String filename = null;
        try
        {
        		// Provider and material filters are read with getArrNum here, while the
        		// material-only charts further down use getArrStr.
        		String erpMaterialCode = req.getArrNum("erpMaterialCode_s");
        		String providerID = req.getArrNum("providerID_s");
        		String startDate = req.get("startDate_s");
        		String endDate = req.get("endDate_s");
        		ChartAction chartAction = new ChartAction(req);
        		DefaultCategoryDataset data = new DefaultCategoryDataset();
				String[][] hitNumbers = chartAction.HitNumberOne(providerID,erpMaterialCode,startDate,endDate);
				if(hitNumbers!=null){
					// Row 0 holds numeric strings and row 1 labels of the same length; a missing
					// row or a non-numeric value throws and is caught below. Each bar becomes its
					// own series and category. For example, label A with value 3 gives series
					// "A=3（次）" in category "A", so the legend shows each figure. A non-null result
					// with empty rows adds nothing and leaves the dataset empty.
					for(int i=0;i<hitNumbers[0].length;i++){
						data.addValue(Double.valueOf(hitNumbers[0][i]),hitNumbers[1][i]+"="+hitNumbers[0][i]+"（次）",hitNumbers[1][i]);
					}
				}else{
					// With no result, one zero value under empty keys keeps the dataset from being
					// empty when the chart is built.
					data.setValue(0, "", "");
				}
	             	// The legend is on, while tooltips and URLs are off.
	             	JFreeChart chart = ChartFactory.createBarChart3D("中标次数信息报表", "", "中标次数（次）", data, PlotOrientation.VERTICAL, true, false, false);
	                // The entity collection records each bar's area during rendering, which the
	                // image map needs.
	                ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
	                // The rendering info must be passed to the save call so the entity areas are
	                // filled before writeImageMap reads them.
	                filename = ServletUtilities.saveChartAsJPEG(chart, 500, 300, info, req.getSession());
	                // The map is named after the saved file; the last argument selects
	                // overLIB-style tooltips.
	                ChartUtilities.writeImageMap(pw, filename, info,true);
	                // Pushes the map text out now; the writer is left open for the caller.
	                pw.flush();
        }catch(Exception ex){
        		// Only the message is printed, not the stack trace; filename is null if saving had
        		// not happened yet.
        		System.out.println("error:"+ex.getMessage());
        }
		return filename;
	}
	//中标金额三维柱状图
	public static String generateBarChartNumber(ServletHttpReqRes req,PrintWriter pw) {
		String filename = null;
       try
       {
       		String erpMaterialCode = req.getArrNum("erpMaterialCode_s");
       		String providerID = req.getArrNum("providerID_s");
       		String startDate = req.get("startDate_s");
       		String endDate = req.get("endDate_s");
       		ChartAction chartAction = new ChartAction(req);
       		DefaultCategoryDataset data = new DefaultCategoryDataset();
			String[][] hitMoneys = chartAction.HitMoneys(providerID,erpMaterialCode,startDate,endDate);
			if(hitMoneys!=null){
				for(int i=0;i<hitMoneys[0].length;i++){
					// The legend key ends in （元）, e.g. "A=1200.5（元）".
					data.addValue(Double.valueOf(hitMoneys[0][i]),hitMoneys[1][i]+"="+hitMoneys[0][i]+"（元）",hitMoneys[1][i]);
				}
			}else{
				data.setValue(0, "", "");
			}
             JFreeChart chart = ChartFactory.createBarChart3D("中标金额信息报表", "", "中标金额(元)", data, PlotOrientation.VERTICAL, true, false, false);
             ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
             filename = ServletUtilities.saveChartAsJPEG(chart, 500, 300, info, req.getSession());
             ChartUtilities.writeImageMap(pw, filename, info,true);
             pw.flush();
       }catch(Exception ex){
    		System.out.println("error:"+ex.getMessage());
       }
	return filename;
}

	//用物料的编号来组合  返回中标次数 三维柱状图
	public static String generateBarCharts(ServletHttpReqRes req,PrintWriter pw) throws Exception {
		 String filename = null;
        try
        {
        		String erpMaterialCode = req.getArrStr("erpMaterialCode_s");
        		String startDate = req.get("startDate_s");
        		String endDate = req.get("endDate_s");
        		ChartAction chartAction = new ChartAction(req);
        		DefaultCategoryDataset data = new DefaultCategoryDataset();
				// HitNumberLists takes (material, start, end), unlike the provider-first order
				// used above.
				String[][] erpMaterialList1 = chartAction.HitNumberLists(erpMaterialCode,startDate,endDate);
				if(erpMaterialList1!=null){
					for(int i=0;i<erpMaterialList1[0].length;i++){
						data.addValue(Double.valueOf(erpMaterialList1[0][i]),erpMaterialList1[1][i]+"="+erpMaterialList1[0][i]+"（次）",erpMaterialList1[1][i]);
					}
				}else{
					data.setValue(0, "", "");
				}
	             	JFreeChart chart = ChartFactory.createBarChart3D("物料中标次数信息报表", "", "中标次数（次）", data, PlotOrientation.VERTICAL, true, false, false);
	                ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
	                filename = ServletUtilities.saveChartAsJPEG(chart, 500, 300, info, req.getSession());
	                ChartUtilities.writeImageMap(pw, filename, info,true);
	                pw.flush();
        }catch(Exception ex){
        		System.out.println("error:"+ex.getMessage());
        }
		return filename;
	}
	
	//返回物料中标金额 三维柱状图
			public static String generateBarChartNumbers(ServletHttpReqRes req,PrintWriter pw) {
				String filename = null;
		       try
		       {
		    	   		ChartAction chartAction = new ChartAction(req);
		       		DefaultCategoryDataset data = new DefaultCategoryDataset();
		       		String erpMaterialCode = req.getArrStr("erpMaterialCode_s");
		    	   		// Prints the material filter to standard output on every call.
		    	   		System.out.println("\n\n----erpMaterialCode="+erpMaterialCode+"----------\n\n");
		       		String startDate = req.get("startDate_s");
		       		String endDate = req.get("endDate_s");
					String[][] erpMaterialList1 = chartAction.HitMoneysLists(erpMaterialCode,startDate,endDate);
					if(erpMaterialList1!=null){
						for(int i=0;i<erpMaterialList1[0].length;i++){
							// This label uses the ASCII parentheses "(元)", not the full-width ones
							// used in the other amount charts.
							data.addValue(Double.valueOf(erpMaterialList1[0][i]),erpMaterialList1[1][i]+"="+erpMaterialList1[0][i]+"(元)",erpMaterialList1[1][i]);
						}
					}else{
						data.setValue(0, "", "");
					}
		             JFreeChart chart = ChartFactory.createBarChart3D("物料中标金额信息报表", "", "中标金额(元)", data, PlotOrientation.VERTICAL, true, false, false);
		             ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
		             filename = ServletUtilities.saveChartAsJPEG(chart, 500, 300, info, req.getSession());
		             ChartUtilities.writeImageMap(pw, filename, info,true);
		             pw.flush();
		       }catch(Exception ex){
		    		System.out.println("error:"+ex.getMessage());
		       }
			return filename;
			}
	//供应商中标次数信息报表
	public static String generateBarChartProviderNumbers(ServletHttpReqRes req,PrintWriter pw) {
		String filename = null;
       try
       {
       		ChartAction chartAction = new ChartAction(req);
       		DefaultCategoryDataset data = new DefaultCategoryDataset();
       		String providerID = req.getArrNum("providerID_s");
       		String startDate = req.get("startDate_s");
       		String endDate = req.get("endDate_s");
       		// hitProviderNumbers takes (provider, start, end).
       		String[][] providerNumbers = chartAction.hitProviderNumbers(providerID,startDate,endDate);
			if(providerNumbers!=null){
				for(int i=0;i<providerNumbers[0].length;i++){
					data.addValue(Double.valueOf(providerNumbers[0][i]),providerNumbers[1][i]+"="+providerNumbers[0][i]+"(次)",providerNumbers[1][i]);
				}
			}else{
				data.setValue(0, "", "");
			}
             JFreeChart chart = ChartFactory.createBarChart3D("供应商中标次数信息报表", "", "中标次数(次)", data, PlotOrientation.VERTICAL, true, false, false);
             ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
             filename = ServletUtilities.saveChartAsJPEG(chart, 500, 300, info, req.getSession());
             ChartUtilities.writeImageMap(pw, filename, info,true);
             pw.flush();
       }catch(Exception ex){
    		System.out.println("error:"+ex.getMessage());
       }
	return filename;
}
	//供应商中标金额信息报表
	public static String generateBarChartProviderMoneys(ServletHttpReqRes req,PrintWriter pw) {
		String filename = null;
       try
       {
       		ChartAction chartAction = new ChartAction(req);
       		DefaultCategoryDataset data = new DefaultCategoryDataset();
       		String providerID = req.getArrNum("providerID_s");
       		String startDate = req.get("startDate_s");
       		String endDate = req.get("endDate_s");
       		String[][] providerMoneys = chartAction.hitProviderMoneys(providerID,startDate,endDate);
			if(providerMoneys!=null){
				for(int i=0;i<providerMoneys[0].length;i++){
					// Each value becomes its own labelled series, e.g. "P1=500（元）".
					data.addValue(Double.valueOf(providerMoneys[0][i]),providerMoneys[1][i]+"="+providerMoneys[0][i]+"（元）",providerMoneys[1][i]);
				}
			}else{
				data.setValue(0, "", "");
			}
             // The axis label uses ASCII parentheses while the legend keys use full-width ones.
             JFreeChart chart = ChartFactory.createBarChart3D("供应商中标金额信息报表", "", "中标金额(元)", data, PlotOrientation.VERTICAL, true, false, false);
             ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
             filename = ServletUtilities.saveChartAsJPEG(chart, 500, 300, info, req.getSession());
             ChartUtilities.writeImageMap(pw, filename, info,true);
             pw.flush();
       }catch(Exception ex){
    		System.out.println("error:"+ex.getMessage());
       }
	return filename;
}
}
